package com.dallenia.safepath.family.core.data.model;

import java.util.List;

/**
 * An app on a child's device and how parental controls treat it.
 */
public class WhiteListApp {
    public long id;
    public String name;
    public String packageName;
    public String category;
    public String description;
    public String link;
    public String rating;
    public boolean visible;
    public AppBlockMode blockMode;
    public List<EnabledPeriod> enabledPeriods;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategory() {
        return category;
    }

    public boolean isVisible() {
        return visible;
    }

    public AppBlockMode getBlockMode() {
        return blockMode;
    }

    public List<EnabledPeriod> getEnabledPeriods() {
        return enabledPeriods;
    }

    public void setBlockMode(AppBlockMode blockMode) {
        this.blockMode = blockMode;
    }

    public void setEnabledPeriods(List<EnabledPeriod> enabledPeriods) {
        this.enabledPeriods = enabledPeriods;
    }
}
