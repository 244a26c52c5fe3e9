package app.client.family.android.core.resources;

import app.util.DeviceUtils;

/** The resource-uri helper (getResourceUri) under the name the provisioning screens use. */
public class ResourceUriUtils extends DeviceUtils {
}
