/*
 * Assigns the four views of QuestionDetails that ButterKnife binds; ButterKnife.bind(activity)
 * builds this class with the activity and its window's decor view during onCreate. Each lookup
 * fails with an exception naming the field if the layout lacks the id or the view has another
 * type. unbind leaves the fields set.
 */
package com.garnofen.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.blogc.android.views.ExpandableTextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.Utils;

public class QuestionDetails_ViewBinding implements Unbinder {

    public QuestionDetails_ViewBinding(QuestionDetails questionDetails, View view) {

        questionDetails.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        questionDetails.mShowHideParagraph = Utils.findRequiredViewAsType(view, R.id.mShowHideParagraph, "field 'mShowHideParagraph'", TextView.class);

        questionDetails.mParagraph = Utils.findRequiredViewAsType(view, R.id.mParagraph, "field 'mParagraph'", ExpandableTextView.class);

        questionDetails.paragraphLayout = Utils.findRequiredViewAsType(view, R.id.paragraphLayout, "field 'paragraphLayout'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
    }
}
