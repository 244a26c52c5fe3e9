package app.safety.family.mobile.core;

import com.evdaro.safefound.R;

// string resource ids of the invite screens.
public final class ResString {
    public static final int ChangePricePlanFlow = R.string.ChangePricePlanFlow;
    public static final int ContactsPermissionDeniedFlow = R.string.ContactsPermissionDeniedFlow;
    public static final int ContactsPermissionGrantedFlow = R.string.ContactsPermissionGrantedFlow;
    public static final int FirstRunContactsPermissionDeniedFlow = R.string.FirstRunContactsPermissionDeniedFlow;
    public static final int FirstRunContactsPermissionGrantedFlow = R.string.FirstRunContactsPermissionGrantedFlow;
    public static final int InviteDevicesActivity = R.string.InviteDevicesActivity;
    public static final int SharedSecretProvisionFlow = R.string.SharedSecretProvisionFlow;
    public static final int SmartPhoneOrFeaturePhoneActivity = R.string.SmartPhoneOrFeaturePhoneActivity;
    public static final int UsernamePasswordProvisionFlow = R.string.UsernamePasswordProvisionFlow;
    public static final int invite_add_member = R.string.invite_add_member;
    public static final int invite_smartphone_or_feature_phone_toolbar_title = R.string.invite_smartphone_or_feature_phone_toolbar_title;
    public static final int pre_invite_activity_description_child = R.string.pre_invite_activity_description_child;
    public static final int shared_secret_provision_info_toolbar_title = R.string.shared_secret_provision_info_toolbar_title;
    public static final int upgrade_price_plan_popup_device_group = R.string.upgrade_price_plan_popup_device_group;
    public static final int upgrade_price_plan_popup_device_group_title = R.string.upgrade_price_plan_popup_device_group_title;
}
