/*
 * Parses and compares three-part numeric versions such as "2.5.1". parse finds the first
 * major.minor.maintenance group of digits in a string and builds an immutable instance, or returns
 * null when it can't. from and the constructor build one directly. equals, hashCode and toString
 * all use the same three numbers, and compareTo orders by major, then minor, then maintenance.
 */
package com.dallenia.safepath.family.core.data.model;

import android.text.TextUtils;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import u.a.a;

public final class BuildVersion implements Comparable<BuildVersion> {

    /**
     * Matches three dot-separated digit groups. The pattern has no anchors, so matcher.find()
     * accepts a match inside longer text.
     */
    public static final String VERSION_REGEX = "(\\d+)\\.(\\d+)\\.(\\d+)";

    public static final Pattern VERSION_PATTERN = Pattern.compile(VERSION_REGEX,
            Pattern.CASE_INSENSITIVE);

    public final int major;
    public final int minor;
    public final int maintenance;

    public static BuildVersion parse(String version) {
        if (!TextUtils.isEmpty(version)) {
            Matcher matcher = VERSION_PATTERN.matcher(version);
            // For "v3.12.0-beta" this finds "3.12.0", giving major 3, minor 12 and maintenance 0.
            if (matcher.find()) {
                int major = Integer.parseInt(matcher.group(1));
                int minor = Integer.parseInt(matcher.group(2));
                int maintenance = Integer.parseInt(matcher.group(3));
                return new BuildVersion(major, minor, maintenance);
            }
            a.d.e("failed to parse build version|invalid format:%s", version);
        }
        // Null or empty input returns null without logging. A non-matching string is logged first.
        return null;
    }

    /**
     *
     * @param major the major part of the version
     * @param minor the minor part of the version
     * @param maintenance the maintenance part of the version
     */
    public static BuildVersion from(int major, int minor, int maintenance) {
        return new BuildVersion(major, minor, maintenance);
    }

    public BuildVersion(int major, int minor, int maintenance) {
        this.major = major;
        this.minor = minor;
        this.maintenance = maintenance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildVersion that = (BuildVersion) o;
        return major == that.major &&
                minor == that.minor &&
                maintenance == that.maintenance;
    }

    @Override
    public int hashCode() {
        return Objects.hash(major, minor, maintenance);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + maintenance;
    }

    /**
     * Returns a difference, not just -1, 0 or 1. Comparing 1.10.0 with 1.9.5 gives minor 10 - 9 =
     * 1, so 1.10.0 sorts after 1.9.5.
     */
    @Override
    public int compareTo(BuildVersion o) {
        int majorDiff = major - o.major;
        if (majorDiff != 0) {
            return majorDiff;
        }
        int minorDiff = minor - o.minor;
        if (minorDiff != 0) {
            return minorDiff;
        }
        return maintenance - o.maintenance;
    }

}
