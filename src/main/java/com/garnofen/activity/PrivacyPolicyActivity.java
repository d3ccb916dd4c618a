/*
 * Shows a privacy policy page in a WebView under a toolbar with a back arrow and a theme toggle.
 * onCreate binds the toolbar, sets the title, reads the saved dark-mode flag and loads a fixed URL
 * with JavaScript turned on.
 */
package com.garnofen.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;

public class PrivacyPolicyActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	public TextView title;
	public ImageView themeToggle;
	public boolean darkMode = false;
	public WebView privacyWebView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);
		// Binds toolbar, the only @BindView field, so it must run before setupToolbar.
		ButterKnife.bind(this);
		setupToolbar(toolbar);

		title = findViewById(R.id.title);
		toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
		toolbar.setNavigationOnClickListener(v -> finish());

		title.setText("Privacy Policy");

		themeToggle = findViewById(R.id.change_theme);
		// context comes from BaseActivity and is used for both the preference read and the
		// theme toggle.
		darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
		themeToggle.setOnClickListener(v -> {
			// The lambda parameter has the same name as the field, so this.darkMode is needed to
			// store the result in the field.
			AppUtils.toggleTheme(context, darkMode, darkMode -> this.darkMode = darkMode);
		});

		privacyWebView = findViewById(R.id.privacyWebview);
		// JavaScript is turned on before loadUrl, so the page's scripts run as soon as it loads.
		privacyWebView.getSettings().setJavaScriptEnabled(true);
		privacyWebView.loadUrl("https://policy.example/app-privacy-policy.html");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish() after the default back handling so the activity closes whatever the
		// superclass does.
		finish();
	}
}
