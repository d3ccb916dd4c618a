/*
 * Entry screen that offers email registration, email login, Facebook and Google sign-in, and
 * continuing without an account. Every path first passes checkPermissions and a network check and
 * starts an EntryTask. The email paths open RegistrationActivity or LoginActivity. The social
 * paths launch the provider's flow, whose result arrives through onActivityResult or the Facebook
 * callback and fills userName and userEmail. LoginTask then posts these with loginType, stores the
 * session in PreferenceHelper on success and starts PostLoginTask. Failed or cancelled social
 * sign-ins call database.deleteAllQuickTen().
 */
package com.garnofen.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.kinda.alert.KAlertDialog;
import com.garnofen.pmp.R;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiException;
import unnamed.AppUtils;
import unnamed.PostLoginTask;
import unnamed.EntryTask;
import unnamed.GraphRequest;
import unnamed.LoginEventTask;
import unnamed.PreferenceHelper;
import unnamed.Task;
import unnamed.ApiClient;
import unnamed.ClickListener;
import unnamed.HttpResponse;
import unnamed.QuizDatabase;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.CallbackManager;
import unnamed.FacebookCallback;
import unnamed.GoogleSignIn;
import unnamed.FacebookException;
import unnamed.LoginResult;

public class ChoiceActivity extends BaseActivity {

    public String userEmail, userName;
    public QuizDatabase database;
    public Intent nextIntent;
    /**
     * Sent to the server by LoginTask; set to Email, Facebook or Google just before each matching
     * flow starts, and left unchanged by registration.
     */
    public String loginType = "";
    public CallbackManager callbackManager;
    /**
     * Facebook read permissions given to the LoginButton; the Graph callback reads the email
     * field, which this list asks for.
     */
    public List<String> facebookPermissions = Arrays.asList("public_profile", "email");
    /**
     * Starts true so the first navigation is allowed. Only a result for request 222 with a denied
     * read or write grant turns it false, which then blocks the email and continue-without paths
     * until a later grant.
     */
    public boolean storagePermissionGranted = true;
    public Button googleLoginBtn;
    public FrameLayout googleLoginLayout;
    public FrameLayout fbLoginLayout;
    public TextView mAppVersion;

    public LoginButton fbLoginButton;

    public Button registrationButton;
    public Button loginButton;

    public TextView infoTextView;

    /**
     * Static accessors the anonymous click listeners use to read this activity's state through
     * ChoiceActivity.this.
     */
    public static boolean isStoragePermissionGranted( ChoiceActivity activity ) {
        return activity.storagePermissionGranted;
    }

    public static Intent getNextIntent( ChoiceActivity activity ) {
        return activity.nextIntent;
    }

    public static QuizDatabase getDatabase( ChoiceActivity activity ) {
        return activity.database;
    }

    /**
     * Handles result from Facebook and Google sign-in activities
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Forwarding to the CallbackManager is what lets the Facebook LoginButton deliver its
        // result to the callback registered in onCreate.
        callbackManager.onActivityResult( requestCode, resultCode, data );
        super.onActivityResult( requestCode, resultCode, data );
        // 1212 is the request code googleLogin uses when starting the Google sign-in intent, so
        // only that result is parsed as a Google account.
        if( requestCode == 1212 ) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent( data );
            handleSignInResult( task );
        }
    }

    /**
     * On pressing back button : finish affinity
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity closes this activity and the activities below it in the same task with
        // the same affinity, so back here leaves the app rather than returning to an earlier
        // screen.
        this.finishAffinity();
        finish();
    }

    /**
     * Initializes the Activity by making the UI objects of the layout file and setting up the Facebook login settings
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_choice );
        // Binding must precede the mAppVersion and setBackground calls below, because those views
        // are assigned only by ChoiceActivity_ViewBinding; it also wires the Google button to
        // onViewClicked.
        ButterKnife.bind( this );
        context = this;

        // In this activity the database is used to clear quick-ten records after failed or
        // cancelled social sign-ins.
        database = new QuizDatabase( context );


        // This CallbackManager is shared by the Facebook LoginButton registration below and by
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        // Google sign-in is configured to request the account email, which handleSignInResult
        // reads into userEmail.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder( GoogleSignInOptions.DEFAULT_SIGN_IN )
                .requestEmail()
                .build();
        // googleLogin later asks this client for the sign-in intent.
        googleSignInClient = GoogleSignIn.getClient( context, gso );

        SignInButton signInButton = findViewById( R.id.sign_in_button );


        fbLoginButton = findViewById( R.id.fb_sign_in_button );
        fbLoginButton.setReadPermissions( facebookPermissions );

        // A NameNotFoundException for the app's own package is only logged, leaving the version
        // label unchanged.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
            mAppVersion.setText( getResources().getString( R.string.app_version, pInfo.versionName ) );
        } catch( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
        }

        registrationButton = findViewById( R.id.registrationBtn );
        loginButton = findViewById( R.id.loginBtn );
        infoTextView = findViewById( R.id.textView6 );

        // Each button or layout gets a background from AppUtils.getButtonBackground in its own
        // color; the registration button uses the overload without a color.
        loginButton.setBackground( AppUtils.getButtonBackground( this, getResources().getColor( R.color.login_button ) ) );
        registrationButton.setBackground( AppUtils.getButtonBackground( this ) );
        fbLoginLayout.setBackground( AppUtils.getButtonBackground( this, getResources().getColor( R.color.colorPrimary ) ) );
        googleLoginLayout.setBackground( AppUtils.getButtonBackground( this, getResources().getColor( R.color.red ) ) );

        // The registration and login listeners differ only in the target activity and in login
        // recording loginType.
        registrationButton.setOnClickListener( new ClickListener() {
            /**
             * Handles onClick events for the registration button.On validation true starts RegistrationActivity
             * or displays no internet connection alert
             * @param v calling view
             */
            @Override
            public void onClicked( View v ) {
                // Checks run in order: permissions, then connectivity, then the storage flag.
                // Missing permissions trigger a request instead of navigation, so the user must
                // click again after granting.
                if( checkPermissions() ) {
                    if( NetworkUtils.isNetworkAvailable( context ) ) {
                        // EntryTask runs asynchronously and is not awaited before the next screen
                        // opens.
                        new EntryTask( context ).execute();
                        if( isStoragePermissionGranted( ChoiceActivity.this ) ) {
                            // FLAG_ACTIVITY_CLEAR_TOP makes an already running
                            // RegistrationActivity in this task come forward, closing the
                            // activities above it.
                            nextIntent = new Intent( ChoiceActivity.this, RegistrationActivity.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity( getNextIntent( ChoiceActivity.this ) );
                        }
                    } else {
                        NetworkUtils.showAlert( context, "No Internet Connection", "Please enable internet connection to login.", "Ok" );
                    }
                } else {
                    requestAppPermissions( ChoiceActivity.this );
                }
            }
        } );

        loginButton.setOnClickListener( new ClickListener() {
            /**
             * Handles onClick events for the login button.On validation true starts LoginActivity
             * or displays no internet connection alert
             * @param v calling view
             */
            @Override
            public void onClicked( View v ) {
                if( checkPermissions() ) {
                    if( NetworkUtils.isNetworkAvailable( context ) ) {
                        new EntryTask( context ).execute();
                        if( isStoragePermissionGranted( ChoiceActivity.this ) ) {
                            // loginType is recorded as Email before LoginActivity opens.
                            loginType = "Email";
                            nextIntent = new Intent( ChoiceActivity.this, LoginActivity.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                            startActivity( getNextIntent( ChoiceActivity.this ) );
                        }
                    } else {
                        NetworkUtils.showAlert( context, "No Internet Connection", "Please enable internet connection to login.", "Ok" );
                    }
                } else {
                    requestAppPermissions( ChoiceActivity.this );
                }
            }
        } );

        // Tapping the info text offers continuing without an account, behind a confirmation
        // dialog.
        infoTextView.setOnClickListener( v -> showContinueWithoutSigningDialog( context ) );

        fbLoginButton.registerCallback( callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess( LoginResult loginResult ) {
                // The Graph me request runs asynchronously after Facebook login succeeds. Its
                // callback builds userName as first name, a space, then last name, stores
                // userEmail and starts LoginTask. Any exception while reading the fields shows a
                // failure toast and clears quick-ten records instead.
                GraphRequest request = GraphRequest.newMeRequest( loginResult.getAccessToken(), ( object, response ) -> {
                    AppUtils.logDebug( "ChoiceActivity", "GraphRequest Response: " + response.toString() );
                    AppUtils.logDebug( "ChoiceActivity", "GraphRequest object Response: " + String.valueOf( object ) );
                    try {
                        String firstName = object.getString( "first_name" );
                        String lastName = object.getString( "last_name" );
                        userName = firstName + " " + lastName;
                        userEmail = object.getString( "email" );
                        new LoginTask().execute();
                    } catch( Exception e ) {
                        AppUtils.logError( "ChoiceActivity", "Exception: " + e.getMessage(), e );
                        Toast.makeText( context, "SignIn Failed ...", Toast.LENGTH_SHORT ).show();
                        database.deleteAllQuickTen();
                    }
                } );
                Bundle parameters = new Bundle();
                // Only these profile fields are requested; the callback uses first_name, last_name
                // and email.
                parameters.putString( "fields", "id, first_name, last_name, email, gender, picture.type(large)" );
                request.setParameters( parameters );
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                AppUtils.logDebug( "ChoiceActivity", "onCancel >> " );
                // A cancelled Facebook login clears quick-ten records, as the error path below and
                // the Google failure path do.
                database.deleteAllQuickTen();
            }

            @Override
            public void onError( FacebookException error ) {
                AppUtils.logError( "ChoiceActivity", "onError >> Facebook Error----->>>" + error.getMessage(), error );
                database.deleteAllQuickTen();
            }
        } );

        Button fbLogin = findViewById( R.id.fb_login_btn );
        // The visible Facebook button delegates to facebookLogin, which clicks the SDK LoginButton
        // only after the permission and network checks pass.
        fbLogin.setOnClickListener( v -> facebookLogin() );
    }

    /**
     * onRequestPermissionResult Method --> Checking the permission status
     */
    @Override
    public void onRequestPermissionsResult( int requestCode, String permissions[], int[] grantResults ) {
        // Only request code 222 is handled; other codes are ignored.
        switch( requestCode ) {

            case 222: {

                // If request is cancelled, the result arrays are empty.
                if( grantResults.length > 0 ) {

                    int readResult = 0;
                    int writeResult = 0;
                    // Index 0 is treated as the read permission and index 1 as the write
                    // permission, and both must be granted for storagePermissionGranted to become
                    // true. Example: {GRANTED, DENIED} gives readResult 1 and writeResult 0, sets
                    // the flag false and shows a "Storage Permission Denied" toast.
                    if( grantResults[0] == PackageManager.PERMISSION_GRANTED ) {

                        readResult = 1;
                        //Permission granted
                    }

                    if( grantResults[1] == PackageManager.PERMISSION_GRANTED ) {
                        writeResult = 1;

                    }

                    if( readResult == 1 && writeResult == 1) {
                        Toast.makeText( ChoiceActivity.this, "All Permission Granted", Toast.LENGTH_SHORT ).show();
                        storagePermissionGranted = true;
                    } else {
                        storagePermissionGranted = false;
                        StringBuilder askPermission = new StringBuilder();
                        if( readResult == 0 || writeResult == 0 ) {
                            askPermission.append( "Storage" );
                        }
                        Toast.makeText( ChoiceActivity.this, askPermission.toString() + " Permission Denied", Toast.LENGTH_SHORT ).show();
                    }
                }
            }
        }
    }

    /**
     * Target of the Google button's debounced click listener set up by ChoiceActivity_ViewBinding.
     */
    public void onViewClicked() {
        googleLogin();
    }

    //****************method to handle Facebook login******************\\

    /**
     * method to handle Facebook login
     */
    public final void facebookLogin()
    {
        if( checkPermissions() ) {
            if( NetworkUtils.isNetworkAvailable( context ) ) {
                new EntryTask( context ).execute();
                // Unlike the email buttons, both social logins also start a LoginEventTask.
                new LoginEventTask( context ).execute();

                // loginType is set before performClick, so LoginTask, started later from the
                // Facebook callback, sends Facebook.
                loginType = "Facebook";
                // Clicking the LoginButton programmatically starts the Facebook SDK login with the
                // read permissions set in onCreate.
                fbLoginButton.performClick();
            } else {
                NetworkUtils.showAlert( context, "No Internet Connection", "Please enable internet connection to login.", "Ok" );
            }
        } else {
            requestAppPermissions( ChoiceActivity.this );
        }
    }

    //****************method to handle Google login******************\\

    /**
     * method to handle Google login
     */
    public final void googleLogin()
    {
        if( checkPermissions() ) {
            if( NetworkUtils.isNetworkAvailable( context ) ) {
                new EntryTask( context ).execute();
                new LoginEventTask( context ).execute();

                loginType = "Google";
                Intent signInIntent = googleSignInClient.getSignInIntent();
                // The result returns to onActivityResult with request code 1212, which hands it to
                // handleSignInResult.
                startActivityForResult( signInIntent, 1212 );
            } else {
                NetworkUtils.showAlert( context, "No Internet Connection", "Please enable internet connection to login.", "Ok" );
            }
        } else {
            requestAppPermissions( ChoiceActivity.this );
        }
    }

    /**
     * Stores the intent to start next for the given activity
     *
     * @return -> the stored intent
     */
    public static Intent setNextIntent( ChoiceActivity activity, Intent intent ) {
        // Replaces the stored nextIntent and returns it, so a caller can store and start it in one
        // expression.
        activity.nextIntent = intent;
        return activity.nextIntent;
    }

    /**
     * @param context -> the context in which this call is made
     *                -> asks for confirmation and opens HomeScreen when the user continues without signing up
     */
    public void showContinueWithoutSigningDialog(final Context context ) {
        //Show alert dialog for confirming to continue without signing up
        if( checkPermissions() ) {
            // Warning-style KAlertDialog: confirm runs the flow below and cancel only dismisses.
            // The context parameter shadows the field of the same name, while the dialog itself is
            // built on ChoiceActivity.this.
            new KAlertDialog( ChoiceActivity.this, KAlertDialog.WARNING_TYPE )
                    .setTitleText( "Are you sure?" )
                    .setContentText( "Instead of Continue without signing-up, we recommend you to sign-up and login as continue without signing-up will not save your progress for future use.\nDo you still want to continue?" )
                    .setConfirmText( "Yes" )
                    .setConfirmClickListener( (KAlertDialog sDialog) -> {
                        sDialog.dismissWithAnimation();

                        if( NetworkUtils.isNetworkAvailable( context ) ) {
                            new EntryTask( context ).execute();
                            // When storage permission was denied, confirming only starts EntryTask
                            // and closes the dialog.
                            if( storagePermissionGranted ) {
                                //Allows the user to go to HomeScreen if user is continue without signin
                                if( PreferenceHelper.getInstance( context ).getBoolean( "isUserContinueWithout", false ) == false ) {
                                    // The first time, the flag is stored and a LoginEventTask is
                                    // started; later confirmations skip both and go straight to
                                    // HomeScreen through the else branch.
                                    PreferenceHelper.getInstance( context ).putBoolean( "isUserContinueWithout", true );
                                    if( NetworkUtils.isNetworkAvailable( context ) ) {
                                        new LoginEventTask( context ).execute();
                                    }
                                    // Sending user to HomeScreen
                                    nextIntent = new Intent( ChoiceActivity.this, HomeScreen.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                                    startActivity( getNextIntent( 

                                                    ChoiceActivity.this
                                            )
                                    );
                                    // Inside the lambda, this refers to the activity, so finish
                                    // removes the choice screen once HomeScreen has started.
                                    this.finish();
                                } else {
                                    // Sending user to HomeScreen
                                    nextIntent = new Intent( ChoiceActivity.this, HomeScreen.class ).addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                                    startActivity( getNextIntent(
                                                    ChoiceActivity.this
                                            )
                                    );
                                    this.finish();
                                }
                            }
                        } else {
                            NetworkUtils.showAlert( context, "No Internet Connection", "Please enable internet connection to login.", "Ok" );
                        }
                    } )
                    .setCancelText( "No" )
                    .setCancelClickListener( (KAlertDialog sDialog) -> {
                        sDialog.dismissWithAnimation();
                    } )
                    .show();
        } else {
            requestAppPermissions( ChoiceActivity.this );
        }
    }

    /**
     * @param task -> the Google sign-in task
     *             -> On successful Login, the user name and email are taken and the LoginTask is started
     *             -> On unsuccessful Login, Error code is logged and a toast is shown
     */
    public final void handleSignInResult( Task<GoogleSignInAccount> task ) {
        try {
            // getResult throws ApiException when Google sign-in failed; on success the display
            // name and email feed LoginTask.
            GoogleSignInAccount account = task.getResult( ApiException.class );
            userName = account.getDisplayName();
            userEmail = account.getEmail();
            new LoginTask().execute();
        } catch( ApiException e ) {
            // The ApiException status code indicates the detailed failure reason.
            AppUtils.logError( "ChoiceActivity", "signInResult:failed code=" + e.getStatusCode(), e );
            // Failure shows a toast and clears quick-ten records, the same as the Facebook error
            // path.
            Toast.makeText( context, "SignIn Failed ...", Toast.LENGTH_SHORT ).show();
            database.deleteAllQuickTen();
        }
    }

    //*************************Api Call to log in the signed-in user ****************************\\
    public class LoginTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * LoginTask follows AsyncTask's order. onPreExecute shows a non-cancelable progress dialog
         * on the UI thread, doInBackground posts the login, and onPostExecute dismisses the dialog
         * and acts on the Boolean result. userName, userEmail and loginType are read from the
         * enclosing activity when the request is built.
         */
        public HttpResponse response;
        public String status, message;
        public KAlertDialog progressDialog;

        @Override
        public Boolean doInBackground( Void... params ) {
            Boolean result = false;
            try {
                JSONObject json;
                // Posts name, email, two empty strings and loginType; a blocking call is
                // acceptable here because doInBackground runs off the UI thread.
                response = ApiClient.loginRequest( userName, userEmail, "", loginType, "" ).execute( ApiClient.HttpMethod.POST );
                // Success needs both HTTP 200 and a JSON status of S. Example: a 200 body
                // {"status":"S","message":"Welcome"} returns true and later toasts Welcome, while
                // status F or a 500 response returns false. With a non-200 code, status and
                // message stay unset.
                if( response.getStatusCode() == 200 ) {
                    String output = response.getBody();
                    json = new JSONObject( output );

                    // optString yields an empty string for a missing key, so status is never null
                    // after this line.
                    status = json.optString( "status" );
                    message = json.optString( "message" );

                    if( status != null && status.equals( "S" ) ) {
                        result = true;
                    } else {
                        result = false;
                    }
                }
            } catch( Exception ex ) {
                AppUtils.logError( "ChoiceActivity", "Exception " + ex.getMessage(), ex );
                result = false;
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user, so each onPostExecute branch dismisses
            // it.
            progressDialog = new KAlertDialog( context, KAlertDialog.PROGRESS_TYPE );
            progressDialog.getProgressHelper().setBarColor( Color.parseColor( "#A5DC86" ) );
            progressDialog.setTitleText( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void onPostExecute( Boolean result ) {
            super.onPostExecute( result );
            // On success the session preferences are written first; PostLoginTask runs afterwards,
            // and only if the network is still available.
            if( result == true ) {
                PreferenceHelper.getInstance( context ).putBoolean( "isUserLoggedIn", true ); //user Logged In
                PreferenceHelper.getInstance( context ).putBoolean( "isUserContinueWithout", false ); //user did not do continue without signing
                PreferenceHelper.getInstance( context ).putString( "userEmail", userEmail ); //current user email id
                PreferenceHelper.getInstance( context ).putString( "userName", userName ); //current user name
                PreferenceHelper.getInstance( context ).putBoolean( "isAllDataExist", false ); //current user all data exist or not
                PreferenceHelper.getInstance( context ).putString( "userLoginType", loginType ); //current user login type

                progressDialog.dismissWithAnimation();
                Toast.makeText( context, message, Toast.LENGTH_SHORT ).show();

                if( NetworkUtils.isNetworkAvailable( context ) ) {
                    new PostLoginTask( context, ChoiceActivity.this ).execute();
                }
            } else {
                // The alert shows the server's message, which is empty when the JSON lacked one
                // and unset when the response was not 200.
                progressDialog.dismissWithAnimation();
                NetworkUtils.showAlert( ChoiceActivity.this, getResources().getString( R.string.app_name ), message, "Ok" );
            }
        }
    }
}
