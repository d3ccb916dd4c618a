package com.custom;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnofen.activity.PastExamMetricsDetails;
import com.garnofen.activity.PlayQuiz;

import java.util.ArrayList;

import unnamed.ExamMetrics;
import unnamed.QuizManager;

/**
 * The "retake test" button of the past exam details screen. The screen gives it a click listener
 * that does nothing else; the view itself plays the shown result's questions again.
 */
public class RetakeTestView extends TextView {

    public RetakeTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // The click listener runs first. Its result is returned unchanged after the quiz has been
        // started.
        boolean handled = super.performClick();
        // Only works inside a PastExamMetricsDetails screen; any other context throws
        // ClassCastException.
        PastExamMetricsDetails screen = (PastExamMetricsDetails) getContext();
        ArrayList<ExamMetrics> answers = new ArrayList<>();
        // All groups are flattened into one list so their questions can be looked up in one call.
        for (ArrayList<ExamMetrics> group : screen.groupedResults.values()) {
            answers.addAll(group);
        }
        // The bag list says what kind of quiz it was: none for Quick Ten, else the result's groups.
        boolean quickTen = "Quick Ten".equalsIgnoreCase(screen.result.getTestName());
        QuizManager.getInstance().setBags(quickTen ? null : new ArrayList<>(screen.groupedResults.keySet()));
        QuizManager.getInstance().setQuestions(screen.dbHelper.getQuestionsForResults(answers));
        // CLEAR_TOP closes screens above an existing PlayQuiz instead of stacking a second one.
        screen.startActivity(new Intent(screen, PlayQuiz.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return handled;
    }
}
