/*
 * ButterKnife binding for PastExamMetricsDetails. Its constructor finds the required toolbar and
 * RetakeTestView by id and assigns them to the activity's fields, which onCreate uses right after
 * bind. unbind does nothing.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.custom.RetakeTestView;
import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class PastExamMetricsDetails_ViewBinding implements Unbinder {
  public PastExamMetricsDetails_ViewBinding(PastExamMetricsDetails target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRetakeTest = Utils.findRequiredViewAsType(source, R.id.mRetakeTest, "field 'mRetakeTest'", RetakeTestView.class);
  }

  @Override
  public void unbind() {
  }
}
