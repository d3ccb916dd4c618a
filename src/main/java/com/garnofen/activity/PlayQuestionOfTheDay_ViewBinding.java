/*
 * Finds each view the activity needs by id inside the given root view, checks its type and stores
 * it in the matching public field of PlayQuestionOfTheDay. ButterKnife's
 * Utils.findRequiredViewAsType throws an IllegalStateException naming the field when the id is
 * absent or the view has the wrong type, so a layout that lacks any of these ids fails at bind
 * time and not later. No listeners are set here; the activity wires its own clicks in onCreate.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;

import com.custom.CustomRecyclerView;
import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class PlayQuestionOfTheDay_ViewBinding implements Unbinder {
  /**
   * source is the root to search, so every id must be inside it. The quoted string only feeds the
   * error message.
   */
  public PlayQuestionOfTheDay_ViewBinding(PlayQuestionOfTheDay target, View source) {
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.mQuestion, "field 'mQuestion'", TextView.class);
    target.mImageName = Utils.findRequiredViewAsType(source, R.id.mImageName, "field 'mImageName'", TextView.class);
    target.paragraphLayout = Utils.findRequiredViewAsType(source, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);
    target.mShowHideParagraph = Utils.findRequiredViewAsType(source, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", TextView.class);
    target.mParagraph = Utils.findRequiredViewAsType(source, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);
    target.mCorrectAnswerEx = Utils.findRequiredViewAsType(source, R.id.mCorrectAnswerEx, "field 'mCorrectAnswerEx'", TextView.class);
    target.mCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.mCorrectAnswer, "field 'mCorrectAnswer'", TextView.class);
    target.mExplanation = Utils.findRequiredViewAsType(source, R.id.mExplanation, "field 'mExplanation'", TextView.class);
    target.mReference = Utils.findRequiredViewAsType(source, R.id.mReference, "field 'mReference'", TextView.class);
    // The class given must match the field's declared type, here CustomRecyclerView, or the lookup
    // fails.
    target.mAnswerOptionList = Utils.findRequiredViewAsType(source, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomRecyclerView.class);
    target.mExplanationBtn = Utils.findRequiredViewAsType(source, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);
    target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.mReference_link = Utils.findRequiredViewAsType(source, R.id.mReference_link, "field 'mReference_link'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Does nothing, so the activity's fields keep their view references after unbinding.
   */
  @Override
  public void unbind() {
  }
}
