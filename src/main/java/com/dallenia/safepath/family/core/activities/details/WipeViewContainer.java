/*
 * Drives the remote wipe of a device from its details screen. On create it reads the device id
 * from the intent, binds the progress views, and records whether the device passes
 * isOtherAndroidAdultPhone. On resume, and on a DEVICES_REFRESHED event, it rechecks that answer
 * and invalidates the options menu when the answer has changed. showWipeDialog asks for
 * confirmation and then sends a WipeCommand. The outcome is shown through a progress bar and a
 * title, which are hidden again 8000 ms later.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import app.resources2.ColorResources;
import app.resources2.ResourceIds2;
import app.resources2.ResourceIds3;
import app.analytics.AnalyticsManager;
import app.devices.SmartPhoneFilter;
import app.setup.BaseActivity;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;
import app.dialog.DeviceInviteDialogs;
import app.ui.signout.SignOutContract;
import app.util.SchedulerProvider;
import app.di.values.ValueHolder;
import com.dallenia.safepath.family.core.data.model.command.WipeCommand;

import com.afollestad.materialdialogs.util.DialogUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WipeViewContainer implements LifecycleObserver {

  public DeviceInviteDialogs confirmationGate;
  public SignOutContract deviceStore;
  public AnalyticsManager analytics;
  public SmartPhoneFilter deviceRepository;
  public EventBus eventBus;
  public SchedulerProvider schedulers;
  public AppCompatActivity activity;
  @BindView(ResourceIds2.wipe_container)
  public View wipeContainer;
  @BindView(ResourceIds2.wipe_title_text_view)
  public TextView wipeTitleTextView;
  @BindView(ResourceIds2.wipe_progress_bar)
  public ProgressBar wipeProgressBar;
  public String deviceUdid;
  /**
   * Whether the wipe item is offered: set in onCreate and by the details screen's menu each time
   * it is built, so later checks compare against the menu's current state.
   */
  public boolean canWipe;
  public CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Bound to the main looper, so hideWipeContainer always runs on the UI thread.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * One shared instance, so onDestroy can remove a pending hide by passing the same Runnable.
   */
  public Runnable hideWipeContainer = () -> wipeContainer.setVisibility(View.GONE);

  public WipeViewContainer(AppCompatActivity activity,
                           DeviceInviteDialogs confirmationGate,
                           SignOutContract deviceStore,
                           AnalyticsManager analytics,
                           SchedulerProvider schedulers,
                           SmartPhoneFilter deviceRepository, EventBus eventBus) {
    this.activity = activity;
    this.confirmationGate = confirmationGate;
    this.deviceStore = deviceStore;
    this.schedulers = schedulers;
    this.analytics = analytics;
    this.deviceRepository = deviceRepository;
    this.eventBus = eventBus;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  public void onCreate() {
    u.a.a.d.a("onCreate", new Object[0]);
    // Must be read before canWipe is computed, because that lookup finds the device by this id.
    deviceUdid = activity.getIntent().getStringExtra("EXTRA_DEVICE_UDID");
    ButterKnife.bind(this, activity);
    canWipe = deviceRepository.isOtherAndroidAdultPhone(deviceRepository.findDevice(deviceUdid));
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  public void onDestroy() {
    u.a.a.d.a("onDestroy", new Object[0]);
    // Stops a hide that is still pending from touching the container after the screen is
    // destroyed.
    mainHandler.removeCallbacks(hideWipeContainer);
    disposables.dispose();
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    u.a.a.d.a("onPause", new Object[0]);
    eventBus.unregister(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    u.a.a.d.a("onResume", new Object[0]);
    eventBus.register(this);
    // The menu is invalidated only when the current answer differs from the one captured on
    // create.
    if (canWipe != deviceRepository.isOtherAndroidAdultPhone(deviceRepository.findDevice(deviceUdid))) {
      activity.invalidateOptionsMenu();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ValueHolder event) {
    // Any other value carried by a ValueHolder is ignored, and Objects.equals also tolerates a
    // null value.
    if (Objects.equals("DEVICES_REFRESHED", event.value)) {
      if (canWipe != deviceRepository.isOtherAndroidAdultPhone(deviceRepository.findDevice(deviceUdid))) {
        activity.invalidateOptionsMenu();
      }
    }
  }

  public void showWipeDialog() {
    // Built first but run only when the dialog's positive callback passes it to
    // confirmationGate.onPositive.
    DeviceInviteDialogs.ConfirmAction onConfirm = () -> {
      wipeTitleTextView.setText(ResourceIds3.device_detail_connecting);
      wipeProgressBar.setProgress(0);
      wipeContainer.setVisibility(View.VISIBLE);
      // Progress goes to 50 while the command is pending, then to 100 on success or back to 0 on
      // failure; each step animates from the bar's current progress.
      animateProgress(wipeProgressBar, wipeProgressBar.getProgress(), 50);
      disposables.add(deviceRepository.adultStore.sendCommand(deviceUdid, new WipeCommand())
          .subscribeOn(schedulers.io())
          .observeOn(schedulers.ui())
          .subscribe(() -> {
            wipeTitleTextView.setText(ResourceIds3.device_detail_wipe_success);
            animateProgress(wipeProgressBar, wipeProgressBar.getProgress(), 100);
            // The success state stays visible for 8000 ms before hideWipeContainer hides the
            // container.
            mainHandler.postDelayed(hideWipeContainer, 8000L);
            analytics.logEventOrPageView("WipeSuccess", false);
          }, error -> {
            wipeTitleTextView.setText(ResourceIds3.device_detail_wipe_failed);
            animateProgress(wipeProgressBar, wipeProgressBar.getProgress(), 0);
            ErrorKind type = AppHelper.mapErrorToType(error);
            // A subscription refusal opens the upsell flow instead of an error dialog and is not
            // logged as WipeError. Every other error shows the error dialog for its kind and is
            // logged.
            if (type == ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
              showUpsell(activity.getString(ResourceIds3.upselling_title_no_phone_security));
            } else {
              ((BaseActivity) activity).showErrorDialog(type);
            }
            mainHandler.postDelayed(hideWipeContainer, 8000L);
            if (type != ErrorKind.SUBSCRIPTION_FEATURE_NOT_ALLOWED) {
              analytics.logEventOrPageView("WipeError", false);
            }
          }));
    };
    MaterialDialog.Builder builder = new MaterialDialog.Builder(confirmationGate.context);
    builder.title(ResourceIds3.device_detail_wipe_popup_title);
    builder.content(ResourceIds3.device_detail_wipe_popup_content);
    builder.positiveText(ResourceIds3.no);
    // The color resource may hold a plain color or a color state list
    int colorRes = ColorResources.L;
    Context context = builder.getContext();
    TypedValue value = new TypedValue();
    // Passing true resolves references, so value.type describes the final resource rather than a
    // reference to it.
    context.getResources().getValue(colorRes, value, true);
    int type = value.type;
    // Types from TYPE_FIRST_COLOR_INT to TYPE_LAST_COLOR_INT hold the color in value.data, which
    // is passed to t_2.a. Any other type is loaded by resource id through getColorStateList.
    builder.positiveColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT
        ? DialogUtils.getActionTextStateList(context, value.data)
        : context.getColorStateList(colorRes));
    builder.negativeText(ResourceIds3.yes);
    // The wipe can only start through this callback, which hands onConfirm, the dialog and the
    // button to confirmationGate.
    builder.onNegative((dialog, which) -> confirmationGate.onPositive(onConfirm, dialog, which));
    builder.show();
  }

  public final void animateProgress(ProgressBar wipeProgressBar, int current, int endValue) {
    // Animates the bar's progress property from current to endValue over 250 ms.
    ObjectAnimator
        .ofInt(wipeProgressBar, "progress", current, endValue)
        .setDuration(250)
        .start();
  }

  public final void showUpsell(String reason) {
    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_TITLE", reason);
    // The title and description reach the upselling flow as EXTRA_TITLE and EXTRA_DESCRIPTION in
    // the bundle.
    bundle.putString("EXTRA_DESCRIPTION", activity.getString(ResourceIds3.upselling_description));
    ((BaseActivity) activity).startActivityWithFlags(ResourceIds3.UpsellingFlow, bundle, -1);
  }
}
