/*
 * Lists recommended PMP books in a vertical RecyclerView and opens a book's link when it is
 * tapped. onCreate sets up the toolbar, title, back arrow and theme toggle, wraps
 * BookList.getBooks() in a single section headed "Books" and hands it to a BookReferenceAdapter.
 * The activity passes itself as the adapter's LinkClickListener, so taps in the list come back to
 * openLink. openLink prefers Chrome and falls back to any app that handles the URL.
 */
package com.garnofen.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garnofen.pmp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.BookList;
import unnamed.PreferenceHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.BookReferenceAdapter;

public class BookReferenceActivity extends AppCompatActivity implements  BookReferenceAdapter.LinkClickListener {
    public Toolbar toolbar;
    public TextView titleView;
    public RecyclerView recyclerView;
    public Context context;
    public BookReferenceAdapter bookAdapter;
    public ImageView themeToggleButton;
    public boolean darkMode = false;

    /**
     * Called when the activity is starting. Initializes the toolbar and RecyclerView.
     *
     * @param savedInstanceState Bundle for saving and restoring activity state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_reference);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.rvBookReference);
        context = this;
        setSupportActionBar(toolbar);
        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        titleView.setText("Best PMP Books");
        themeToggleButton = findViewById(R.id.change_theme);
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        // The callback stores the theme state reported by AppUtils.toggleTheme, so the next click
        // starts from the updated darkMode value.
        themeToggleButton.setOnClickListener(v -> AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark));
        List<BookReferenceAdapter.Section> topics = new ArrayList<>();
        topics.add(new BookReferenceAdapter.Section(BookList.getBooks(), "Books"));
        bookAdapter = new BookReferenceAdapter(this, topics, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The divider draws a line between rows, using the same vertical orientation as the layout
        // manager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter its own
        // size, which lets it skip re-measuring the list container.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(bookAdapter);
    }

    /**
     * Opens a link in an external browser, using Chrome if available
     * @param url the url to open
     */
    @Override
    public void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK launches the viewer in its own task rather than on top of this
        // activity's stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Chrome is targeted first; if it is not installed, startActivity throws
        // ActivityNotFoundException and the catch retries.
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets the system resolve the URL to any installed app that
            // handles ACTION_VIEW, such as another browser.
            intent.setPackage(null);
            startActivity(intent);
        }
    }
}
