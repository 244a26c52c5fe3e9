/*
 * Gson TypeToken that captures Map<String, Device>, so JSON maps are parsed with Device values.
 */
package app.di.factory;

import com.dallenia.safepath.family.core.data.model.Device;

import java.util.Map;

public final class DeviceMapType extends com.google.gson.reflect.TypeToken<Map<String, Device>> {}
