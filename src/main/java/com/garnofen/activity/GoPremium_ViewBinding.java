package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import unnamed.ViewBindings;

/**
 * Binds only the toolbar; GoPremium finds its other views in onCreate.
 */
public class GoPremium_ViewBinding implements Unbinder {
  public GoPremium_ViewBinding(GoPremium target, View source) {

    target.toolbar=ViewBindings.findRequiredView(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);

  }
}
