/*
 * The localized device-group names that LocalizationJobIntentService stores in DeviceSettings,
 * with the language they are in (DeviceSettings.getLanguage).
 */
package app.safety.family.mobile.core.localization;

import app.settings.DeviceSettings;

import java.util.Map;

public class LocalizationStore extends DeviceSettings {

    public static Map<String, String> getLocalizedStrings() {
        return getLocalization();
    }
}
