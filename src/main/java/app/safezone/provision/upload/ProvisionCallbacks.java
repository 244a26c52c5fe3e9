/*
 * Callback contract for a provisioning flow with four events: completion, a saved avatar and its
 * URI, an error message, and a provisioned sub-device.
 */
package app.safezone.provision.upload;

import com.dallenia.safepath.family.core.data.model.Avatar;
import com.dallenia.safepath.family.core.data.model.SubDevice;

public interface ProvisionCallbacks {
    void onComplete();

    void onAvatarSaved(Avatar avatar, String avatarUri);

    void onError(String errorMessage);

    void onSubDeviceProvisioned(SubDevice subDevice);
}
