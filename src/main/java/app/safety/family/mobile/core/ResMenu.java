package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// menu resource ids of the invite screens.
public final class ResMenu {
    public static final int menu_activity_invite_devices = R.menu.menu_activity_invite_devices;
}
