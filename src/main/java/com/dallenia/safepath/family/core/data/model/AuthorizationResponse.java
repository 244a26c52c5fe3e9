/*
 * Carries whether an authorization was denied and the date until which it is suppressed, with
 * value equality over both fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuthorizationResponse {

    public Date suppressedUntil;

    public boolean denied;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AuthorizationResponse.class != o.getClass()) {
            return false;
        }
        AuthorizationResponse response = (AuthorizationResponse) o;
        // denied is a primitive and is compared with ==. A null suppressedUntil matches only
        // another null.
        return Objects.equals(suppressedUntil, response.suppressedUntil) && denied == response.denied;
    }

    @Override
    public int hashCode() {
        // The primitive denied is boxed by Objects.hash, so true and false feed the hash as
        // Boolean values.
        return Objects.hash(suppressedUntil, denied);
    }

    @Override
    public String toString() {
        return "AuthorizationResponse{suppressedUntil='" + suppressedUntil + '\''
                + " ,denied=" + denied
                + '}';
    }

}
