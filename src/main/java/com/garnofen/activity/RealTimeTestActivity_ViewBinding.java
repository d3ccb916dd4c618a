/*
 * Connects RealTimeTestActivity's seven view fields to its layout and clears them in unbind.
 * Lookups throw when an id is missing or has the wrong type. unbind may run only once and sets up
 * no listeners, because the activity wires the start button's click itself.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class RealTimeTestActivity_ViewBinding implements Unbinder {
  private RealTimeTestActivity target;

  public RealTimeTestActivity_ViewBinding(RealTimeTestActivity target, View source) {
    this.target = target;

    // Fetched as a plain View with no cast because the field's type is View, so any kind of view
    // can carry this id.
    target.mPlayRealTime = Utils.findRequiredView(source, R.id.mPlayRealTime, "field 'mPlayRealTime'");
    target.isPaidLock = Utils.findRequiredViewAsType(source, R.id.isPaidLock, "field 'isPaidLock'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRealTotalQuestions = Utils.findRequiredViewAsType(source, R.id.mRealTotalQuestions, "field 'mRealTotalQuestions'", TextView.class);
    target.mRealTotalTime = Utils.findRequiredViewAsType(source, R.id.mRealTotalTime, "field 'mRealTotalTime'", TextView.class);
    target.mRealPassing = Utils.findRequiredViewAsType(source, R.id.mRealPassing, "field 'mRealPassing'", TextView.class);
    target.mRealMsg = Utils.findRequiredViewAsType(source, R.id.mRealMsg, "field 'mRealMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared first, making any later unbind
    // fail, before the views are nulled.
    RealTimeTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayRealTime = null;
    target.isPaidLock = null;
    target.toolbar = null;
    target.mRealTotalQuestions = null;
    target.mRealTotalTime = null;
    target.mRealPassing = null;
    target.mRealMsg = null;
  }
}
