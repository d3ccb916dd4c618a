/*
 * Looks up the four views ExamBuilderActivity needs and assigns them to its public fields.
 * findRequiredViewAsType throws if an id is missing or its view has another type, and the message
 * names the field. unbind clears nothing, so the fields keep their views.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.Utils;

public class ExamBuilderActivity_ViewBinding implements Unbinder {
  public ExamBuilderActivity_ViewBinding(ExamBuilderActivity target, View source) {
    target.mViewPagerExamBuilder = Utils.findRequiredViewAsType(source, R.id.mViewPagerExamBuilder, "field 'mViewPagerExamBuilder'", ViewPager.class);
    target.mCirclerIndicator = Utils.findRequiredViewAsType(source, R.id.mCirclerIndicator, "field 'mCirclerIndicator'", CircleIndicator.class);
    target.mNextFragment = Utils.findRequiredViewAsType(source, R.id.mNextFragment, "field 'mNextFragment'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
  }
}
