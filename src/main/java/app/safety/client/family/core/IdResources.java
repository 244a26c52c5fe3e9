/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.safety.client.family.core;

import com.evdaro.safefound.R;

public final class IdResources {
    public static final int finish_button = R.id.finish_button;
    public static final int inside_safezone_interval_text_view = R.id.inside_safezone_interval_text_view;
    public static final int inside_safezone_number_picker = R.id.inside_safezone_number_picker;
    public static final int inside_safezone_time_picker = R.id.inside_safezone_time_picker;
    public static final int outside_safezone_interval_text_view = R.id.outside_safezone_interval_text_view;
    public static final int outside_safezone_number_picker = R.id.outside_safezone_number_picker;
    public static final int outside_safezone_time_picker = R.id.outside_safezone_time_picker;
    public static final int updates_inside_safezone_switch = R.id.updates_inside_safezone_switch;
    public static final int updates_outside_safezone_switch = R.id.updates_outside_safezone_switch;
}
