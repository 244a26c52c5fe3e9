package app.family.repository;

import com.dallenia.safepath.family.core.data.model.authentication.Credential;

import app.model.UserAccount;

import l.d.b;
import l.d.s_2;

public interface AuthRepository {

  s_2<UserAccount> login(Credential credential);

  b changePassword(String oldPassword, String newPassword);

  b requestOtp(String msisdn);

  b resendOtp(String msisdn);

  b verifyOtp(String msisdn, String otp);

  b unregisterDevice(String udidPsid);
}
