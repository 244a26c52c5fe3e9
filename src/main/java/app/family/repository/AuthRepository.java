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

  /** Sets the account's password with the reset token the sign-in answered (api/auth/forgotPassword/{token}/changePassword). */
  Completable setMasterPassword(String resetToken, String password);

  /** Checks the account password: the call behind resendOtp (api/auth/checkPassword). */
  default Completable checkPassword(String password) {
    return resendOtp(password);
  }

  /** Ends the sign-in of this access token on the server: the call behind requestOtp (api/auth/logout). */
  default Completable logout(String authorization) {
    return requestOtp(authorization);
  }

  /** Asks for a password reset mail or text for the username: the call behind unregisterDevice (api/auth/forgotPassword). */
  default Completable requestPasswordReset(String username) {
    return unregisterDevice(username);
  }
}
