/*
 * Shows the question of the day that QuizManager supplies, with its answer options, an optional
 * image link, an optional expandable paragraph and an explanation panel. onCreate fills every view
 * once from the shared question field, and every later handler reads that same field. The answer
 * list and the explanation panel take turns on screen: the explanation button's current label
 * records which one is showing, and onClick flips it through showExplanation or
 * showQuestionOptions. The adapter gets the activity as its listener, and refreshExplanationButton
 * shows the explanation button only when the question has an explanation, a reference or a
 * reference link.
 */
package com.garnofen.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.custom.CustomRecyclerView;
import com.garnofen.bean.QuestionOfTheDayBean;
import com.garnofen.pmp.R;

import unnamed.AnswerOptionAdapter;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.PreferenceHelper;
import unnamed.QuizManager;
import unnamed.ReferenceLinkListener;

public class PlayQuestionOfTheDay extends BaseActivity implements View.OnClickListener, ReferenceLinkListener {
	public Context context;
	public QuestionOfTheDayBean question;
	public TextView title;
	public ImageView themeToggle;
	/**
	 * Starts from the ISDARKMODE preference in onCreate, and the toggle callback writes the new
	 * value back, so the next toggle passes the current mode.
	 */
	public boolean darkMode = false;
	public LinearLayoutManager answerLayoutManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_question_of_the_day);
		// Must run before anything touches a @BindView field such as toolbar, because until then
		// those fields are still null.
		ButterKnife.bind(this);

		setupToolbar(toolbar);

		title = findViewById(R.id.title);
		toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
		toolbar.setNavigationOnClickListener(v -> finish());

		title.setText("Question of The Day");
		// The activity itself; the preference read, the click handlers and the adapter all use
		// this field, so it has to be set before any of them run.
		context = PlayQuestionOfTheDay.this;

		themeToggle = findViewById(R.id.change_theme);
		darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
		// darkMode is read when the click happens, not when the listener is made, and the callback
		// stores the result, so repeated taps keep alternating.
		themeToggle.setOnClickListener(v -> {
			AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark);
		});

		// Every check below treats a null string the same as an empty one (TextUtils.isEmpty), and
		// in that case the view keeps the visibility the layout gives it.
		question = QuizManager.getInstance().getQuestionOfTheDay();
		if (!TextUtils.isEmpty(question.getQuestion())) {
			mQuestion.setText(question.getQuestion());
			mQuestion.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(question.getImageName())) {
			mImageName.setVisibility(View.VISIBLE);
		}
		// The listener is attached even when the image name is empty; in that case only the
		// layout's visibility decides whether the view can be tapped.
		mImageName.setOnClickListener(v -> showImageDialog(context, question));

		question.getAnswerBeanList();
		question.getAnswer();
		answerLayoutManager = new LinearLayoutManager(context);
		answerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// The activity is passed both as context and as the listener object, so the adapter can
		// call back into it.
		AnswerOptionAdapter answerAdapter = new AnswerOptionAdapter(context, question, this);
		mAnswerOptionList.setLayoutManager(answerLayoutManager);
		mAnswerOptionList.setAdapter(answerAdapter);

		if (!TextUtils.isEmpty(question.getParagraph())) {
			mParagraph.setText(question.getParagraph());
			paragraphLayout.setVisibility(View.VISIBLE);
		}

		bottomLayout.setOnClickListener(this);
		mExplanationBtn.setOnClickListener(this);
		mShowHideParagraph.setOnClickListener(this);
		mReference_link.setOnClickListener(this);

		mParagraph.setInterpolator(new OvershootInterpolator());
		mParagraph.setExpandInterpolator(new OvershootInterpolator());
		mParagraph.setCollapseInterpolator(new OvershootInterpolator());
		// Keeps the show/hide label right however the paragraph is expanded or collapsed, not only
		// through the mShowHideParagraph tap.
		mParagraph.addOnExpandListener(new ExpandableTextView.OnExpandListener() {
			@Override
			public void onExpand(ExpandableTextView view) {
				mShowHideParagraph.setText(context.getResources().getString(R.string.hide_details));
			}

			@Override
			public void onCollapse(ExpandableTextView view) {
				mShowHideParagraph.setText(context.getResources().getString(R.string.show_details));
			}
		});
	}

	@BindView(R.id.mQuestion)
	public TextView mQuestion;
	@BindView(R.id.mImageName)
	public TextView mImageName;
	@BindView(R.id.paragraphLayout)
	public RelativeLayout paragraphLayout;
	@BindView(R.id.mShowHideParagraph)
	public TextView mShowHideParagraph;
	@BindView(R.id.mParagraph)
	public ExpandableTextView mParagraph;
	@BindView(R.id.mCorrectAnswerEx)
	public TextView mCorrectAnswerEx;
	@BindView(R.id.mCorrectAnswer)
	public TextView mCorrectAnswer;
	@BindView(R.id.mExplanation)
	public TextView mExplanation;
	@BindView(R.id.mReference)
	public TextView mReference;
	@BindView(R.id.mAnswerOptionList)
	public CustomRecyclerView mAnswerOptionList;
	@BindView(R.id.mExplanationBtn)
	public Button mExplanationBtn;
	@BindView(R.id.explanation)
	public LinearLayout explanation;
	@BindView(R.id.bottomLayout)
	public LinearLayout bottomLayout;
	@BindView(R.id.mReference_link)
	public TextView mReference_link;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;

	@Override
	public void refreshExplanationButton() {
		// Runs updateExplanationButton on the same question the screen was built from.
		updateExplanationButton(question);
	}

	@Override
	public void onClick(View v) {
		// Only the four views registered in onCreate send clicks here; any other id falls through
		// the switch and does nothing.
		switch (v.getId()) {
			case R.id.bottomLayout:
				// Opens HomeScreen without calling finish, so this activity stays on the back
				// stack.
				startActivity(new Intent(context, HomeScreen.class));
				break;

			case R.id.mExplanationBtn:
				// The label is the toggle state. After resetExplanationButtonText it equals
				// show_explanation (compared ignoring case), so a tap calls showExplanation, which
				// changes the label to hide_explanation, and the next tap takes the else branch.
				if (mExplanationBtn.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.show_explanation))) {
					showExplanation(question);
				} else {
					showQuestionOptions();
				}
				break;

			case R.id.mReference_link:
				// mReference_link is only made visible in showExplanation when the link is
				// non-empty, so this click normally has a link to parse.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(question.getReference_link())));
				break;

			case R.id.mShowHideParagraph:
				if (mParagraph.isExpanded()) {
					mParagraph.collapse();
					mShowHideParagraph.setText(R.string.show_details);
				} else {
					mParagraph.expand();
					mShowHideParagraph.setText(R.string.hide_details);
				}
				break;
		}
	}

	/**
	 * Reverses showExplanation: the options come back, the explanation panel is hidden and the
	 * button label goes back to the show text.
	 */
	public void showQuestionOptions() {
		mAnswerOptionList.setVisibility(View.VISIBLE);
		explanation.setVisibility(View.GONE);
		resetExplanationButtonText();
	}

	public final void resetExplanationButtonText() {
		mExplanationBtn.setText(context.getResources().getString(R.string.show_explanation));
	}

	public void showExplanation(QuestionOfTheDayBean question) {
		mAnswerOptionList.setVisibility(View.GONE);
		explanation.setVisibility(View.VISIBLE);
		mExplanationBtn.setText(context.getResources().getString(R.string.hide_explanation));

		// The answer appears twice, plain here and with a "Correct Answer : " prefix in the next
		// view.
		mCorrectAnswer.setText(question.getAnswer());
		mCorrectAnswerEx.setText("Correct Answer" + " : " + question.getAnswer());
		mExplanation.setText(question.getExplanation());
		mReference.setText(question.getReference());

		// The reference view is only ever made visible here, never hidden, so it stays visible
		// after the first non-empty reference.
		if (!TextUtils.isEmpty(question.getReference())) {
			mReference.setVisibility(View.VISIBLE);
		}

		ForegroundColorSpan blackColor = new ForegroundColorSpan(getResources().getColor(android.R.color.black));
		SpannableStringBuilder referenceInfo = new SpannableStringBuilder("*Reference: ");
		// Colours only the prefix black; "*Reference: " is 12 characters, so the span covers 0 to
		// 12.
		referenceInfo.setSpan(blackColor, 0, referenceInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		ForegroundColorSpan clickableColor = new ForegroundColorSpan(getResources().getColor(android.R.color.holo_blue_bright));
		String referenceType = question.getReference_type();
		referenceInfo.append(referenceType);

		if (!TextUtils.isEmpty(question.getReference_link())) {
			// Colours only the appended type. For a type "Guide" the builder is 17 characters
			// long, so the span runs from 17 - 5 = 12 to 17.
			referenceInfo.setSpan(clickableColor, referenceInfo.length() - referenceType.length(), referenceInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// With an empty link the text and visibility of mReference_link are left as they were.
			mReference_link.setText(referenceInfo);
			mReference_link.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the button only when explanation, reference and link are all empty; any one of them
	 * being non-empty is enough to show it.
	 */
	public final void updateExplanationButton(QuestionOfTheDayBean question) {
		if (TextUtils.isEmpty(question.getExplanation()) &&
				TextUtils.isEmpty(question.getReference()) &&
				TextUtils.isEmpty(question.getReference_link())) {
			mExplanationBtn.setVisibility(View.GONE);
		} else {
			mExplanationBtn.setVisibility(View.VISIBLE);
		}
	}
}
