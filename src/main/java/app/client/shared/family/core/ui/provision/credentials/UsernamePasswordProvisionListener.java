package app.client.shared.family.core.ui.provision.credentials;

import app.safezone.provision.upload.ProvisionCallbacks;

/** The username/password provisioning host, as its login and device-list steps name it. */
public interface UsernamePasswordProvisionListener extends ProvisionCallbacks {

    /** Shows the devices of the linked account: the host's onError step. */
    default void showDeviceList(String linkedAccountId) {
        onError(linkedAccountId);
    }
}
