package app;

import com.evdaro.safefound.R;

// Dimension resource ids.
public final class DimenResources {
    public static final int wearable_avatar_height = R.dimen.wearable_avatar_height;
    public static final int wearable_avatar_width = R.dimen.wearable_avatar_width;
    public static final int wearable_notification_background_height = R.dimen.wearable_notification_background_height;
    public static final int wearable_notification_background_width = R.dimen.wearable_notification_background_width;
}
