/*
 * Migration for PricePlan JSON at build 6.1.0 that moves four plan-level feature flags onto the
 * smartphone entry of a per-device-type list. The flags are read and removed first, and each
 * defaults to false when absent. If deviceLimits is an array, it is renamed to types and its first
 * smartphone entry receives the flags. Otherwise a new types array is built that holds one
 * smartphone entry.
 */
package app.migration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallenia.safepath.family.core.data.model.BuildVersion;
import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.PricePlan;

import com.google.gson.Gson;

public class PricePlanMigration extends Migration {
    @Override
    public BuildVersion getVersion() {
        return BuildVersion.from(6, 1, 0);
    }

    @Override
    public Class getTargetClass() {
        return PricePlan.class;
    }

    @Override
    public void transform(final JsonElement jsonElement) {
        // These false values are used whenever a flag is missing from the old JSON.
        boolean locateAllowed = false;
        boolean phoneSecurityAllowed = false;
        boolean parentalControlAllowed = false;
        boolean voipAllowed = false;

        final JsonObject object = jsonElement.getAsJsonObject();
        if (object.has("locateNowAllowed")) {
            locateAllowed = object.get("locateNowAllowed").getAsBoolean();
            object.remove("locateNowAllowed");
        }
        if (object.has("phoneSecurityAllowed")) {
            phoneSecurityAllowed = object.get("phoneSecurityAllowed").getAsBoolean();
            object.remove("phoneSecurityAllowed");
        }
        if (object.has("parentalControlAllowed")) {
            parentalControlAllowed = object.get("parentalControlAllowed").getAsBoolean();
            object.remove("parentalControlAllowed");
        }
        if (object.has("voipAllowed")) {
            voipAllowed = object.get("voipAllowed").getAsBoolean();
            object.remove("voipAllowed");
        }

        // A plain Gson instance converts the device type to and from JSON here, not the runner's
        // configured one.
        final Gson gson = new Gson();

        if (object.has("deviceLimits")) {
            final JsonElement deviceLimitsElement = object.get("deviceLimits");
            if (deviceLimitsElement.isJsonArray()) {
                final JsonArray deviceLimits = deviceLimitsElement.getAsJsonArray();

                // Only the first entry whose type reads as SmartPhone gets the flags, because of
                // the break. Other entries, including any later smartphone entry, keep their
                // content.
                for (final JsonElement jDeviceLimit : deviceLimits) {
                    final JsonObject deviceLimit = jDeviceLimit.getAsJsonObject();
                    // When an entry has no type key, get returns null and fromJson returns null,
                    // which never equals SmartPhone, so that entry is skipped.
                    final DeviceType deviceType = (DeviceType) gson.fromJson(
                            deviceLimit.get("type"),
                            DeviceType.class);

                    if (deviceType == DeviceType.SmartPhone) {
                        deviceLimit.addProperty("phoneSecurityAllowed", phoneSecurityAllowed);
                        // The flags are written under new names: locateNowAllowed becomes
                        // locationServicesAllowed and parentalControlAllowed becomes
                        // parentalControlsAllowed.
                        deviceLimit.addProperty("parentalControlsAllowed", parentalControlAllowed);
                        deviceLimit.addProperty("locationServicesAllowed", locateAllowed);
                        deviceLimit.addProperty("voipAllowed", voipAllowed);
                        break;
                    }
                }

                // The array moves under the key types even when no smartphone entry was found, and
                // in that case the flags read above are dropped.
                object.remove("deviceLimits");
                object.add("types", deviceLimits);
                return;
            }
        }

        // Reached when deviceLimits is absent or not an array. For example, {"voipAllowed": true}
        // becomes a types array with one entry holding SmartPhone's JSON form and voipAllowed
        // true, with the other three flags false. A deviceLimits value that is not an array is
        // left in place.
        final JsonObject phoneLimit = new JsonObject();
        phoneLimit.add("type", gson.toJsonTree(DeviceType.SmartPhone));
        phoneLimit.addProperty("phoneSecurityAllowed", phoneSecurityAllowed);
        phoneLimit.addProperty("parentalControlsAllowed", parentalControlAllowed);
        phoneLimit.addProperty("locationServicesAllowed", locateAllowed);
        phoneLimit.addProperty("voipAllowed", voipAllowed);
        final JsonArray types = new JsonArray();
        types.add(phoneLimit);
        object.add("types", types);
    }
}
