/*
 * Wires a MapFragment's map-style image view and map view from a source view, and makes a tap on
 * the image view switch the map between the STREETS and HYBRID styles while the map manager
 * reports ready. unbind() reverses the wiring and may run only once.
 */
package com.dallenia.safepath.family.core.fragments.tabs.map;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.resources2.ResourceIds2;
import app.map.overlay.MapboxStyleManager;
import lib.location.map.provider.MapStyle;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MapFragment_ViewBinding implements Unbinder {
   public MapFragment target;

   public View mapStyleView;

   public MapFragment_ViewBinding(final MapFragment target, View source) {
      this.target = target;

      View view;
      view = Utils.findRequiredView(source, ResourceIds2.map_style_image_view, "field 'mapStyleImageView' and method 'onMapStyleClicked'");
      target.mapStyleImageView = Utils.castView(view, ResourceIds2.map_style_image_view, "field 'mapStyleImageView'", ImageView.class);
      // Kept so unbind() can detach the click listener from the same view.
      mapStyleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            // Switches between the streets and hybrid styles once the map is ready
            if (target.mapManager.isReady()) {
               MapboxStyleManager presenter = (MapboxStyleManager) target.mapManager.map;
               presenter.setMapStyle(presenter.mapStyle == MapStyle.STREETS ? MapStyle.HYBRID : MapStyle.STREETS);
               // Disabling the image view stops further taps on it; nothing in this class enables
               // it again.
               target.mapStyleImageView.setEnabled(false);
            }
         }
      });
      target.mapView = Utils.findRequiredView(source, ResourceIds2.map, "field 'mapView'");
   }

   @Override
   public void unbind() {
      MapFragment target = this.target;
      // A second call finds target already null and throws, so each binding is torn down exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mapStyleImageView = null;
      target.mapView = null;

      mapStyleView.setOnClickListener(null);
      mapStyleView = null;

   }
}
