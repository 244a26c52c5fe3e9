package app.family.repository;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import java.util.List;

import l.d.i_2;
import l.d.s_2;

public interface PricePlanGateway {
    i_2<List<PricePlan>> fetchPricePlans();

    s_2<Boolean> isTrialActive();

    s_2<Boolean> isPremium();

    s_2<PricePlan> getCurrentPricePlan();

    s_2<Boolean> canTrack(DeviceType deviceType);

    s_2<Boolean> canLocate(DeviceType deviceType);

    s_2<Boolean> canSchedule(DeviceType deviceType);

    s_2<Boolean> canBlock(DeviceType deviceType);

    s_2<Boolean> canMonitor(DeviceType deviceType);

    s_2<Boolean> canNotify(DeviceType deviceType);

    s_2<Boolean> canFilter(DeviceType deviceType);

    s_2<Boolean> canManage(DeviceType deviceType);

    s_2<Boolean> isEligibleFor(DeviceType deviceType);
}
