package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;

import java.util.Arrays;

import org.junit.Test;

/** Tracker provisioning is offered only when the account's plan allows at least one tracker. */
public class GallevoUtilPlanTest {

    private static PricePlanDeviceType type(DeviceType deviceType, int maximum) {
        PricePlanDeviceType type = new PricePlanDeviceType();
        type.setType(deviceType);
        type.setMaximum(maximum);
        return type;
    }

    @Test
    public void trackerPlanNeedsATrackerAllowance() {
        PricePlan plan = new PricePlan();
        assertFalse(GallevoUtil.hasTrackerPlan(null));
        assertFalse(GallevoUtil.hasTrackerPlan(plan));
        plan.setTypes(Arrays.asList(type(DeviceType.SmartPhone, 5), type(DeviceType.Tracker, 0)));
        assertFalse(GallevoUtil.hasTrackerPlan(plan));
        plan.setTypes(Arrays.asList(type(DeviceType.SmartPhone, 5), type(DeviceType.Tracker, 2)));
        assertTrue(GallevoUtil.hasTrackerPlan(plan));
    }
}
