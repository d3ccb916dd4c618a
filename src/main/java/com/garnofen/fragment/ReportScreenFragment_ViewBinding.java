/*
 * Wires the report fragment's views: it looks up close, mTitle, mUserComments and mSubmit in the
 * inflated layout, stores them in the fragment's fields and sends taps on close and mSubmit to the
 * fragment's handlers. All the work happens in the constructor, so it must run after the layout
 * exists.
 */
package com.garnofen.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnofen.pmp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the report dialog's fields; close calls onCloseClicked and submit calls onMSubmitClicked.
 * The reason spinner is looked up by the fragment itself.
 */
public class ReportScreenFragment_ViewBinding implements Unbinder {
    public ReportScreenFragment_ViewBinding(final ReportScreenFragment target, View source) {

        View view;
        // findRequiredView throws an exception naming the field and method when the id is absent
        // from the layout, and castView does so when the view has another type.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClicked'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCloseClicked();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTitle, "field 'mTitle'", TextView.class);
        target.mUserComments = Utils.findRequiredViewAsType(source, R.id.mUserComments, "field 'mUserComments'", EditText.class);
        view = Utils.findRequiredView(source, R.id.mSubmit, "field 'mSubmit' and method 'onMSubmitClicked'");
        target.mSubmit = Utils.castView(view, R.id.mSubmit, "field 'mSubmit'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMSubmitClicked();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
