/*
 * Migration for PricePlanDeviceType JSON at build 6.2.0 that copies each of three *Allowed flags
 * into a matching *Enabled field.
 */
package app.migration;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dallenia.safepath.family.core.data.model.BuildVersion;
import com.dallenia.safepath.family.core.data.model.PricePlanDeviceType;

public class PricePlanDeviceTypeMigration extends Migration {

    @Override
    public BuildVersion getVersion() {
        return BuildVersion.from(6, 2, 0);
    }

    @Override
    public Class getTargetClass() {
        return PricePlanDeviceType.class;
    }

    @Override
    public void transform(final JsonElement jsonElement) {
        // getAsJsonObject throws if the element is not a JSON object, so input that is not an
        // object makes the transform fail.
        final JsonObject object = jsonElement.getAsJsonObject();
        // Each old key is kept and its boolean is copied to the new name. For example,
        // {"locationServicesAllowed": true} gains "locationServicesEnabled": true, and a key that
        // is absent adds nothing.
        if (object.has("locationServicesAllowed")) {
            object.addProperty(
                    "locationServicesEnabled",
                    object.get("locationServicesAllowed").getAsBoolean()
            );
        }
        if (object.has("parentalControlsAllowed")) {
            object.addProperty(
                    "parentalControlsEnabled",
                    object.get("parentalControlsAllowed").getAsBoolean()
            );
        }
        if (object.has("phoneSecurityAllowed")) {
            object.addProperty(
                    "phoneSecurityEnabled",
                    object.get("phoneSecurityAllowed").getAsBoolean()
            );
        }
    }
}
