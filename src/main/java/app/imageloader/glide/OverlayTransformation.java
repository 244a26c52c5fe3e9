package app.imageloader.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import app.di.factory.LogPrinter;

/**
 * Draws the safe-zone circle over a zone's map picture: centred, with the radius that the zone's
 * radius has on the map (a quarter of the picture's width, as on the safe-zone screen, where the
 * circle spans half of the map's width), in the theme's fill and stroke colours.
 */
public class OverlayTransformation extends BitmapTransformation {
    private static final byte[] ID = "app.imageloader.glide.OverlayTransformation".getBytes(Charset.forName("UTF-8"));

    public final int fillColor;
    public final int strokeColor;

    public OverlayTransformation(int fillColor, int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap circle = LogPrinter.createCircleBitmap(result.getWidth() / 4, fillColor, strokeColor);
        if (circle != null) {
            new Canvas(result).drawBitmap(circle, (result.getWidth() - circle.getWidth()) / 2f,
                    (result.getHeight() - circle.getHeight()) / 2f, null);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OverlayTransformation && ((OverlayTransformation) o).fillColor == fillColor
                && ((OverlayTransformation) o).strokeColor == strokeColor;
    }

    @Override
    public int hashCode() {
        return 31 * (31 * OverlayTransformation.class.hashCode() + fillColor) + strokeColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(8).putInt(fillColor).putInt(strokeColor).array());
    }
}
