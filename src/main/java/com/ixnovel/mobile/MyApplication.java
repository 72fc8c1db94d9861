package com.ixnovel.mobile;

import android.app.Application;
import android.content.Context;

//hands the application context to VolleySingleton
public class MyApplication extends Application {

    private static MyApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }
}
