/*
 * Holds a udid string and a feature string, both set by the constructor and still changeable
 * through public fields and setters; the getters return them unchanged.
 */
package com.dallenia.safepath.family.core.data.model;

public class PricePlanUpgradeInfo {
    public String udid;
    public String feature;

    public PricePlanUpgradeInfo(String udid, String feature) {
        this.udid = udid;
        this.feature = feature;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
