package com.xq.qyad;

import android.app.Application;

/**
 * Keeps the application context for the helpers that take none, such as ToastUtil and AdSettings.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
