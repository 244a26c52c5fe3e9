/*
 * Holds a marker bitmap in its public image field; the constructor ignores its context.
 */
package app.map.overlay;

import android.content.Context;
import android.graphics.Bitmap;

import lib.location.map.provider.MarkerBitmap;

public class ImageHolder implements MarkerBitmap {
    public Bitmap image;

    public ImageHolder(Context context) { }
}
