/*
 * Binds only the toolbar of GlossaryActivity; the other views are found with findViewById in
 * onCreate, and unbind does nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class GlossaryActivity_ViewBinding implements Unbinder {
  public GlossaryActivity_ViewBinding(GlossaryActivity target, View source) {

    target.toolbar=Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

  }

  @Override
  public void unbind() {
  }
}
