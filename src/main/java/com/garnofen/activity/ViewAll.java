/*
 * Lists the questions held by QuizManager in a vertical RecyclerView through ViewAllAdapter; the
 * toolbar's back arrow closes the screen, and the theme toggle is hidden.
 */
package com.garnofen.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnofen.pmp.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.QuizManager;
import unnamed.Question;
import unnamed.ViewAllAdapter;

public class ViewAll extends BaseActivity {

    public RecyclerView recyclerView;
    public Context context;

    public LinearLayoutManager layoutManager;
    public ViewAllAdapter adapter;
    public ArrayList<Question> items;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    public TextView title;
    public ImageView themeToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        // Must follow setContentView and come before setSupportActionBar, which needs the bound
        // toolbar.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title.setText("View All");
        context = this;
        themeToggle = findViewById(R.id.change_theme);
        themeToggle.setVisibility(View.GONE);
        items = new ArrayList<>();
        // The list QuizManager returns becomes the adapter's data, replacing the empty list
        // created just before.
        items = QuizManager.getInstance().getQuestions();
        recyclerView = findViewById(R.id.viewAllList);
        // The adapter receives both the context and this activity.
        adapter = new ViewAllAdapter(context, items, ViewAll.this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager must be set for the RecyclerView to lay out any rows.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
