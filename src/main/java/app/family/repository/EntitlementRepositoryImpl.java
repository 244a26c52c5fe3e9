/*
 * Answers price-plan and entitlement questions. It reads the current plan from the cached account
 * store and fetches the purchasable plans from the price-plan API. Almost every capability check
 * streams the current plan's device-type entries through getPlanDeviceTypes and ORs a per-entry
 * condition with reduce. Any failure, such as no account, several accounts or no current plan,
 * turns into false rather than an error. fetchPricePlans maps every failure path to a
 * RepositoryException.
 */
package app.family.repository;

import io.reactivex.functions.Predicate;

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

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import u.a.a;
import timber.log.Timber;

public class EntitlementRepositoryImpl implements PricePlanGateway {

  public Repository<Object, Account> accountStore;
  public PricePlanApi planStore;

  public EntitlementRepositoryImpl(Repository<Object, Account> accountStore,
      PricePlanApi planStore) {
    this.accountStore = accountStore;
    this.planStore = planStore;
  }

  @Override
  public Single<PricePlan> getCurrentPricePlan() {
    // singleOrError fails with NoSuchElementException when the store emits no account and with
    // IllegalArgumentException when it emits more than one. A null plan from the getter also fails
    // inside map.
    return accountStore.get(null)
        .map(Account::getPricePlanCurrent)
        .singleOrError();
  }

  @Override
  public Maybe<List<PricePlan>> fetchPricePlans() {
    // There are three failure paths, each giving a RepositoryException: an unsuccessful HTTP
    // response (kind from mapHttpErrorToType), a null body, or no usable plan left after filtering
    // (both UNKNOWN_ERROR).
    return planStore.get()
        .flatMapMaybe(
            response -> {
              if (response.isSuccessful()) {
                List<PricePlan> pricePlans = response.body();
                if (pricePlans != null) {
                  // A plan is kept only if in-app subscription is enabled and its product id is
                  // neither null nor empty. For example, of three enabled plans with product ids
                  // "a", "" and null, only "a" survives.
                  return Flowable.fromIterable(pricePlans).filter((Predicate<PricePlan>) pl -> pl.isInAppSubscriptionEnabled() && !TextUtils
                          .isEmpty(pl.getProductId())).toList()
                      .flatMapMaybe(
                          l -> {
                            // An empty result is treated as an error, so a successful result
                            // always has at least one plan.
                            if (l == null || l.isEmpty()) {
                              RepositoryException e = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                              Timber.e(e);
                              return Maybe.error(e);
                            } else {
                              return Maybe.just(l);
                            }
                          });
                } else {
                  RepositoryException e = new RepositoryException(ErrorKind.UNKNOWN_ERROR);
                  Timber.e(e);
                  return Maybe.error(e);
                }
              } else {
                RepositoryException e = new RepositoryException(AppHelper.mapHttpErrorToType(response));
                Timber.w(e);
                return Maybe.error(e);
              }
            })
        .onErrorResumeNext(
            e -> {
              Timber.w(e);
              return Maybe.error(new RepositoryException(AppHelper.mapErrorToType(e)));
            });
  }

  @Override
  public Single<Boolean> isTrialActive() {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || (t.isParentalControlsEnabled()
            && t.isParentalControlsAllowed()))
        .onErrorReturnItem(false);
  }

  /**
   * Shared source for the checks below. It emits the current plan's entries one by one and fails
   * under the same conditions as getCurrentPricePlan. Every caller catches that failure with
   * onErrorReturnItem(false).
   */
  public final Flowable<PricePlanDeviceType> getPlanDeviceTypes() {
    return accountStore.get(null)
        .map(Account::getPricePlanCurrent)
        .singleOrError()
        .flatMapPublisher(pp -> Flowable.fromIterable(pp.getTypes()));
  }

  @Override
  public Single<Boolean> canSchedule(DeviceType deviceType) {
    return accountStore.get(null)
        .singleOrError()
        .map(
            a -> {
              // Counts the account's devices of the requested type and compares the count with the
              // maximum of the first plan entry for that type. For example, with two tablets a
              // maximum of 3 gives true and a maximum of 2 gives false. If the plan has no entry
              // for the type, the result is false.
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
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canBlock(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || t.getType() == deviceType && t.getMaximum() > 0)
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canMonitor(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || (t.getType() == deviceType && t.isPhoneSecurityEnabled()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canNotify(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || (t.getType() == deviceType && t.isParentalControlsEnabled()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canManage(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result
            || (t.getType() == deviceType
            && t.isParentalControlsEnabled()
            && t.isParentalControlsAllowed()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canTrack(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || (t.getType() == deviceType &&
            t.isPhoneSecurityEnabled() && t.isPhoneSecurityAllowed()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> isPremium() {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || t.isParentalControlsEnabled())
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canLocate(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result || (t.getType() == deviceType && t.isDriveEnabled()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> canFilter(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false, (result, t) -> result
            || (t.getType() == deviceType && t.isLocationServicesEnabled() && t
            .isLocationServicesAllowed()))
        .onErrorReturnItem(false);
  }

  @Override
  public Single<Boolean> isEligibleFor(DeviceType deviceType) {
    return getPlanDeviceTypes()
        .reduce(false,
            (result, t) -> result || (t.getType() == deviceType && t.isLocationServicesEnabled()))
        .onErrorReturnItem(false);
  }
}
