/*
 * Lets the user report a quiz question by picking a reason from a fixed list, optionally adding
 * comments, and submitting. When the view is created, the ReportData passed in through setReport
 * gets the app name and user id. The spinner writes the chosen reason into it, and submit adds the
 * trimmed comments, turns it into a request body and posts it on a SubmitReportTask. The
 * callingScreen string picks whether PlayQuiz or RealTimeSimulator gets resumeTimer when the
 * dialog is closed or a report finishes.
 */
package com.garnofen.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.activity.PlayQuiz;
import com.garnofen.activity.RealTimeSimulator;
import com.garnofen.pmp.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.HttpResponse;
import unnamed.QuizManager;
import unnamed.ReportData;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog for reporting a problem with a question; the report and calling screen must be set
 * before it is shown.
 */
public class ReportScreenFragment extends DialogFragment {

    /**
     * Tag passed to AppUtils.logError when the submit task fails.
     */
    public static String logTag = ReportScreenFragment.class.getSimpleName();

    public ImageView close;
    public TextView mTitle;
    public Spinner mReasonSpinner;
    public EditText mUserComments;
    public Button mSubmit;

    /**
     * Filled in place by this fragment, so the caller's ReportData object ends up holding the
     * reason, comments, app name and user id.
     */
    public ReportData report;
    /**
     * Compared ignoring case with PlayQuiz and RealTimeSimulator; any other value leaves this
     * dialog open and resumes no timer.
     */
    public String callingScreen;
    /**
     * Index 0 is a prompt, not a reason; the spinner shows these entries in this order and submit
     * refuses position 0.
     */
    public String[] reasons = {"Select Reason", "Image missing", "Cannot understand question", "Incorrect Answer", "All options are incorrect", "Grammar / Spelling issue", "Incorrect Explanation", "Need explanation"};

    public ReportScreenFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.report_screen_dialog, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Not cancelable, so back or an outside tap cannot close it; it closes through the close
        // handler or the result dialogs, each after resuming the host's timer.
        setCancelable(false);

        // report is dereferenced here, so setReport must have been called before the view is
        // created.
        report.setAppName(getActivity().getResources().getString(R.string.app_name));
        report.setUserId(QuizManager.getInstance().getUserId());

        mReasonSpinner = view.findViewById(R.id.mReasonSpinner);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, reasons);
        mReasonSpinner.setAdapter(arrayAdapter);
        // Starts on the prompt, so no reason is set until the user picks one.
        mReasonSpinner.setSelection(0);

        mReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Going back to the prompt leaves the earlier reason in the report; submit
                // checks the spinner position instead.
                if (position != 0)
                    report.setReason(reasons[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    public void onCloseClicked() {
        // Casts the host activity by the callingScreen name, so the cast fails if the dialog sits
        // in a different activity than the name says.
        if (callingScreen.equalsIgnoreCase("PlayQuiz")) {
            ((PlayQuiz) getActivity()).resumeTimer();
            dismiss();
        } else if (callingScreen.equalsIgnoreCase("RealTimeSimulator")) {
            ((RealTimeSimulator) getActivity()).resumeTimer();
            dismiss();
        }
    }

    public void onMSubmitClicked() {
        // Comments are stored before the reason check, so they are also kept when submit is
        // refused. Example: position 0 with the text "blurry" stores the comment and shows a
        // toast, and no request is sent.
        report.setUserComments(mUserComments.getText().toString().trim());
        if (mReasonSpinner.getSelectedItemPosition() == 0) {
            Toast.makeText(getActivity(), "Please select a report reason", Toast.LENGTH_SHORT).show();
        } else {
            // The body is built from the report on the UI thread and handed to the task as its
            // single string argument.
            String postData = ReportData.getRequestBody(report).toString();
            new SubmitReportTask().execute(postData);
        }
    }

    public void setReport(ReportData report) {
        this.report = report;
    }

    public void setCallingScreen(String callingScreen) {
        this.callingScreen = callingScreen;
    }

    /**
     * Shows a progress dialog, posts the body in the background and reports the outcome with a
     * success dialog or an error dialog that offers a retry.
     */
    public class SubmitReportTask extends AsyncTask<String, Boolean, Boolean> {
        public HttpResponse response;
        public KAlertDialog progressDialog;
        /**
         * Set only when the server answered with HTTP 200 and a JSON body.
         */
        public String status;

        @Override
        public Boolean doInBackground(String... strings) {
            boolean isPosted = false;
            String postData = strings[0];
            try {
                // Any exception, from the request or from parsing the body as JSON, is logged and
                // leaves the result false.
                response = ApiClient.reportQuestionRequest(postData).execute(ApiClient.HttpMethod.POST);
                int responseCode = response.getStatusCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    JSONObject json = new JSONObject(response.getBody());
                    status = json.optString("status");
                    // Success needs both HTTP 200 and a status of exactly S. For example, 200 with
                    // status F, or 500 with any body, returns false and shows the error dialog;
                    // optString gives an empty string when status is absent.
                    if (status != null && status.equals("S"))
                        isPosted = true;
                }
            } catch (Exception ex) {
                AppUtils.logError(logTag, "SubmitReportTask > Exception " + ex.getMessage(), ex);
            }
            return isPosted;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A progress dialog that cannot be cancelled by the user while the request runs.
            progressDialog = new KAlertDialog(getActivity(), KAlertDialog.PROGRESS_TYPE);
            progressDialog.setContentText("Reporting...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean isPostedSuccessfully) {
            super.onPostExecute(isPostedSuccessfully);
            // Runs on the UI thread after the request; the progress dialog is closed first so the
            // result dialog replaces it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (isPostedSuccessfully) {
                // Confirming resumes the host's timer and closes this report dialog, the same as
                // the close handler.
                new KAlertDialog(getActivity(), KAlertDialog.SUCCESS_TYPE)
                        .setContentText("Thanks for reporting.")
                        .setConfirmText("Ok")
                        .setConfirmClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (callingScreen.equalsIgnoreCase("PlayQuiz")) {
                                        ((PlayQuiz) getActivity()).resumeTimer();
                                        dismiss();
                                    } else if (callingScreen.equalsIgnoreCase("RealTimeSimulator")) {
                                        ((RealTimeSimulator) getActivity()).resumeTimer();
                                        dismiss();
                                    }
                                }
                        )
                        .show();
            } else {
                // Choosing No gives up and resumes the host's timer as close does; Yes keeps this
                // dialog open and posts again.
                new KAlertDialog(getActivity(), KAlertDialog.ERROR_TYPE)
                        .setContentText("Something went wrong.\nWould you like to try again?")
                        .setCancelText("No")
                        .setCancelClickListener(sweetAlertDialog -> {
                                    sweetAlertDialog.dismissWithAnimation();
                                    if (callingScreen.equalsIgnoreCase("PlayQuiz")) {
                                        ((PlayQuiz) getActivity()).resumeTimer();
                                        dismiss();
                                    } else if (callingScreen.equalsIgnoreCase("RealTimeSimulator")) {
                                        ((RealTimeSimulator) getActivity()).resumeTimer();
                                        dismiss();
                                    }
                                }
                        )
                        .setConfirmText("Yes")
                        .setConfirmClickListener(sweetAlertDialog -> {
                            sweetAlertDialog.dismissWithAnimation();
                            // A retry builds a new task and request body from the current
                            // report, because a task can run only once.
                            new SubmitReportTask().execute(ReportData.getRequestBody(report).toString());
                        })
                        .show();
            }
        }
    }
}
