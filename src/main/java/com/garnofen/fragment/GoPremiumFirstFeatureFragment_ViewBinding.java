package com.garnofen.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

/**
 * Binds the single text view; Utils.findRequiredViewAsType fails if R.id.textView3 is missing or of another type.
 */
public class GoPremiumFirstFeatureFragment_ViewBinding implements Unbinder {
    public GoPremiumFirstFeatureFragment_ViewBinding(GoPremiumFirstFeatureFragment target, View source) {
        target.message = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
