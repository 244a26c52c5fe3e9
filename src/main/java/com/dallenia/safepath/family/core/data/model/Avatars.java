/*
 * Holds avatar groups together with a revision date that setRevision never leaves null.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Date;
import java.util.List;

public class Avatars {

    /**
     * Time zero in milliseconds, used whenever no revision is known.
     */
    public static final Date DEFAULT_REVISION = new Date(0);

    public List<AvatarGroup> groups;
    public Date revision = DEFAULT_REVISION;

    public List<AvatarGroup> getGroups() {
        return groups;
    }

    public Date getRevision() {
        return revision;
    }

    public void setGroups(List<AvatarGroup> groups) {
        this.groups = groups;
    }

    public void setRevision(Date revision) {
        // A null argument falls back to DEFAULT_REVISION, so getRevision returns null only after
        // the public field is assigned null directly.
        this.revision = revision != null ? revision : DEFAULT_REVISION;
    }
}
