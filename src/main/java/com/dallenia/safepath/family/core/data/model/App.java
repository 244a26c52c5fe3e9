/*
 * Holds one installed application's package name, label, version and category, persisted through
 * App$Table, with identity resting on packageName alone.
 */
package com.dallenia.safepath.family.core.data.model;

import android.content.pm.PackageItemInfo;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Model class for storing data on an application installed on a device
 */
public class App extends BaseModel {

    public enum Category {
        SYSTEM_APP("SYSTEM_APP"),
        DIALER("DIALER"),
        BROWSER("BROWSER"),
        LAUNCHER("LAUNCHER");

        public final String category;

        /**
         * Each constant's string equals its own name, so toString gives the same text as name().
         */
        Category(String category) {
            this.category = category;
        }

        @Override
        public String toString() {
            return category;
        }
    }

    /**
     * Not among App$Table's columns, so this field is neither saved nor loaded.
     */
    public PackageItemInfo packageItemInfo;
    public String packageName;
    public String name;
    public int versionCode;
    public String versionName;
    public String category;

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        if (!(other instanceof App)) {
            return false;
        }
        App app = (App) other;
        // Only packageName decides equality, so two Apps for the same package but with different
        // versions are equal. An App whose packageName is null equals only itself.
        return packageName != null && packageName.equals(app.packageName);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when packageName is null, which matches equals accepting
        // only the same instance in that case.
        return packageName != null ? packageName.hashCode() : super.hashCode();
    }
}
