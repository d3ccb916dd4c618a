/*
 * Runs the email-and-password login screen. onCreate binds the views, sets up the theme toggle and
 * the database helper, starts DataCheckTask when the network is up, and checks the input on each
 * login click before it starts LoginTask. LoginTask posts the credentials in the background. It
 * counts as success only an HTTP 200 reply whose JSON status is "S". On success, onPostExecute
 * writes the login preferences and starts DataSyncTask; otherwise it shows an alert with the
 * message. Leaving by back press or by the toolbar arrow deletes the quick-ten records through
 * dbHelper.
 */
package com.garnofen.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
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

import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.DataCheckTask;
import unnamed.DataSyncTask;
import unnamed.HttpResponse;
import unnamed.LoadingDialog;
import unnamed.NetworkUtils;
import unnamed.PreferenceHelper;
import unnamed.QuizDatabase;
import unnamed.ViewClickListener;

public class LoginActivity extends BaseActivity {


    public QuizDatabase dbHelper;
    public EditText emailField, passwordField;
    public Button loginButton;
    public TextView forgotPasswordView;
    public TextView titleView;

    public Toolbar toolbar;

    public ImageView themeButton;
    /**
     * Holds the theme state that the toggle starts from. It is read from "ISDARKMODE" with a
     * default of false, and read again in onResume.
     */
    public boolean darkMode = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // dbHelper is created in onCreate, so this relies on onCreate having run. The toolbar
        // arrow clears the same records.
        dbHelper.deleteAllQuickTen();
        AppUtils.logDebug("onBackPressed", "Data Flushed Login");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // The binding assigns toolbar, so bind must run before setSupportActionBar and the toolbar
        // calls below, which would otherwise get null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        titleView = findViewById(R.id.title);
        toolbar.setNavigationIcon(R.drawable.ic_action_arrow_back);
        toolbar.setNavigationOnClickListener(view -> {
            dbHelper.deleteAllQuickTen();
            finish();
        });
        titleView.setText("Login");
        // context must be set here, before the PreferenceHelper calls below and in onResume use
        // it.
        context = LoginActivity.this;

        themeButton = findViewById(R.id.change_theme);

        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
        themeButton.setOnClickListener(view -> {
            // The callback writes the new state back into darkMode, so the next click toggles from
            // the current theme and not the starting one.
            AppUtils.toggleTheme(context, darkMode, isDark -> darkMode = isDark);
        });

        dbHelper = new QuizDatabase(this);
        emailField = findViewById(R.id.textEmailAddress);
        passwordField = findViewById(R.id.textPassword);

        loginButton = findViewById(R.id.loginButton);
        loginButton.setBackground(AppUtils.getButtonBackground(LoginActivity.this, getResources().getColor(R.color.login_button)));
        forgotPasswordView = findViewById(R.id.forgotPassword);

        if (NetworkUtils.isNetworkAvailable(context)) {
            new DataCheckTask(context).execute();
        }

        loginButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (emailField.getText().toString().trim().equals("")) {
                    NetworkUtils.showAlert(LoginActivity.this, getResources().getString(R.string.app_name), "Please Enter Email", "OK");
                } else if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString()).matches()) {
                    NetworkUtils.showAlert(LoginActivity.this, getResources().getString(R.string.app_name), "Please Enter Valid Email", "OK");
                } else if (passwordField.getText().toString().trim().equals("")) {
                    NetworkUtils.showAlert(LoginActivity.this, getResources().getString(R.string.app_name), "Please Enter Password", "OK");
                } else {
                    // The connection is checked at click time as well, because the earlier check
                    // in onCreate only decides whether DataCheckTask runs.
                    if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                        new LoginTask().execute();
                    } else {
                        AppUtils.showMessage(LoginActivity.this, "Internet Not Available", "Please enable internet to proceed further.", LoginActivity.this, KAlertDialog.ERROR_TYPE);
                    }
                }
            }
        });

        forgotPasswordView.setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, ResetPassword.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    }


    /**
     * onPreExecute shows the dialog on the main thread, doInBackground returns the outcome, and
     * onPostExecute dismisses the dialog and acts on that outcome. The message and status fields
     * carry the server's reply between these steps.
     */
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {

        public HttpResponse response;
        public LoadingDialog progressDialog;
        /**
         * This text stays when the request throws or the status is not 200, because only the 200
         * branch overwrites it.
         */
        public String message = "Unable to login, please try again after some time..";
        public String status;

        @Override
        public Boolean doInBackground(Void... params) {
            try {

                // The credentials are read from the fields untrimmed, at the moment the task runs.
                ApiClient client = ApiClient.createLoginRequest(
                        emailField.getText().toString(),
                        passwordField.getText().toString()
                );

                response = client.execute(ApiClient.HttpMethod.POST);

                if (response.getStatusCode() == 200) {
                    String jsonResponse = response.getBody();

                    JSONObject json = new JSONObject(jsonResponse);

                    // optString gives an empty string for a missing key, so a 200 reply without
                    // "message" leaves message empty rather than the default text.
                    status = json.optString("status");
                    message = json.optString("message");

                    // After optString, status is not null, so success means exactly the value "S".
                    // Any other value, including an empty one, returns false.
                    if (status != null && status.equals("S")) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception e) {
                AppUtils.logError("LoginActivity", "Exception " + e.getMessage(), e);
                return false;
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new LoadingDialog(LoginActivity.this,getResources().getString(R.string.app_name),"Login please wait...");
            progressDialog.show();
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            progressDialog.dismiss();

            // The four preferences are written before DataSyncTask starts. userEmail stores the
            // email text as it was typed.
            if (success) {
                PreferenceHelper.getInstance(context).putBoolean("isUserContinueWithout", false);
                PreferenceHelper.getInstance(context).putBoolean("isUserLoggedIn", true);
                PreferenceHelper.getInstance(context).putString("userEmail", emailField.getText().toString());
                PreferenceHelper.getInstance(context).putBoolean("isAllDataExist", false);
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                if (NetworkUtils.isNetworkAvailable(context)) {

                    new DataSyncTask(context, LoginActivity.this).execute();
                }
            } else {
                // When the request threw or was not 200, message keeps its default text.
                NetworkUtils.showAlert(LoginActivity.this, getResources().getString(R.string.app_name), message, "Ok");
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reads the preference again so that a theme change made on another screen is picked up
        // before the next toggle.
        darkMode = PreferenceHelper.getInstance(context).getBoolean("ISDARKMODE", false);
    }
}
