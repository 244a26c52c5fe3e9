package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Trip and block durations are told in the largest unit that fits, hours with their minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DurationFormatterTest {

    @Test
    public void shortPeriodsPickTheirUnit() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.short_period_seconds, 45L), DurationFormatter.formatShortPeriod(context, 45));
        assertEquals(context.getString(R.string.short_period_minutes, 1), DurationFormatter.formatShortPeriod(context, 90));
        assertEquals(context.getString(R.string.short_period_hours_minutes, 1, 1), DurationFormatter.formatShortPeriod(context, 3660));
        assertEquals(context.getString(R.string.short_period_hours, 2), DurationFormatter.formatShortPeriod(context, 7200));
        assertEquals(context.getString(R.string.short_period_days, 2), DurationFormatter.formatShortPeriod(context, 2 * 86400 + 60));
    }

    @Test
    public void periodsArePluralAndCapitalizedOnRequest() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getResources().getQuantityString(R.plurals.capitalized_period_hours, 3, 3),
                DurationFormatter.formatPeriod(context, 3 * 3600, true));
        assertEquals(context.getResources().getQuantityString(R.plurals.period_minutes, 1, 1),
                DurationFormatter.formatPeriod(context, 60, false));
    }
}
