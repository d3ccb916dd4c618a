package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import unnamed.ViewBindings;

/**
 * Only the toolbar is bound here; GlossaryActivity looks up its other views itself.
 */
public class GlossaryActivity_ViewBinding implements Unbinder {
  public GlossaryActivity_ViewBinding(GlossaryActivity target, View source) {

    target.toolbar=ViewBindings.findRequiredView(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

  }
}
