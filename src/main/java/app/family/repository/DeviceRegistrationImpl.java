package app.family.repository;

import com.dallenia.safepath.family.core.exception.RepositoryException;

import app.api.FeaturePhoneApi;
import app.di.factory.AppHelper;
import app.network.error.ErrorKind;

import l.d.a0.e.a.c;
import l.d.b;
import l.d.d;
import l.d.s_2;
import l.d.z.g_2;

import t.b0;

import u.a.a;

public class DeviceRegistrationImpl implements DeviceRegistration {

  public FeaturePhoneApi deviceApi;

  public DeviceRegistrationImpl(FeaturePhoneApi deviceApi) {
    this.deviceApi = deviceApi;
  }

  public final b handleRegistration(
      s_2<b0<Void>> call) {
    return call
        .b(
            (g_2<b0<Void>, d>) response -> {
              if (response.a()) {
                return c.a;
              }
              RepositoryException e = new RepositoryException(
                  response.a.e == 412
                      ? ErrorKind.INVALID_PHONE_NUMBER
                      : response.a.e == 409
                          ? ErrorKind.DEVICE_ALREADY_REGISTERED
                          : response.a.e == 403 ? ErrorKind.INVALID_OTP
                              : AppHelper.mapHttpErrorToType(response));
              a.d.d(e);
              return b.a(e);
            })
        .a(
            e -> {
              a.d.d(e);
              return b.a(new RepositoryException(AppHelper.mapErrorToType(e)));
            });
  }
}
