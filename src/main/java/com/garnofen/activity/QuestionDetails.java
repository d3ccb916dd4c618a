/*
 * Shows one question from the quiz held by QuizManager, together with the user's recorded answer,
 * and lets the user page through the whole list. onCreate finds the question whose id matches the
 * selected id and fills the screen from it; ButterKnife binds the toolbar and paragraph views, and
 * the other views are looked up by id. After that, the next and back buttons change position and
 * call showQuestion, which reloads every per-question field and view. The questions and
 * userAnswers lists are read by the same index, so entry i of one must belong to entry i of the
 * other. The explanation panel is toggled separately and is folded away on every page change.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.blogc.android.views.ExpandableTextView;

import butterknife.ButterKnife;

import com.custom.CustomListView;
import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnswerAdapter;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ExamMetrics;
import unnamed.PreferenceHelper;
import unnamed.Question;
import unnamed.QuizManager;

public class QuestionDetails extends BaseActivity implements View.OnClickListener {

    public Button showExplanation, next, back;
    public RelativeLayout resultLayout, paragraphLayout;
    public TextView question, explanationText, reference, correctAnswerText, answerListTV, referenceTV, counter, buyBook, questionImage, mShowHideParagraph;
    public CustomListView answerOptions;
    public AnswerAdapter adapter;
    public List<String> choices;
    /**
     * These fields hold the values of the question on screen. explanation is overwritten only when
     * the new question has one, so it can keep the text of an earlier question.
     */
    public String answer, selectedAnswer, explanation, selectedId, referenceText;
    public ArrayList<Question> questions;
    public ArrayList<ExamMetrics> userAnswers;
    /**
     * position is the zero-based index of the shown question and total is the list size. Paging
     * can move position to -1 or to total, where no question matches it.
     */
    public int position, total;
    public ImageView correctAnswerImage, changeTheme;
    public Question currentQuestion;
    /**
     * darkMode mirrors the ISDARKMODE preference and is updated by the theme toggle callback set
     * in onCreate.
     */
    public boolean darkMode = false;


    /**
     * mParagraph, paragraphLayout, mShowHideParagraph and toolbar are assigned by
     * QuestionDetails_ViewBinding during ButterKnife.bind, not by findViewById.
     */
    public ExpandableTextView mParagraph;

    public Toolbar toolbar;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Every button on the screen shares this listener, and the view id picks the action.
        switch (v.getId()) {

            case R.id.mShowHideParagraph:
                // The label follows the expand state; the expand listener registered in onCreate
                // sets the same text when the animation fires.
                if (mParagraph.isExpanded()) {
                    mParagraph.collapse();
                    mShowHideParagraph.setText(R.string.show_details);


                } else {
                    mParagraph.expand();
                    mShowHideParagraph.setText(R.string.hide_details);

                }
                break;

            case R.id.buyBook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://amzn.to/2BgR7J5")));
                break;

            // Each page change first returns to the answer list with the result panel folded away,
            // so the new question opens in that state.
            case R.id.back:

                showExplanation.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.GONE);
                answerOptions.setVisibility(View.VISIBLE);
                explanationText.setVisibility(View.GONE);
                referenceTV.setVisibility(View.GONE);
                reference.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                buyBook.setVisibility(View.GONE);
                // With position 3 and total 10, this moves to index 2 and shows 3/10. From
                // position 0 it drops to -1, no question is loaded and the back button is hidden;
                // a later next brings position back to 0. From position total, after DONE, it
                // returns to the last question.
                if (position <= total && position >= 0) {
                    position = position - 1;
                    if (position < total && position >= 0) {
                        showQuestion(position);
                        counter.setText(position + 1 + "/" + total);
                        // Stepping back from the end state turns the DONE label back into NEXT
                        // with its normal color.
                        next.setText("NEXT");
                        next.setTextColor(getResources().getColor(R.color.past_exam_metrics_text_color));
                    } else {
                        back.setVisibility(View.GONE);
                        next.setText("NEXT");
                        next.setTextColor(getResources().getColor(R.color.past_exam_metrics_text_color));
                    }
                }
                break;


            case R.id.next:


                showExplanation.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.GONE);
                answerOptions.setVisibility(View.VISIBLE);
                explanationText.setVisibility(View.GONE);
                referenceTV.setVisibility(View.GONE);
                reference.setVisibility(View.GONE);
                correctAnswerText.setVisibility(View.GONE);
                buyBook.setVisibility(View.GONE);
                // With total 10, next from index 8 shows index 9 as 10/10. Next from 9 sets
                // position to 10, leaves the last question on screen and turns the button into a
                // red DONE. Next from 10 fails the outer test and closes the screen.
                if (position < total) {
                    position = position + 1;
                    if (position < total) {
                        showQuestion(position);
                        counter.setText(position + 1 + "/" + total);
                        back.setVisibility(View.VISIBLE);
                    } else {
                        next.setText("DONE");
                        next.setTextColor(getResources().getColor(R.color.red));
                        back.setVisibility(View.VISIBLE);
                    }
                } else
                    onBackPressed();

                break;


            case R.id.show_explanation:

                // The toggle is keyed on resultLayout visibility, not on the button label.
                if (resultLayout.getVisibility() == View.GONE) {
                    resultLayout.setVisibility(View.VISIBLE);
                    answerOptions.setVisibility(View.GONE);
                    explanationText.setVisibility(View.VISIBLE);
                    correctAnswerText.setVisibility(View.VISIBLE);
                    // The reference views and the buy button appear only when the question has a
                    // reference; referenceText is set by onCreate or showQuestion before any click
                    // can arrive.
                    if (!referenceText.isEmpty()) {
                        reference.setVisibility(View.VISIBLE);
                        referenceTV.setVisibility(View.VISIBLE);
                        buyBook.setVisibility(View.VISIBLE);
                    }
                    showExplanation.setText("HIDE EXPLANATION");
                } else {
                    resultLayout.setVisibility(View.GONE);
                    answerOptions.setVisibility(View.VISIBLE);
                    explanationText.setVisibility(View.GONE);
                    referenceTV.setVisibility(View.GONE);
                    reference.setVisibility(View.GONE);
                    correctAnswerText.setVisibility(View.GONE);
                    buyBook.setVisibility(View.GONE);
                    showExplanation.setText("SHOW EXPLANATION");
                }

                break;


            default:
                break;
        }
    }

    /**
     * Loads question pos into every per-question field and view and moves position to it. Callers
     * pass indexes from 0 to total - 1.
     */
    public final void showQuestion(int pos) {

        if (pos >= 0 && pos <= total) {

            question.setText(questions.get(pos).getQuestion());
            choices = questions.get(pos).getAnswerList();
            answer = questions.get(pos).getAnswer();
            // The user's selection is read from userAnswers at the same index as the question.
            selectedAnswer = userAnswers.get(pos).getSelectedAnswer();
            referenceText = questions.get(pos).getReference();
            currentQuestion = questions.get(pos);


            if (TextUtils.isEmpty(questions.get(pos).getImageName()))
                questionImage.setVisibility(View.GONE);
            else
                questionImage.setVisibility(View.VISIBLE);


            position = pos;
            counter.setText(position + 1 + "/" + total);

            // When the question has no explanation, the button is hidden and the explanation field
            // keeps its old text. That text is not shown, because the button that opens it is
            // hidden.
            if (TextUtils.isEmpty(questions.get(pos).getExplanation())) {
                showExplanation.setVisibility(View.INVISIBLE);
            } else {
                explanation = questions.get(pos).getExplanation();
                showExplanation.setVisibility(View.VISIBLE);
            }

            // Unlike onCreate, this also hides the paragraph block when the new question has none,
            // so a paragraph from an earlier question does not linger.
            if (!TextUtils.isEmpty(questions.get(pos).getParagraph())) {
                mParagraph.setText(questions.get(pos).getParagraph());
                paragraphLayout.setVisibility(View.VISIBLE);
            } else {
                paragraphLayout.setVisibility(View.GONE);
            }


            // An answer ending in .jpg or .png is shown as an image
            if (answer.endsWith(".jpg") || answer.endsWith(".png")) {
                correctAnswerImage.setVisibility(View.VISIBLE);
                correctAnswerText.setVisibility(View.GONE);
            } else {
                answerListTV.setVisibility(View.VISIBLE);
                answerListTV.setText(answer);
                correctAnswerImage.setVisibility(View.GONE);
                correctAnswerText.setText("Correct Answer: " + answer);
            }
            // The result panel gets the same green background whatever the user selected.
            resultLayout.setBackgroundColor(getResources().getColor(R.color.green_background));

            explanationText.setText(explanation);
            // In this method the reference views are only hidden; showing the explanation makes
            // them visible again for a question with a reference.
            if (referenceText.isEmpty()) {
                reference.setVisibility(View.GONE);
                referenceTV.setVisibility(View.GONE);
                buyBook.setVisibility(View.GONE);
            } else {
                reference.setText(referenceText);
            }

            // A fresh adapter is built for each question from its choices, the user's selection
            // and the correct answer.
            adapter = new AnswerAdapter(choices, selectedAnswer, answer, this);
            answerOptions.setAdapter(adapter);

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to run after setContentView, so the binding can find toolbar and
        // the paragraph views in the inflated layout. setupToolbar then uses that bound toolbar.
        setContentView(R.layout.fragment_question_details);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        counter = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        // context is assigned before the theme and image click lambdas that capture it.
        context = this;
        changeTheme = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        changeTheme.setOnClickListener(v -> AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark));
        // The question list, the parallel answer list and the selected id all come from the shared
        // QuizManager instance.
        questions = QuizManager.getInstance().getQuestions();
        userAnswers = QuizManager.getInstance().getUserAnswers();
        selectedId = QuizManager.getInstance().getSelectedId();

        reference = findViewById(R.id.reference);
        correctAnswerImage = findViewById(R.id.correctAnswerIV);
        buyBook = findViewById(R.id.buyBook);
        questionImage = findViewById(R.id.questionImage);
        choices = new ArrayList<>();
        referenceTV = findViewById(R.id.referenceTV);
        question = findViewById(R.id.questionSelected);
        answerOptions = findViewById(R.id.anserList);
        showExplanation = findViewById(R.id.show_explanation);
        next = findViewById(R.id.next);
        correctAnswerText = findViewById(R.id.correctAnswerTV);
        explanationText = findViewById(R.id.explanationTV);
        resultLayout = findViewById(R.id.viewPassorFail);
        answerListTV = findViewById(R.id.answerList);
        back = findViewById(R.id.back);

        total = questions.size();
        // Show the question whose id was selected
        for (int i = 0; i < total; i++) {
            if (questions.get(i).getId().equalsIgnoreCase(selectedId)) {
                question.setText(questions.get(i).getQuestion());
                choices = questions.get(i).getAnswerList();
                answer = questions.get(i).getAnswer();
                selectedAnswer = userAnswers.get(i).getSelectedAnswer();
                referenceText = questions.get(i).getReference();
                currentQuestion = questions.get(i);

                if (!TextUtils.isEmpty(questions.get(i).getParagraph())) {
                    mParagraph.setText(questions.get(i).getParagraph());
                    paragraphLayout.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(questions.get(i).getImageName()))
                    questionImage.setVisibility(View.GONE);
                else
                    questionImage.setVisibility(View.VISIBLE);

                position = i;
                counter.setText(position + 1 + "/" + total);
                if (TextUtils.isEmpty(questions.get(i).getExplanation())) {
                    showExplanation.setVisibility(View.INVISIBLE);
                } else {
                    explanation = questions.get(i).getExplanation();
                    showExplanation.setVisibility(View.VISIBLE);
                }
            }
        }

        // An answer ending in .jpg or .png is shown as an image
        if (answer.endsWith(".jpg") || answer.endsWith(".png")) {
            correctAnswerImage.setVisibility(View.VISIBLE);

        } else {
            answerListTV.setVisibility(View.VISIBLE);
            answerListTV.setText(answer);
            correctAnswerText.setVisibility(View.GONE);
            correctAnswerText.setText("Correct Answer: " + answer);
        }
        resultLayout.setBackgroundColor(getResources().getColor(R.color.green_background));

        explanationText.setText(explanation);

        if (referenceText.isEmpty()) {
            reference.setVisibility(View.GONE);
            referenceTV.setVisibility(View.GONE);
            buyBook.setVisibility(View.GONE);
        } else {
            reference.setText(referenceText);
        }

        // Overshoot interpolators make the paragraph's expand and collapse animations run past
        // their end size before settling.
        mParagraph.setInterpolator(new OvershootInterpolator());
        mParagraph.setExpandInterpolator(new OvershootInterpolator());
        mParagraph.setCollapseInterpolator(new OvershootInterpolator());

        // Keeps the show or hide label in step with the paragraph, whatever started the animation.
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


        adapter = new AnswerAdapter(choices, selectedAnswer, answer, this);
        answerOptions.setAdapter(adapter);


        // Listeners are registered last, after every field that onClick reads has been set.
        showExplanation.setOnClickListener(this);
        next.setOnClickListener(this);
        back.setOnClickListener(this);
        buyBook.setOnClickListener(this);
        mShowHideParagraph.setOnClickListener(this);
        // The image tap uses currentQuestion, which showQuestion updates on each page change.
        questionImage.setOnClickListener(v -> showImageDialog(context, currentQuestion));
    }


}
