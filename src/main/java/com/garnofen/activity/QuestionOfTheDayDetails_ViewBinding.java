/*
 * Assigns the fifteen views of QuestionOfTheDayDetails that ButterKnife binds, each found by id in
 * the given view and checked against the field's type.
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

import com.custom.CustomListView;
import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class QuestionOfTheDayDetails_ViewBinding implements Unbinder {


    /**
     * ButterKnife.bind(activity) calls this constructor during onCreate with the activity's decor
     * view, so every field is set before onCreate reads it. A missing id or a wrong view type
     * throws an exception carrying the quoted field name.
     */
    public QuestionOfTheDayDetails_ViewBinding(QuestionOfTheDayDetails questionOfTheDayDetails, View view) {

        questionOfTheDayDetails.mQuestion = Utils.findRequiredViewAsType(view, R.id.mQuestion, "field 'mQuestion'", TextView.class);

        questionOfTheDayDetails.mImageName = Utils.findRequiredViewAsType(view, R.id.mImageName, "field 'mImageName'", TextView.class);

        questionOfTheDayDetails.paragraphLayout = Utils.findRequiredViewAsType(view, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);

        questionOfTheDayDetails.mShowHideParagraph = Utils.findRequiredViewAsType(view, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", TextView.class);

        questionOfTheDayDetails.mParagraph = Utils.findRequiredViewAsType(view, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);

        questionOfTheDayDetails.mCorrectAnswerEx = Utils.findRequiredViewAsType(view, R.id.mCorrectAnswerEx, "field 'mCorrectAnswerEx'", TextView.class);

        questionOfTheDayDetails.mCorrectAnswer = Utils.findRequiredViewAsType(view, R.id.mCorrectAnswer, "field 'mCorrectAnswer'", TextView.class);

        questionOfTheDayDetails.mExplanation = Utils.findRequiredViewAsType(view, R.id.mExplanation, "field 'mExplanation'", TextView.class);

        questionOfTheDayDetails.mReference = Utils.findRequiredViewAsType(view, R.id.mReference, "field 'mReference'", TextView.class);


        // The class given here must match the view declared in the layout, or the lookup fails.
        questionOfTheDayDetails.mAnswerOptionList = Utils.findRequiredViewAsType(view, R.id.mAnswerOptionList, "field 'mAnswerOptionList'", CustomListView.class);

        questionOfTheDayDetails.mExplanationBtn = Utils.findRequiredViewAsType(view, R.id.mExplanationBtn, "field 'mExplanationBtn'", Button.class);

        // explanation is the panel that showExplanation and hideExplanation swap with the answer
        // list.
        questionOfTheDayDetails.explanation = Utils.findRequiredViewAsType(view, R.id.explanation, "field 'explanation'", LinearLayout.class);

        // bottomLayout is the footer whose click returns to HomeScreen.
        questionOfTheDayDetails.bottomLayout = Utils.findRequiredViewAsType(view, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);

        questionOfTheDayDetails.mReference_link = Utils.findRequiredViewAsType(view, R.id.mReference_link, "field 'mReference_link'", TextView.class);

        // toolbar is bound here, so setupToolbar in onCreate has to follow ButterKnife.bind.
        questionOfTheDayDetails.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);


    }

    /**
     * unbind does nothing, so the activity keeps its view references after unbind is called.
     */
    @Override
    public void unbind() {
    }
}
