/*
 * Splash activity that leaves all setup to SetupActivityBase; its overrides add no behavior of
 * their own.
 */
package com.evdaro.safeandfound.activities;

import android.os.Bundle;

import app.setup.SetupActivityBase;

public class SprintSplashActivity extends SetupActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
    }
}
