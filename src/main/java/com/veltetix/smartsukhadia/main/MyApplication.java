/*
 * Initializes ActiveAndroid when the process starts, before any activity runs Select queries
 * against tables such as MainMenuTable.
 */
package com.veltetix.smartsukhadia.main;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
