/*
 * Collects a name, email and password, asks the server to email a one-time code, then sends the
 * form with that code to create the account and stores the signed-in user in preferences. The
 * sign-up button checks the fields and starts OtpSendTask with type "1". When that succeeds,
 * showOtpDialog opens; its verify button runs RegisterTask and its resend button reruns
 * OtpSendTask with type "2". The ResendTimer held in resendTimer keeps resend disabled for 70
 * seconds after each send; it is cancelled when verify starts and restarted if registration fails.
 * Leaving by the back key or the toolbar arrow calls deleteAllQuickTen on the database.
 */
package com.garnofen.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import org.json.JSONObject;

import java.net.HttpURLConnection;

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DataSyncTask;
import unnamed.HttpResponse;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;

public class RegistrationActivity extends BaseActivity {

    public ImageView changeThemeButton;
    /**
     * Theme flag, read from the ISDARKMODE preference in onCreate and onResume and replaced by the
     * toggle callback, so the next tap passes toggleTheme the current state.
     */
    public boolean isDarkModeOn = false;

    public Toolbar toolbar;

    public TextView title;

    public EditText textPersonName, textEmailAddress, textPassword;
    public Button registerButton;

    public TextView alreadyRegistered;


    public QuizDatabase dataManager;
    public InputMethodManager imm;

    /**
     * Set by showOtpDialog and stays null until the first code is sent; RegisterTask dismisses it
     * through getOtpDialog on success.
     */
    public AlertDialog otpDialog;

    /**
     * Countdown for the open dialog: replaced on each resend, cancelled when verify runs and
     * restarted by RegisterTask on failure.
     */
    public ResendTimer resendTimer;

    @Override
    public void onBackPressed() {
        // Calls super first, then does the same deleteAllQuickTen cleanup as the toolbar arrow.
        super.onBackPressed();
        dataManager.deleteAllQuickTen();
        AppUtils.logDebug("onBackPressed", "Data Flushed Reg");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        title = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> {
            dataManager.deleteAllQuickTen();
            finish();
        });
        title.setText("Sign Up");

        context = this;
        changeThemeButton = findViewById(R.id.change_theme);
        isDarkModeOn = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);


        changeThemeButton.setOnClickListener(view -> {


            // toggleTheme gets the current flag and reports the new one through the callback,
            // which stores it for the next tap.
            AppUtils.toggleTheme(context, isDarkModeOn, isDark -> {
                isDarkModeOn = isDark;
            });


        });

        // View Id's
        textPersonName = findViewById(R.id.textPersonName);
        textEmailAddress = findViewById(R.id.textEmailAddress);
        textPassword = findViewById(R.id.textPassword);

        registerButton = findViewById(R.id.registerButton);
        registerButton.setBackground(AppUtils.getButtonBackground(this));

        alreadyRegistered = findViewById(R.id.alreadyRegistered);

        dataManager = new QuizDatabase(this);
        // Used by showOtpDialog to force the keyboard open and by the dialog buttons to hide it
        // again.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (NetworkUtils.isNetworkAvailable(context)) {


            // The sync runs only when a network is present at creation; nothing here retries it
            // later.
            new DataSyncTask(context).execute();
        }

        registerButton.setOnClickListener(view -> {

            // Checks run in order and stop at the first failure: blank name, blank email, email
            // not matching EMAIL_ADDRESS, blank password. Blank means empty after trim, so "   "
            // counts as empty.
            if (textPersonName.getText().toString().trim().equals("")) {
                NetworkUtils.showAlert(RegistrationActivity.this, getResources().getString(R.string.app_name), "Please Enter Name", "OK");
            } else if (textEmailAddress.getText().toString().trim().equals("")) {
                NetworkUtils.showAlert(RegistrationActivity.this, getResources().getString(R.string.app_name), "Please Enter Email", "OK");
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(textEmailAddress.getText().toString()).matches()) {
                NetworkUtils.showAlert(RegistrationActivity.this, getResources().getString(R.string.app_name), "Please Enter Valid Email", "OK");
            } else if (textPassword.getText().toString().trim().equals("")) {
                NetworkUtils.showAlert(RegistrationActivity.this, getResources().getString(R.string.app_name), "Please Enter Password", "OK");
            } else {
                if (NetworkUtils.isNetworkAvailable(RegistrationActivity.this)) {


                    // Type "1" marks the first send, and only that type opens the code dialog on
                    // success.
                    new OtpSendTask().execute(textEmailAddress.getText().toString(), "1");

                } else {
                    AppUtils.showMessage(RegistrationActivity.this, "Internet Not Available", "Please enable internet to proceed further", this, KAlertDialog.ERROR_TYPE);
                }
            }

        });

        alreadyRegistered.setOnClickListener(view -> {
            // CLEAR_TOP brings an existing LoginActivity forward and removes the screens above it,
            // and finish drops this one as well.
            startActivity(new Intent(RegistrationActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the preference so the flag matches it after returning from another screen.
        isDarkModeOn = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);


    }

    /**
     * Posts the email to the code endpoint off the main thread behind a non-cancelable progress
     * dialog. The params are the email and a type, and both are kept in fields so onPostExecute
     * can read them. Success needs HTTP 200 and a JSON status of exactly "S".
     */
    public class OtpSendTask extends AsyncTask<String, Void, Boolean> {

        public KAlertDialog progressDialog;
        public String message = "Unable to send OTP, please try again after some time..";
        public HttpResponse response;
        public String status;
        public String email ="";
        public String otpType ="";

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new KAlertDialog(context, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setContentText("Please wait...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public Boolean doInBackground(String... params) {

            try {
                // Both params must be passed; a shorter call throws inside the try and ends as
                // false.
                email = params[0];
                otpType = params[1];
                response = ApiClient.getOtp(email)
                        .execute(ApiClient.HttpMethod.POST);

                // Any status other than 200 skips parsing and returns false with the default
                // message.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    String result = response.getBody();
                    AppUtils.logDebug("RegistrationActivity", "GetOtp >> response >> " + result);

                    JSONObject jsonObj = new JSONObject(result);

                    // optString gives an empty string for a missing key, so a body without status
                    // ends as false.
                    status = jsonObj.optString("status");
                    message = jsonObj.optString("message");

                    // An empty server message is replaced so the failure alert always has text; on
                    // a non-200 status or exception message keeps that same text.
                    if (message == null || message.length() == 0) {
                        message = "Unable to send OTP, please try again after some time..";
                    }

                    if (status != null && status.equals("S")) {
                        return true;
                    }

                }
                return false;
            } catch (Exception e) {
                AppUtils.logError("RegistrationActivity", "Exception " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The progress dialog is dismissed on both outcomes before anything else is shown.
            progressDialog.dismissWithAnimation();


            if (success) {

                // only the first request opens the dialog, a resend keeps the open one
                if(otpType !=null && otpType.equalsIgnoreCase("1")) {
                    showOtpDialog(email);
                }
            } else {
                // On failure message is the server's, or the default when the HTTP status was not OK or parsing threw.
                NetworkUtils.showAlert(context, getResources().getString(R.string.app_name), message, "OK");
            }

        }
    }

    /**
     * Builds and shows the code-entry dialog for the given email. Resend starts disabled and a new
     * ResendTimer enables it after 70 seconds. Verify requires a non-blank code and a network,
     * cancels the countdown and runs RegisterTask with the code. The keyboard is forced open when
     * the dialog is built and is hidden after resend or verify taps.
     */
    public final void showOtpDialog(String email){

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View promptView = layoutInflater.inflate(R.layout.otp_alert_layout, null);

        if (imm != null) {

             imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);


        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // The subtitle resource is formatted with the email, so the user sees where the code was
        // sent.
        String info =  getString(R.string.otp_sub_title, email);
        TextView subTitle = promptView.findViewById(R.id.sub_title);
        subTitle.setText(info);
        EditText editOtp = promptView.findViewById(R.id.edit_otp);
        Button verifyButton = promptView.findViewById(R.id.verify);
        Button resend = promptView.findViewById(R.id.resend);
        resend.setEnabled(false);

        alertDialogBuilder.setView(promptView);

        otpDialog = alertDialogBuilder.create();
        // Assigned to the field before the listeners are attached, since verify cancels whatever
        // timer the field holds at that moment.
        resendTimer = new ResendTimer(resend);
        resendTimer.start();

        resend.setOnClickListener(v -> {

            // Offline, resend only hides the keyboard and leaves the button enabled.
            imm.hideSoftInputFromWindow(editOtp.getWindowToken(), 0);

            if (NetworkUtils.isNetworkAvailable(context)) {
               // Disabling the button and starting a fresh 70-second countdown before the request
               // stops it from being tapped again until the countdown ends.
               resend.setEnabled(false);
                resendTimer = new ResendTimer(resend);
               resendTimer.start();
                // Type "2" keeps the open dialog; the email is read again from the form field.
                new OtpSendTask().execute(textEmailAddress.getText().toString(), "2");

            }
        });

        verifyButton.setOnClickListener(view -> {
            // Only a blank code is rejected here; length and digits are left to the server.
            if (TextUtils.isEmpty(editOtp.getText().toString().trim())) {
                Toast.makeText(context, "Please enter otp", Toast.LENGTH_SHORT).show();
            }
            else if (NetworkUtils.isNetworkAvailable(context)) {


                // Stopping the countdown keeps resend disabled while registration runs;
                // RegisterTask restarts it on failure.
                if(resendTimer !=null){
                    resendTimer.cancel();
                }


                new RegisterTask().execute(editOtp.getText().toString());
            } else {
                Toast.makeText(context, "Please enable your internet connection", Toast.LENGTH_SHORT).show();
            }
            imm.hideSoftInputFromWindow(editOtp.getWindowToken(), 0);

        });

        otpDialog.show();
    }
    /**
     * Sends the form's name, email and password, the login type "Email" and the entered code off
     * the main thread. Success needs HTTP 200 and status "S". It then stores the session and opens
     * HomeScreen; otherwise the alert shows message.
     */
    public class RegisterTask extends AsyncTask<String, Void, Boolean> {

        public KAlertDialog progressDialog;
        /**
         * Default kept when the response is not 200 or parsing throws; a 200 body replaces it with
         * the server's message.
         */
        public String message = "Unable to register, please try again after some time..", status;
        public HttpResponse response;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new KAlertDialog(context, KAlertDialog.PROGRESS_TYPE);
            progressDialog.setContentText("Please wait...");
            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Boolean doInBackground(String... params) {

            try {
                response = ApiClient.register(textPersonName.getText().toString(), textEmailAddress.getText().toString(), textPassword.getText().toString(),"Email",params[0])
                        .execute(ApiClient.HttpMethod.POST);

                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {

                    String result = response.getBody();
                    AppUtils.logDebug("RegistrationActivity", "Registration >> response >> " + result);

                    JSONObject jsonObj = new JSONObject(result);

                    status = jsonObj.optString("status");
                    message = jsonObj.optString("message");

                    if (status != null && status.equals("S")) {
                        return true;
                    }

                }
                return false;
            } catch (Exception e) {
                AppUtils.logError("RegistrationActivity", "Exception " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismissWithAnimation();
            if (success) {

                // Guarded so success still proceeds if no dialog was ever created.
                if (getOtpDialog() != null) {
                    getOtpDialog().dismiss();
                }

                // Records the user as signed in by email and clears the "continue without" and
                // "all data exist" flags. The name and email are read from the form fields as they
                // are now.
                PreferenceHelper.getInstance(context).putBoolean("isUserLoggedIn", true);
                PreferenceHelper.getInstance(context).putBoolean("isUserContinueWithout", false);
                PreferenceHelper.getInstance(context).putString("userEmail", textEmailAddress.getText().toString());
                PreferenceHelper.getInstance(context).putString("userName", textPersonName.getText().toString());
                PreferenceHelper.getInstance(context).putBoolean("isAllDataExist", false);
                PreferenceHelper.getInstance(context).putString("userLoginType", "Email");

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // finish removes this screen, so pressing back in HomeScreen does not return to
                // sign-up.
                Intent intent = new Intent(RegistrationActivity.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            } else {
                // The countdown stopped at verify starts again, so resend comes back for a new code.
                resendTimer.start();
                NetworkUtils.showAlert(RegistrationActivity.this, getResources().getString(R.string.app_name), message, "Ok");
            }

        }
    }

    /**
     * Counts down 70 seconds in one-second ticks on the given button. While 60 or more whole
     * seconds remain, the text reads "Please Wait"; below that it shows the seconds left. For
     * example, 45,300 ms gives 45 and "Resend ( 45 )". onFinish enables the button and restores
     * its label and black text.
     */
    public final class ResendTimer extends CountDownTimer {

        public Button resendButton;

        public ResendTimer(Button btn) {

            super(70 * 1000, 1000); // 1 second interval

            resendButton = btn;



        }

        @Override
        public void onFinish() {

            AppUtils.logDebug("RegistrationActivity", "onFinish");
            resendButton.setEnabled(true);

            resendButton.setTextColor(getResources().getColor(R.color.black));
            resendButton.setText(getString(R.string.otp_resend));


        }

        @Override
        public void onTick(long millisUntilFinished) {

            long seconds = (millisUntilFinished / 1000);

            resendButton.setTextColor(getResources().getColor(R.color.text_gray));

            // Integer division floors, so 60,500 ms counts as 60 and still shows "Please Wait",
            // while 59,999 ms counts as 59 and switches to the countdown.
            if(seconds <60) {

                resendButton.setText("Resend ( " + formatCountdown(millisUntilFinished) + " )");

            }
            else{

                resendButton.setText("Please Wait");
            }

        }

    }

    /**
     * onTick calls this only below 60 seconds, so minutes is 0 there and the result is the plain
     * second count; for example, 9,800 ms gives "9".
     */
    public final String formatCountdown(long timeMillis) {

        long seconds = timeMillis / 1000;
        long minutes = seconds / 60;

        if (minutes == 0) {

            return "" + seconds;
        }

        return minutes + ":" + seconds;
    }

    /**
     * Returns the dialog field, which is null before the first code dialog is built.
     */
    private AlertDialog getOtpDialog() {
        return otpDialog;
    }
}
