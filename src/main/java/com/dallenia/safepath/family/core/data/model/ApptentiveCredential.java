/*
 * Holds an appId, key and signature triple, with value equality and hashing over all three fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApptentiveCredential {

    public String appId;

    public String key;

    public String signature;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a plain
        // ApptentiveCredential.
        if (o == null || ApptentiveCredential.class != o.getClass()) {
            return false;
        }
        ApptentiveCredential credential = (ApptentiveCredential) o;
        return Objects.equals(appId, credential.appId)
                && Objects.equals(key, credential.key)
                && Objects.equals(signature, credential.signature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, key, signature);
    }

    @Override
    public String toString() {
        // Prints all three fields without quotes; a null field prints as null.
        return "ApptentiveCredential{appId=" + appId
                + ", key=" + key
                + ", signature=" + signature
                + '}';
    }

}
