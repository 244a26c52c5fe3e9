/*
 * Binds the main screen's views into MainActivity's fields and wires a click handler for each
 * navigation-drawer entry; unbind undoes both. The constructor looks up every view by id in the
 * source view. Some views are stored as typed fields on the target, and each clickable view is
 * also kept in a field here so unbind can detach its listener. Each handler reads the activity's
 * analytics, deviceManager and drawerLayout when the click happens, and every handler except
 * sign-out ends by closing the drawer. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.dallenia.safepath.family.core.activities.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.R;
import com.dallenia.safepath.family.core.activities.AboutActivity;
import com.dallenia.safepath.family.core.activities.alert.FamilyAlertActivity;
import com.dallenia.safepath.family.core.activities.checkin.CheckInActivity;
import com.dallenia.safepath.family.core.activities.history.FamilyHistoryActivity;
import com.dallenia.safepath.family.core.activities.invite.PreInviteActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZoneManagementActivity;
import com.dallenia.safepath.family.core.activities.safezone.SafeZonesActivity;
import com.dallenia.safepath.family.core.components.MapViewPager;
import com.dallenia.safepath.family.core.data.model.DeviceRole;
import com.dallenia.safepath.family.core.dialogs.DialogHelper;
import app.ui.signout.SignOutContract;
import app.ui.signout.SignOutPresenter;
import com.dallenia.safepath.family.core.ui.device.DeviceManager;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Holds the bound activity plus one reference per clickable view; unbind needs these fields to
 * detach the listeners.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  public MainActivity target;

  /**
   * Kept apart from the activity's field so that unbind can clear this view's listener; the other
   * View fields below serve the same purpose.
   */
  public View addMemberView;

  public View createSafeZoneView;

  public View changePasswordView;

  public View ignoreBatteryOptimizationsView;

  public View checkInView;

  public View familyAlertView;

  public View signOutView;

  /**
   * From here on, the entries only get a click handler and have no matching field on the activity,
   * so these references are the only ones that let unbind reach their views.
   */
  public View parentalControlsView;

  public View headerContainerView;

  public View historyView;

  public View seeGeofencesView;

  public View editProfileView;

  public View aboutView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id or the view has a different type, and
    // the quoted text names the field in that error. The layout must therefore contain every id
    // used in this constructor.
    target.mapViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mapViewPager'", MapViewPager.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.main_bottom_navigation_view, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.avatarCircularImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.alias_text_view, "field 'nameTextView'", TextView.class);
    // One view acts as both field and click target, so it is fetched once and then cast for the
    // TextView field.
    view = Utils.findRequiredView(source, R.id.family_add_member, "field 'addMemberTextView' and method 'familyAddMemberClicked'");
    target.addMemberTextView = Utils.castView(view, R.id.family_add_member, "field 'addMemberTextView'", TextView.class);
    addMemberView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one is handled,
    // so a quick double tap does not start the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavAddMember", false);
        activity.startActivityByName(R.string.InviteDevicesActivity);
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_create_geofence, "field 'createSafeZoneTextView' and method 'mapCreateGeofenceClicked'");
    target.createSafeZoneTextView = Utils.castView(view, R.id.map_create_geofence, "field 'createSafeZoneTextView'", TextView.class);
    createSafeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavNewArea", false);
        activity.startActivity(new Intent(activity, SafeZoneManagementActivity.class));
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_change_password, "field 'changePasswordTextView' and method 'settingsChangePasswordClicked'");
    target.changePasswordTextView = Utils.castView(view, R.id.settings_change_password, "field 'changePasswordTextView'", TextView.class);
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavPassword", false);
        activity.startActivityByName(R.string.ChangePasswordActivity);
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_ignore_battery_optimizations, "field 'ignoreBatteryOptimizationsTextView' and method 'settingsIgnoreBatteryOptimizationsClicked'");
    target.ignoreBatteryOptimizationsTextView = Utils.castView(view, R.id.settings_ignore_battery_optimizations, "field 'ignoreBatteryOptimizationsTextView'", TextView.class);
    ignoreBatteryOptimizationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        // Unlike most entries, this handler logs no analytics event before acting.
        activity.batteryOptimizations.requestIgnoreBatteryOptimizations();
        activity.drawerLayout.closeDrawers();
      }
    });
    // Bound only as a field, with no listener; the parental-controls click is wired to the
    // separate parental_controls_header id further down.
    target.parentalControlsNavView = Utils.findRequiredView(source, R.id.view_navigation_view_parental_controls, "field 'parentalControlsNavView'");
    view = Utils.findRequiredView(source, R.id.family_check_in, "field 'checkInNavView' and method 'familyCheckInClicked'");
    target.checkInNavView = view;
    checkInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavCheckIn", false);
        DeviceManager deviceManager = activity.deviceManager;
        // Three outcomes. Without location services, an upsell dialog is shown. With location
        // services and at most one device in the repository (for example, size 1, only this
        // device), the invite flow opens. With two or more devices, the check-in screen opens.
        if (deviceManager.hasLocationServices(deviceManager.getCurrentDevice())) {
          if (activity.deviceManager.deviceRepository.getAll().size() <= 1) {
            activity.startActivity(new Intent(activity, PreInviteActivity.class));
          } else {
            activity.startActivity(new Intent(activity, CheckInActivity.class));
          }
        } else {
          activity.showUpsellingDialog(activity.getString(R.string.upselling_title_no_location_services));
        }
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.family_sos, "field 'familyAlertNavView' and method 'familyFamilyAlertClicked'");
    target.familyAlertNavView = view;
    familyAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavAlert", false);
        DeviceManager deviceManager = activity.deviceManager;
        // Same decision as check-in: no location services shows the upsell, one device or fewer
        // opens the invite flow, and only with two or more devices does the alert screen open.
        if (deviceManager.hasLocationServices(deviceManager.getCurrentDevice())) {
          if (activity.deviceManager.deviceRepository.getAll().size() <= 1) {
            activity.startActivity(new Intent(activity, PreInviteActivity.class));
          } else {
            activity.startActivity(new Intent(activity, FamilyAlertActivity.class));
          }
        } else {
          activity.showUpsellingDialog(activity.getString(R.string.upselling_title_no_location_services));
        }
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_out_header, "field 'signOutTextView' and method 'signOutClicked'");
    target.signOutTextView = Utils.castView(view, R.id.sign_out_header, "field 'signOutTextView'", TextView.class);
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavSignOut", false);
        // Unlike the other entries, neither branch of this handler closes the drawer.
        if (DeviceRole.CHILD == activity.deviceManager.getCurrentDevice().getRole()) {
          // Children cannot sign out themselves; only inform them
          DialogHelper dialogHelper = activity.dialogHelper;
          MaterialDialog.Builder builder = new MaterialDialog.Builder(dialogHelper.context);
          builder.content(R.string.navigation_view_sign_out_child_dialog);
          builder.negativeText(R.string.dismiss);
          builder.build().show();
        } else {
          SignOutContract signOutHandler = activity.signOutHandler;
          CompositeDisposable disposables = activity.disposables;
          // The flow starts at the CONFIRMATION step, and the activity's disposables are passed
          // along. performSignOut runs only if the presenter invokes the callback. The cast
          // requires signOutHandler to be a SignOutPresenter; any other SignOutContract
          // implementation throws ClassCastException.
          SignOutContract.SignOutStep mode = SignOutContract.SignOutStep.CONFIRMATION;
          SignOutContract.SignOutCallback listener = () -> activity.performSignOut();
          ((SignOutPresenter) signOutHandler).signOut(disposables, mode, listener);
        }
      }
    });
    target.guideline = Utils.findRequiredViewAsType(source, R.id.top_header_guideline, "field 'guideline'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.parental_controls_header, "method 'parentalControlsClicked'");
    parentalControlsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavParentalControl", false);
        // The feature state must hold a non-null Boolean for the unboxing. The flag is set before
        // setSelectedItemId so it is already true when the tab change is handled.
        if ((Boolean) activity.deviceManager.parentalControlsFeature.getState().getValue()) {
          activity.skipParentalAnalytics = true;
          activity.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_parental);
        } else {
          activity.showUpsellingDialog(activity.getString(R.string.upselling_title_no_parental_controls));
        }
        activity.drawerLayout.closeDrawers();
      }
    });
    // Does the same as the edit-profile entry below but logs no analytics event.
    view = Utils.findRequiredView(source, R.id.header_container, "method 'drawerHeaderClicked'");
    headerContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.openEditProfile();
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_header, "method 'historyClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavActivity", false);
        // With family history enabled, the full history screen opens; otherwise the history tab of
        // the bottom navigation is selected instead.
        if (activity.deviceManager.isFamilyHistoryEnabled()) {
          activity.startActivity(new Intent(activity, FamilyHistoryActivity.class));
        } else {
          activity.bottomNavigationView.setSelectedItemId(R.id.bottom_navigation_history);
        }
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_see_geofences, "method 'mapSeeGeofencesClicked'");
    seeGeofencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavAllAreas", false);
        activity.startActivity(new Intent(activity, SafeZonesActivity.class));
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_edit_profile, "method 'settingsEditProfileClicked'");
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.openEditProfile();
        activity.drawerLayout.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_about, "method 'settingsAboutClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        MainActivity activity = target;
        activity.analytics.logEventOrPageView("NavAbout", false);
        activity.startActivity(new Intent(activity, AboutActivity.class));
        activity.drawerLayout.closeDrawers();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the fields the constructor set on the activity are cleared; the click-only views never
    // had activity fields.
    target.mapViewPager = null;
    target.bottomNavigationView = null;
    target.drawerLayout = null;
    target.avatarCircularImageView = null;
    target.nameTextView = null;
    target.addMemberTextView = null;
    target.createSafeZoneTextView = null;
    target.changePasswordTextView = null;
    target.ignoreBatteryOptimizationsTextView = null;
    target.parentalControlsNavView = null;
    target.checkInNavView = null;
    target.familyAlertNavView = null;
    target.signOutTextView = null;
    target.guideline = null;

    // Listeners are removed before each reference is dropped, because after that nothing here can
    // reach the view.
    addMemberView.setOnClickListener(null);
    addMemberView = null;
    createSafeZoneView.setOnClickListener(null);
    createSafeZoneView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    ignoreBatteryOptimizationsView.setOnClickListener(null);
    ignoreBatteryOptimizationsView = null;
    checkInView.setOnClickListener(null);
    checkInView = null;
    familyAlertView.setOnClickListener(null);
    familyAlertView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;
    parentalControlsView.setOnClickListener(null);
    parentalControlsView = null;
    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    seeGeofencesView.setOnClickListener(null);
    seeGeofencesView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
