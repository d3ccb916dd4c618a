/*
 * Assigns the toolbar field of ViewAll from the root view with a required lookup typed as Toolbar;
 * unbind does nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnofen.pmp.R;

public class ViewAll_ViewBinding implements Unbinder {
  public ViewAll_ViewBinding(ViewAll target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
