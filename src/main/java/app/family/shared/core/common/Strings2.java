/*
 * The string resources that the code names through this holder (numbers from the linked R).
 */
package app.family.shared.core.common;

import com.evdaro.safefound.R;

public final class Strings2 {
    public static final int parental_controls_device_websites_control_description_disabled = R.string.parental_controls_device_websites_control_description_disabled;
    public static final int parental_controls_device_websites_control_description_enabled = R.string.parental_controls_device_websites_control_description_enabled;
    public static final int parental_controls_manage_websites_toolbar_title = R.string.parental_controls_manage_websites_toolbar_title;
    public static final int parental_controls_urlfilter_default_browser_descritpion = R.string.parental_controls_urlfilter_default_browser_descritpion;
}
