/*
 * Turns feature-phone registration HTTP calls into Completables that either complete or fail with
 * a RepositoryException that carries an ErrorKind. A single FeaturePhoneApi is exposed under two
 * field names.
 */
package app.family.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FeaturePhoneApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import retrofit2.Response;

import u.a.a;

public class DeviceRegistrationImpl implements DeviceRegistration {

  public FeaturePhoneApi deviceApi;
  // The name the feature-phone code screen reads: the same API as deviceApi
  public FeaturePhoneApi registrationApi;

  public DeviceRegistrationImpl(FeaturePhoneApi deviceApi) {
    this.deviceApi = deviceApi;
    this.registrationApi = deviceApi;
  }

  /**
   * A successful response completes. Otherwise the raw status code picks the kind: 412 gives
   * INVALID_PHONE_NUMBER, 409 gives DEVICE_ALREADY_REGISTERED, 403 gives INVALID_OTP, and any
   * other code goes to mapHttpErrorToType. For example, a 409 reply fails with
   * DEVICE_ALREADY_REGISTERED.
   */
  public final Completable handleRegistration(
      Single<Response<Void>> call) {
    return call
        .flatMapCompletable(
            (Function<Response<Void>, CompletableSource>) response -> {
              if (response.isSuccessful()) {
                return Completable.complete();
              }
              RepositoryException e = new RepositoryException(
                  response.raw().code() == 412
                      ? ErrorKind.INVALID_PHONE_NUMBER
                      : response.raw().code() == 409
                          ? ErrorKind.DEVICE_ALREADY_REGISTERED
                          : response.raw().code() == 403 ? ErrorKind.INVALID_OTP
                              : AppHelper.mapHttpErrorToType(response));
              a.d.d(e);
              return Completable.error(e);
            })
        .onErrorResumeNext(
            e -> {
              a.d.d(e);
              return Completable.error(new RepositoryException(AppHelper.mapErrorToType(e)));
            });
  }
}
