/*
 * Connects QuestionOfTheDayHistory's public view fields to the views in its inflated layout and
 * clears them again. The constructor looks up each id under the source view and casts it, so the
 * activity can use those fields right after ButterKnife.bind. unbind nulls the fields and detaches
 * the target, and it may run only once.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.custom.CustomRecyclerView;
import com.garnofen.pmp.R;

import org.eazegraph.lib.charts.PieChart;

import butterknife.internal.Utils;

public class QuestionOfTheDayHistory_ViewBinding implements Unbinder {
  private QuestionOfTheDayHistory target;

  public QuestionOfTheDayHistory_ViewBinding(QuestionOfTheDayHistory target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type. Layout ids and field types must
    // therefore stay in step.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
    target.correctQuestion = Utils.findRequiredViewAsType(source, R.id.correctQuestion, "field 'correctQuestion'", TextView.class);
    target.wrongQuestion = Utils.findRequiredViewAsType(source, R.id.wrongQuestion, "field 'wrongQuestion'", TextView.class);
    target.totalQuestion = Utils.findRequiredViewAsType(source, R.id.totalQuestion, "field 'totalQuestion'", TextView.class);
    target.questionOfTheDayRecycler = Utils.findRequiredViewAsType(source, R.id.questionOfTheDayRecycler, "field 'questionOfTheDayRecycler'", CustomRecyclerView.class);
    target.correctPercentage = Utils.findRequiredViewAsType(source, R.id.correctPercentage, "field 'correctPercentage'", TextView.class);
    target.wrongPercentage = Utils.findRequiredViewAsType(source, R.id.wrongPercentage, "field 'wrongPercentage'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    QuestionOfTheDayHistory target = this.target;
    // A second unbind is refused with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pieChart = null;
    target.correctQuestion = null;
    target.wrongQuestion = null;
    target.totalQuestion = null;
    target.questionOfTheDayRecycler = null;
    target.correctPercentage = null;
    target.wrongPercentage = null;
    target.toolbar = null;
  }
}
