package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for question, answer and timer text.
 */
public class UnicodeTextView extends TextView {

    /**
     * Only the layout-inflation constructor is defined. The class adds nothing to TextView.
     */
    public UnicodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
