/*
 * Assigns the toolbar field of StudyReminderFrequency from the root view with a required lookup
 * typed as Toolbar. unbind does nothing, so the field keeps its view.
 */
package com.garnofen.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnofen.pmp.R;

public class StudyReminderFrequency_ViewBinding implements Unbinder {
  public StudyReminderFrequency_ViewBinding(StudyReminderFrequency target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
