/*
 * Value object holding the eleven string-encoded user properties. UserPropertiesRefresher computes
 * them and compares them with the stored copy to decide whether to push them again.
 */
package app.analytics;

import java.util.Objects;

public class UserProperties {
    public String role;
    public String pricePlan;
    public String pushAlerts;
    public String locationPermission;
    public String adminEnabled;
    public String filterRules;
    public String accessibility;
    public String blockRules;
    public String mapStyle;
    public String ratingValue;
    public String accountStatus;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires exactly this class, so a subclass instance never equals a UserProperties. Any
        // field may be null and two nulls match, so two freshly built objects are equal.
        if (o == null || UserProperties.class != o.getClass()) return false;
        UserProperties that = (UserProperties) o;
        return Objects.equals(role, that.role) &&
                Objects.equals(pricePlan, that.pricePlan) &&
                Objects.equals(pushAlerts, that.pushAlerts) &&
                Objects.equals(locationPermission, that.locationPermission) &&
                Objects.equals(adminEnabled, that.adminEnabled) &&
                Objects.equals(filterRules, that.filterRules) &&
                Objects.equals(accessibility, that.accessibility) &&
                Objects.equals(blockRules, that.blockRules) &&
                Objects.equals(mapStyle, that.mapStyle) &&
                Objects.equals(ratingValue, that.ratingValue) &&
                Objects.equals(accountStatus, that.accountStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, which keeps the two consistent for hash-based
        // collections.
        return Objects.hash(role, pricePlan, pushAlerts, locationPermission, adminEnabled, filterRules, accessibility, blockRules, mapStyle, ratingValue, accountStatus);
    }

    @Override
    public String toString() {
        // Labels run from letter A to L and skip J, matching the Property_ keys the refresher
        // sends; for example, ratingValue appears as propertyK.
        return "UserProperties{" +
                "propertyA='" + role + '\'' +
                ", propertyB='" + pricePlan + '\'' +
                ", propertyC='" + pushAlerts + '\'' +
                ", propertyD='" + locationPermission + '\'' +
                ", propertyE='" + adminEnabled + '\'' +
                ", propertyF='" + filterRules + '\'' +
                ", propertyG='" + accessibility + '\'' +
                ", propertyH='" + blockRules + '\'' +
                ", propertyI='" + mapStyle + '\'' +
                ", propertyK='" + ratingValue + '\'' +
                ", propertyL='" + accountStatus + '\'' +
                '}';
    }
}
