/*
 * A Callable that, when called, runs SharedSecretProvisionPairingFragment.processSharedSecret on
 * the string given at construction and then returns that same string.
 */
package app.provision;

import com.dallenia.safepath.family.core.fragments.provision.SharedSecretProvisionPairingFragment;

import java.util.concurrent.Callable;

public final class SecretProvisionCallable implements Callable {
    private final String secret;

    public SecretProvisionCallable(String str) {
        this.secret = str;
    }

    @Override
    public final Object call() {
        String str = this.secret;
        SharedSecretProvisionPairingFragment.processSharedSecret(str);
        return str;
    }
}
