package com.dallenia.safepath.family.core.data.model.authentication;

/**
 * What a sign-in is made with; the type names the kind, which is the class's simple name.
 */
public abstract class Credential {
    public String type = getClass().getSimpleName();

    public String getType() {
        return type;
    }
}
