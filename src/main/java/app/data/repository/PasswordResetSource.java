package app.data.repository;

import l.d.b;

public interface PasswordResetSource {
    b resetPassword(String username, String code, String newPassword);
}
