/*
 * Fills the two bound Settings fields, toolbar and upgradeStrip, from the root view using
 * required, typed lookups. unbind clears nothing, so the fields keep their views afterwards.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.custom.UpgradeBannerView;
import com.garnofen.pmp.R;

public class Settings_ViewBinding implements Unbinder {
  public Settings_ViewBinding(Settings target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.upgradeStrip = Utils.findRequiredViewAsType(source, R.id.upgradeStrip, "field 'upgradeStrip'", UpgradeBannerView.class);
  }

  @Override
  public void unbind() {
  }
}
