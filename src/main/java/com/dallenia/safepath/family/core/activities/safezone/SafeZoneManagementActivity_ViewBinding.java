/*
 * Binds SafeZoneManagementActivity's views into its fields and attaches two debounced click
 * handlers, then clears all of it in unbind. The constructor writes each looked-up view straight
 * into the activity. The map-style and locate handlers read the activity's map controller,
 * presenter and disposables through target at click time, not at bind time. The two clickable
 * views are kept in fields so unbind can detach their listeners, and unbind may run only once.
 */
package com.dallenia.safepath.family.core.activities.safezone;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mypopsy.widget.FloatingSearchView;

import app.sdk.family.core.main.IdResources;
import app.safezone.rx.ErrorLogConsumer;
import app.safezone.ui.SafeZoneLocationTracker;
import lib.location.map.provider.MapStyle;
import app.map.overlay.MapboxStyleManager;

import butterknife.internal.DebouncingOnClickListener;

public class SafeZoneManagementActivity_ViewBinding implements Unbinder {
  public SafeZoneManagementActivity target;

  public View mapStyleView;

  public View locateFabView;

  public SafeZoneManagementActivity_ViewBinding(SafeZoneManagementActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must contain every id used here.
    target.nameSearchView = Utils.findRequiredViewAsType(source, IdResources.area_management_name_search_view, "field 'nameSearchView'", FloatingSearchView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, IdResources.area_management_save_button, "field 'saveButton'", Button.class);
    target.addressSearchView = Utils.findRequiredViewAsType(source, IdResources.area_management_address_search_view, "field 'addressSearchView'", FloatingSearchView.class);
    target.circleView = Utils.findRequiredView(source, IdResources.area_management_circle_container, "field 'circleView'");
    target.mapView = Utils.findRequiredView(source, IdResources.map, "field 'mapView'");
    target.deleteFab = Utils.findRequiredViewAsType(source, IdResources.area_management_delete_fab, "field 'deleteFab'", FloatingActionButton.class);
    target.circleImageView = Utils.findRequiredViewAsType(source, IdResources.area_management_circle_image_view, "field 'circleImageView'", ImageView.class);
    target.circleSeekBar = Utils.findRequiredViewAsType(source, IdResources.area_management_circle_seek_bar, "field 'circleSeekBar'", SeekBar.class);
    target.circleAreaSizeTextView = Utils.findRequiredViewAsType(source, IdResources.area_management_circle_area_size_text_view, "field 'circleAreaSizeTextView'", TextView.class);
    target.warningTextView = Utils.findRequiredViewAsType(source, IdResources.area_management_warning_text_view, "field 'warningTextView'", TextView.class);
    // The same view is looked up once and used both as the mapStyleImageView field and as the
    // click target, which is why the description names both.
    view = Utils.findRequiredView(source, IdResources.map_style_image_view, "field 'mapStyleImageView' and method 'onMapStyleClicked'");
    target.mapStyleImageView = Utils.castView(view, IdResources.map_style_image_view, "field 'mapStyleImageView'", ImageView.class);
    mapStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        SafeZoneManagementActivity activity = target;
        // Clicks before the map is ready do nothing. The cast below assumes the controller's map
        // object is a MapboxStyleManager.
        if (activity.mapController.isMapReady()) {
          // Toggle between the street and hybrid map styles
          MapboxStyleManager mapDelegate = (MapboxStyleManager) activity.mapController.map;
          MapStyle currentStyle = mapDelegate.mapStyle;
          MapStyle streets = MapStyle.STREETS;
          // Example: STREETS switches to HYBRID, while HYBRID or any other current style switches
          // back to STREETS.
          mapDelegate.setMapStyle(currentStyle == streets ? MapStyle.HYBRID : streets);
          // The style button is disabled right after switching; nothing in this binding enables it
          // again.
          activity.mapStyleImageView.setEnabled(false);
        }
      }
    });
    view = Utils.findRequiredView(source, IdResources.area_management_locate_fab, "method 'onLocateFabClicked'");
    locateFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        SafeZoneManagementActivity activity = target;
        // The permission request is added to the activity's disposables, so it is cancelled when
        // the activity disposes them. Results go to handlePermissionResults and errors are only
        // logged.
        io.reactivex.disposables.CompositeDisposable disposables = activity.disposables;
        SafeZoneLocationTracker tracker = activity.presenter;
        disposables.add(tracker.permissionChecker.requestLocationPermissions(tracker.permissionsLazy.get())
            .subscribe(activity::handlePermissionResults, ErrorLogConsumer.INSTANCE));
      }
    });
  }

  @Override
  public void unbind() {
    SafeZoneManagementActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameSearchView = null;
    target.saveButton = null;
    target.addressSearchView = null;
    target.circleView = null;
    target.mapView = null;
    target.deleteFab = null;
    target.circleImageView = null;
    target.circleSeekBar = null;
    target.circleAreaSizeTextView = null;
    target.warningTextView = null;
    target.mapStyleImageView = null;

    // Detaching the listeners stops the views from keeping the anonymous handlers, which reach the
    // activity through target.
    mapStyleView.setOnClickListener(null);
    mapStyleView = null;
    locateFabView.setOnClickListener(null);
    locateFabView = null;
  }
}
