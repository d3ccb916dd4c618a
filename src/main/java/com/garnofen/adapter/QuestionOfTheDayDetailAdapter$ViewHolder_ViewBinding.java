package com.garnofen.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

/**
 * Wires the row's three views by id; the quoted field names appear only in the error raised when a
 * view is missing.
 */
public class QuestionOfTheDayDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public QuestionOfTheDayDetailAdapter$ViewHolder_ViewBinding(QuestionOfTheDayDetailAdapter.ViewHolder target, View source) {
        // Utils.findRequiredViewAsType is used for all three, so each id must exist in the row layout with the stated
        // type.
        target.wrongOrCorrect = Utils.findRequiredViewAsType(source, R.id.wrongOrCorrect, "field 'wrongOrCorrect'", RelativeLayout.class);
        target.questionAttempted = Utils.findRequiredViewAsType(source, R.id.questionAttempted, "field 'questionAttempted'", TextView.class);
        target.dateAttempted = Utils.findRequiredViewAsType(source, R.id.dateAttempted, "field 'dateAttempted'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
