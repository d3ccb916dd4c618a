/*
 * Inflates the fourth go-premium page, binds msg with ButterKnife and fills it from a format
 * string with two arguments, the real_time_nav and app_name_msg strings.
 */
package com.garnofen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.garnofen.pmp.R;

public class GoPremiumFourthFragment extends Fragment {

    public TextView msg;
    public Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_go_premium_fourth, container, false);
        ButterKnife.bind(this, rootView);
        // context is taken from the host activity on each view creation and is used here only to
        // read resources.
        context = getActivity();
        msg.setText(context.getResources().getString(R.string.play_with_real_time_exam_and_increase_your_chances_n_to_pass_your_at_first_attempt, context.getResources().getString(R.string.real_time_nav), context.getResources().getString(R.string.app_name_msg)));
        return rootView;
    }
}
