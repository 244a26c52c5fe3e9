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
            marker.draw(new Canvas(bitmap));
            ((ImageHolder) annotation.endIcon).bitmap = bitmap;

            String id = DeviceUtils.randomUuid();
            MapMarker options = (MapMarker) annotation.mapFactory.newMarkerOptions();
            options.id(id);
            options.position = (LatLngPoint) annotation.position;
            options.icon(annotation.startIcon);
            options.bitmap = ((ImageHolder) annotation.endIcon).bitmap;
            options.zIndex = 1;
            options.visible = true;

            annotation.marker = ((MapboxStyleManager) annotation.mapController).addMarker(options);
        }
    }
}
