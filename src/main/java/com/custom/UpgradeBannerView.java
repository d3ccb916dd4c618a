package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import androidx.cardview.widget.CardView;

/**
 * The "upgrade to premium" strip; its layout holds the text.
 */
public class UpgradeBannerView extends CardView {

    /**
     * Only the layout-inflation constructor is defined. The class adds nothing to CardView.
     */
    public UpgradeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
