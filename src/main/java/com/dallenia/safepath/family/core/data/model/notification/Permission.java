package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.SetupType;

/**
 * A permission that a device still has to grant, named by its setup step.
 */
public class Permission {
    public SetupType type;

    public Permission(SetupType type) {
        this.type = type;
    }

    public SetupType getType() {
        return type;
    }
}
