/*
 * Robolectric tests that drive the account screens against the PmpServer test server. They check
 * the stored preferences, local table counts, alert dialogs, toasts and the next started activity.
 * Work that runs in the background is awaited by polling with waitFor rather than assumed
 * finished. The private helpers type into fields, tap buttons, read the message of the showing
 * alert, and answer social sign-in requests with a chosen result.
 */
package com.garnofen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.facebook.login.widget.LoginButton;
import com.garnofen.activity.*;
import com.garnofen.pmp.R;
import com.garnofen.server.PmpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ApiClient;
import unnamed.GoogleSignIn;
import unnamed.QuizDatabase;

/** Guest, registration, login, reset password, Facebook and Google sign-in, and the theme toggle. */
public class AccountJobsTest extends AppTest {

    @Before
    public void grantStorage() {
        // Before each test, both storage permissions are granted through the application's
        // Robolectric shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void continueAsGuestConfirmsThenOpensHome() {
        ChoiceActivity choice = start(ChoiceActivity.class);
        // The event count is taken first, so the final wait looks for a new login event rather
        // than one left by an earlier test.
        int events = PmpServer.stored("login_events").length();
        click(choice.findViewById(R.id.textView6));
        // Answering "No" must close the dialog and start no screen.
        press("No");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(choice).getNextStartedActivity());

        click(choice.findViewById(R.id.textView6));
        press("Yes");
        assertEquals(HomeScreen.class.getName(), nextScreen(choice).getComponent().getClassName());
        assertTrue(prefs().getBoolean("isUserContinueWithout", false));
        QuizDatabase db = new QuizDatabase(choice);
        // Polls because the quick-ten download and the login event happen in background work after
        // the home screen opens.
        waitFor("the quick-ten set and the login event", () -> db.countTableRows("tbl_quickten") > 0
                && PmpServer.stored("login_events").length() > events);
    }

    @Test
    public void registerWithOtpLogsInAndOpensHome() throws Exception {
        String email = "reg@example.com";
        ChoiceActivity choice = start(ChoiceActivity.class);
        click(choice.findViewById(R.id.registrationBtn));
        Activity form = follow(nextScreen(choice));
        assertEquals(RegistrationActivity.class, form.getClass());
        type(form, R.id.textPersonName, "Ann Lee");
        type(form, R.id.textEmailAddress, email);
        type(form, R.id.textPassword, "secret1");
        click(form.findViewById(R.id.registerButton));
        // Waits both for the server to hold an OTP for the address and for the OTP dialog to be
        // shown.
        waitFor("the OTP", () -> PmpServer.lastOtp(email) != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog otpDialog = ShadowAlertDialog.getLatestAlertDialog();
        String firstOtp = PmpServer.lastOtp(email);

        ((EditText) otpDialog.findViewById(R.id.edit_otp)).setText("000000".equals(firstOtp) ? "111111" : "000000");
        click(otpDialog.findViewById(R.id.verify));
        waitForAlert("Invalid OTP. Please check the code and try again.");

        View resend = otpDialog.findViewById(R.id.resend);
        // Resend starts disabled. Advancing the main looper's clock by 71 seconds must be enough
        // to enable it.
        assertFalse(resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(71));
        assertTrue(resend.isEnabled());
        click(resend);
        // The resent code must differ from the first one, which proves a new OTP was issued.
        waitFor("a new OTP", () -> !firstOtp.equals(PmpServer.lastOtp(email)));

        ((EditText) otpDialog.findViewById(R.id.edit_otp)).setText(PmpServer.lastOtp(email));
        click(otpDialog.findViewById(R.id.verify));
        assertEquals(HomeScreen.class.getName(), nextScreen(form).getComponent().getClassName());
        assertTrue(prefs().getBoolean("isUserLoggedIn", false));
        assertEquals(email, prefs().getString("userEmail", ""));
        assertEquals("Email", prefs().getString("userLoginType", ""));
        // A successful verification removes the OTP from the server.
        assertNull(PmpServer.lastOtp(email));
    }

    @Test
    public void loginDownloadsSavedResultsAndOpensHome() throws Exception {
        String email = "login@example.com";
        registerOnServer(email, "pass123");
        // Seeds one saved result on the server before login, so the login must bring it down into
        // tbl_result.
        ApiClient.userReportRequest(new JSONObject().put("email", email).put("result", new JSONObject()
                .put("TestName", "Quick Ten").put("Score", 80).put("Correct_Ans", 8).put("noOfQuestion", 10))
                .toString()).execute(ApiClient.HttpMethod.POST);
        ChoiceActivity choice = start(ChoiceActivity.class);
        click(choice.findViewById(R.id.loginBtn));
        Activity login = follow(nextScreen(choice));
        assertEquals(LoginActivity.class, login.getClass());

        // A wrong password has to produce the invalid-credentials alert before the correct one is
        // tried.
        type(login, R.id.textEmailAddress, email);
        type(login, R.id.textPassword, "wrong");
        click(login.findViewById(R.id.loginButton));
        waitForAlert("Invalid e-mail or password.");

        type(login, R.id.textPassword, "pass123");
        tap(login.findViewById(R.id.loginButton));
        assertEquals(HomeScreen.class.getName(), nextScreen(login).getComponent().getClassName());
        assertTrue(prefs().getBoolean("isUserLoggedIn", false));
        assertTrue(prefs().getBoolean("isAllDataExist", false));
        // Exactly the one seeded result arrives.
        assertEquals(1, new QuizDatabase(login).countTableRows("tbl_result"));
    }

    @Test
    public void resetPasswordShowsTheServersAnswerAndReturnsToLogin() throws Exception {
        String email = "reset@example.com";
        registerOnServer(email, "pass123");
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.forgotPassword));
        Activity reset = follow(nextScreen(login));
        assertEquals(ResetPassword.class, reset.getClass());

        // An unknown address has to get the server's no-account message.
        type(reset, R.id.textEmailAddress, "nobody@example.com");
        click(reset.findViewById(R.id.send_pass_link));
        waitForAlert("No account is registered with this e-mail.");

        type(reset, R.id.textEmailAddress, email);
        click(reset.findViewById(R.id.send_pass_link));
        waitForAlert("Password reset instructions have been sent to " + email + ".");
        // Confirming the success alert returns to LoginActivity and finishes the reset screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextScreen(reset).getComponent().getClassName());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void facebookSignInLogsInAndOpensHome() {
        ChoiceActivity choice = start(ChoiceActivity.class);
        click(choice.findViewById(R.id.fb_login_btn));
        // Completes the Facebook request with a name and an address, as if the sign-in screen had
        // returned them.
        signInResult(choice, LoginButton.REQUEST_CODE, Activity.RESULT_OK, "Bo Facebook", "fb@example.com");
        assertEquals(HomeScreen.class.getName(), nextScreen(choice).getComponent().getClassName());
        assertEquals("Welcome, Bo Facebook!", ShadowToast.getTextOfLatestToast());
        assertEquals("fb@example.com", prefs().getString("userEmail", ""));
        assertEquals("Facebook", prefs().getString("userLoginType", ""));
        // The server's user_data answers only for an account it knows.
        assertTrue(prefs().getBoolean("isAllDataExist", false));
    }

    @Test
    public void googleSignInLogsInAndOpensHome() {
        ChoiceActivity choice = start(ChoiceActivity.class);
        click(choice.findViewById(R.id.google_login_btn));
        // 1212 is the request code that the Google sign-in button is expected to use.
        signInResult(choice, 1212, Activity.RESULT_OK, "Cy Google", "google@example.com");
        assertEquals(HomeScreen.class.getName(), nextScreen(choice).getComponent().getClassName());
        assertEquals("Welcome, Cy Google!", ShadowToast.getTextOfLatestToast());
        assertEquals("Google", prefs().getString("userLoginType", ""));
        assertTrue(prefs().getBoolean("isAllDataExist", false));
    }

    // Facebook and Google: a cancelled or failed sign-in flushes the quick-ten set and logs nobody in.
    @Test
    public void failedSocialSignInsFlushTheQuickTenSet() {
        ChoiceActivity choice = start(ChoiceActivity.class);
        QuizDatabase db = new QuizDatabase(choice);
        // Each row holds the button, the expected request code and the result code: Facebook
        // cancelled, Facebook OK without account data, and Google OK without account data.
        int[][] cases = {{R.id.fb_login_btn, LoginButton.REQUEST_CODE, Activity.RESULT_CANCELED},
                {R.id.fb_login_btn, LoginButton.REQUEST_CODE, Activity.RESULT_OK},
                {R.id.google_login_btn, 1212, Activity.RESULT_OK}};
        for (int[] c : cases) {
            tap(choice.findViewById(c[0]));
            // Waits for all 15 rows before answering, so the 0 afterwards shows a flush and not a
            // set that never loaded.
            waitFor("the server's quick-ten set of 15", () -> db.countTableRows("tbl_quickten") == 15);
            signInResult(choice, c[1], c[2], null, null);
            assertEquals(0, db.countTableRows("tbl_quickten"));
        }
        // Checked once after the loop, so it reflects the last case.
        assertEquals("SignIn Failed ...", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("isUserLoggedIn", false));
    }

    // Registration, login and reset password: the form checks, in their order, before anything is sent.
    @Test
    public void formChecksShowTheirAlerts() {
        Activity login = start(LoginActivity.class);
        View loginButton = login.findViewById(R.id.loginButton);
        // A blank-space email counts as empty. The login form checks emptiness, then format, then
        // the password, which is never typed here.
        checkForm(login, loginButton, R.id.textEmailAddress, " ", "Please Enter Email");
        checkForm(login, loginButton, R.id.textEmailAddress, "ann@", "Please Enter Valid Email");
        checkForm(login, loginButton, R.id.textEmailAddress, "ann@example.com", "Please Enter Password");

        Activity reg = start(RegistrationActivity.class);
        View regButton = reg.findViewById(R.id.registerButton);
        // The registration email is valid, so the name check fires. Once the name is filled, the
        // password check is next.
        checkForm(reg, regButton, R.id.textEmailAddress, "ann@example.com", "Please Enter Name");
        checkForm(reg, regButton, R.id.textPersonName, "Ann", "Please Enter Password");

        Activity reset = start(ResetPassword.class);
        View send = reset.findViewById(R.id.send_pass_link);
        // The reset form checks emptiness, then format. An address without "@" fails the format
        // check.
        checkForm(reset, send, R.id.textEmailAddress, "", "Please Enter Email");
        checkForm(reset, send, R.id.textEmailAddress, "ann.example.com", "Please Enter Valid Email");
    }

    @Test
    public void themeToggleSwitchesDarkModeAndKeepsIt() {
        Activity login = start(LoginActivity.class);
        click(login.findViewById(R.id.change_theme));
        // The toggle saves the choice and switches the app-wide default night mode.
        assertTrue(prefs().getBoolean("ISDARKMODE", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Another screen starts from the saved mode, so its first tap switches back.
        Activity reset = start(ResetPassword.class);
        // Masks uiMode down to its night bits so that other configuration bits do not affect the
        // comparison.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, reset.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK);
        click(reset.findViewById(R.id.change_theme));
        assertFalse(prefs().getBoolean("ISDARKMODE", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    // The theme toggle on the other screens that open from a plain intent: each icon starts from the saved mode.
    @Test
    @SuppressWarnings("unchecked")
    public void everyToolbarThemeIconReadsTheSavedMode() {
        Class<?>[] screens = {HomeScreen.class, Settings.class, StudyReminderFrequency.class,
                BookReferenceActivity.class, GlossaryActivity.class, PrivacyPolicyActivity.class,
                PrivacyPolicyActivity2.class, TermsConditionActivity.class, GoPremium.class, UnlockMorePractice.class,
                ExamBuilderActivity.class, RealTimeTestActivity.class, PastExamMetrics.class,
                QuestionOfTheDayHistory.class, RegistrationActivity.class};
        for (Class<?> screen : screens) {
            // Reset to dark before each screen, so every toggle has to switch to light from the
            // saved state.
            prefs().putBoolean("ISDARKMODE", true);
            click(start((Class<Activity>) screen).findViewById(R.id.change_theme));
            // The screen's name serves as the failure message, showing which screen broke.
            assertFalse(screen.getSimpleName(), prefs().getBoolean("ISDARKMODE", true));
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The typed text stays in the field, so consecutive calls on one form build on each other, one
     * more field filled per step.
     */
    private static void checkForm(Activity activity, View button, int field, String text, String alert) {
        type(activity, field, text);
        tap(button);
        assertEquals(alert, alertMessage());
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no alert exists or the latest one was dismissed, so a stale dialog
        // cannot match.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void waitForAlert(String message) {
        waitFor("the alert \"" + message + "\"", () -> message.equals(alertMessage()));
    }

    /** Answers the sign-in screen the activity started: with the account, or without one (null). */
    private static void signInResult(Activity activity, int requestCode, int resultCode, String name, String email) {
        // Takes the pending for-result request, checks its request code, and checks that the same
        // intent is the next started activity.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
        Intent data = new Intent();
        if (name != null) {
            // The extra keys follow the request code: Facebook's keys for its code, otherwise
            // Google's.
            boolean facebook = requestCode == LoginButton.REQUEST_CODE;
            data.putExtra(facebook ? LoginButton.EXTRA_NAME : GoogleSignIn.EXTRA_NAME, name)
                    .putExtra(facebook ? LoginButton.EXTRA_EMAIL : GoogleSignIn.EXTRA_EMAIL, email);
        }
        shadowOf(activity).receiveResult(request.intent, resultCode, data);
        // Idling the main looper lets the activity handle the result before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
