/*
 * Shows a "Privacy Policy" screen with a toolbar and back arrow, a theme toggle, and a
 * JavaScript-enabled WebView that loads a remote page. onCreate inflates the layout and has
 * ButterKnife fill the toolbar, then finds the other views by id. isDarkMode starts from the
 * stored "ISDARKMODE" flag.
 */
package com.garnofen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;

public class PrivacyPolicyActivity2 extends BaseActivity {

    public Toolbar toolbar;

    public WebView webView;

    public TextView titleView;

    public ImageView changeThemeView;
    public boolean isDarkMode = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy2);
        // Must come after setContentView and before setSupportActionBar, because the binding finds
        // the toolbar in the inflated layout and the field is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        titleView.setText("Privacy Policy");

        changeThemeView = findViewById(R.id.change_theme);
        isDarkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        changeThemeView.setOnClickListener(view ->
                AppUtils.toggleTheme(context, isDarkMode, isDarkModeEnabled -> isDarkMode = isDarkModeEnabled));
        webView = findViewById(R.id.privacyWebview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://vendor.example/android-apps-privacy-policy.html");

    }

}
