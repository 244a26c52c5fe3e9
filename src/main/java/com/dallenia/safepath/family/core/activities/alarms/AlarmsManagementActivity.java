/*
 * Hosts alarm management for one device. After injection and setting the layout, it reads the
 * "EXTRA_DEVICE_UDID" extra and shows an AlarmsManagementFragment built from it through
 * FragmentNavigator.
 */
package com.dallenia.safepath.family.core.activities.alarms;

import android.os.Bundle;

import com.dallenia.safepath.family.core.fragments.alarms.AlarmsManagementFragment;

import javax.inject.Inject;

import app.family.client.shared.core.R;
import app.setup.PermissionStatusActivity;
import app.family.repository.DeviceRepository;
import app.family.ui.history.FragmentNavigator;

public class AlarmsManagementActivity extends PermissionStatusActivity {

  @Inject
  public DeviceRepository alarmsManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    getComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_alarms_management);
    // Whenever an intent exists the fragment is still created; if the extra is absent, newInstance
    // receives a null udid.
    if (getIntent() != null) {
      String udid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
      AlarmsManagementFragment fragment = AlarmsManagementFragment.newInstance(udid);
      new FragmentNavigator(this).show(fragment);
    }
  }

  @Override public void initViews() {

  }
}
