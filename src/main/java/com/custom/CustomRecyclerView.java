package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for the app's answer and result lists.
 */
public class CustomRecyclerView extends RecyclerView {

    /**
     * Only the layout-inflation constructor is defined. The class adds nothing else to
     * RecyclerView.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
