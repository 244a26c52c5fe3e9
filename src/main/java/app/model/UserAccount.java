/*
 * Value object for a user's identity, account status and contact details, with equality and
 * hashing over all five fields.
 */
package app.model;

import com.dallenia.safepath.family.core.data.model.AccountStatus;

import java.util.Objects;

public class UserAccount {
    public String userId;
    public String username;
    public AccountStatus accountStatus;
    public String userEmail;
    public String userPhoneNumber;

    public UserAccount(String userId, String username, AccountStatus accountStatus, String userEmail, String userPhoneNumber) {
        this.accountStatus = accountStatus;
        this.userId = userId;
        this.username = username;
        this.userEmail = userEmail;
        this.userPhoneNumber = userPhoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        // Requires an exact class match, so a subclass instance never equals a UserAccount.
        if (o == null || UserAccount.class != o.getClass())
            return false;

        UserAccount userAccount = (UserAccount)o;

        // userId and username are dereferenced directly, so equals throws NullPointerException
        // when either is null on this instance; the other three fields compare null-safely.
        return this.userId.equals(userAccount.userId) &&
                this.username.equals(userAccount.username) &&
                Objects.equals(this.accountStatus, userAccount.accountStatus) &&
                Objects.equals(this.userEmail, userAccount.userEmail) &&
                Objects.equals(this.userPhoneNumber, userAccount.userPhoneNumber);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal accounts always produce equal
        // hash codes.
        return Objects.hash(userId, username, accountStatus, userEmail, userPhoneNumber);
    }
}
