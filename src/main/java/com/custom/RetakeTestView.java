package com.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "retake test" button of the past exam details screen.
 */
public class RetakeTestView extends TextView {

    public RetakeTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
