/*
 * Binds GoPremium's toolbar field from its layout, failing with a message that names the field if
 * the view is missing; unbind clears nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class GoPremium_ViewBinding implements Unbinder {
  public GoPremium_ViewBinding(GoPremium target, View source) {

    target.toolbar=Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

  }

  @Override
  public void unbind() {
  }
}
