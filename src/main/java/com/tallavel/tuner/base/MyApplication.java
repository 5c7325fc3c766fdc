package com.tallavel.tuner.base;

import android.app.Application;
import android.content.Context;

/**
 * The application named in the manifest. It keeps the application context for the singletons
 * that read their preferences through it.
 */
public class MyApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * What an activity hands to MyActivity: its layout, then its data, then its views.
     */
    public interface IActivity {
        int bindView();

        void initData();

        void initView();
    }
}
