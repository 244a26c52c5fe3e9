/*
 * Works from the step counter history stored on a wearable's sub-device. getStepCounts first
 * checks support, then builds four date bounds from the current time in the default time zone and
 * locale. It then walks every history entry once, adding its steps to each range the entry falls
 * in. One entry can count toward several totals, for instance a day that lies in both last week
 * and last month.
 */
package app.devices;

import android.text.format.DateUtils;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.LocalDate;
import com.dallenia.safepath.family.core.data.model.SingleDeviceData;
import com.dallenia.safepath.family.core.data.model.StepCounterEvent;
import com.dallenia.safepath.family.core.data.model.WearableSubDevice;

import app.family.repository.DeviceRepository;
import app.family.repository.PricePlanGateway;
import app.util.DateFormats;

import java.util.Calendar;
import java.util.Date;

import u.a.a.d;

/**
 * Logic for calculating various "step counts" for a compatible wearable device.
 * The step counter events only have daily granularity so we aggregate those ourselves
 * into today, last week and last month.
 */
public class StepCountCalculator {

    public PricePlanGateway settingsStore;

    public DeviceRepository deviceStore;

    /**
     * Same instance as deviceStore.
     */
    public DeviceRepository repository;

    public StepCountCalculator(PricePlanGateway settingsStore, DeviceRepository deviceStore) {
        this.settingsStore = settingsStore;
        this.deviceStore = deviceStore;
        this.repository = deviceStore;
    }

    public boolean isStepCounterSupported(Device device) {
        // Requires a wearable whose sub-device is a WearableSubDevice with a step counter, plus
        // the plan's canBlock answer for the type. The instanceof test guards the cast, and the
        // blocking call runs last.
        return device.getType() == DeviceType.Wearable
                && device.getData(SingleDeviceData.class).getDevice() instanceof WearableSubDevice
                && ((WearableSubDevice)device.getData(SingleDeviceData.class).getDevice()).getStepCounter() != null
                && (Boolean) settingsStore.canBlock(device.getType()).blockingGet();
    }

    public StepCounts getStepCounts(Device device) {
        Date lastWeekFirstDayDate = null;
        Date lastWeekLastDayDate = null;
        Date lastMonthFirstDayDate = null;
        Date lastMonthLastDayDate = null;
        int todaySteps = 0;
        int lastWeekSteps = 0;
        int lastMonthSteps = 0;

        // When support is missing, the bounds stay null and the loop is skipped, so all three
        // counts are 0.
        if (isStepCounterSupported(device)) {

            // setup all the different date ranges
            Calendar c = Calendar.getInstance();
            // Example: with a Monday week start and today a Wednesday, this step moves to last
            // Wednesday, and the next line moves to last Monday. getFirstDayOfWeek depends on the
            // default locale.
            c.add(Calendar.WEEK_OF_YEAR, -1);
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            setToStartOfDay(c);
            lastWeekFirstDayDate = c.getTime();
            d.a("lastWeekFirstDayDate %s", new Object[]{lastWeekFirstDayDate});

            c = Calendar.getInstance();
            // Goes back to this week's first day, then one day earlier, which is last week's final
            // day (e.g. Sunday). setToEndOfDay then makes it 23:59:59.999.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            c.add(Calendar.DATE, -1);
            setToEndOfDay(c);
            lastWeekLastDayDate = c.getTime();
            d.a("lastWeekLastDayDate %s", new Object[]{lastWeekLastDayDate});

            c = Calendar.getInstance();
            // If today is the 31st and last month has 30 days, add clamps to the 30th, and the
            // next line moves to the 1st.
            c.add(Calendar.MONTH, -1);
            c.set(Calendar.DATE, 1);
            setToStartOfDay(c);
            lastMonthFirstDayDate = c.getTime();
            d.a("lastMonthFirstDayDate %s", new Object[]{lastMonthFirstDayDate});

            // Reuses the calendar that still sits in last month, so getActualMaximum gives that
            // month's length, e.g. 28 or 29 for February. The first-day bound was already copied
            // out by getTime, so changing c here does not affect it.
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            setToEndOfDay(c);
            lastMonthLastDayDate = c.getTime();
            d.a("lastMonthLastDayDate %s", new Object[]{lastMonthLastDayDate});

            // One calendar is reused for all entries. Each iteration rewrites the date and time
            // fields that the comparisons depend on.
            c = Calendar.getInstance();

            // Each entry is added on its own, so the order of the history does not matter.
            for (StepCounterEvent scEvent : ((WearableSubDevice)device.getData(SingleDeviceData.class).getDevice()).getStepCounterHistory()) {
                final Long stepCount = scEvent.getSteps();
                final LocalDate stepCountDate = scEvent.getDate();

                // we don't need a time in the model, so set the time to the start of day and set this as our base line
                setToStartOfDay(c);
                // Calendar months start at 0, so the model's month is shifted down by one.
                c.set(stepCountDate.getYear(), stepCountDate.getMonth() - 1, stepCountDate.getDay());

                // Midnight of the entry's day in the default time zone.
                final Date date = c.getTime();

                // logic for daily "step count" figure
                if (DateUtils.isToday(date.getTime())) {
                    // isToday compares against the current day in the device's time zone,
                    // independently of the week and month bounds.
                    d.a("%s steps in %s counted for today", new Object[]{stepCount, date});
                    // The compound assignment unboxes the Long and converts the sum back to int.
                    todaySteps += stepCount;
                }

                // logic for weekly "step count" figure
                if (date.compareTo(lastWeekFirstDayDate) >= 0 && date.compareTo(lastWeekLastDayDate) <= 0) {
                    // Both bounds are inclusive. Because entries sit at 00:00:00.000, the first
                    // day matches the start bound exactly and the last day falls before
                    // 23:59:59.999.
                    d.a("%s steps in %s counted for last week", new Object[]{stepCount, date});
                    lastWeekSteps += stepCount;
                }

                // logic for monthly "step count" figure
                if (date.compareTo(lastMonthFirstDayDate) >= 0 && date.compareTo(lastMonthLastDayDate) <= 0) {
                    // This test is independent of the weekly one, so a day in last week that is
                    // also in last month counts toward both totals.
                    d.a("%s steps in %s counted for last month", new Object[]{stepCount, date});
                    lastMonthSteps += stepCount;
                }
            }

        }

        return new StepCounts(todaySteps, lastWeekSteps, lastMonthSteps);
    }

    /**
     * Uses the actual maxima (hour 23, minute 59, second 59, millisecond 999), so the bound covers
     * the whole last day.
     */
    public final void setToEndOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, c.getActualMaximum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMaximum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMaximum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMaximum(Calendar.MILLISECOND));
    }

    /**
     * Sets the time to 00:00:00.000 and leaves the date fields untouched.
     */
    public final void setToStartOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, c.getActualMinimum(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, c.getActualMinimum(Calendar.MINUTE));
        c.set(Calendar.SECOND, c.getActualMinimum(Calendar.SECOND));
        c.set(Calendar.MILLISECOND, c.getActualMinimum(Calendar.MILLISECOND));
    }

    /**
     * Plain holder of the three totals, with public mutable fields.
     */
    public static class StepCounts {
        public int todaySteps;
        public int lastWeekSteps;
        public int lastMonthSteps;

        public StepCounts(int todaySteps, int lastWeekSteps, int lastMonthSteps) {
            this.todaySteps = todaySteps;
            this.lastWeekSteps = lastWeekSteps;
            this.lastMonthSteps = lastMonthSteps;
        }
    }
}
