/*
 * Decides whether the forgot-password screen should treat the username as a phone number. When the
 * screen was opened from inside the app, it checks the injected account repository; otherwise it
 * relies on the launching intent's extra.
 */
package com.evdaro.safeandfound.activities;

import android.os.Bundle;

import com.dallenia.safepath.family.core.activities.auth.ForgotPasswordActivity;

import app.di.component2.ActivityInjector;
import app.family.repository.AccountRepository;
import app.util.GallevoUtil;

import javax.inject.Inject;

public class SprintForgotPasswordActivity extends ForgotPasswordActivity {

    @Inject
    public AccountRepository usernameHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((ActivityInjector)getComponent()).inject(this);
        // Injection runs before super.onCreate, so the repository is already set for any work the
        // base class does while creating.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void refreshUsernameType() {
        if (fromApp) {
            usesPhoneNumber = GallevoUtil.isPhoneNumberUsername(usernameHelper);
        } else {
            // A missing extra counts as not a phone number.
            usesPhoneNumber = getIntent().getBooleanExtra("isUsernamePhoneNumber", false);
        }
    }
}
