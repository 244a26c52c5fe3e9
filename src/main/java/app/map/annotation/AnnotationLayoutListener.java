/*
 * Turns a laid-out marker view into a map marker for a TripEventAnnotation. On the first layout
 * pass the view is drawn into a bitmap, and that bitmap goes into the annotation's end icon
 * holder. A marker source is then built from the annotation's position and icons, and the result
 * is stored back on the annotation. Nothing is drawn or added while the annotation has no map
 * controller.
 */
package app.map.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.util.DeviceUtils;
import app.map.overlay.LatLngPoint;
import app.map.overlay.MapboxStyleManager;
import app.map.overlay.ImageHolder;
import app.map.overlay.MapMarker;

public class AnnotationLayoutListener implements View.OnLayoutChangeListener {
    public final TripEventAnnotation annotation;

    public AnnotationLayoutListener(TripEventAnnotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public void onLayoutChange(final View marker, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Only react to the first layout of the marker view
        marker.removeOnLayoutChangeListener(this);

        // Update marker
        if (annotation.mapController != null) {
            // Update marker icon with the rendered view
            Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);
            // The bitmap takes the view's measured size, so the view must already be measured: a
            // zero width or height makes Bitmap.createBitmap throw before this draw runs.
            marker.draw(new Canvas(bitmap));
            ((ImageHolder) annotation.endIcon).image = bitmap;

            // A fresh random name each time keeps this marker's name distinct from every other
            // marker added through the controller.
            String id = DeviceUtils.randomUuid();
            MapMarker options = (MapMarker) annotation.mapFactory.newMarkerOptions();
            options.setName(id);
            options.location = (LatLngPoint) annotation.position;
            options.setIconSource(annotation.startIcon);
            options.cachedIcon = ((ImageHolder) annotation.endIcon).image;
            options.priority = 1;
            options.enabled = true;

            // The handle that addSource returns is kept on the annotation, so later code can reach
            // the added marker through it.
            annotation.marker = ((MapboxStyleManager) annotation.mapController).addSource(options);
        }
    }
}
