/*
 * Hosts ChangePhoneNumberFragment and passes it the device UDID from the launching intent, under
 * the same extra key.
 */
package com.dallenia.safepath.family.core.activities.phonenumber;

import android.os.Bundle;

import com.dallenia.safepath.family.core.fragments.phonenumber.ChangePhoneNumberFragment;

import app.resources2.LayoutIds;
import app.setup.PermissionStatusActivity;
import app.family.ui.history.FragmentNavigator;

public class ChangePhoneNumberActivity extends PermissionStatusActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_change_phone_number);
    FragmentNavigator fragmentNavigator = new FragmentNavigator(this);
    // A missing extra gives null, which is passed on unchanged, so the fragment gets the null.
    String deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
    ChangePhoneNumberFragment changePhoneNumberFragment = new ChangePhoneNumberFragment();
    Bundle fragmentBundle = new Bundle();
    fragmentBundle.putString("EXTRA_DEVICE_UDID", deviceUdid);
    changePhoneNumberFragment.setArguments(fragmentBundle);
    // Unlike the parental-controls screen, this runs on every creation, including after a state
    // restore.
    fragmentNavigator.show(changePhoneNumberFragment);
  }

  @Override
  public void initViews() {
    // Nothing to do here.
  }
}
