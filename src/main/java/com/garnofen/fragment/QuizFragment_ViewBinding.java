/*
 * Binds six views of QuizFragment by id: the question-of-the-day layout, a SwipeStack of quote
 * cards and four text views. Each is looked up with findRequiredViewAsType, so the layout must
 * contain every id with a matching view type or binding fails.
 */
package com.garnofen.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import link.fls.swipestack.SwipeStack;

import butterknife.internal.Utils;

public class QuizFragment_ViewBinding implements Unbinder {
    public QuizFragment_ViewBinding(QuizFragment target, View source) {
        // The view found here is cast to RelativeLayout, so the layout's element for this id must
        // be that type or a subclass of it.
        target.questionOfTheDayLayout = Utils.findRequiredViewAsType(source, R.id.questionOfTheDayLayout, "field 'questionOfTheDayLayout'", RelativeLayout.class);
        target.quoteSwipeCard = Utils.findRequiredViewAsType(source, R.id.quoteSwipeCard, "field 'quoteSwipeCard'", SwipeStack.class);
        target.mTapToSee = Utils.findRequiredViewAsType(source, R.id.mTapToSee, "field 'mTapToSee'", TextView.class);
        target.mExamDate = Utils.findRequiredViewAsType(source, R.id.mExamDate, "field 'mExamDate'", TextView.class);
        target.mNoDataAvailable = Utils.findRequiredViewAsType(source, R.id.mNoDataAvailable, "field 'mNoDataAvailable'", TextView.class);
        target.questionOfTheDayCount = Utils.findRequiredViewAsType(source, R.id.questionOfTheDayCount, "field 'questionOfTheDayCount'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
