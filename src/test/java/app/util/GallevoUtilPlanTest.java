package app.util;

import static org.junit.Assert.assertFalse;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;

import java.util.Arrays;

import org.junit.Test;

/** Tracker provisioning is refused when the account's plan allows no tracker. */
public class GallevoUtilPlanTest {

    private static PricePlanDeviceType type(DeviceType deviceType, int maximum) {
        PricePlanDeviceType type = new PricePlanDeviceType();
        type.setType(deviceType);
        type.setMaximum(maximum);
        return type;
    }

    @Test
    public void planWithoutTrackersRefusesTrackers() {
        PricePlan plan = new PricePlan();
        assertFalse(GallevoUtil.hasTrackerPlan(null));
        assertFalse(GallevoUtil.hasTrackerPlan(plan));
        plan.setTypes(Arrays.asList(type(DeviceType.SmartPhone, 5), type(DeviceType.Tracker, 0)));
        assertFalse(GallevoUtil.hasTrackerPlan(plan));
    }
}
