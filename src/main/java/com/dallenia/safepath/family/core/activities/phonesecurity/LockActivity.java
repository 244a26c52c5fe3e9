/*
 * Screen for sending a lock command to a family device. onCreate injects dependencies, looks up
 * the device by the UDID in the intent, and fills in the header and the PIN section. The lock
 * button handler in LockActivity_ViewBinding reads the fields and getPin, sends the command
 * through deviceRepository, and tracks the subscription in disposables. The result comes back to
 * onLockSuccess or handleError.
 */
package com.dallenia.safepath.family.core.activities.phonesecurity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;

import com.bumptech.glide.RequestManager;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds3;
import app.analytics.AnalyticsManager;
import apptentive.ApptentiveTracker;
import app.family.repository.DeviceRepository;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import app.setup.PermissionStatusActivity;
import app.family.ui.history.AvatarUtils;
import app.family.ui.history.ToolbarBuilder;
import app.util.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

public class LockActivity extends PermissionStatusActivity {

  /**
   * Stays null if the lookup finds no device, and the views then keep their layout defaults.
   */
  public Device device = null;

  @BindView(com.evdaro.safefound.R.id.avatar_image_view)
  public CircularImageView avatarCircularImageView;

  @BindView(com.evdaro.safefound.R.id.lock_activity_header_description_text_view)
  public TextView nameImageView;

  @BindView(com.evdaro.safefound.R.id.lock_activity_set_pin_container_view)
  public View pinView;

  @BindView(com.evdaro.safefound.R.id.lock_activity_pin_edit_text)
  public TextInputEditText pinTextInputEditText;

  @BindView(com.evdaro.safefound.R.id.lock_activity_confirm_pin_edit_text)
  public TextInputEditText confirmPinTextInputEditText;

  @BindView(com.evdaro.safefound.R.id.lock_activity_message__text_view)
  public TextInputEditText messageTextInputEditText;

  @BindView(com.evdaro.safefound.R.id.lock_activity_phone_number__text_view)
  public TextInputEditText phoneNumberTextInputEditText;

  /**
   * This and the fields below are filled by getComponent().inject before anything reads them.
   */
  public DeviceRepository deviceRepository;

  /**
   * Holds the pending lock request, and onDestroy disposes it so no callback reaches a destroyed
   * activity.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  public SchedulerProvider schedulers;

  public RequestManager requestManager;

  public AnalyticsManager analytics;

  public ApptentiveTracker analyticsTracker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection must come before the repository lookup below, which reads deviceRepository.
    getComponent().inject(this);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_lock);
    ButterKnife.bind(this);

    String deviceUdid = getIntent().getStringExtra("EXTRA_DEVICE_UDID");
    device = deviceRepository.findDevice(deviceUdid);

    if (device != null) {
      // A device that already has a screen lock hides PIN entry. The lock button handler skips the
      // 4-digit check in that case.
      pinView.setVisibility(
          device.getData(SmartPhoneData.class).isScreenLockEnabled() ? View.GONE : View.VISIBLE);
      nameImageView.setText(device.getName());
      AvatarUtils.loadAvatarUrl(requestManager, avatarCircularImageView, device.getImageUrl());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposables.dispose();
  }

  /**
   * Trims the entry, so " 1234 " gives "1234". A null Editable gives "".
   */
  public final String getPin() {
    return pinTextInputEditText.getText() != null ?
      pinTextInputEditText.getText().toString().trim() : "";
  }

  /**
   * Runs on the main thread through observeOn. It clears the loading state, logs the event, shows
   * a toast and closes the screen.
   */
  public void onLockSuccess() {
    setLoadingWithCancel(false, null);
    analytics.logEventOrPageView("LockSuccess", false);
    analyticsTracker.sendEvent(this, "LockSuccess");
    Toast.makeText(
      this, ResourceIds3.lock_activity_lock_request_success, Toast.LENGTH_LONG).show();
    finish();
  }

  /**
   * Always clears the loading state first. A subscription-feature error opens the upselling flow
   * with a phone-security title. That path logs no "LockError" and shows no error.
   */
  public void handleError(Throwable error) {
    setLoadingWithCancel(false, null);
    ErrorKind errorType = AppHelper.mapErrorToType(error);
    if (errorType == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
      Bundle bundle = new Bundle();
      bundle.putString("EXTRA_TITLE", getString(ResourceIds3.upselling_title_no_phone_security));
      bundle.putString("EXTRA_DESCRIPTION", getString(ResourceIds3.upselling_description));
      startActivityWithFlags(ResourceIds3.UpsellingFlow, bundle, -1);
    } else {
      analytics.logEventOrPageView("LockError", false);
      showError(errorType);
    }
  }

  @Override
  public void initViews() {
    ToolbarBuilder toolbarBuilder = ToolbarBuilder.from(this);
    toolbarBuilder.setTitle(ResourceIds3.lock_activity_toolbar_title);
    // Pressing up finishes this activity.
    toolbarBuilder.finishOnUp = true;
    toolbarBuilder.homeAsUpEnabled = true;
    toolbarBuilder.apply();
  }
}
