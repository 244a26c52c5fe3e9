package app.di.factory;

import com.dallenia.safepath.family.core.data.model.Device;

import java.util.Map;

public final class DeviceMapType extends i.k.e.y.a<Map<String, Device>> {}
