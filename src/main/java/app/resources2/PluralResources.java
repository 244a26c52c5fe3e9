/*
 * Holds plural resource identifiers. All fifteen are blank finals set in the static block, so none
 * is inlined into readers and any read first initializes the class.
 */
package app.resources2;

public final class PluralResources {

    public static final int device_detail_ring_success;

    public static final int device_detail_ring_success_ios;

    public static final int period_days;

    public static final int capitalized_period_days;

    public static final int period_hours;

    public static final int capitalized_period_hours;

    public static final int period_minutes;

    public static final int capitalized_period_minutes;

    public static final int relative_period_minutes;

    public static final int period_seconds;

    public static final int capitalized_period_seconds;

    public static final int capitalized_period_days_description;

    public static final int capitalized_period_hours_description;

    public static final int capitalized_period_minutes_description;

    public static final int capitalized_period_seconds_description;

    static {
        // The assigned numbers cover 2131755008 to 2131755022 without gaps, but not in statement
        // order. The capitalized forms and their _description partners alternate from 2131755008
        // to 2131755015. The device_detail pair takes 2131755016 and 2131755017, and the plain
        // period forms follow.
        device_detail_ring_success = 2131755016;
        device_detail_ring_success_ios = 2131755017;
        period_days = 2131755018;
        capitalized_period_days = 2131755008;
        period_hours = 2131755019;
        capitalized_period_hours = 2131755010;
        period_minutes = 2131755020;
        capitalized_period_minutes = 2131755012;
        relative_period_minutes = 2131755022;
        period_seconds = 2131755021;
        capitalized_period_seconds = 2131755014;
        capitalized_period_days_description = 2131755009;
        capitalized_period_hours_description = 2131755011;
        capitalized_period_minutes_description = 2131755013;
        capitalized_period_seconds_description = 2131755015;
    }
}
