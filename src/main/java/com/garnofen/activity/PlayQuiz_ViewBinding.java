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

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

/**
 * Binds PlayQuiz fields and connects three click handlers. Each handler goes through a
 * DebouncingClickListener, so taps that arrive in quick succession are filtered before they reach
 * the target method.
 */
public class PlayQuiz_ViewBinding implements Unbinder {
  public PlayQuiz_ViewBinding(PlayQuiz target, View source) {
    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mSegmentedProgressBar = ViewFinder.findRequiredViewAsType(source, R.id.mSegmentedProgressBar, "field 'mSegmentedProgressBar'", MaterialProgressBar.class);
    target.mQuestion = ViewFinder.findRequiredViewAsType(source, R.id.mQuestion, "field 'mQuestion'", UnicodeTextView.class);
    target.mImageName = ViewFinder.findRequiredViewAsType(source, R.id.mImageName, "field 'mImageName'", UnicodeTextView.class);
    // The view is fetched once and reused for both the cast to the field and the listener. The
    // description names both the field and the handler method that must exist on PlayQuiz.
    View view1 = ViewFinder.findRequiredView(source, R.id.mShowHideParagraph, "field 'mShowHideParagraph' and method 'onMShowHideParagraphClicked'");
    target.mShowHideParagraph = ViewFinder.castView(view1, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", UnicodeTextView.class);
    // The listener captures target, so the handler runs on the activity that was passed in, for as
    // long as the view is alive.
    view1.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onMShowHideParagraphClicked();
      }
    });
    target.mParagraph = ViewFinder.findRequiredViewAsType(source, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);
    target.paragraphLayout = ViewFinder.findRequiredViewAsType(source, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);
    target.cardQuestion = ViewFinder.findRequiredViewAsType(source, R.id.cardQuestion, "field 'cardQuestion'", CardView.class);
    target.mTotalQuestion = ViewFinder.findRequiredViewAsType(source, R.id.mTotalQuestion, "field 'mTotalQuestion'", UnicodeTextView.class);
    target.totalSection = ViewFinder.findRequiredViewAsType(source, R.id.totalSection, "field 'totalSection'", RelativeLayout.class);
    target.mCorrectAnswer = ViewFinder.findRequiredViewAsType(source, R.id.mCorrectAnswer, "field 'mCorrectAnswer'", UnicodeTextView.class);
    target.cardCorrectAnswerBack = ViewFinder.findRequiredViewAsType(source, R.id.cardCorrectAnswerBack, "field 'cardCorrectAnswerBack'", CardView.class);
    target.expLayout = ViewFinder.findRequiredViewAsType(source, R.id.expLayout, "field 'expLayout'", LinearLayout.class);
    target.mCorrectAnswerEx = ViewFinder.findRequiredViewAsType(source, R.id.mCorrectAnswerEx, "field 'mCorrectAnswerEx'", UnicodeTextView.class);
    target.mExplanation = ViewFinder.findRequiredViewAsType(source, R.id.mExplanation, "field 'mExplanation'", UnicodeTextView.class);
    target.mReference = ViewFinder.findRequiredViewAsType(source, R.id.mReference, "field 'mReference'", UnicodeTextView.class);
    // The layout id is mReference_link, but the field on PlayQuiz is called mReferenceLink, so a
    // rename on either side has to be matched by hand.
    View view2 = ViewFinder.findRequiredView(source, R.id.mReference_link, "field 'mReferenceLink' and method 'onMReferenceLinkClicked'");
    target.mReferenceLink = ViewFinder.castView(view2, R.id.mReference_link, "field 'mReferenceLink'", UnicodeTextView.class);
    view2.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onMReferenceLinkClicked();
      }
    });
    target.explanation = ViewFinder.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", LinearLayout.class);
    target.mAnswerOptionList = ViewFinder.findRequiredViewAsType(source, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomRecyclerView.class);
    target.questionLayout = ViewFinder.findRequiredViewAsType(source, R.id.questionLayout, "field 'questionLayout'", NestedScrollView.class);
    // The report button's handler is the generic onViewClicked, not a method named after the view.
    View view3 = ViewFinder.findRequiredView(source, R.id.mReportIssue, "field 'mReportIssue' and method 'onViewClicked'");
    target.mReportIssue = ViewFinder.castView(view3, R.id.mReportIssue, "field 'mReportIssue'", ImageView.class);
    view3.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mFlagQuestionBtn = ViewFinder.findRequiredViewAsType(source, R.id.mFlagQuestionBtn, "field 'mFlagQuestionBtn'", Button.class);
    target.mSpace = ViewFinder.findRequiredViewAsType(source, R.id.mSpace, "field 'mSpace'", Space.class);
    target.mExplanationBtn = ViewFinder.findRequiredViewAsType(source, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);
    target.mPreviousQuestion = ViewFinder.findRequiredViewAsType(source, R.id.mPreviousQuestion, "field 'mPreviousQuestion'", Button.class);
    target.mTimer = ViewFinder.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", UnicodeTextView.class);
    target.mNextQuestion = ViewFinder.findRequiredViewAsType(source, R.id.mNextQuestion, "field 'mNextQuestion'", Button.class);
    target.bottomLayout = ViewFinder.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
  }

  /**
   * Nothing is cleared here, so the listeners and fields set above stay in place after unbind.
   */
  @Override
  public void unbind() {
  }
}
