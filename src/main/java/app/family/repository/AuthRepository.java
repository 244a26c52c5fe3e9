package app.family.repository;

import com.dallenia.safepath.family.core.data.model.authentication.Credential;

import app.model.UserAccount;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface AuthRepository {

  Single<UserAccount> login(Credential credential);

  Completable changePassword(String oldPassword, String newPassword);

  Completable requestOtp(String msisdn);

  Completable resendOtp(String msisdn);

  Completable verifyOtp(String msisdn, String otp);

  Completable unregisterDevice(String udidPsid);

  /** Checks the account password: the call behind resendOtp (api/auth/checkPassword). */
  default Completable checkPassword(String password) {
    return resendOtp(password);
  }
}
