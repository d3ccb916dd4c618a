package com.garnofen.application;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;

import unnamed.QuizManager;
import androidx.multidex.MultiDexApplication;
import io.fabric.sdk.android.Fabric;

public class AppApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // Fabric must be set up before the quiz manager starts, since it runs first in onCreate.
        Fabric.with(this, new Crashlytics());

        // The application context is passed so the singleton does not hold on to an activity.
        QuizManager.getInstance().init(getApplicationContext());

        Stetho.initializeWithDefaults(this);
    }
}
