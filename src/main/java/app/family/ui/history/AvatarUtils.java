/*
 * Turns a stored photo location into an Avatar, which pairs a URI with a Date signature, and then
 * draws it into a view or encodes it with Glide. avatarFor swaps an empty location for the
 * no-photo drawable's URI, and avatarFromUri derives the signature. loadAvatar and toPngBytes hand
 * that signature to Glide as a cache key, so a local file that changes on disk is fetched again.
 * The last three methods only forward to avatarFor, avatarFromUri and toPngBytes under other
 * names.
 */
package app.family.ui.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.dallenia.safepath.family.core.data.model.Avatar;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.request.RequestOptions;

import app.resources2.DrawableResources;
import app.util.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import u.a.a;

public class AvatarUtils {
    /**
     * Signature for every URI that is not file: and for files that don't exist; because it is
     * fixed, it never changes the Glide key for such URIs.
     */
    public static final Date EPOCH = new Date(0);

    public static Avatar avatarFor(Context context, final String location) {
        // TextUtils.isEmpty is true for both null and "", so either one gets the drawable's
        // resource URI instead of being passed to Uri.parse.
        Uri photoUri = TextUtils.isEmpty(location)
                ? DeviceUtils.getResourceUri(context, DrawableResources.ic_avatar_nophoto)
                : Uri.parse(location);
        return avatarFromUri(photoUri);
    }


    public static Avatar avatarFromUri(Uri photoUri) {
        Date signature = EPOCH;
        // Only file: URIs can be checked on disk; content:, http and resource URIs keep EPOCH.
        // Example: a file whose lastModified is 5000 ms gets Date(5000), and rewriting the file
        // gives a new date and so a new Glide key.
        if(Objects.equals(photoUri.getScheme(), "file")) {
            try {
                // new File(URI) decodes escapes such as %20 in the path, and throws
                // IllegalArgumentException for a file URI with an authority, query or fragment;
                // this block does not catch that exception.
                File imageFile = new File(new URI(photoUri.toString()));
                if(imageFile.exists()) {
                    signature = new Date(imageFile.lastModified());
                }
            } catch (URISyntaxException e) {
                a.d.d(e);
            }
        }
        return new Avatar(photoUri, signature);
    }

    /**
     * submit().get() blocks until Glide has decoded the bitmap, so the caller waits for the whole
     * load and must be off the main thread.
     */
    public static byte[] toPngBytes(RequestManager images, Avatar avatar) {
        // The failure result is an empty array, not null: a null URI, a null signature and a
        // failed load all return length 0.
        byte[] result = new byte[0];
        Uri uri = avatar.getPhotoUri();
        Key signature = avatar.getSignature();
        if (uri != null && signature != null) {
            try {
                Bitmap                 bitmap = images.asBitmap().apply(RequestOptions.signatureOf(signature)).load(uri).submit().get();
                ByteArrayOutputStream  stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect; compressing only
                // serves to produce the byte array.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                result = stream.toByteArray();
            } catch (InterruptedException e) {
                // get() clears the thread's interrupt flag when it throws, so it is set again here
                // for code further up the thread to see.
                Thread.currentThread().interrupt();
                a.d.a(e, "failed to create byte array");
            } catch (ExecutionException e1) {
                a.d.a(e1, "failed to create byte array");
            }
        }
        return result;
    }

    public static void loadAvatarUrl(RequestManager images, CircularImageView image, String location) {
        loadAvatar(images, image, AvatarUtils.avatarFor(image.getContext(), location));
    }

    /**
     * Placeholder, error and fallback all use the no-photo drawable, so the view shows it while
     * loading, after a failed load and for a null URI. dontAnimate turns off Glide's transition.
     * The request is sized to the view's measured width and height at the time of the call.
     */
    public static void loadAvatar(RequestManager images, CircularImageView image, Avatar avatar){
        images.load(avatar.getPhotoUri()).apply(RequestOptions.signatureOf(avatar.getSignature())
                .placeholder(DrawableResources.ic_avatar_nophoto)
                .error(DrawableResources.ic_avatar_nophoto)
                .fallback(DrawableResources.ic_avatar_nophoto)
                .dontAnimate()
                .override(image.getMeasuredWidth(), image.getMeasuredHeight()))
                .into(image);
    }

    // the same helpers under the names some screens call them by
    public static Avatar fromImageUrl(Context context, String location) {
        return avatarFor(context, location);
    }

    public static Avatar fromUri(Uri photoUri) {
        return avatarFromUri(photoUri);
    }

    public static byte[] toByteArray(RequestManager images, Avatar avatar) {
        return toPngBytes(images, avatar);
    }
}
