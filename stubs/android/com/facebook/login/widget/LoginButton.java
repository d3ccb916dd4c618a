// Stand-in for the Facebook SDK's LoginButton: a Button whose click asks the host activity for a sign-in result.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackManager;
import unnamed.FacebookCallback;
import unnamed.LoginResult;

public class LoginButton extends Button {

    /** Request code of the sign-in result (the Facebook SDK's login request code). */
    public static final int REQUEST_CODE = 64206;
    /** Action of the sign-in intent; no screen answers it, the result comes back through onActivityResult. */
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    /** Result extras with the signed-in account's name and e-mail. */
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";

    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            Context c = getContext();
            while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            ((Activity) c).startActivityForResult(new Intent(ACTION_LOGIN)
                    .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions)), REQUEST_CODE);
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerLoginCallback(callback);
    }
}
