/*
 * A fragment that fetches the quiz leaderboard from the server and shows it in two lists.
 * onViewCreated binds the views and checks the network, then starts ScoreLoadTask. The task shows
 * a progress dialog and runs a GET request off the main thread. It parses the JSON into topScores
 * and, only when exactly ten top entries arrive, into userRankScores, which onPostExecute binds to
 * adapters. On failure the server's errorMessage decides between a login prompt that wipes local
 * data and an error dialog that returns to HomeScreen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.garnofen.activity.ChoiceActivity;
import com.garnofen.activity.HomeScreen;
import com.garnofen.bean.LeaderBoardBean;
import com.garnofen.pmp.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderScoreFragment extends Fragment implements LeaderScoreView {
    public RecyclerView topScoreRecycler, userRankRecycler;
    public View topBelowLayout, belowTopLayout;
    /**
     * Set from getActivity() in onViewCreated, so it is null until the view exists; every dialog,
     * intent and adapter here is built on it.
     */
    public Context context;
    /**
     * Written by ScoreLoadTask on its background thread and read in onPostExecute on the main
     * thread; userRankScores is assigned only when topScores holds exactly 10 entries.
     */
    public ArrayList<LeaderBoardBean> topScores, userRankScores;
    public LeaderBoardAdapter topScoreAdapter, userRankAdapter;
    public LinearLayoutManager topLayoutManager, userRankLayoutManager;
    public ApiConfig scoreUrlProvider;
    public boolean hasLoadedOnce = false;
    /**
     * Created in onViewCreated; the login confirmation checks it for null before clearing its
     * table data.
     */
    public QuizDatabase database;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false lets the fragment machinery attach the view; the container only supplies
        // layout parameters.
        return inflater.inflate(R.layout.fragment_leader_score, container, false);
    }


    /**
     * Confirming finishes the hosting activity and opens HomeScreen with FLAG_ACTIVITY_NO_HISTORY,
     * so that HomeScreen is not kept in the back stack once the user leaves it.
     */
    public void showErrorDialog(String message) {
        new KAlertDialog(context, KAlertDialog.ERROR_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(message)
                .setConfirmText("Ok").setConfirmClickListener(
                        kAlertDialog -> {
                            kAlertDialog.dismissWithAnimation();
                            getActivity().finish();
                            context.startActivity(new Intent(context, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                        }).show();
    }

    /**
     * Two-step prompt: Yes opens a second warning that progress will be cleared, and only Confirm
     * there resets the stored flags, clears the database and opens ChoiceActivity. No goes back to
     * HomeScreen.
     */
    public void showLoginDialog(String message) {
        new KAlertDialog(context, KAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(message + "\nDo you want to login now?")
                .setConfirmText("Yes")
                .setConfirmClickListener(kAlertDialog -> {
                            kAlertDialog.dismissWithAnimation();
                            new KAlertDialog(context, KAlertDialog.WARNING_TYPE)
                                    .setTitleText(getResources().getString(R.string.app_name))
                                    .setContentText("Your all progress will be cleared.")
                                    .setConfirmText("Confirm")
                                    .setConfirmClickListener(confirmDialog -> {
                                        confirmDialog.dismissWithAnimation();
                                        // All three flags are set false before the tables are
                                        // cleared and ChoiceActivity starts, so the next screen
                                        // sees the user as signed out with no stored data.
                                        PreferenceHelper.getInstance(context).putBoolean("isUserContinueWithout", false);
                                        PreferenceHelper.getInstance(context).putBoolean("isUserLoggedIn", false);
                                        PreferenceHelper.getInstance(context).putBoolean("isAllDataExist", false);
                                        if (database != null)
                                            database.deleteTableData();
                                        context.startActivity(new Intent(context, ChoiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                                        getActivity().finish();
                                    })
                                    .setCancelText("Cancel")
                                    .setCancelClickListener(new CancelClickListener(this))
                                    .show();
                        }
                )
                .setCancelText("No")
                .setCancelClickListener(kAlertDialog -> {
                    kAlertDialog.dismissWithAnimation();
                    // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeScreen
                    // instead of stacking a new one on top.
                    startActivity(new Intent(context, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                })
                .show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only when the fragment is attached, is becoming hidden, and the flag is still
        // false. The no-argument Handler uses the calling thread's Looper, so the flag flips on a
        // later pass of that loop rather than during this call.
        if (isAdded() && !isVisibleToUser && !hasLoadedOnce) {
            new Handler().post(
                    () -> hasLoadedOnce = true
            );
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        topScoreRecycler = view.findViewById(R.id.mScoreRecycler);
        userRankRecycler = view.findViewById(R.id.mScoreUserRankRecycler);
        topBelowLayout = view.findViewById(R.id.topBelowLayout);
        belowTopLayout = view.findViewById(R.id.belowTopLayout);
        // Created before the task starts, because doInBackground reads its leaderboard URL.
        scoreUrlProvider = new ApiConfig();
        database = new QuizDatabase(context);

        // With no connection the request is never sent; the dialog (which has no title) sends the
        // user back to HomeScreen with CLEAR_TOP.
        if (NetworkUtils.isNetworkAvailable(context))
            new ScoreLoadTask().execute();
        else
            new KAlertDialog(context, KAlertDialog.ERROR_TYPE)
                    .setContentText("Internet connection not available.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            startActivity(new Intent(context, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    })
                    .show();
    }


    public class ScoreLoadTask extends AsyncTask<Void, Boolean, Boolean> {
        public KAlertDialog progressDialog;
        public HttpResponse response;
        /**
         * Stays null if an exception occurs before it is set, or if a non-OK body lacks the key;
         * optString gives an empty string when the key is missing from a parsed object.
         */
        public String errorMessage;

        @Override
        public Boolean doInBackground(Void... params) {
            LeaderBoardBean leaderBoardBean = new LeaderBoardBean();
            try {
                ApiClient request = new ApiClient(scoreUrlProvider.getLeaderBoardUrl());
                response = request.execute(ApiClient.HttpMethod.GET);
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String body = response.getBody();
                    JSONObject jsonObject = new JSONObject(body);
                    errorMessage = jsonObject.optString("errorMessage");
                    JSONArray jArray = jsonObject.optJSONArray("top_10");
                    topScores = leaderBoardBean.parseLeaderBoardData(jArray);
                    // The user's rank is read only for a full top ten. For example, with 9 entries
                    // user_rank is skipped and userRankScores keeps its previous value.
                    if (topScores.size() == 10) {
                        jArray = jsonObject.optJSONArray("user_rank");
                        userRankScores = leaderBoardBean.parseLeaderBoardData(jArray);
                    }
                    // An empty top_10 counts as failure, so onPostExecute shows a dialog with
                    // whatever errorMessage was read, possibly an empty string.
                    return topScores.size() > 0;
                } else {
                    String body = response.getBody();
                    // Parsing is attempted only when the body mentions the key; a body that
                    // mentions it but is not JSON throws and falls into the catch below.
                    if (!TextUtils.isEmpty(body))
                        if (body.contains("errorMessage")) {
                            JSONObject jsonObject = new JSONObject(body);
                            errorMessage = jsonObject.optString("errorMessage");
                        }
                    return false;
                }
            } catch (Exception e) {
                // Network, I/O and JSON errors all end here and become a false result without a
                // user-visible message beyond the dialog.
                AppUtils.logError("LeaderScoreFragment", "GetScoreLeader Exception > " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts; setCancelable(false) keeps the
            // user from dismissing it while loading.
            progressDialog = new KAlertDialog(context, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please wait fetching data...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Once the screen is turned or left, this fragment is let go and the dialog's window
            // with it, so nothing is shown; a new leaderboard fragment fetches again.
            if (!isAdded())
                return;
            if (progressDialog.isShowing()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            if (result) {
                // Each RecyclerView gets its own LinearLayoutManager, since one layout manager
                // cannot be attached to two RecyclerViews at once.
                topLayoutManager = new LinearLayoutManager(context);
                topLayoutManager.setOrientation(RecyclerView.VERTICAL);
                userRankLayoutManager = new LinearLayoutManager(context);
                userRankLayoutManager.setOrientation(RecyclerView.VERTICAL);

                topBelowLayout.setVisibility(View.VISIBLE);
                topScoreAdapter = new LeaderBoardAdapter(topScores, context);
                topScoreRecycler.setLayoutManager(topLayoutManager);
                topScoreRecycler.setAdapter(topScoreAdapter);

                // the user's own rank is only loaded when the top list is full
                if (topScores.size() == 10) {
                    belowTopLayout.setVisibility(View.VISIBLE);
                    userRankAdapter = new LeaderBoardAdapter(userRankScores, context);
                    userRankRecycler.setLayoutManager(userRankLayoutManager);
                    userRankRecycler.setAdapter(userRankAdapter);
                }
            } else {
                // The match is case-sensitive: a message containing Login opens the login prompt,
                // while anything else, including null or empty, goes to the error dialog.
                if (errorMessage != null && errorMessage.contains("Login")) {
                    showLoginDialog(errorMessage);
                } else
                    showErrorDialog(errorMessage);
            }
        }
    }

}
