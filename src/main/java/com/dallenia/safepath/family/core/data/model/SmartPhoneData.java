/*
 * Holds one smartphone's reported state as a flat set of public fields with matching getters and
 * setters, layered on DeviceData and exposed through the PhoneNumberData, BatteryData and
 * LocationData interfaces. Setters only assign, with no checks or copies, so writing a public
 * field directly has the same effect as calling its setter. Equality covers every field declared
 * here, with location compared through AppHelper.isSameLocation instead of Objects.equals and left
 * out of hashCode so the two stay consistent. supportsContinuousLocation derives a capability from
 * productVersion alone, and toString lists the fields here before appending DeviceData's text.
 */
package com.dallenia.safepath.family.core.data.model;

import android.location.Location;

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import app.di.factory.AppHelper;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Instances are mutable and hashCode depends on almost every field, so an instance kept in a
 * HashSet or used as a HashMap key must not be changed while stored there, or lookups will miss
 * it.
 */
public class SmartPhoneData extends DeviceData implements PhoneNumberData, BatteryData, LocationData
{
    /**
     * Every field is public and starts as false, 0 or null until a setter or a direct write fills
     * it; no constructor is declared, so only the implicit no-argument one exists.
     */
    public boolean accessibilityEnabled;
    /**
     * Stored as given; no range is enforced here, so any int, including a negative one, passes
     * through getBatteryLevel unchanged.
     */
    public int batteryLevel;
    public boolean blockCallsPermissionGranted;
    public String cellularOperatorName;
    public String cellularType;
    /**
     * A reported flag read through isContinuousLocationEnabled; it is independent of
     * supportsContinuousLocation, which looks only at productVersion, so a device may report the
     * feature enabled while its version is below the minimum.
     */
    public boolean continuousLocationEnabled;
    public boolean deviceAdminEnabled;
    /**
     * Compared with Objects.equals and hashed, so DeviceToken's own equals and hashCode decide
     * whether two snapshots match on this field.
     */
    public DeviceToken deviceToken;
    public String email;
    public boolean hasLocationObservers;
    public boolean hasTelephony;
    /**
     * The three Date fields hold the caller's Date objects, not copies; changing one of those Date
     * objects afterwards changes this snapshot's equals and hashCode results.
     */
    public Date lastCheckInDate;
    public Date lastOnDemandRequestDate;
    public Date lastPanicAlertDate;
    /**
     * Compared with Objects.equals, so two Locales must agree on every part, not only on the
     * language.
     */
    public Locale locale;
    /**
     * The only field equals checks with AppHelper.isSameLocation rather than Objects.equals, and
     * the only one hashCode leaves out; keeping it out of the hash means instances that the helper
     * calls the same location still get equal hash codes.
     */
    public Location location;
    public String locationMode;
    /**
     * Compared with Objects.equals even though it sits among the primitive checks in equals, and
     * hashed like the other reference fields.
     */
    public LocationPermission locationPermission;
    public boolean locationServicesEnabled;
    public boolean loggedIn;
    public boolean mdmProfileInstalled;
    public boolean mobileDataConnected;
    public boolean mobileDataEnabled;
    public String manufacturer;
    public String model;
    public String osVersion;
    public boolean parentalControlAppsBlockInAppPurchases;
    public boolean parentalControlAppsBlockInstall;
    /**
     * Compared with != in equals, that is by reference rather than through equals, as platform is
     * too.
     */
    public DeviceBlockMode parentalControlAppsBlockMode;
    public boolean parentalControlAppsEnabled;
    /**
     * Compared with Objects.equals, which for a List checks size and elements in order, so [1, 2]
     * and [2, 1] differ; a null list equals only another null list.
     */
    public List<Long> parentalControlAppsPeriods;
    /**
     * The three revision counters, for apps, contacts and the URL filter, are plain longs compared
     * by value; nothing in this class orders or increments them.
     */
    public long parentalControlAppsRevision;
    public boolean parentalControlContactsEnabled;
    public long parentalControlContactsRevision;
    /**
     * Equality and hashing rely on PhoneNumber's own equals and hashCode, and toString prints its
     * text wrapped in single quotes.
     */
    public PhoneNumber phoneNumber;
    public DevicePlatform platform;
    /**
     * The only field supportsContinuousLocation reads; projectVersion and osVersion play no part
     * in that check.
     */
    public String productVersion;
    public String projectVersion;
    public boolean receiveOwnPushAlerts;
    public boolean receivePushAlerts;
    public boolean screenLockEnabled;
    public String timezone;
    public boolean trackPosition;
    /**
     * urlFilter, urlFilterEnabled and urlFilterRevision are compared separately in equals, so a
     * changed revision alone is enough to make two otherwise identical snapshots differ.
     */
    public String urlFilter;
    public boolean urlFilterEnabled;
    public long urlFilterRevision;
    public String wifiBSSID;
    public boolean wifiConnected;
    public boolean wifiEnabled;
    /**
     * Stored as given; no scale or range is applied here.
     */
    public int wifiLevel;
    public String wifiSSID;
    /**
     * Read through isUninstallAttempted, whose name differs from the field and from
     * setUninstallAttempt.
     */
    public boolean uninstallAttempt;

    /**
     * The getters below read the public fields one to one with no defensive copies, so a List,
     * Date or Location obtained from a getter is the same object the field holds.
     */
    public String getCellularOperatorName() {
        return cellularOperatorName;
    }

    @Override
    public int getBatteryLevel() {
        return batteryLevel;
    }

    public String getCellularType() {
        return cellularType;
    }

    public DeviceToken getDeviceToken() {
        return deviceToken;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public boolean hasLocationObservers() {
        return hasLocationObservers;
    }

    public Date getLastCheckInDate() {
        return lastCheckInDate;
    }

    public Date getLastOnDemandRequestDate() {
        return lastOnDemandRequestDate;
    }

    public Date getLastPanicAlertDate() {
        return lastPanicAlertDate;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Returns the stored Location itself; Location is mutable, so setting values on the returned
     * object changes this snapshot without going through setLocation.
     */
    @Override
    public Location getLocation() {
        return location;
    }

    public String getLocationMode() {
        return locationMode;
    }

    public LocationPermission getLocationPermission() {
        return locationPermission;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public DeviceBlockMode getParentalControlAppsBlockMode() {
        return parentalControlAppsBlockMode;
    }

    /**
     * Returns the live list; adding to or removing from it changes this object's state, its equals
     * result and its hashCode.
     */
    public List<Long> getParentalControlAppsPeriods() {
        return parentalControlAppsPeriods;
    }

    public long getParentalControlAppsRevision() {
        return parentalControlAppsRevision;
    }

    public long getParentalControlContactsRevision() {
        return parentalControlContactsRevision;
    }

    /**
     * Returns the stored PhoneNumber itself; PhoneNumber has setters, so changes made through the
     * returned object alter this snapshot.
     */
    @Override
    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public DevicePlatform getPlatform() {
        return platform;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getUrlFilter() {
        return urlFilter;
    }

    public long getUrlFilterRevision() {
        return urlFilterRevision;
    }

    public String getWifiBSSID() {
        return wifiBSSID;
    }

    @Override
    public boolean isContinuousLocationEnabled() {
        return continuousLocationEnabled;
    }

    public boolean isHasTelephony() {
        return hasTelephony;
    }

    public boolean isLocationServicesEnabled() {
        return locationServicesEnabled;
    }

    public boolean isAccessibilityEnabled() {
        return accessibilityEnabled;
    }

    public boolean isBlockCallsPermissionGranted() {
        return blockCallsPermissionGranted;
    }

    public boolean isDeviceAdminEnabled() {
        return deviceAdminEnabled;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isMdmProfileInstalled() {
        return mdmProfileInstalled;
    }

    public boolean isMobileDataConnected() {
        return mobileDataConnected;
    }

    public boolean isMobileDataEnabled() {
        return mobileDataEnabled;
    }

    public boolean isParentalControlAppsBlockInAppPurchases() {
        return parentalControlAppsBlockInAppPurchases;
    }

    public boolean isParentalControlAppsBlockInstall() {
        return parentalControlAppsBlockInstall;
    }

    public boolean isParentalControlAppsEnabled() {
        return parentalControlAppsEnabled;
    }

    public boolean isParentalControlContactsEnabled() {
        return parentalControlContactsEnabled;
    }

    public boolean isReceiveOwnPushAlerts() {
        return receiveOwnPushAlerts;
    }

    public boolean isReceivePushAlerts() {
        return receivePushAlerts;
    }

    public boolean isScreenLockEnabled() {
        return screenLockEnabled;
    }

    public boolean isTrackPosition() {
        return trackPosition;
    }

    public boolean isUrlFilterEnabled() {
        return urlFilterEnabled;
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    public boolean isWifiEnabled() {
        return wifiEnabled;
    }

    public int getWifiLevel() {
        return wifiLevel;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public boolean isUninstallAttempted() {
        return uninstallAttempt;
    }

    /**
     * The setters assign without validation and accept null for reference fields; a null Location,
     * Date or list simply becomes the stored value.
     */
    public void setAccessibilityEnabled(boolean accessibilityEnabled) {
        this.accessibilityEnabled = accessibilityEnabled;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setBlockCallsPermissionGranted(boolean blockCallsPermissionGranted) {
        this.blockCallsPermissionGranted = blockCallsPermissionGranted;
    }

    public void setCellularOperatorName(String cellularOperatorName) {
        this.cellularOperatorName = cellularOperatorName;
    }

    public void setCellularType(String cellularType) {
        this.cellularType = cellularType;
    }

    public void setContinuousLocationEnabled(boolean continuousLocationEnabled) {
        this.continuousLocationEnabled = continuousLocationEnabled;
    }

    public void setDeviceAdminEnabled(boolean deviceAdminEnabled) {
        this.deviceAdminEnabled = deviceAdminEnabled;
    }

    public void setDeviceToken(DeviceToken deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasLocationObservers(boolean hasLocationObservers) {
        this.hasLocationObservers = hasLocationObservers;
    }

    public void setHasTelephony(boolean hasTelephony) {
        this.hasTelephony = hasTelephony;
    }

    public void setLastCheckInDate(Date lastCheckInDate) {
        this.lastCheckInDate = lastCheckInDate;
    }

    public void setLastOnDemandRequestDate(Date lastOnDemandRequestDate) {
        this.lastOnDemandRequestDate = lastOnDemandRequestDate;
    }

    public void setLastPanicAlertDate(Date lastPanicAlertDate) {
        this.lastPanicAlertDate = lastPanicAlertDate;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Replacing the location changes equals results only when AppHelper.isSameLocation reports a
     * difference, and it never changes hashCode, which ignores this field.
     */
    @Override
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLocationMode(String locationMode) {
        this.locationMode = locationMode;
    }

    public void setLocationPermission(LocationPermission locationPermission) {
        this.locationPermission = locationPermission;
    }

    public void setLocationServicesEnabled(boolean locationServicesEnabled) {
        this.locationServicesEnabled = locationServicesEnabled;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMdmProfileInstalled(boolean mdmProfileInstalled) {
        this.mdmProfileInstalled = mdmProfileInstalled;
    }

    public void setMobileDataConnected(boolean mobileDataConnected) {
        this.mobileDataConnected = mobileDataConnected;
    }

    public void setMobileDataEnabled(boolean mobileDataEnabled) {
        this.mobileDataEnabled = mobileDataEnabled;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setParentalControlAppsBlockInAppPurchases(boolean parentalControlAppsBlockInAppPurchases) {
        this.parentalControlAppsBlockInAppPurchases = parentalControlAppsBlockInAppPurchases;
    }

    public void setParentalControlAppsBlockInstall(boolean parentalControlAppsBlockInstall) {
        this.parentalControlAppsBlockInstall = parentalControlAppsBlockInstall;
    }

    public void setParentalControlAppsBlockMode(DeviceBlockMode parentalControlAppsBlockMode) {
        this.parentalControlAppsBlockMode = parentalControlAppsBlockMode;
    }

    public void setParentalControlAppsEnabled(boolean parentalControlAppsEnabled) {
        this.parentalControlAppsEnabled = parentalControlAppsEnabled;
    }

    /**
     * Keeps the caller's list reference, so the caller and this object share one list from here
     * on.
     */
    public void setParentalControlAppsPeriods(List<Long> parentalControlAppsPeriods) {
        this.parentalControlAppsPeriods = parentalControlAppsPeriods;
    }

    public void setParentalControlAppsRevision(long parentalControlAppsRevision) {
        this.parentalControlAppsRevision = parentalControlAppsRevision;
    }

    public void setParentalControlContactsEnabled(boolean parentalControlContactsEnabled) {
        this.parentalControlContactsEnabled = parentalControlContactsEnabled;
    }

    public void setParentalControlContactsRevision(long parentalControlContactsRevision) {
        this.parentalControlContactsRevision = parentalControlContactsRevision;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPlatform(DevicePlatform platform) {
        this.platform = platform;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setReceiveOwnPushAlerts(boolean receiveOwnPushAlerts) {
        this.receiveOwnPushAlerts = receiveOwnPushAlerts;
    }

    public void setReceivePushAlerts(boolean receivePushAlerts) {
        this.receivePushAlerts = receivePushAlerts;
    }

    public void setScreenLockEnabled(boolean screenLockEnabled) {
        this.screenLockEnabled = screenLockEnabled;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTrackPosition(boolean trackPosition) {
        this.trackPosition = trackPosition;
    }

    public void setUrlFilter(String urlFilter) {
        this.urlFilter = urlFilter;
    }

    public void setUrlFilterEnabled(boolean urlFilterEnabled) {
        this.urlFilterEnabled = urlFilterEnabled;
    }

    public void setUrlFilterRevision(long urlFilterRevision) {
        this.urlFilterRevision = urlFilterRevision;
    }

    public void setWifiBSSID(String wifiBSSID) {
        this.wifiBSSID = wifiBSSID;
    }

    public void setWifiConnected(boolean wifiConnected) {
        this.wifiConnected = wifiConnected;
    }

    public void setWifiEnabled(boolean wifiEnabled) {
        this.wifiEnabled = wifiEnabled;
    }

    public void setWifiLevel(int wifiLevel) {
        this.wifiLevel = wifiLevel;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setUninstallAttempt(boolean uninstallAttempt) {
        this.uninstallAttempt = uninstallAttempt;
    }

    /**
     * Answers from the reported productVersion only, not from the continuousLocationEnabled flag,
     * so the two can disagree.
     */
    @Override
    public boolean supportsContinuousLocation() {
        // Parsed on every call, with no caching; any productVersion for which parse returns null
        // ends in false below.
        BuildVersion buildVersion = BuildVersion.parse(getProductVersion());
        // The minimum version is 6.3.0; changing it here changes the answer for every instance.
        BuildVersion minSupportedVersion = BuildVersion.from(6, 3, 0);
        // The null check comes first so compareTo is never called on null; a version equal to the
        // minimum compares as 0 and counts as supported, while one ordered below it compares
        // negative and does not.
        return (buildVersion != null && buildVersion.compareTo(minSupportedVersion) >= 0);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a SmartPhoneData
     * even with identical fields, which keeps the relation symmetric.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SmartPhoneData.class != o.getClass()) {
            return false;
        }
        SmartPhoneData that = (SmartPhoneData) o;
        // Walks every field declared in this class, primitives first and then references; any
        // single mismatch makes the || chain true, and the outer negation turns that into false.
        // When adding a field, add it here, to hashCode unless it is compared loosely like
        // location, and to toString, or instances that differ only in that field will count as
        // equal.
        return !(this.accessibilityEnabled != that.accessibilityEnabled
                || this.batteryLevel != that.batteryLevel
                || this.blockCallsPermissionGranted != that.blockCallsPermissionGranted
                || this.continuousLocationEnabled != that.continuousLocationEnabled
                || this.deviceAdminEnabled != that.deviceAdminEnabled
                || this.hasTelephony != that.hasTelephony
                || this.hasLocationObservers != that.hasLocationObservers
                || !Objects.equals(this.locationPermission, that.locationPermission)
                || this.locationServicesEnabled != that.locationServicesEnabled
                || this.loggedIn != that.loggedIn
                || this.mdmProfileInstalled != that.mdmProfileInstalled
                || this.mobileDataConnected != that.mobileDataConnected
                || this.mobileDataEnabled != that.mobileDataEnabled
                || this.parentalControlAppsBlockInAppPurchases != that.parentalControlAppsBlockInAppPurchases
                || this.parentalControlAppsBlockInstall != that.parentalControlAppsBlockInstall
                || this.parentalControlAppsEnabled != that.parentalControlAppsEnabled
                || this.parentalControlAppsRevision != that.parentalControlAppsRevision
                || this.parentalControlContactsEnabled != that.parentalControlContactsEnabled
                || this.parentalControlContactsRevision != that.parentalControlContactsRevision
                || this.receiveOwnPushAlerts != that.receiveOwnPushAlerts
                || this.receivePushAlerts != that.receivePushAlerts
                || this.screenLockEnabled != that.screenLockEnabled
                || this.trackPosition != that.trackPosition
                || this.urlFilterEnabled != that.urlFilterEnabled
                || this.urlFilterRevision != that.urlFilterRevision
                || this.wifiConnected != that.wifiConnected
                || this.wifiEnabled != that.wifiEnabled
                || this.wifiLevel != that.wifiLevel
                || !Objects.equals(this.cellularOperatorName, that.cellularOperatorName)
                || !Objects.equals(this.cellularType, that.cellularType)
                || !Objects.equals(this.deviceToken, that.deviceToken)
                || !Objects.equals(this.email, that.email)
                || !Objects.equals(this.lastCheckInDate, that.lastCheckInDate)
                || !Objects.equals(this.lastOnDemandRequestDate, that.lastOnDemandRequestDate)
                || !Objects.equals(this.lastPanicAlertDate, that.lastPanicAlertDate)
                || !Objects.equals(this.locale, that.locale)
                || !AppHelper.isSameLocation(this.location, that.location)
                || !Objects.equals(this.locationMode, that.locationMode)
                || !Objects.equals(this.manufacturer, that.manufacturer)
                || !Objects.equals(this.model, that.model)
                || !Objects.equals(this.osVersion, that.osVersion)
                || this.parentalControlAppsBlockMode != that.parentalControlAppsBlockMode
                || !Objects.equals(this.parentalControlAppsPeriods, that.parentalControlAppsPeriods)
                || !Objects.equals(this.phoneNumber, that.phoneNumber)
                || this.platform != that.platform
                || !Objects.equals(this.productVersion, that.productVersion)
                || !Objects.equals(this.projectVersion, that.projectVersion)
                || !Objects.equals(this.timezone, that.timezone)
                || !Objects.equals(this.urlFilter, that.urlFilter)
                || !Objects.equals(this.wifiBSSID, that.wifiBSSID)
                || !Objects.equals(this.wifiSSID, that.wifiSSID)
                || this.uninstallAttempt != that.uninstallAttempt);
    }

    /**
     * Hashes all 51 fields declared here except location, matching equals: location's sameness
     * comes from AppHelper.isSameLocation rather than Location.equals, and leaving it out keeps
     * equal instances hashing alike whatever that helper treats as the same. Objects.hash boxes
     * every value into a new array on each call.
     */
    @Override
    public int hashCode() {
        return Objects.hash(accessibilityEnabled,
                batteryLevel,
                blockCallsPermissionGranted,
                cellularOperatorName,
                cellularType,
                continuousLocationEnabled,
                deviceAdminEnabled,
                deviceToken,
                email,
                hasLocationObservers,
                hasTelephony,
                lastCheckInDate,
                lastOnDemandRequestDate,
                lastPanicAlertDate,
                locale,
                locationMode,
                locationPermission,
                locationServicesEnabled,
                loggedIn,
                mdmProfileInstalled,
                mobileDataConnected,
                mobileDataEnabled,
                manufacturer,
                model,
                osVersion,
                parentalControlAppsBlockInAppPurchases,
                parentalControlAppsBlockInstall,
                parentalControlAppsBlockMode,
                parentalControlAppsEnabled,
                parentalControlAppsPeriods,
                parentalControlAppsRevision,
                parentalControlContactsEnabled,
                parentalControlContactsRevision,
                phoneNumber,
                platform,
                productVersion,
                projectVersion,
                receiveOwnPushAlerts,
                receivePushAlerts,
                screenLockEnabled,
                timezone,
                trackPosition,
                urlFilter,
                urlFilterEnabled,
                urlFilterRevision,
                wifiBSSID,
                wifiConnected,
                wifiEnabled,
                wifiLevel,
                wifiSSID,
                uninstallAttempt);
    }

    /**
     * Lists the fields declared here, including location even though hashCode omits it, then
     * appends DeviceData's toString after the closing brace and a space. String fields,
     * phoneNumber and uninstallAttempt are wrapped in single quotes, so a null prints as 'null'
     * for them and as a bare null for the others.
     */
    @Override
    public String toString() {
        return "SmartPhoneData{"
                + "accessibilityEnabled=" + accessibilityEnabled
                + ", batteryLevel=" + batteryLevel
                + ", blockCallsPermissionGranted=" + blockCallsPermissionGranted
                + ", cellularOperatorName='" + cellularOperatorName + '\''
                + ", cellularType='" + cellularType + '\''
                + ", continuousLocationEnabled=" + continuousLocationEnabled
                + ", deviceAdminEnabled=" + deviceAdminEnabled
                + ", deviceToken=" + deviceToken
                + ", email='" + email + '\''
                + ", hasLocationObservers=" + hasLocationObservers
                + ", hasTelephony=" + hasTelephony
                + ", lastCheckInDate=" + lastCheckInDate
                + ", lastOnDemandRequestDate=" + lastOnDemandRequestDate
                + ", lastPanicAlertDate=" + lastPanicAlertDate
                + ", locale=" + locale
                + ", location=" + location
                + ", locationMode='" + locationMode + '\''
                + ", locationPermission=" + locationPermission
                + ", locationServicesEnabled=" + locationServicesEnabled
                + ", loggedIn=" + loggedIn
                + ", mdmProfileInstalled=" + mdmProfileInstalled
                + ", mobileDataConnected=" + mobileDataConnected
                + ", mobileDataEnabled=" + mobileDataEnabled
                + ", manufacturer='" + manufacturer + '\''
                + ", model='" + model + '\''
                + ", osVersion='" + osVersion + '\''
                + ", parentalControlAppsBlockInAppPurchases=" + parentalControlAppsBlockInAppPurchases
                + ", parentalControlAppsBlockInstall=" + parentalControlAppsBlockInstall
                + ", parentalControlAppsBlockMode=" + parentalControlAppsBlockMode
                + ", parentalControlAppsEnabled=" + parentalControlAppsEnabled
                + ", parentalControlAppsPeriods=" + parentalControlAppsPeriods
                + ", parentalControlAppsRevision=" + parentalControlAppsRevision
                + ", parentalControlContactsEnabled=" + parentalControlContactsEnabled
                + ", parentalControlContactsRevision=" + parentalControlContactsRevision
                + ", phoneNumber='" + phoneNumber + '\''
                + ", platform=" + platform
                + ", productVersion='" + productVersion + '\''
                + ", projectVersion='" + projectVersion + '\''
                + ", receiveOwnPushAlerts=" + receiveOwnPushAlerts
                + ", receivePushAlerts=" + receivePushAlerts
                + ", screenLockEnabled=" + screenLockEnabled
                + ", timezone='" + timezone + '\''
                + ", trackPosition=" + trackPosition
                + ", urlFilter='" + urlFilter + '\''
                + ", urlFilterEnabled=" + urlFilterEnabled
                + ", urlFilterRevision=" + urlFilterRevision
                + ", wifiBSSID='" + wifiBSSID + '\''
                + ", wifiConnected=" + wifiConnected
                + ", wifiEnabled=" + wifiEnabled
                + ", wifiLevel=" + wifiLevel
                + ", wifiSSID='" + wifiSSID + '\''
                + ", uninstallAttempt='" + uninstallAttempt + '\''
                + "} " + super.toString();
    }
}
