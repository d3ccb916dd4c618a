/*
 * Generated ButterKnife binding for ChoiceActivity that finds the Google button, both login
 * layouts and the version label and assigns them to the activity's fields, throwing if any is
 * missing or of the wrong type. The Google button's click goes through a
 * DebouncingOnClickListener, which drops repeat clicks arriving in quick succession, and calls
 * onViewClicked, which starts googleLogin.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChoiceActivity_ViewBinding implements Unbinder {

  public ChoiceActivity_ViewBinding(final ChoiceActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.google_login_btn, "field 'googleLoginBtn' and method 'onViewClicked'");
    // A single lookup serves both the field assignment and the click listener below.
    target.googleLoginBtn = Utils.castView(view, R.id.google_login_btn, "field 'googleLoginBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.googleLoginLayout = Utils.findRequiredViewAsType(source, R.id.googleLoginLayout, "field 'googleLoginLayout'", FrameLayout.class);
    target.fbLoginLayout = Utils.findRequiredViewAsType(source, R.id.fbLoginLayout, "field 'fbLoginLayout'", FrameLayout.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.mAppVersion, "field 'mAppVersion'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
