/*
 * One operation that resets a password from username, one-time code and new password, reported as
 * a Completable.
 */
package app.data.repository;

import io.reactivex.Completable;

public interface PasswordResetSource {
    Completable resetPassword(String username, String code, String newPassword);
}
