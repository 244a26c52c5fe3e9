/*
 * Gates broadcasts on login state: onReceive forwards to the subclass's onLoggedInReceive only
 * while LogoutHelper reports a logged-in user, and drops the broadcast otherwise.
 */
package app.receiver.base;

import android.content.Context;
import android.content.Intent;

import app.access.LogoutHelper;

public abstract class LoggedInReceiver extends InjectedReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            u.a.a.a(logTag).c("onReceiveLoggedIn: %s", intent);
            onLoggedInReceive(context, intent);
        } else {
            u.a.a.a(logTag).e("not logged in. broadcast intent ignored");
        }

    }

    /**
     * Subclasses implement this instead of onReceive so the login check runs first.
     */
    public abstract void onLoggedInReceive(Context context, Intent intent);

}
