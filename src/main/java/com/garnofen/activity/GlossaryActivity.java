/*
 * Shows glossary entries as horizontally paged flashcards. onCreate sets up the toolbar, theme
 * toggle, a horizontal layout manager and a popup menu, then starts LoadGlossaryTask. The task
 * reads the list from QuizDatabase in the background. A non-empty list goes to bindList, which
 * builds a fresh GlossaryAdapter and attaches the snap helper; an empty list brings up an alert
 * instead. Each menu choice reorders the shared glossaryBeans list in place (A to Z, Z to A, or
 * shuffled) and rebinds it through refreshList.
 */
package com.garnofen.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.garnofen.bean.GlossaryBean;
import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.GlossaryAdapter;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import androidx.recyclerview.widget.PagerSnapHelper;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import androidx.recyclerview.widget.SnapHelper;

public class GlossaryActivity extends BaseActivity {

    public Toolbar toolbar;
    public TextView titleView;
    public ImageView randomFlashcardsIcon;
    public ImageView themeToggle;
    public boolean darkMode = false;
    public Context context;
    public RecyclerView recyclerView;
    public GlossaryAdapter adapter;
    public QuizDatabase repository;
    public ArrayList<GlossaryBean> glossaryBeans;
    public static boolean isLoaded;
    public LinearLayoutManager layoutManager;
    public ProgressBar progressBar;
    /**
     * A PagerSnapHelper settles each fling on exactly one item, which gives the page-per-card
     * feel.
     */
    public SnapHelper snapHelper = new PagerSnapHelper();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The random flashcards icon made visible in onCreate is hidden again on the way out.
        randomFlashcardsIcon.setVisibility(View.GONE);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glossary);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        randomFlashcardsIcon = findViewById(R.id.random_flashcards);
        randomFlashcardsIcon.setVisibility(View.VISIBLE);

        titleView.setText("Flashcards");
        context = this;

        themeToggle = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);

        themeToggle.setOnClickListener(view -> AppUtils.toggleTheme(context, darkMode, isDark -> {
            darkMode = isDark;
        }));

        repository = new QuizDatabase(context);
        recyclerView = findViewById(R.id.mGlossaryRecycler);
        progressBar = findViewById(R.id.mGlossaryProgress);
        layoutManager = new LinearLayoutManager(context);
        // The horizontal orientation, together with the PagerSnapHelper, makes each card behave as a
        // page.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The bar's maximum is set later in bindList, once the number of cards is known.
        progressBar.setEnabled(false);

        // A new popup is built on every tap; exceptions while inflating or showing it are logged
        // and the tap is ignored.
        randomFlashcardsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PopupMenu flashcardMenu = new PopupMenu(GlossaryActivity.this, randomFlashcardsIcon);
                    MenuInflater inflater = flashcardMenu.getMenuInflater();
                    inflater.inflate(R.menu.flashcard_menu, flashcardMenu.getMenu());
                    flashcardMenu.setOnMenuItemClickListener(menuItem -> {
                        switch (menuItem.getItemId()) {
                            case R.id.alphaAsc: {
                                // Sorts by word, ignoring case, so "apple" comes before "Banana".
                                Collections.sort(glossaryBeans, (first, second) ->
                                        first.getWord().compareToIgnoreCase(second.getWord()));
                                refreshList(GlossaryActivity.this, glossaryBeans, context, progressBar);
                            }
                            break;
                            case R.id.alphaDsc: {
                                Collections.sort(glossaryBeans, (first, second) ->
                                        first.getWord().compareToIgnoreCase(second.getWord()));
                                // Z to A is produced by an ascending sort followed by a reverse,
                                // so words equal apart from case also end up in reversed order.
                                Collections.reverse(glossaryBeans);
                                refreshList(GlossaryActivity.this, glossaryBeans, context, progressBar);
                            }
                            break;
                            case R.id.random: {
                                // Each tap gives a new random order of the same list.
                                Collections.shuffle(glossaryBeans);
                                refreshList(GlossaryActivity.this, glossaryBeans, context, progressBar);
                            }
                            break;
                        }
                        // Every item, known or not, reports the click as handled.
                        return true;
                    });
                    flashcardMenu.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        new LoadGlossaryTask().execute();
    }

    public class LoadGlossaryTask extends AsyncTask<Void, Boolean, Boolean> {
        public LoadingDialog loadingDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loadingDialog = new LoadingDialog(context, getResources().getString(R.string.app_name), "Loading data");
            loadingDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            glossaryBeans = new ArrayList<>();
            // The empty list created above is replaced at once by the repository's result; only
            // its size decides success.
            glossaryBeans = repository.getGlossaryList();
            if (glossaryBeans.size() > 0)
                return true;
            return false;
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            if (loadingDialog.isShowing() && loadingDialog != null)
                loadingDialog.dismiss();
            // Binding happens only when at least one entry was loaded; otherwise an alert asks the
            // user to retry later.
            if (loaded)
                refreshList(GlossaryActivity.this, glossaryBeans, context, progressBar);
            else {
                NetworkUtils.showAlert(context, getResources().getString(R.string.app_name), "Problem loading " +
                        "data.. Please try after sometime.", "Ok");
            }
        }
    }

    /**
     * Static bridge used by the menu listener and the task to rebind the list on a given activity.
     */
    public static void refreshList(GlossaryActivity glossaryActivity, ArrayList<GlossaryBean> glossaryBeans, Context context, ProgressBar progressBar) {
        glossaryActivity.bindList(glossaryBeans, context, progressBar);
    }

    public final void bindList(ArrayList<GlossaryBean> glossaryBeans, Context context, ProgressBar progressBar) {
        try {
            // The maximum equals the card count, e.g. 120 entries give a maximum of 120; the bar
            // is then handed to the adapter.
            progressBar.setMax(glossaryBeans.size());
            // A new adapter is built on each call, so a re-sorted list is shown from its first
            // card.
            adapter = new GlossaryAdapter(glossaryBeans, context, progressBar);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Attaching to the same RecyclerView again returns early in SnapHelper, so repeated
            // rebinds do not stack helpers.
            snapHelper.attachToRecyclerView(recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
