package app.receiver.base;

import android.content.Context;
import android.content.Intent;

import app.access.LogoutHelper;
import timber.log.Timber;

public abstract class LoggedInReceiver extends InjectedReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            Timber.tag(logTag).i("onReceiveLoggedIn: %s", intent);
            onLoggedInReceive(context, intent);
        } else {
            Timber.tag(logTag).w("not logged in. broadcast intent ignored");
        }

    }

    public abstract void onLoggedInReceive(Context context, Intent intent);

}
