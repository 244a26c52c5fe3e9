package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// id resource ids of the invite screens.
public final class ResId {
    public static final int device_recycler_view = R.id.device_recycler_view;
    public static final int featurephone_button = R.id.featurephone_button;
    public static final int menu_invite_ok = R.id.menu_invite_ok;
    public static final int network_error_layout = R.id.network_error_layout;
    public static final int pre_invite_button = R.id.pre_invite_button;
    public static final int pre_invite_button_child = R.id.pre_invite_button_child;
    public static final int pre_invite_description_text_view = R.id.pre_invite_description_text_view;
    public static final int pre_invite_footer_text_view = R.id.pre_invite_footer_text_view;
    public static final int smartphone_button = R.id.smartphone_button;
    public static final int try_again_button = R.id.try_again_button;
    public static final int web_view = R.id.web_view;
}
