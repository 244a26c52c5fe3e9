package app.client.shared.family.core.common.helpers;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.dallenia.safepath.family.core.data.model.DeviceType;

import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

/** Shared steps of the username/password provisioning screens. */
public final class ProvisionHelper {

    private ProvisionHelper() {
    }

    public static void setTextOrDefault(String text, int defaultResId, TextView textView) {
        AppHelper.setTextOrDefault(text, defaultResId, textView);
    }

    /** Shows the device's image from the provisioning properties; a missing URL leaves the view as the layout draws it. */
    public static void loadDeviceImage(RequestManager requestManager, DeviceType deviceType, String imageUrl, ImageView imageView) {
        if (!TextUtils.isEmpty(imageUrl)) {
            requestManager.load(imageUrl).into(imageView);
        }
    }

    public static ErrorKind toError(Throwable throwable) {
        return AppHelper.mapErrorToType(throwable);
    }
}
