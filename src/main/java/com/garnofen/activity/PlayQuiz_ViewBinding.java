/*
 * Fills PlayQuiz's view fields from a root view and wires three of them to click methods on the
 * activity. Most fields use findRequiredViewAsType, which throws if the id is absent or the view
 * has the wrong type. The three clickable views are found untyped first so that the same view can
 * be both cast into its field and given a listener. Each listener is a ButterKnife
 * DebouncingOnClickListener, which ignores further clicks until it re-enables itself after
 * handling one.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;

import com.custom.CustomRecyclerView;
import com.custom.UnicodeTextView;
import com.garnofen.pmp.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PlayQuiz_ViewBinding implements Unbinder {
  /**
   * Each of these ids must exist under source; if one is missing the whole binding throws before
   * the activity can use any field.
   */
  public PlayQuiz_ViewBinding(PlayQuiz target, View source) {
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSegmentedProgressBar = Utils.findRequiredViewAsType(source, R.id.mSegmentedProgressBar, "field 'mSegmentedProgressBar'", MaterialProgressBar.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.mQuestion, "field 'mQuestion'", UnicodeTextView.class);
    target.mImageName = Utils.findRequiredViewAsType(source, R.id.mImageName, "field 'mImageName'", UnicodeTextView.class);
    // Looked up without a type because the view is used twice: it is cast into the field and it
    // also gets a listener.
    View view1 = Utils.findRequiredView(source, R.id.mShowHideParagraph, "field 'mShowHideParagraph' and method 'onMShowHideParagraphClicked'");
    // castView throws if the view found above is not a UnicodeTextView.
    target.mShowHideParagraph = Utils.castView(view1, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", UnicodeTextView.class);
    // The anonymous listener calls onMShowHideParagraphClicked on target at click time, so that
    // method must exist on PlayQuiz.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMShowHideParagraphClicked();
      }
    });
    target.mParagraph = Utils.findRequiredViewAsType(source, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);
    target.paragraphLayout = Utils.findRequiredViewAsType(source, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);
    target.cardQuestion = Utils.findRequiredViewAsType(source, R.id.cardQuestion, "field 'cardQuestion'", CardView.class);
    target.mTotalQuestion = Utils.findRequiredViewAsType(source, R.id.mTotalQuestion, "field 'mTotalQuestion'", UnicodeTextView.class);
    target.totalSection = Utils.findRequiredViewAsType(source, R.id.totalSection, "field 'totalSection'", RelativeLayout.class);
    target.mCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.mCorrectAnswer, "field 'mCorrectAnswer'", UnicodeTextView.class);
    target.cardCorrectAnswerBack = Utils.findRequiredViewAsType(source, R.id.cardCorrectAnswerBack, "field 'cardCorrectAnswerBack'", CardView.class);
    target.expLayout = Utils.findRequiredViewAsType(source, R.id.expLayout, "field 'expLayout'", LinearLayout.class);
    target.mCorrectAnswerEx = Utils.findRequiredViewAsType(source, R.id.mCorrectAnswerEx, "field 'mCorrectAnswerEx'", UnicodeTextView.class);
    target.mExplanation = Utils.findRequiredViewAsType(source, R.id.mExplanation, "field 'mExplanation'", UnicodeTextView.class);
    target.mReference = Utils.findRequiredViewAsType(source, R.id.mReference, "field 'mReference'", UnicodeTextView.class);
    // The id is mReference_link but the field it fills is mReferenceLink; the two names differ, so
    // use them as they stand.
    View view2 = Utils.findRequiredView(source, R.id.mReference_link, "field 'mReferenceLink' and method 'onMReferenceLinkClicked'");
    target.mReferenceLink = Utils.castView(view2, R.id.mReference_link, "field 'mReferenceLink'", UnicodeTextView.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMReferenceLinkClicked();
      }
    });
    target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", LinearLayout.class);
    target.mAnswerOptionList = Utils.findRequiredViewAsType(source, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomRecyclerView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.questionLayout, "field 'questionLayout'", NestedScrollView.class);
    // Clicks on mReportIssue go to onViewClicked, the method named in the error text.
    View view3 = Utils.findRequiredView(source, R.id.mReportIssue, "field 'mReportIssue' and method 'onViewClicked'");
    target.mReportIssue = Utils.castView(view3, R.id.mReportIssue, "field 'mReportIssue'", ImageView.class);
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // mFlagQuestionBtn, mExplanationBtn and the navigation buttons get no listener here, so their
    // clicks must be wired elsewhere in PlayQuiz.
    target.mFlagQuestionBtn = Utils.findRequiredViewAsType(source, R.id.mFlagQuestionBtn, "field 'mFlagQuestionBtn'", Button.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.mSpace, "field 'mSpace'", Space.class);
    target.mExplanationBtn = Utils.findRequiredViewAsType(source, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);
    target.mPreviousQuestion = Utils.findRequiredViewAsType(source, R.id.mPreviousQuestion, "field 'mPreviousQuestion'", Button.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", UnicodeTextView.class);
    target.mNextQuestion = Utils.findRequiredViewAsType(source, R.id.mNextQuestion, "field 'mNextQuestion'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
  }

  /**
   * Does nothing, so neither the fields nor the listeners are released.
   */
  @Override
  public void unbind() {
  }
}
