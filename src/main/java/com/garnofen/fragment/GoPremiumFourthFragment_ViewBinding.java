package com.garnofen.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import unnamed.qh;

/**
 * Binds msg by id; the quoted name is used only in the binding error message.
 */
public class GoPremiumFourthFragment_ViewBinding implements Unbinder {
    public GoPremiumFourthFragment_ViewBinding(GoPremiumFourthFragment target, View source) {
        target.msg = qh.b(source, R.id.msg, "field 'msg'", TextView.class);
    }
}
