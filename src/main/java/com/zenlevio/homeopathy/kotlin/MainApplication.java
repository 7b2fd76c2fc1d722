package com.zenlevio.homeopathy.kotlin;

import c.q.b_2;

/**
 * Application entry point; all startup work happens in the superclass.
 */
public final class MainApplication extends b_2 {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
