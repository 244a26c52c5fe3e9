/*
 * Passes every style id it receives, except the last one, to the inherited handler; an empty array
 * makes Arrays.copyOf throw NegativeArraySizeException.
 */
package app.map.overlay;

import android.content.Context;

import i.m.d.u.f_2;
import i.m.d.u.z;

import java.util.Arrays;

public class TrimmingStyleLoader extends f_2 {
    public TrimmingStyleLoader(Context context, z mapView) {
        super(context, mapView);
    }

    @Override
    public void a(String[] styleIds) {
        super.a(Arrays.copyOf(styleIds, styleIds.length - 1));
    }
}
