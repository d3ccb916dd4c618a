/*
 * Shows one saved question of the day, read from QuizManager, with its answer options, the user's
 * choice, an optional expandable paragraph, an optional image and a toggled explanation panel.
 * onCreate fills the views bound by ButterKnife and registers this activity as the click listener
 * for them. onClick dispatches by view id to the explanation toggle, the reference link, the
 * paragraph toggle or a return to HomeScreen. showExplanation and hideExplanation swap the answer
 * list with the explanation panel, and the button's own label records which one is showing.
 */
package com.garnofen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.blogc.android.views.ExpandableTextView;

import butterknife.ButterKnife;

import com.custom.CustomListView;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import java.text.ParseException;
import java.util.ArrayList;

import unnamed.AnswerAdapter;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;
import unnamed.QuizManager;
import unnamed.ReferenceLinkListener;

public class QuestionOfTheDayDetails extends BaseActivity implements View.OnClickListener, ReferenceLinkListener {

    /**
     * Set to this activity in onCreate before any listener or resource lookup uses it.
     */
    public Context context;
    public TextView title;
    public ImageView changeTheme;
    public boolean darkMode = false;
    public TextView mQuestion;
    public TextView mImageName;
    public RelativeLayout paragraphLayout;
    public TextView mShowHideParagraph;
    public ExpandableTextView mParagraph;
    public TextView mCorrectAnswerEx;
    public TextView mCorrectAnswer;
    public TextView mExplanation;
    public TextView mReference;
    public CustomListView mAnswerOptionList;
    public Button mExplanationBtn;
    public LinearLayout explanation;
    public LinearLayout bottomLayout;
    public TextView mReference_link;
    public Toolbar toolbar;
    /**
     * Read once in onCreate; showExplanation and the reference link click read its answer,
     * explanation and reference fields.
     */
    public QuestionOfTheDayBean questionBean;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {

            case R.id.bottomLayout:

                // FLAG_ACTIVITY_CLEAR_TOP returns to a HomeScreen already in the task by removing
                // the activities above it, and finish closes this one as well.
                intent = new Intent(context, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.mExplanationBtn:

                // The label is the toggle state: if it equals the show text, ignoring case, the
                // panel opens; any other label closes it.
                if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
                    showExplanation(questionBean);
                } else {
                    hideExplanation();
                }
                break;

            case R.id.mReference_link:
                // Opens the bean's reference link with whatever app handles ACTION_VIEW for that
                // URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(questionBean.getReference_link())));
                break;

            case R.id.mShowHideParagraph:
                if (mParagraph.isExpanded()) {
                    mParagraph.collapse();
                    mShowHideParagraph.setText(R.string.show_details);

                } else {
                    mParagraph.expand();
                    mShowHideParagraph.setText(R.string.hide_details);

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_of_the_day_details);
        ButterKnife.bind(this);
        context = QuestionOfTheDayDetails.this;
        questionBean = QuizManager.getInstance().getSelectedQuestionOfTheDay();
        setupToolbar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        title.setText("Question of The Day Details");

        changeTheme = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        changeTheme.setOnClickListener(v -> AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark));

        // If formatDate throws ParseException, the exception is printed and the subtitle stays
        // unset.
        try {
            getSupportActionBar().setSubtitle("Attempted: " + AppUtils.formatDate(questionBean.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(questionBean.getQuestion())) {
            mQuestion.setText(questionBean.getQuestion());
            mQuestion.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(questionBean.getImageName())) {
            mImageName.setVisibility(View.VISIBLE);

        }

        // The explanation button appears when any one of explanation, reference or reference link
        // is non-empty; otherwise it keeps its layout visibility.
        if ((!TextUtils.isEmpty(questionBean.getExplanation())) || (!TextUtils.isEmpty(questionBean.getReference())) || (!TextUtils.isEmpty(questionBean.getReference_link()))) {
            showExplanationButton();
        }

        ArrayList<String> answers = questionBean.getAnswerList();
        final String correctAnswer = questionBean.getAnswer();
        String selectedAnswer = questionBean.getSelectedAnswer();
        AnswerAdapter adapter;


        mImageName.setOnClickListener(v -> showImageDialog(context, questionBean));


        // The footer that leads back home starts hidden.
        bottomLayout.setVisibility(View.INVISIBLE);
        adapter = new AnswerAdapter(answers, selectedAnswer, correctAnswer, this);
        mAnswerOptionList.setAdapter(adapter);

        if (!TextUtils.isEmpty(questionBean.getParagraph())) {
            mParagraph.setText(questionBean.getParagraph());
            paragraphLayout.setVisibility(View.VISIBLE);
        }

        mParagraph.setInterpolator(new OvershootInterpolator());
        mParagraph.setExpandInterpolator(new OvershootInterpolator());
        mParagraph.setCollapseInterpolator(new OvershootInterpolator());

        mParagraph.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView paragraph) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.hide_details));
            }

            @Override
            public void onCollapse(ExpandableTextView paragraph) {
                mShowHideParagraph.setText(context.getResources().getString(R.string.show_details));
            }

        });

        bottomLayout.setOnClickListener(this);
        mExplanationBtn.setOnClickListener(this);
        mShowHideParagraph.setOnClickListener(this);
        mReference_link.setOnClickListener(this);
    }


    /**
     * Implements ReferenceLinkListener; onCreate calls it when there is something to explain.
     */
    @Override
    public void showExplanationButton() {
        mExplanationBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the answer list and restores the show label, which onClick reads to choose the
     * next action.
     */
    public void hideExplanation() {
        mAnswerOptionList.setVisibility(View.VISIBLE);
        explanation.setVisibility(View.GONE);
        resetExplanationButton();
    }

    public final void resetExplanationButton() {
        mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
    }


    /**
     * Opens the explanation panel in place of the answer list and fills it from the bean. The
     * button label switches to the hide text, so the next click closes the panel.
     */
    public void showExplanation(QuestionOfTheDayBean questionBean) {
        mAnswerOptionList.setVisibility(View.GONE);
        explanation.setVisibility(View.VISIBLE);
        mExplanationBtn.setText(context.getResources().getString(R.string.hide_explanation));

        mCorrectAnswer.setText(questionBean.getAnswer());
        mCorrectAnswerEx.setText("Correct Answer : " + questionBean.getAnswer());
        mExplanation.setText(questionBean.getExplanation());
        mReference.setText(questionBean.getReference());

        // The reference text view is made visible only when the bean has a reference.
        if (!TextUtils.isEmpty(questionBean.getReference())) {
            mReference.setVisibility(View.VISIBLE);
        }
        ForegroundColorSpan fcsBlack = new ForegroundColorSpan(getResources().getColor(android.R.color.black));

        // With a reference type of "Book", the builder holds "*Reference: Book". The black span
        // covers the 12-character prefix, from index 0 to 12, and the blue span covers 12 to 16.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("*Reference: ");
        ssBuilder.setSpan(
                fcsBlack, // span to add
                0, // start
                ssBuilder.length(), // end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_bright));


        String referenceType = questionBean.getReference_type();
        ssBuilder.append(referenceType);
        // Without a link, the type stays uncolored and the link view is neither filled nor shown.
        if (!TextUtils.isEmpty(questionBean.getReference_link())) {
            ssBuilder.setSpan(
                    fcsBlue, // span to add
                    ssBuilder.length() - referenceType.length(), // start
                    ssBuilder.length(), // end
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            mReference_link.setText(ssBuilder);
            mReference_link.setVisibility(View.VISIBLE);
        }


    }


}
