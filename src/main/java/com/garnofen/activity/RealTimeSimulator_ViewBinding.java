/*
 * Connects RealTimeSimulator's view fields to the views of its layout and routes clicks from four
 * of them to the activity's handler methods. The constructor looks up every id under the source
 * view. For each clickable view it also keeps the raw View in a private field and installs a
 * debouncing listener that calls the matching handler on the target. unbind nulls every field and
 * then removes those four listeners, so it relies on the constructor having completed. It may run
 * only once.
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

public class RealTimeSimulator_ViewBinding implements Unbinder {
  private RealTimeSimulator target;

  /**
   * Kept only so unbind can remove the click listener from the same view. The four such fields
   * match the four views given listeners in the constructor.
   */
  private View viewShowHideParagraph;

  private View viewReferenceLink;

  private View viewReportIssue;

  private View viewExplanationBtn;

  public RealTimeSimulator_ViewBinding(final RealTimeSimulator target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView fetches it as a plain View for the
    // listener, then castView checks its type and assigns the typed field.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSegmentedProgressBar = Utils.findRequiredViewAsType(source, R.id.mSegmentedProgressBar, "field 'mSegmentedProgressBar'", MaterialProgressBar.class);
    target.mQuestion = Utils.findRequiredViewAsType(source, R.id.mQuestion, "field 'mQuestion'", UnicodeTextView.class);
    target.mImageName = Utils.findRequiredViewAsType(source, R.id.mImageName, "field 'mImageName'", UnicodeTextView.class);
    // The quoted text names both the field and its handler. It appears in the exception thrown
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.mShowHideParagraph, "field 'mShowHideParagraph' and method 'onMShowHideParagraphClicked'");
    target.mShowHideParagraph = Utils.castView(view, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", UnicodeTextView.class);
    viewShowHideParagraph = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The layout id is mReference_link while the field is mReferenceLink; renaming either side
    // breaks this lookup.
    view = Utils.findRequiredView(source, R.id.mReference_link, "field 'mReferenceLink' and method 'onMReferenceLinkClicked'");
    target.mReferenceLink = Utils.castView(view, R.id.mReference_link, "field 'mReferenceLink'", UnicodeTextView.class);
    viewReferenceLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMReferenceLinkClicked();
      }
    });
    target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", LinearLayout.class);
    target.mAnswerOptionList = Utils.findRequiredViewAsType(source, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomRecyclerView.class);
    target.questionLayout = Utils.findRequiredViewAsType(source, R.id.questionLayout, "field 'questionLayout'", NestedScrollView.class);
    // Taps on this image go to the generically named onViewClicked, not to a handler named after
    // the view.
    view = Utils.findRequiredView(source, R.id.mReportIssue, "field 'mReportIssue' and method 'onViewClicked'");
    target.mReportIssue = Utils.castView(view, R.id.mReportIssue, "field 'mReportIssue'", ImageView.class);
    viewReportIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // mFlagQuestionBtn, mPreviousQuestion and mNextQuestion get no listener here, so any click
    // handling for them must be set by the activity.
    target.mFlagQuestionBtn = Utils.findRequiredViewAsType(source, R.id.mFlagQuestionBtn, "field 'mFlagQuestionBtn'", Button.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.mSpace, "field 'mSpace'", Space.class);
    view = Utils.findRequiredView(source, R.id.mExplanationBtn, "field 'mExplanationBtn' and method 'onMExplanationBtnClicked'");
    target.mExplanationBtn = Utils.castView(view, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);
    viewExplanationBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMExplanationBtnClicked();
      }
    });
    target.mPreviousQuestion = Utils.findRequiredViewAsType(source, R.id.mPreviousQuestion, "field 'mPreviousQuestion'", Button.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", UnicodeTextView.class);
    target.mNextQuestion = Utils.findRequiredViewAsType(source, R.id.mNextQuestion, "field 'mNextQuestion'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RealTimeSimulator target = this.target;
    // A second call is refused; by then the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSegmentedProgressBar = null;
    target.mQuestion = null;
    target.mImageName = null;
    target.mShowHideParagraph = null;
    target.mParagraph = null;
    target.paragraphLayout = null;
    target.cardQuestion = null;
    target.mTotalQuestion = null;
    target.totalSection = null;
    target.mCorrectAnswer = null;
    target.cardCorrectAnswerBack = null;
    target.expLayout = null;
    target.mCorrectAnswerEx = null;
    target.mExplanation = null;
    target.mReference = null;
    target.mReferenceLink = null;
    target.explanation = null;
    target.mAnswerOptionList = null;
    target.questionLayout = null;
    target.mReportIssue = null;
    target.mFlagQuestionBtn = null;
    target.mSpace = null;
    target.mExplanationBtn = null;
    target.mPreviousQuestion = null;
    target.mTimer = null;
    target.mNextQuestion = null;
    target.bottomLayout = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures through the final target parameter.
    viewShowHideParagraph.setOnClickListener(null);
    viewShowHideParagraph = null;
    viewReferenceLink.setOnClickListener(null);
    viewReferenceLink = null;
    viewReportIssue.setOnClickListener(null);
    viewReportIssue = null;
    viewExplanationBtn.setOnClickListener(null);
    viewExplanationBtn = null;
  }
}
