/*
 * Asks the server to email a password-reset link for the address typed. The send button checks the
 * email and, when a network is available, runs ResetPasswordTask. That task posts the email in the
 * background and counts success only for HTTP 200 with status "S". Success shows the server's
 * message in a dialog whose Ok button opens LoginActivity and closes this screen; failure shows an
 * alert.
 */
package com.garnofen.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.HttpResponse;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;

public class ResetPassword extends BaseActivity {

    public ImageView changeThemeButton;
    public boolean isDarkModeOn = false;

    public Toolbar toolbar;

    public TextView title;

    public TextView promptView;

    public EditText emailAddressText;
    public Button sendLinkButton;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The toolbar arrow likewise just calls finish; there is no data cleanup on this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        title.setText("Reset Password");

        context = this;
        changeThemeButton = findViewById(R.id.change_theme);
        isDarkModeOn = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);


        changeThemeButton.setOnClickListener(view -> {


            // toggleTheme gets the current flag and hands back the new one, which is kept for the
            // next tap.
            AppUtils.toggleTheme(context, isDarkModeOn, isDark -> {
                isDarkModeOn = isDark;
            });


        });

        // View Id's
        emailAddressText = findViewById(R.id.textEmailAddress);
        sendLinkButton = findViewById(R.id.send_pass_link);
        promptView = findViewById(R.id.textView);
        // The prompt resource is formatted with the app name.
        promptView.setText(getResources().getString(R.string.enter_your_email_and_we_ll_send_you_the_a_link_to_reset_your_password, getResources().getString(R.string.app_name)));
        // The button background is built from the reset_background colour.
        sendLinkButton.setBackground(AppUtils.getButtonBackground(this, context.getResources().getColor(R.color.reset_background)));

        sendLinkButton.setOnClickListener(view -> {

            // The blank check uses trimmed text but the pattern uses the raw text, so surrounding
            // spaces get the valid-email alert.
            if (emailAddressText.getText().toString().trim().equals("")) {
                NetworkUtils.showAlert(ResetPassword.this, getResources().getString(R.string.app_name), "Please Enter Email", "OK");
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(emailAddressText.getText().toString()).matches()) {
                NetworkUtils.showAlert(ResetPassword.this, getResources().getString(R.string.app_name), "Please Enter Valid Email", "OK");
            } else {
                if (NetworkUtils.isNetworkAvailable(ResetPassword.this)) {
                    // No progress dialog is shown while this request runs.
                    new ResetPasswordTask().execute();
                } else {
                    AppUtils.showMessage(ResetPassword.this, "Internet Not Available", "Please enable internet to proceed further.", this, KAlertDialog.ERROR_TYPE);
                }
            }


        });
    }

    public class ResetPasswordTask extends AsyncTask<Void, Void, Boolean> {

        public HttpResponse response;
        /**
         * status and message are filled from the JSON body only on a 200 response; optString
         * yields an empty string for a missing key.
         */
        public String status, message = "Unable to reset password, please try again after some time..";

        public ResetPasswordTask() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... params) {

            try {
                // The email field is read when the task runs, so the address sent is whatever the
                // field holds then.
                response = ApiClient.resetPassword(emailAddressText.getText().toString())
                        .execute(ApiClient.HttpMethod.POST);

                // Only a 200 response is parsed; any other status falls through to false.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    String result = response.getBody();

                    JSONObject jsonObj = new JSONObject(result);

                    status = jsonObj.optString("status");
                    message = jsonObj.optString("message");

                    // status must be exactly "S"; anything else, including an empty string, is a
                    // failure.
                    if (status != null && status.equals("S")) {
                        return true;
                    }

                }
                return false;
            } catch (Exception e) {
                AppUtils.logError("ResetPassword", "Exception " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {

                // Only the dialog's Ok button moves on to LoginActivity; dismissing the dialog any
                // other way leaves this screen open.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(getResources().getString(R.string.app_name))
                        .setMessage(message);
                builder.setPositiveButton("Ok", (dialog, which) -> {
                    startActivity(new Intent(ResetPassword.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                })
                        .show();


            } else {
                // message keeps its default text when the response was not 200 or threw.
                NetworkUtils.showAlert(ResetPassword.this, getResources().getString(R.string.app_name), message, "Ok");
            }

        }
    }
}
