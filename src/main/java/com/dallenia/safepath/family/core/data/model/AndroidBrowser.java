/*
 * Describes an Android browser by name, package name, class name, image URL and developer, with
 * value equality over all five fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AndroidBrowser {

    public String name;

    public String packageName;

    public String className;

    public String imageUrl;

    public String developer;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so subclasses never compare equal to a plain AndroidBrowser.
        if (o == null || AndroidBrowser.class != o.getClass()) {
            return false;
        }
        AndroidBrowser browser = (AndroidBrowser) o;
        return Objects.equals(name, browser.name)
                && Objects.equals(packageName, browser.packageName)
                && Objects.equals(className, browser.className)
                && Objects.equals(imageUrl, browser.imageUrl)
                && Objects.equals(developer, browser.developer);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares, keeping equal objects in the same hash
        // bucket.
        return Objects.hash(name, packageName, className, imageUrl, developer);
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes; a null field prints as 'null'.
        return "AndroidBrowser{name='" + name + '\''
                + ", packageName='" + packageName + '\''
                + ", className='" + className + '\''
                + ", imageUrl='" + imageUrl + '\''
                + ", developer='" + developer + '\''
                + '}';
    }
}
