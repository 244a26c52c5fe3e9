/*
 * When a logged-in user unlocks the device (ACTION_USER_PRESENT), asks the injected
 * DeviceLockController to reset its lock screen.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import app.access.DeviceLockController;
import app.receiver.base.LoggedInReceiver;

import java.util.Objects;

import javax.inject.Inject;

public class UserPresentReceiver extends LoggedInReceiver {
    @Inject public DeviceLockController userSession;

    @Override
    public void onLoggedInReceive(Context context, Intent intent) {
        getComponent().inject(this);

        // Objects.equals tolerates an intent with a null action, which is simply ignored.
        if (Objects.equals(Intent.ACTION_USER_PRESENT, intent.getAction())) {
            userSession.resetLockScreen();
        }
    }

}
