/*
 * Shows a leaderboard in two lists: the top scores and, when exactly ten top entries come back,
 * the user's own rank. onViewCreated sets the context, the views, the URL source and the database,
 * and each onResume then starts LeaderBoardTask or shows an offline dialog. The task fetches and
 * parses the leaderboard on a background thread into the shared topScores and userRankScores
 * fields. Back on the main thread it either fills the two RecyclerViews or shows an error or login
 * dialog. Everything the task touches is assigned in onViewCreated, which the fragment lifecycle
 * runs before onResume.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class LeaderTimeFragment extends Fragment implements LeaderScreen {

    public RecyclerView topScoreRecycler, userRankRecycler;
    public ArrayList<LeaderBoardBean> topScores, userRankScores;

    public LeaderBoardAdapter topAdapter, userRankAdapter;

    public LinearLayoutManager topLayoutManager, userRankLayoutManager;

    public Context context;
    /**
     * Supplies the leaderboard URL used by the background request.
     */
    public ApiConfig serverUrls;
    public QuizDatabase database;

    /**
     * Containers around the two lists, made visible only after a successful fetch.
     */
    public View topBelowLayout, belowTopLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_leader_time, container, false);
        initView(view);

        return view;
    }

    public final void initView(View view) {
    }

    /**
     * Confirming finishes the host activity and starts HomeScreen with NO_HISTORY, so HomeScreen
     * is not kept on the back stack once the user leaves it.
     */
    public void showErrorDialog(String errorMessage) {
        new KAlertDialog(context, KAlertDialog.ERROR_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(errorMessage)
                .setConfirmText("Ok")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        getActivity().finish();
                        context.startActivity(new Intent(context, HomeScreen.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                    }
                })
                .show();
    }

    /**
     * Two-step confirmation: "Yes" opens a second warning, and only "Confirm" there clears the
     * stored flags and the local tables. "No" returns to HomeScreen, where CLEAR_TOP removes
     * activities above an existing HomeScreen.
     */
    public void showLoginDialog(String errorMessage) {
        new KAlertDialog(context, KAlertDialog.WARNING_TYPE)
                .setTitleText(getResources().getString(R.string.app_name))
                .setContentText(errorMessage + "\nDo you want to login now?")
                .setConfirmText("Yes")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();

                        new KAlertDialog(context, KAlertDialog.WARNING_TYPE)
                                .setTitleText(getResources().getString(R.string.app_name))
                                .setContentText("Your all progress will be cleared.")
                                .setConfirmText("Confirm")
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog kAlertDialog) {
                                        kAlertDialog.dismissWithAnimation();
                                        // All three flags and the local tables are cleared before
                                        // ChoiceActivity starts, so nothing from the old session
                                        // remains.
                                        PreferenceHelper.getInstance(context).putBoolean("isUserContinueWithout", false);
                                        PreferenceHelper.getInstance(context).putBoolean("isUserLoggedIn", false);
                                        PreferenceHelper.getInstance(context).putBoolean("isAllDataExist", false);
                                        // Guarded because database is assigned only in
                                        // onViewCreated.
                                        if (database != null)
                                            database.deleteTableData();
                                        // NO_HISTORY keeps ChoiceActivity off the back stack once
                                        // left, and finishing the host stops Back from returning
                                        // to this screen.
                                        context.startActivity(new Intent(context, ChoiceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                                        getActivity().finish();
                                    }
                                })
                                .setCancelText("Cancel")
                                .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog kAlertDialog) {
                                        kAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    }
                })
                .setCancelText("No")
                .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        startActivity(new Intent(context, HomeScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                })
                .show();
    }

    /**
     * The result is true only when the top list parses non-empty. response and errorMessage are
     * written in doInBackground and read in onPostExecute, which AsyncTask runs on the main thread
     * after the background work has finished.
     */
    public class LeaderBoardTask extends AsyncTask<Void, Boolean, Boolean> {
        public HttpResponse response;
        public String errorMessage;
        public KAlertDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the spinner stays up until onPostExecute dismisses it.
            progressDialog = new KAlertDialog(context, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setTitleText("Please wait fetching data...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // One parser instance serves both the top-ten array and the user-rank array.
            LeaderBoardBean leaderBoardBean = new LeaderBoardBean();
            try {
                // A network or JSON failure anywhere in this block is caught below and turns into
                // a false result.
                ApiClient client = new ApiClient(serverUrls.getLeaderBoardUrl());
                response = client.execute(ApiClient.HttpMethod.GET);
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    String body = response.getBody();

                    JSONObject jsonObject = new JSONObject(body);
                    // optString yields an empty string when the key is absent, so on a 200
                    // response errorMessage is never null.
                    errorMessage = jsonObject.optString("errorMessage");
                    JSONArray jsonArray = jsonObject.optJSONArray("top_10");
                    topScores = leaderBoardBean.parseLeaderBoardData(jsonArray);
                    // The user's own rank is only sent along with a full top ten
                    if (topScores.size() == 10) {
                        JSONArray rankArray = jsonObject.optJSONArray("user_rank");
                        userRankScores = leaderBoardBean.parseLeaderBoardData(rankArray);
                    }

                    // Example: ten parsed entries give true, with the user rank also parsed; zero
                    // entries give false, and the error dialog shows errorMessage.
                    if (topScores.size() > 0)
                        return true;
                    else
                        return false;
                } else {
                    String body = response.getBody();

                    // The body is parsed as JSON only when it mentions the key; otherwise
                    // errorMessage keeps its null default, since each run uses a new task.
                    if (body != null && body.contains("errorMessage")) {
                        JSONObject jsonObject = new JSONObject(body);
                        errorMessage = jsonObject.optString("errorMessage");
                    }

                    return false;
                }
            } catch (Exception e) {
                // Logs the failure and returns false, so onPostExecute takes the dialog branch.
                AppUtils.logError("LeaderTimeFragment", "GetScoreLeader Exception > " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Once the screen is turned or left, this fragment is let go and the dialog's window
            // with it, so nothing is shown; a new leaderboard fragment fetches again.
            if (!isAdded())
                return;
            // Dismissed before either branch, so the lists or the next dialog are not left behind
            // the spinner.
            if (progressDialog.isShowing()) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
            if (result) {
                // Fresh layout managers are created on every run, because a LayoutManager can
                // belong to only one RecyclerView and onResume reruns this task.
                topLayoutManager = new LinearLayoutManager(context);
                topLayoutManager.setOrientation(RecyclerView.VERTICAL);
                userRankLayoutManager = new LinearLayoutManager(context);
                userRankLayoutManager.setOrientation(RecyclerView.VERTICAL);

                topBelowLayout.setVisibility(View.VISIBLE);

                topAdapter = new LeaderBoardAdapter(topScores, context);
                topScoreRecycler.setLayoutManager(topLayoutManager);
                topScoreRecycler.setAdapter(topAdapter);

                // Same test as in doInBackground, so userRankScores was filled during this run.
                if (topScores.size() == 10) {
                    belowTopLayout.setVisibility(View.VISIBLE);
                    userRankAdapter = new LeaderBoardAdapter(userRankScores, context);

                    userRankRecycler.setLayoutManager(userRankLayoutManager);
                    userRankRecycler.setAdapter(userRankAdapter);
                }

            } else {
                // A case-sensitive match on "Login" leads to the login dialog; any other message,
                // including null, goes to the error dialog.
                if (errorMessage != null && errorMessage.contains("Login")) {
                    showLoginDialog(errorMessage);
                } else {
                    showErrorDialog(errorMessage);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check and the fetch run on every resume, so returning to this fragment fetches
        // again.
        if (NetworkUtils.isNetworkAvailable(context)) {
            new LeaderBoardTask().execute();
        } else {
            new KAlertDialog(context, KAlertDialog.ERROR_TYPE)
                    .setContentText("Internet connection not available.")
                    .setConfirmText("Ok")
                    .setConfirmClickListener(kAlertDialog -> {
                        kAlertDialog.dismissWithAnimation();
                        // When offline, confirming goes back to HomeScreen with CLEAR_TOP, and the
                        // host activity is not finished here.
                        startActivity(new Intent(context, HomeScreen.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }).show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here so that the dialogs and the task started in onResume have a context.
        context = getActivity();

        topScoreRecycler = view.findViewById(R.id.mScoreRecycler);
        userRankRecycler = view.findViewById(R.id.mScoreUserRankRecycler);

        topBelowLayout = view.findViewById(R.id.topBelowLayout);
        belowTopLayout = view.findViewById(R.id.belowTopLayout);

        serverUrls = new ApiConfig();
        // Used by the login dialog's confirm step to clear the local tables.
        database = new QuizDatabase(context);
    }
}
