/*
 * The ['string'] resources that the code names through this holder (numbers from the linked R).
 */
package app.family;

import com.evdaro.safefound.R;

public final class StringResources {
    public static final int empty = R.string.empty;
    public static final int parental_controls_period_days_hours = R.string.parental_controls_period_days_hours;
    public static final int weekday_all_week = R.string.weekday_all_week;
    public static final int weekday_weekdays = R.string.weekday_weekdays;
    public static final int weekday_weekends = R.string.weekday_weekends;
}
