package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// layout resource ids of the invite screens.
public final class ResLayout {
    public static final int activity_invite_devices = R.layout.activity_invite_devices;
    public static final int activity_pre_invite = R.layout.activity_pre_invite;
    public static final int activity_smartphone_or_featurephone = R.layout.activity_smartphone_or_featurephone;
}
