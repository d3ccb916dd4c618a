package com.garnofen.application;

import com.facebook.stetho.Stetho;

import unnamed.QuizManager;
import androidx.multidex.MultiDexApplication;
import unnamed.or1;
import unnamed.zh;

public class AppApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // or1 must be set up before the quiz manager starts, since it runs first in onCreate.
        or1.a(this, new zh());

        // The application context is passed so the singleton does not hold on to an activity.
        QuizManager.getInstance().init(getApplicationContext());

        Stetho.initializeWithDefaults(this);
    }
}
