/*
 * Gson TypeToken that captures Map<String, SafeZone>, so parsed maps keep SafeZone values.
 */
package app.di.factory;

import com.dallenia.safepath.family.core.data.model.SafeZone;

import java.util.Map;

public final class SafeZoneMapType extends com.google.gson.reflect.TypeToken<Map<String, SafeZone>> {}
