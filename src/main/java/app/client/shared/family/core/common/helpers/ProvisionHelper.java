package app.client.shared.family.core.common.helpers;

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

    public static void loadDeviceImage(RequestManager requestManager, DeviceType deviceType, String imageUrl, ImageView imageView) {
        AppHelper.loadDeviceAvatar(requestManager, deviceType, imageUrl, imageView);
    }

    public static ErrorKind toError(Throwable throwable) {
        return AppHelper.mapErrorToType(throwable);
    }
}
