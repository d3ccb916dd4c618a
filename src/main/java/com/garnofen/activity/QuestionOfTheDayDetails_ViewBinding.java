package com.garnofen.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;

import com.custom.CustomListView;
import com.garnofen.pmp.R;

import unnamed.ViewUtils;

/**
 * Binds the views of QuestionOfTheDayDetails that are declared in the layout.
 */
public class QuestionOfTheDayDetails_ViewBinding implements Unbinder {


    /**
     * Every lookup uses findRequiredViewAsType, so a missing id or a wrong widget type stops
     * binding before onCreate reads the fields. title and changeTheme are not bound here; onCreate
     * looks them up separately.
     */
    public QuestionOfTheDayDetails_ViewBinding(QuestionOfTheDayDetails questionOfTheDayDetails, View view) {

        questionOfTheDayDetails.mQuestion = ViewUtils.findRequiredViewAsType(view, R.id.mQuestion, "field 'mQuestion'", TextView.class);

        questionOfTheDayDetails.mImageName = ViewUtils.findRequiredViewAsType(view, R.id.mImageName, "field 'mImageName'", TextView.class);

        questionOfTheDayDetails.paragraphLayout = ViewUtils.findRequiredViewAsType(view, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);

        questionOfTheDayDetails.mShowHideParagraph = ViewUtils.findRequiredViewAsType(view, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", TextView.class);

        questionOfTheDayDetails.mParagraph = ViewUtils.findRequiredViewAsType(view, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);

        questionOfTheDayDetails.mCorrectAnswerEx = ViewUtils.findRequiredViewAsType(view, R.id.mCorrectAnswerEx, "field 'mCorrectAnswerEx'", TextView.class);

        questionOfTheDayDetails.mCorrectAnswer = ViewUtils.findRequiredViewAsType(view, R.id.mCorrectAnswer, "field 'mCorrectAnswer'", TextView.class);

        questionOfTheDayDetails.mExplanation = ViewUtils.findRequiredViewAsType(view, R.id.mExplanation, "field 'mExplanation'", TextView.class);

        questionOfTheDayDetails.mReference = ViewUtils.findRequiredViewAsType(view, R.id.mReference, "field 'mReference'", TextView.class);


        // mAnswerOptionList must be a CustomListView, because the activity gives it an
        // AnswerAdapter.
        questionOfTheDayDetails.mAnswerOptionList = ViewUtils.findRequiredViewAsType(view, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomListView.class);

        questionOfTheDayDetails.mExplanationBtn = ViewUtils.findRequiredViewAsType(view, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);

        questionOfTheDayDetails.explanation = ViewUtils.findRequiredViewAsType(view, R.id.explanation, "field 'explanation'", LinearLayout.class);

        questionOfTheDayDetails.bottomLayout = ViewUtils.findRequiredViewAsType(view, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);

        // mReference_link starts hidden or empty; showExplanation only fills it and makes it
        // visible when a reference link exists.
        questionOfTheDayDetails.mReference_link = ViewUtils.findRequiredViewAsType(view, R.id.mReference_link, "field 'mReference_link'", TextView.class);

        questionOfTheDayDetails.toolbar = ViewUtils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);


    }

}
