/*
 * Binds DeviceDetailsActivity's views and gives its action views their click behaviour: locating
 * the device, locking it, re-inviting it, switching the map style, opening breadcrumbs,
 * recentering the map, opening full history and calling the device. Each handler looks the device
 * up again by target.deviceUdid when clicked, so it acts on current data rather than on state
 * captured at binding time. Asynchronous work is handed to the activity's shared disposables.
 * Views with listeners are also kept in this object's fields, so unbind can detach them after
 * clearing every bound field of the activity.
 */
package com.dallenia.safepath.family.core.activities.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.mikhaellopez.circularimageview.CircularImageView;
import app.map.overlay.MapboxStyleManager;
import lib.location.map.provider.MapStyle;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.history.FamilyHistoryActivity;
import app.analytics.EventParams;
import com.dallenia.safepath.family.core.components.FooterView;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.UIContact;
import com.dallenia.safepath.family.core.data.model.command.LocateCommand;
import com.dallenia.safepath.family.core.data.model.command.Notify;
import app.devices.ErrorLogConsumerDevices;
import app.locate.LocateNowController;
import app.ui.signout.SignOutContract;
import app.ui.signout.SignOutPresenter;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;

public class DeviceDetailsActivity_ViewBinding implements Unbinder {
  public DeviceDetailsActivity target;

  /**
   * Each View field below holds a view that received a click listener; unbind uses them to remove
   * those listeners.
   */
  public View callActionView;

  public View lockView;

  public View inviteView;

  public View mapStyleView;

  public View mapBreadcrumbsView;

  public View mapRecenterView;

  public View seeAllView;

  public View locateNowView;

  /**
   * target is captured by every anonymous listener below, so the listeners keep the activity
   * reachable until unbind removes them.
   */
  public DeviceDetailsActivity_ViewBinding(DeviceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.headerStatusContainer = Utils.findRequiredView(source, R.id.header_status_container, "field 'headerStatusContainer'");
    target.batteryPercentageTextView = Utils.findRequiredViewAsType(source, R.id.header_status_battery_percentage, "field 'batteryPercentageTextView'", TextView.class);
    target.deviceTypeTextView = Utils.findRequiredViewAsType(source, R.id.header_device_type, "field 'deviceTypeTextView'", TextView.class);
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.topRightDecoratorImageView = Utils.findRequiredViewAsType(source, R.id.avatar_decoration_top_right_image_view, "field 'topRightDecoratorImageView'", ImageView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.status_text_view, "field 'statusTextView'", TextView.class);
    // The view found for R.id.locate_now_text_view serves both as target.locateNowTextView and as
    // the click target kept in locateNowView. The lock, invite, map style, breadcrumbs and
    // recenter views follow the same pattern.
    view = Utils.findRequiredView(source, R.id.locate_now_text_view, "field 'locateNowTextView' and method 'onLocateNowTextViewClicked'");
    target.locateNowTextView = Utils.castView(view, R.id.locate_now_text_view, "field 'locateNowTextView'", TextView.class);
    locateNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Device device = target.deviceManager.findDevice(target.deviceUdid);
        // When locate is unavailable for this device, the upselling prompt about missing location
        // services is shown instead and no command is sent.
        if (target.deviceManager.deviceTypes.canFilter(device.getType()).blockingGet()) {
          // The screen switches to a connecting state with zero progress before any command goes
          // out.
          target.locateNowController.titleTextView.setText(R.string.device_detail_connecting);
          target.setLocateNowState(View.VISIBLE);
          target.setLocateButtonsAlpha(true, false);
          // The running controller is stopped before its fields are overwritten. The reset below
          // sets the device, clears the last location, zeroes the retry and update counters and
          // puts the controller in state 0 before the request is built.
          target.locationUpdateManager.stop();
          LocateNowController controller = target.locationUpdateManager;
          CompositeDisposable disposables = target.disposables;
          u.a.a.d.a("startLocate", new Object[0]);
          controller.device = device;
          controller.location = null;
          controller.retryCount = 0;
          controller.updateCount = 0;
          u.a.a.d.a("doLocateRequest", new Object[0]);
          controller.state = 0;
          // The request uses a timeout of 60, an interval of 10, accuracy 20, up to 1000 updates
          // and Notify.Always. The same command object reaches startLocate, so that
          // callback sees these settings.
          LocateCommand command = new LocateCommand();
          command.setTimeout(60);
          command.setInterval(10);
          command.setAccuracy(20);
          command.setNumUpdates(1000);
          command.setNotify(Notify.Always);
          // The device type name goes into the analytics bundle under "Type" and reaches whichever
          // callback, sent or failed, ends up running.
          EventParams params = new EventParams();
          String type = controller.device.getType().name();
          params.bundle.putString("Type", type);
          // The send is chained with the controller's io and main schedulers, and the result is
          // handed to the activity's disposables. Success calls startLocate, and an error
          // calls onLocateNowError with the same params.
          disposables.add(controller.commandService.sendLocateCommand(controller.device.getUdid(), command)
              .subscribeOn(controller.schedulers.io()).observeOn(controller.schedulers.main())
              .subscribe(() -> controller.startLocate(command, params),
                  error -> controller.onLocateNowError(params, error)));
        } else {
          target.showUpsell(target.getString(R.string.upselling_title_no_location_services));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.lock_text_view, "field 'lockTextView' and method 'onLockTextViewClicked'");
    target.lockTextView = Utils.castView(view, R.id.lock_text_view, "field 'lockTextView'", TextView.class);
    lockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // "LockDevice" is logged on every tap, even when the lock is then refused.
        target.analytics.logEvent("LockDevice", false);
        Device device = target.deviceManager.findDevice(target.deviceUdid);
        // There are three outcomes. Without the phone security feature, the upselling prompt
        // appears. With the feature but on a non-smartphone, or on a phone lacking device admin,
        // an error message naming the device is shown. Otherwise the lock is handed to password
        // authentication.
        if (target.deviceManager.deviceTypes.canTrack(device.getType()).blockingGet()) {
          // Locking needs device admin rights on the phone and the parent's password
          if (device.getType() == DeviceType.SmartPhone
              && device.getData(SmartPhoneData.class).isDeviceAdminEnabled()) {
            SignOutContract authentication = target.wipeAuthenticator;
            CompositeDisposable disposables = target.disposables;
            SignOutContract.SignOutStep authenticationType = SignOutContract.SignOutStep.PASSWORD;
            // The activity's lockDevice is only passed as the callback, so when locking happens is
            // left to the authentication flow.
            SignOutContract.SignOutCallback callback = () -> target.openLockScreen();
            ((SignOutPresenter) authentication).signOut(disposables, authenticationType, callback);
          } else {
            target.showErrorMessage(target.getString(R.string.device_admin_not_enabled_lock_error_text, device.getName()));
          }
        } else {
          target.showUpsell(target.getString(R.string.upselling_title_no_phone_security));
        }
      }
    });
    target.locateNowContainer = Utils.findRequiredView(source, R.id.locate_container, "field 'locateNowContainer'");
    target.historyContainer = Utils.findRequiredView(source, R.id.history_container, "field 'historyContainer'");
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.recent_events_list, "field 'historyRecyclerView'", RecyclerView.class);
    target.historyDegradedView = Utils.findRequiredView(source, R.id.history_list_degraded, "field 'historyDegradedView'");
    target.degradedContainer = Utils.findRequiredView(source, R.id.degraded_container, "field 'degradedContainer'");
    target.degradedContainerDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.degraded_container_text_view, "field 'degradedContainerDescriptionTextView'", TextView.class);
    target.footerContainer = Utils.findRequiredView(source, R.id.footer_container, "field 'footerContainer'");
    target.degradedFooter = Utils.findRequiredView(source, R.id.degraded_footer, "field 'degradedFooter'");
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'inviteButton' and method 'onInviteToButtonClicked'");
    target.inviteButton = Utils.castView(view, R.id.invite_button, "field 'inviteButton'", Button.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Builds a contact from the device's smartphone data: the phone number passed through
        // i.k.f.a.d with the E164 constant, the device name and its image URL.
        Device device = target.deviceManager.findDevice(target.deviceUdid);
        UIContact contact = new UIContact();
        SmartPhoneData data = device.getData(SmartPhoneData.class);
        contact.setSelectedNumber(com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().format(data.getPhoneNumber(), com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164));
        contact.setDisplayName(device.getName());
        contact.setPhotoUri(device.getImageUrl());
        // The contact and "EXTRA_REINVITE_FEATURE_PHONE" set to true go to the screen named by
        // R.string.InviteContactActivity.
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_REINVITE_FEATURE_PHONE", true);
        bundle.putParcelable("EXTRA_CONTACT", contact);
        target.startFlow(R.string.InviteContactActivity, bundle, -1);
      }
    });
    target.degradedFooterDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.degraded_footer_description, "field 'degradedFooterDescriptionTextView'", TextView.class);
    target.realtimeTrackingViewFooter = Utils.findRequiredViewAsType(source, R.id.realtime_tracking_view_footer, "field 'realtimeTrackingViewFooter'", FooterView.class);
    target.realtimeTrackingMapFooter = Utils.findRequiredViewAsType(source, R.id.realtime_tracking_map_footer, "field 'realtimeTrackingMapFooter'", FooterView.class);
    view = Utils.findRequiredView(source, R.id.map_style_image_view, "field 'mapStyleImageView' and method 'onMapStyleClicked'");
    target.mapStyleImageView = Utils.castView(view, R.id.map_style_image_view, "field 'mapStyleImageView'", ImageView.class);
    mapStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Taps before the map is ready do nothing.
        if (target.mapPresenter.isMapReady()) {
          // Toggles between the streets and the hybrid map style
          MapboxStyleManager styleManager = (MapboxStyleManager) target.mapPresenter.map;
          MapStyle currentStyle = styleManager.mapStyle;
          MapStyle streets = MapStyle.STREETS;
          // For example, STREETS becomes HYBRID, and any style other than STREETS, HYBRID
          // included, becomes STREETS.
          styleManager.setMapStyle(currentStyle == streets ? MapStyle.HYBRID : streets);
          // The style button is disabled once a switch has been requested, so further taps are
          // ignored while it stays disabled.
          target.mapStyleImageView.setEnabled(false);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.map_breadcrumbs_image_view, "field 'mapBreadcrumbImageView' and method 'onMapStyleBreadcrumbsClicked'");
    target.mapBreadcrumbImageView = Utils.castView(view, R.id.map_breadcrumbs_image_view, "field 'mapBreadcrumbImageView'", ImageView.class);
    mapBreadcrumbsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.analytics.logEvent("BreadcrumbOpenBtn", false);
        // Logs "BreadcrumbOpenBtn", then opens breadcrumbs with the list the presenter holds at
        // the time of the tap.
        target.loadHistoryForEntry(target.deviceManager.lastEntry);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_recenter_image_view, "field 'mapRecenterImageView' and method 'onRecenterImageViewClicked'");
    target.mapRecenterImageView = Utils.castView(view, R.id.map_recenter_image_view, "field 'mapRecenterImageView'", ImageView.class);
    mapRecenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The recenter button hides itself, and the map recenters at the zoom the provider derives
        // from a base level of 16.
        target.mapRecenterImageView.setVisibility(View.GONE);
        target.mapPresenter.setDistance(target.mapUtils.getNormalizedZoom(16.0F));
      }
    });
    target.mapHeaderView = Utils.findRequiredView(source, R.id.map_header, "field 'mapHeaderView'");
    target.lastSeenContainer = Utils.findRequiredView(source, R.id.last_seen_container, "field 'lastSeenContainer'");
    target.lastSeenDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.last_seen_description_text_view, "field 'lastSeenDescriptionTextView'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.recent_events_see_all_text_view, "method 'onSeeAllTextViewClicked'");
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Opens the full history for this device, passing its UDID as "EXTRA_DEVICE_UDID" just as
        // the contact-list action does.
        Intent intent = new Intent(target, FamilyHistoryActivity.class);
        intent.putExtra("EXTRA_DEVICE_UDID", target.deviceUdid);
        target.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_action_image_view, "method 'onCallActionImageViewClicked'");
    callActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        SingleDeviceData data = target.deviceManager.findDevice(target.deviceUdid).getData(SingleDeviceData.class);
        // When the device has no phone number, the tap does nothing.
        if (data.getPhoneNumber() != null) {
          String phoneNumber = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance().format(data.getPhoneNumber(), com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.E164);
          CompositeDisposable disposables = target.disposables;
          // A new permissions object is taken from the provider on each tap, and both CALL_PHONE
          // and READ_PHONE_STATE are requested. The result goes to onCallPermissionResult with the
          // converted number, and errors go to ErrorLogConsumerDevices.INSTANCE.
          RxPermissions rxPermissions = target.mapViewProvider.get();
          disposables.add(rxPermissions.request("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")
              .subscribe(granted -> target.openContact(phoneNumber, granted), ErrorLogConsumerDevices.INSTANCE));
        }
      }
    });
  }

  @Override
  public void unbind() {
    DeviceDetailsActivity target = this.target;
    // target is nulled before anything else, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collapsingToolbarLayout = null;
    target.appBarLayout = null;
    target.headerStatusContainer = null;
    target.batteryPercentageTextView = null;
    target.deviceTypeTextView = null;
    target.avatarCircularImageView = null;
    target.topRightDecoratorImageView = null;
    target.statusTextView = null;
    target.locateNowTextView = null;
    target.lockTextView = null;
    target.locateNowContainer = null;
    target.historyContainer = null;
    target.historyRecyclerView = null;
    target.historyDegradedView = null;
    target.degradedContainer = null;
    target.degradedContainerDescriptionTextView = null;
    target.footerContainer = null;
    target.degradedFooter = null;
    target.inviteButton = null;
    target.degradedFooterDescriptionTextView = null;
    target.realtimeTrackingViewFooter = null;
    target.realtimeTrackingMapFooter = null;
    target.mapStyleImageView = null;
    target.mapBreadcrumbImageView = null;
    target.mapRecenterImageView = null;
    target.mapHeaderView = null;
    target.lastSeenContainer = null;
    target.lastSeenDescriptionTextView = null;
    target.nestedScrollView = null;

    // Removing each listener drops the anonymous class, and with it the activity reference that
    // class captured.
    locateNowView.setOnClickListener(null);
    locateNowView = null;
    lockView.setOnClickListener(null);
    lockView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    mapStyleView.setOnClickListener(null);
    mapStyleView = null;
    mapBreadcrumbsView.setOnClickListener(null);
    mapBreadcrumbsView = null;
    mapRecenterView.setOnClickListener(null);
    mapRecenterView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
    callActionView.setOnClickListener(null);
    callActionView = null;
  }
}
