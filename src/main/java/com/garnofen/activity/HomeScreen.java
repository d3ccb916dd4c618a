/*
 * Runs the app's main screen: a toolbar with a drawer toggle, a navigation drawer and one
 * container, homeContainer, whose fragment is either the dashboard or a leaderboard page picked by
 * the tab strip. Every page change goes through showFragment, which shows the tabs only for
 * leaderboard pages, so the tabs' visibility also records which page is up; onBackPressed relies
 * on that. Drawer items other than dashboard and leaderboard start separate activities. The
 * dark-mode flag is read from preferences at creation and kept in step by the theme button's
 * callback.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.garnofen.fragment.QuizFragment;
import com.garnofen.pmp.R;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.LeaderScoreFragment;
import unnamed.LeaderTimeFragment;
import unnamed.PreferenceHelper;

/**
 * Main screen: a side drawer and one fragment area that holds the dashboard (QuizFragment) or the
 * leaderboard (score and time tabs).
 */
public class HomeScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public TextView title;
    public TabLayout leaderTabs;
    /**
     * Mirrors the stored ISDARKMODE preference; the theme button passes it to
     * AppUtils.toggleTheme, which flips it and reports the new value back into this field.
     */
    public boolean darkMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        drawerLayout = findViewById(R.id.drawerLayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.entry_drawer_open, R.string.entry_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.navView)).setNavigationItemSelectedListener(this);

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        findViewById(R.id.change_theme).setOnClickListener(view -> AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark));

        leaderTabs = findViewById(R.id.leaderTabs);
        // After a recreate (e.g. the theme toggle) the fragment manager restores the shown page.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        if (shown == null) {
            showFragment(new QuizFragment());
        } else if (!(shown instanceof QuizFragment)) {
            setToolbarTitle(getString(R.string.entry_leaderboard));
            leaderTabs.setVisibility(View.VISIBLE);
            // Selecting the time tab here, before the tab listener is attached below, keeps the
            // restored fragment instead of replacing it with a new one.
            if (shown instanceof LeaderTimeFragment) leaderTabs.getTabAt(1).select();
        }
        leaderTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showLeaderboard();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void setToolbarTitle(String text) {
        title.setText(text);
    }

    public final void showFragment(Fragment fragment) {
        // Tabs are hidden for the dashboard and shown for any other fragment, so passing a
        // leaderboard fragment in directly still shows them.
        leaderTabs.setVisibility(fragment instanceof QuizFragment ? View.GONE : View.VISIBLE);
        // replace drops whatever fragment the container held, so only one page is attached;
        // nothing is added to the back stack, and Back is handled in onBackPressed instead.
        getSupportFragmentManager().beginTransaction().replace(R.id.homeContainer, fragment).commit();
    }

    public final void showLeaderboard() {
        setToolbarTitle(getString(R.string.entry_leaderboard));
        // Tab 1 gives the time board; tab 0, or no selection (position -1), gives the score board.
        showFragment(leaderTabs.getSelectedTabPosition() == 1 ? new LeaderTimeFragment() : new LeaderScoreFragment());
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();
        switch (item.getItemId()) {
            case R.id.nav_dashboard:
                showFragment(new QuizFragment());
                return true;
            case R.id.nav_leaderboard:
                showLeaderboard();
                return true;
            case R.id.nav_exam_builder:
                // Returning false through open leaves these items unmarked in the drawer, unlike
                // the two in-place pages above, which return true.
                return open(ExamBuilderActivity.class);
            case R.id.nav_real_exam:
                return open(RealTimeTestActivity.class);
            case R.id.nav_flashcards:
                return open(GlossaryActivity.class);
            case R.id.nav_book_references:
                return open(BookReferenceActivity.class);
            case R.id.nav_unlock_more:
                return open(UnlockMorePractice.class);
            case R.id.nav_go_premium:
                return open(GoPremium.class);
            case R.id.nav_settings:
                return open(Settings.class);
            case R.id.nav_privacy_policy:
                return open(PrivacyPolicyActivity.class);
            case R.id.nav_terms:
                return open(TermsConditionActivity.class);
        }
        return false;
    }

    public final boolean open(Class<?> screen) {
        startActivity(new Intent(context, screen));
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then turns a leaderboard page back into the dashboard,
        // and only on the dashboard leaves the activity.
        if (drawerLayout.isDrawerOpen(findViewById(R.id.navView))) {
            drawerLayout.closeDrawers();
        } else if (leaderTabs.getVisibility() == View.VISIBLE) {
            showFragment(new QuizFragment());
        } else {
            super.onBackPressed();
        }
    }
}
