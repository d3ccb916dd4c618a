/*
 * Reads the finished quiz from QuizManager and shows the integer percentage of right answers with
 * PASS or FAIL. The exit button clears back to HomeScreen. Each time the screen is created, it
 * increments the played counter stored in preferences.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garnofen.pmp.R;

import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.BaseClickListener;
import unnamed.PreferenceHelper;
import unnamed.QuestionBagResult;
import unnamed.QuizDatabase;
import unnamed.QuizManager;
import unnamed.StatsTracker;

/**
 * Shows the quiz score as a percentage against the pass mark saved in Settings (80 unless changed),
 * and counts the play in preferences.
 */
public class ResultActivity extends BaseActivity {

	public QuestionBagResult result;

	public TextView scoreText;
	public TextView remarksText;

	public Button exitButton;
	public TextView passFailText;

	public int correctCount, totalCount, percentage, playedCount;

	/**
	 * Left empty, so the back key does nothing; the exit button leads to HomeScreen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_result);

		new QuizDatabase(this);


		result = QuizManager.getInstance().getBagResult();

		context = this;

		correctCount = result.getRightAnswers();
		totalCount = result.getTotalQuestions();

		context.getPackageName();
		new StatsTracker(context);


		scoreText = findViewById(R.id.score2);
		passFailText = findViewById(R.id.passOrFail);
		remarksText = findViewById(R.id.textView2);
		exitButton = findViewById(R.id.exitResult);

		exitButton.setBackground(AppUtils.getButtonBackground(context, context.getResources().getColor(R.color.colorAccent)));

		// Integer division truncates: 7 right out of 9 gives 700/9 = 77, which fails against a
		// pass mark of 80.
		percentage = (correctCount * 100)/totalCount;

		// Reaching the mark exactly passes, since the test is >=.
		if(percentage >= PreferenceHelper.getInstance(context).getInt("actualPercentage", 80)){
			passFailText.setText("PASS");
		}
		else {
			passFailText.setText("FAIL");
		}
		scoreText.setText(percentage + " %");
		remarksText.setText(result.getRemarks());


		exitButton.setOnClickListener(
				new BaseClickListener() {

					@Override
					public void onViewClick(View v) {
						startActivity(new Intent(ResultActivity.this.context, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
					}
				}
		);

		// Runs in onCreate, so each time the activity is created counts as another play.
		playedCount = PreferenceHelper.getInstance(context).getInt("QUICK_PLAYED_COUNT", 0);

		playedCount +=1;

		PreferenceHelper.getInstance(context).putInt("QUICK_PLAYED_COUNT", playedCount);

		PreferenceHelper.getInstance(context).putInt("TOTAL_PLAYED_COUNT", playedCount);





	}
}
