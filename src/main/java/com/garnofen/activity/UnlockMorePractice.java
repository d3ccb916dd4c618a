/*
 * Offers four actions (follow the Twitter page, mention and like the Facebook page, rate the app
 * in the store) and marks each one "Thank You!" and disables it once done. onCreate reads one
 * stored flag per action to restore that state and wires each button to its method. Each of the
 * three social methods opens its page, sets its flag and disables its button in one step, and only
 * while its flag is unset. Rating instead goes through openPlayStoreRating, and onActivityResult
 * runs reviewTask and disables the button when the store returns. The upgrade banner opens
 * GoPremium and is hidden for paid users.
 */
package com.garnofen.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.UpgradeBannerView;
import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.PreferenceHelper;
import unnamed.BaseActivity;
import unnamed.TaskCallback;
import unnamed.ReviewTask;

public class UnlockMorePractice extends BaseActivity implements TaskCallback {
    public Context context;
    public ReviewTask reviewTask;
    public WebView webView;
    /**
     * Request code passed with both store intents and matched in onActivityResult.
     */
    public int rateUsRequestCode = 1;
    public String packageName;

    @BindView(R.id.twitter)
    public View twitter;

    @BindView(R.id.facebookMention)
    public View facebookMention;

    @BindView(R.id.facebookLike)
    public View facebookLike;

    @BindView(R.id.rateUs)
    public View rateUs;

    @BindView(R.id.upgradeStrip)
    public UpgradeBannerView upgradeStrip;

    @BindView(R.id.twitterAvailable)
    public TextView twitterAvailable;

    @BindView(R.id.facebookMentionAvailable)
    public TextView facebookMentionAvailable;

    @BindView(R.id.facebookLikeAvailable)
    public TextView facebookLikeAvailable;

    @BindView(R.id.rateUsAvailable)
    public TextView rateUsAvailable;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TextView title;
    public boolean darkMode = false;
    public ImageView themeToggle;


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock_more_practice);
        // Must follow setContentView, and must come before setSupportActionBar and the setText
        // calls below, which use the bound fields.
        ButterKnife.bind(this);
        context = this;
        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText(context.getResources().getString(R.string.unlock_more_questions));
        themeToggle = findViewById(R.id.change_theme);

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.toggleTheme(context, darkMode, new AppUtils.PreferenceChangeListener() {
                    @Override
                    public void preferenceUpdated(boolean isDark) {
                        darkMode = isDark;
                       
                    }
                });
            }
        });
        // Used to build the store address for this app's own listing.
        packageName = context.getPackageName();
        // Created once here and executed in onActivityResult.
        reviewTask = new ReviewTask(context);

        // Restores each action's done state from its flag, so a finished action stays disabled on
        // later visits.
        if (PreferenceHelper.getInstance(context).getBoolean("FOLLOW_TWITTER", false)) {
            twitterAvailable.setText("Thank You!");
            twitter.setEnabled(false);
        }

        if (PreferenceHelper.getInstance(context).getBoolean("MENTION_FB", false)) {
            facebookMentionAvailable.setText("Thank You!");
            facebookMention.setEnabled(false);
        }

        if (PreferenceHelper.getInstance(context).getBoolean("LIKE_FB", false)) {
            facebookLikeAvailable.setText("Thank You!");
            facebookLike.setEnabled(false);
        }

        if (PreferenceHelper.getInstance(context).getBoolean("RATE_US", false)) {
            rateUsAvailable.setText("Thank You!");
            rateUs.setEnabled(false);
        }

        // "IS_PAID" is the same stored flag that QuizManager.isPremiumUser reads.
        if (PreferenceHelper.getInstance(context).getBoolean("IS_PAID", false)) {
            // INVISIBLE hides the banner but keeps its space in the layout, unlike GONE.
            upgradeStrip.setVisibility(View.INVISIBLE);
        }


        upgradeStrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, GoPremium.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        webView = new WebView(context);

        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followTwitter();
            }
        });

        facebookMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mentionFacebook();

            }
        });

        facebookLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeFacebookPage();
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateUsOnStore();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void likeFacebookPage() {
        // The flag is set as soon as the page is opened.
        if (!PreferenceHelper.getInstance(context).getBoolean("LIKE_FB", false)) {
            String facebookPage = "https://www.facebook.com/SampleStudyApp/";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPage)));
            PreferenceHelper.getInstance(context).putBoolean("LIKE_FB", true);
            facebookLike.setEnabled(false);
            facebookLikeAvailable.setText("Thank You!");
        }
    }

    public void mentionFacebook() {
        // Opens the same page as likeFacebookPage but sets its own flag.
        if (!PreferenceHelper.getInstance(context).getBoolean("MENTION_FB", false)) {
            String facebookPage = "https://www.facebook.com/SampleStudyApp/";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookPage)));
            PreferenceHelper.getInstance(context).putBoolean("MENTION_FB", true);
            facebookMention.setEnabled(false);
            facebookMentionAvailable.setText("Thank You!");
        }
    }

    /**
     * Tries the store app's market scheme first; if no app can handle it,
     * ActivityNotFoundException sends the same request through the web listing instead.
     */
    public void openPlayStoreRating() {
        try {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)), rateUsRequestCode);
        } catch (ActivityNotFoundException e) {
            startActivityForResult(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + packageName)), rateUsRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so returning from the store in any way counts.
        if (requestCode == rateUsRequestCode) {
            try {
                    // If execute throws, the catch only prints the stack trace and the two lines
                    // after it are skipped, so the button stays enabled and its text is unchanged.
                    reviewTask.execute();
                    rateUs.setEnabled(false);
                    rateUsAvailable.setText("Thank You!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void rateUsOnStore() {
        // Unlike the other actions, no flag is written here; the button is disabled only in
        // onActivityResult, and this class does not write RATE_US itself.
        if (!PreferenceHelper.getInstance(context).getBoolean("RATE_US", false)) {
            openPlayStoreRating();
        }
    }

    public void followTwitter() {
        // The flag check stops a repeated call from reopening the page even if the button were
        // still enabled.
        if (!PreferenceHelper.getInstance(context).getBoolean("FOLLOW_TWITTER", false)) {
            String twitterPage = "https://twitter.com/samplestudyapps";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterPage)));
            PreferenceHelper.getInstance(context).putBoolean("FOLLOW_TWITTER", true);
            twitter.setEnabled(false);
            twitterAvailable.setText("Thank You!");
        }
    }


}
