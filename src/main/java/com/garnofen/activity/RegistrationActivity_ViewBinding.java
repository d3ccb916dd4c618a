/*
 * ButterKnife binding for RegistrationActivity that sets only its toolbar from the required
 * R.id.toolbar view; unbind clears nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class RegistrationActivity_ViewBinding implements Unbinder {

  public RegistrationActivity_ViewBinding(RegistrationActivity target, View source) {

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }

}
