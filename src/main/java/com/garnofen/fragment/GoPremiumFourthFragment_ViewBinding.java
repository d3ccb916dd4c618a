/*
 * Binds the msg field of GoPremiumFourthFragment to the view with id msg; findRequiredViewAsType
 * fails if that view is missing or is not a TextView.
 */
package com.garnofen.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class GoPremiumFourthFragment_ViewBinding implements Unbinder {
    public GoPremiumFourthFragment_ViewBinding(GoPremiumFourthFragment target, View source) {
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
