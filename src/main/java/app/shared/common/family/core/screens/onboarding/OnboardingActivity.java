package app.shared.common.family.core.screens.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.devicestatus.DeviceStatusActivity;

/** Base of the flavour's onboarding screens: toolbar hook, navigation and error display. */
public abstract class OnboardingActivity extends DeviceStatusActivity {

    public void initToolbar() {
    }

    @Override
    public void setupToolbar() {
        initToolbar();
    }

    public void openActivity(Class<? extends AppCompatActivity> activityClass, Bundle extras, int flags, int requestCode) {
        launchActivity(activityClass, extras, flags, requestCode);
    }

    public void proceedToNextScreen() {
        openMainScreen();
    }
}
