/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family.client.main.core;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int device_detail_history_arrived_zone = R.string.device_detail_history_arrived_zone;
    public static final int device_detail_history_battery = R.string.device_detail_history_battery;
    public static final int device_detail_history_battery_percentage = R.string.device_detail_history_battery_percentage;
    public static final int device_detail_history_checked_in = R.string.device_detail_history_checked_in;
    public static final int device_detail_history_checked_in_no_address = R.string.device_detail_history_checked_in_no_address;
    public static final int device_detail_history_family_alert = R.string.device_detail_history_family_alert;
    public static final int device_detail_history_left_zone = R.string.device_detail_history_left_zone;
    public static final int device_detail_history_light_sensor = R.string.device_detail_history_light_sensor;
    public static final int device_detail_history_location_visited = R.string.device_detail_history_location_visited;
    public static final int device_detail_history_location_visited_duration = R.string.device_detail_history_location_visited_duration;
    public static final int device_detail_history_location_visited_unknown_address = R.string.device_detail_history_location_visited_unknown_address;
    public static final int device_detail_history_waypoint = R.string.device_detail_history_waypoint;
    public static final int device_detail_history_waypoint_unknown_address = R.string.device_detail_history_waypoint_unknown_address;
    public static final int empty = R.string.empty;
    public static final int light_sensor_state_bright = R.string.light_sensor_state_bright;
    public static final int light_sensor_state_dark = R.string.light_sensor_state_dark;
}
