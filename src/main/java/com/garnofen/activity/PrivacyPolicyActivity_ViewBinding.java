/*
 * Binds PrivacyPolicyActivity's single toolbar field from a root view, throwing if the id is
 * absent or is not a Toolbar.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  /**
   * Fails on construction when the toolbar id is missing, so the activity never runs with a null
   * toolbar.
   */
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Does nothing, so the toolbar field keeps its reference.
   */
  @Override
  public void unbind() {
  }
}
