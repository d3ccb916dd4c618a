/*
 * Generated ButterKnife binding that finds the required toolbar view in the layout and assigns it
 * to the activity's toolbar field; a missing or mistyped view makes binding throw.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class AllCorrectIncorrectActivity_ViewBinding implements Unbinder {

  public AllCorrectIncorrectActivity_ViewBinding(AllCorrectIncorrectActivity target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
