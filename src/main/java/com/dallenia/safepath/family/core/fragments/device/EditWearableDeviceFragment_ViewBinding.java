/*
 * Connects the wearable-device edit layout to EditWearableDeviceFragment's fields and adds two
 * click handlers. One opens the avatar picker with request code 4. The other opens the
 * location-updates editor with request code 7, passing the fragment's four geofence working
 * values. Both codes must match the ones handled in the fragment's onActivityResult. The two
 * clickable views are held so unbind can remove their listeners; unbind clears everything and
 * throws if called a second time.
 */
package com.dallenia.safepath.family.core.fragments.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.activities.editlocationupdates.EditLocationUpdatesActivity;
import com.dallenia.safepath.family.core.activities.invite.ChooseAvatarActivity;

import app.resources2.ResourceIds2;

/**
 * Class is used to bind UI elements from view to their references
 * Created by ButterKnife binding library
 */
public class EditWearableDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  public EditWearableDeviceFragment target;

  public View avatarClickView;
  public View editLocationUpdatesView;

  public EditWearableDeviceFragment_ViewBinding(EditWearableDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Looked up once and used both as the avatar field and as the click source; a missing id or
    // wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView' and method 'onAvatarClicked'");
    target.avatarCircularImageView = Utils.castView(view, ResourceIds2.avatar_image_view, "field 'avatarCircularImageView'", CircularImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Intent intent = new Intent(target.getActivity(), ChooseAvatarActivity.class);
        intent.putExtra("EXTRA_AVATAR", target.avatar);
        target.startActivityForResult(intent, 4);
      }
    });
    target.transparentShapeView = Utils.findRequiredViewAsType(source, ResourceIds2.transparent_shape_view, "field 'transparentShapeView'", ImageView.class);
    target.insideSafeZoneImageView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_inside_safety_areas_image_view, "field 'insideSafeZoneImageView'", ImageView.class);
    target.outsideSafeZoneImageView = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_outside_safety_areas_image_view, "field 'outsideSafeZoneImageView'", ImageView.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, ResourceIds2.alias_edit_text, "field 'nameEditText'", EditText.class);
    target.phoneNumberView = Utils.findRequiredView(source, ResourceIds2.phone_number_container, "field 'phoneNumberView'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, ResourceIds2.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // Ids and field names differ here: the daytime switch uses location_updates_switch, and
    // insideTextView and outsideTextView use days_text_view and hours_text_view, so search by id
    // when changing the layout.
    target.dayTimeSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.location_updates_switch, "field 'dayTimeSwitch'", SwitchCompat.class);
    target.ringerSwitch = Utils.findRequiredViewAsType(source, ResourceIds2.ringer_switch, "field 'ringerSwitch'", SwitchCompat.class);
    target.insideTextView = Utils.findRequiredViewAsType(source, ResourceIds2.days_text_view, "field 'insideTextView'", TextView.class);
    target.outsideTextView = Utils.findRequiredViewAsType(source, ResourceIds2.hours_text_view, "field 'outsideTextView'", TextView.class);
    target.firmwareTextView = Utils.findRequiredViewAsType(source, ResourceIds2.firmware_text_view, "field 'firmwareTextView'", TextView.class);
    target.imeiTextView = Utils.findRequiredViewAsType(source, ResourceIds2.imei_text_view, "field 'imeiTextView'", TextView.class);
    // This view has no field on the fragment; it serves only as a click target, so it is stored
    // here solely for unbind.
    view = Utils.findRequiredView(source, ResourceIds2.edit_location_updates_text_view, "method 'onEditLocationUpdatesClick'");
    editLocationUpdatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        Intent intent = new Intent(target.getActivity(), EditLocationUpdatesActivity.class);
        // Sends the current working values, including unsaved ones from an earlier edit, so the
        // editor starts from what the screen shows; the result returns under request code 7.
        intent.putExtra("EXTRA_ENTER_GEOFENCE_UPDATE_PERIOD", target.enterGeofenceUpdatePeriod);
        intent.putExtra("EXTRA_EXIT_GEOFENCE_UPDATE_PERIOD", target.exitGeofenceUpdatePeriod);
        intent.putExtra("EXTRA_RECEIVE_LOCATION_UPDATES_INSIDE_SAFEZONE_TRANSITION", target.enterGeofenceEnabled);
        intent.putExtra("EXTRA_RECEIVE_LOCATION_UPDATES_OUTSIDE_SAFEZONE_TRANSITION", target.exitGeofenceEnabled);
        target.startActivityForResult(intent, 7);
      }
    });
  }

  @Override
  public void unbind() {
    EditWearableDeviceFragment target = this.target;
    // The field is copied to a local and cleared before anything else, so a second call throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.avatarCircularImageView = null;
    target.transparentShapeView = null;
    target.insideSafeZoneImageView = null;
    target.outsideSafeZoneImageView = null;
    target.nameEditText = null;
    target.phoneNumberView = null;
    target.swipeRefreshLayout = null;
    target.dayTimeSwitch = null;
    target.ringerSwitch = null;
    target.insideTextView = null;
    target.outsideTextView = null;
    target.firmwareTextView = null;
    target.imeiTextView = null;

    // Detaching the listeners drops the anonymous handlers that hold the target, so the views no
    // longer keep the fragment reachable.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    editLocationUpdatesView.setOnClickListener(null);
    editLocationUpdatesView = null;
  }
}
