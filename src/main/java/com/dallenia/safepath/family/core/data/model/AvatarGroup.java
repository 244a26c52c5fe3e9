/*
 * Groups a list of avatars with an id and a separate icon avatar, with no checks, so every field
 * stays null until it is set.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;

public class AvatarGroup {

    public List<Avatar> avatars;
    public Avatar icon;
    public String id;

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public Avatar getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public void setAvatars(List<Avatar> avatars) {
        this.avatars = avatars;
    }

    public void setIcon(Avatar icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }
}
