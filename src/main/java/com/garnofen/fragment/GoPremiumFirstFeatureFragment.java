/*
 * Inflates the first go-premium page, binds its message view with ButterKnife and fills it from
 * the practice_questions string, using the total_no_questions string as its format argument.
 */
package com.garnofen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.garnofen.pmp.R;

public class GoPremiumFirstFeatureFragment extends Fragment {

    public TextView message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_go_premium_first_feature, container, false);
        // Binding must come before the setText call, since message is null until then.
        ButterKnife.bind(this, rootView);
        message.setText(getResources().getString(R.string.practice_questions,getResources().getString(R.string.total_no_questions)));
        return rootView;
    }
}
