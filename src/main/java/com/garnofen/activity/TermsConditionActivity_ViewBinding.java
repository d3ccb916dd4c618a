/*
 * Binds only the toolbar field of TermsConditionActivity by its id and fails if that view is
 * absent or has the wrong type. unbind does nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class TermsConditionActivity_ViewBinding implements Unbinder {
    public TermsConditionActivity_ViewBinding(TermsConditionActivity target, View source) {
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
