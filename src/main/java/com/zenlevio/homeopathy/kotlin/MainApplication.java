/*
 * Application subclass whose onCreate only runs the MultiDexApplication startup.
 */
package com.zenlevio.homeopathy.kotlin;

import androidx.multidex.MultiDexApplication;

public final class MainApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
