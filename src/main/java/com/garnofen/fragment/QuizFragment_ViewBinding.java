package com.garnofen.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import link.fls.swipestack.SwipeStack;

import unnamed.qh;

/**
 * Binds six views of the quiz screen by id; each must exist with the stated type or binding fails
 * with the quoted field name.
 */
public class QuizFragment_ViewBinding implements Unbinder {
    public QuizFragment_ViewBinding(QuizFragment target, View source) {
        target.questionOfTheDayLayout = qh.b(source, R.id.questionOfTheDayLayout, "field 'questionOfTheDayLayout'", RelativeLayout.class);
        // The swipe card view is of the SwipeStack library type, not a standard widget.
        target.quoteSwipeCard = qh.b(source, R.id.quoteSwipeCard, "field 'quoteSwipeCard'", SwipeStack.class);
        target.mTapToSee = qh.b(source, R.id.mTapToSee, "field 'mTapToSee'", TextView.class);
        target.mExamDate = qh.b(source, R.id.mExamDate, "field 'mExamDate'", TextView.class);
        target.mNoDataAvailable = qh.b(source, R.id.mNoDataAvailable, "field 'mNoDataAvailable'", TextView.class);
        target.questionOfTheDayCount = qh.b(source, R.id.questionOfTheDayCount, "field 'questionOfTheDayCount'", TextView.class);
    }
}
