package app.family.repository;

import android.text.TextUtils;

import app.api.PricePlanApi;
import app.data.cache.Repository;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import com.dallenia.safepath.family.core.data.model.Account;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;
import com.dallenia.safepath.family.core.exception.RepositoryException;

import java.util.List;

import l.d.a0.e.b.y0;
import l.d.e_2;
import l.d.i_2;
import l.d.s_2;

import u.a.a;

public class EntitlementRepositoryImpl implements PricePlanGateway {

  public Repository<Object, Account> accountStore;
  public PricePlanApi planStore;

  public EntitlementRepositoryImpl(Repository<Object, Account> accountStore,
      PricePlanApi planStore) {
    this.accountStore = accountStore;
    this.planStore = planStore;
  }

  @Override
  public s_2<PricePlan> getCurrentPricePlan() {
    return accountStore.get(null)
        .d(Account::getPricePlanCurrent)
        .f();
  }

  @Override
  public i_2<List<PricePlan>> fetchPricePlans() {
    return planStore.get()
        .c(
            response -> {
              if (response.a()) {
                List<PricePlan> pricePlans = response.b;
                if (pricePlans != null) {
                  return new y0<>(
                      e_2.a(pricePlans).a((l.d.z.i_2<PricePlan>) pl -> pl.isInAppSubscriptionEnabled() && !TextUtils
                          .isEmpty(pl.getProductId())))
                      .c(
                          l -> {
                            if (l == null || l.isEmpty()) {
                              RepositoryException e = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                              a.d.b(e);
                              return i_2.a(e);
                            } else {
                              return i_2.b(l);
                            }
                          });
                } else {
                  RepositoryException e = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                  a.d.b(e);
                  return i_2.a(e);
                }
              } else {
                RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                a.d.d(e);
                return i_2.a(e);
              }
            })
        .d(
            e -> {
              a.d.d(e);
              return i_2.a(new RepositoryException(AppHelper.mapErrorToType(e)));
            });
  }

  @Override
  public s_2<Boolean> isTrialActive() {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || (t.isParentalControlsEnabled()
            && t.isParentalControlsAllowed()))
        .a(false);
  }

  public final e_2<PricePlanDeviceType> getPlanDeviceTypes() {
    return accountStore.get(null)
        .d(Account::getPricePlanCurrent)
        .f()
        .d(pp -> e_2.a(pp.getTypes()));
  }

  @Override
  public s_2<Boolean> canSchedule(DeviceType deviceType) {
    return accountStore.get(null)
        .f()
        .e(
            a -> {
              int count = 0;
              for (Device device : a.getDevices().values()) {
                if (device.getType() == deviceType) {
                  count += 1;
                }
              }
              for (PricePlanDeviceType pricePlanDtype : a.getPricePlanCurrent().getTypes()) {
                if (pricePlanDtype.getType() == deviceType) {
                  return count < pricePlanDtype.getMaximum();
                }
              }
              return false;
            })
        .a(false);
  }

  @Override
  public s_2<Boolean> canBlock(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || t.getType() == deviceType && t.getMaximum() > 0)
        .a(false);
  }

  @Override
  public s_2<Boolean> canMonitor(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || (t.getType() == deviceType && t.isPhoneSecurityEnabled()))
        .a(false);
  }

  @Override
  public s_2<Boolean> canNotify(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || (t.getType() == deviceType && t.isParentalControlsEnabled()))
        .a(false);
  }

  @Override
  public s_2<Boolean> canManage(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result
            || (t.getType() == deviceType
            && t.isParentalControlsEnabled()
            && t.isParentalControlsAllowed()))
        .a(false);
  }

  @Override
  public s_2<Boolean> canTrack(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || (t.getType() == deviceType &&
            t.isPhoneSecurityEnabled() && t.isPhoneSecurityAllowed()))
        .a(false);
  }

  @Override
  public s_2<Boolean> isPremium() {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || t.isParentalControlsEnabled())
        .a(false);
  }

  @Override
  public s_2<Boolean> canLocate(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result || (t.getType() == deviceType && t.isDriveEnabled()))
        .a(false);
  }

  @Override
  public s_2<Boolean> canFilter(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false, (result, t) -> result
            || (t.getType() == deviceType && t.isLocationServicesEnabled() && t
            .isLocationServicesAllowed()))
        .a(false);
  }

  @Override
  public s_2<Boolean> isEligibleFor(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .a(false,
            (result, t) -> result || (t.getType() == deviceType && t.isLocationServicesEnabled()))
        .a(false);
  }
}
