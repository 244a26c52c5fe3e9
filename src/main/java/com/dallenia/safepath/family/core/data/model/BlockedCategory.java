package com.dallenia.safepath.family.core.data.model;

/**
 * A category of web sites that the URL filter can block.
 */
public class BlockedCategory {
    public String id;
    public String name;
    public String description;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
