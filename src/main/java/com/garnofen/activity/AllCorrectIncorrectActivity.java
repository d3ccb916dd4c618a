/*
 * Shows a review screen with four swipeable pages listing all, correct, incorrect and flagged
 * questions, plus a toolbar title, a back arrow and a theme toggle. onCreate binds the views and
 * wires the toolbar and theme button. It then fills a ViewPagerAdapter with the four fragments and
 * links it to the TabLayout. The darkMode field is written by the toggle callback and by onResume,
 * which re-reads it from the stored ISDARKMODE preference.
 */
package com.garnofen.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.garnofen.pmp.R;

import unnamed.ViewPagerAdapter;
import unnamed.AppUtils;
import unnamed.AllQuestionsFragment;
import unnamed.CorrectQuestionsFragment;
import unnamed.PreferenceHelper;
import unnamed.FlaggedQuestionsFragment;
import unnamed.IncorrectQuestionsFragment;
import unnamed.BaseActivity;

public class AllCorrectIncorrectActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewPagerAdapter pagerAdapter;
    public Toolbar toolbar;
    public TextView titleView;
    public ImageView themeToggleButton;
    public boolean darkMode = false;

    /**
     * Handling back button -> finish the activity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Override method for initializing activity, setting up toolbar, theme, and tabs
     *
     * @param savedInstanceState bundle for activity state
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_all_correct_incorrect );
        // ButterKnife.bind must run before setSupportActionBar, because the toolbar field is
        // filled only by the generated binding class; calling it later would pass null.
        ButterKnife.bind( this );
        setSupportActionBar( toolbar );
        titleView = findViewById( R.id.title );
        toolbar.setNavigationIcon( R.drawable.ic_action_arrow_back );
        toolbar.setNavigationOnClickListener( view -> this.finish() );
        titleView.setText( "Detailed Question Review" );
        context = this;
        themeToggleButton = findViewById( R.id.change_theme );
        // Reads the saved theme flag, defaulting to light when the key was never written.
        darkMode = PreferenceHelper.getInstance( context ).getBoolean( "ISDARKMODE", false );
        // The callback stores the new state reported by AppUtils.toggleTheme, so the next click
        // passes the updated darkMode value.
        themeToggleButton.setOnClickListener( v -> AppUtils.toggleTheme( context, darkMode, isDark -> darkMode = isDark ) );
        tabLayout = findViewById( R.id.allCorrectIncorrectTabLayout );
        viewPager = findViewById( R.id.viewpager );
        pagerAdapter = new ViewPagerAdapter( getSupportFragmentManager() );
        // Fragments are added in the order ALL, CORRECT, INCORRECT, FLAGGED, and the adapter is
        // complete before setAdapter below.
        pagerAdapter.addFragment( new AllQuestionsFragment(), "ALL" );
        pagerAdapter.addFragment( new CorrectQuestionsFragment(), "CORRECT" );
        pagerAdapter.addFragment( new IncorrectQuestionsFragment(), "INCORRECT" );
        pagerAdapter.addFragment(new FlaggedQuestionsFragment(),"FLAGGED");
        viewPager.setAdapter( pagerAdapter );
        // setupWithViewPager creates one tab per adapter page, labelled by the adapter's page
        // titles, and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager( viewPager );
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored theme flag on every return to the screen, so a change made elsewhere
        // is reflected in the value the toggle button passes next.
        darkMode = PreferenceHelper.getInstance( context ).getBoolean( "ISDARKMODE", false );
    }
}
