/*
 * ButterKnife binding for PastExamMetrics. Its constructor finds the required toolbar view by id
 * and assigns it to the activity's toolbar field, and unbind does nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class PastExamMetrics_ViewBinding implements Unbinder {
  public PastExamMetrics_ViewBinding(PastExamMetrics target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
