/*
 * Gates background work on login state: onHandleWork passes the intent to the subclass's
 * handleIntent only while logged in, and otherwise logs and drops it.
 */
package app.base.service;

import android.content.Intent;

import app.access.LogoutHelper;


abstract public class LoggedInService extends BaseService {

    @Override
    public void onHandleWork(Intent intent) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            handleIntent(intent);
        } else {
            u.a.a.a(logTag).e("not logged in. intent ignored");
        }
    }

    abstract public void handleIntent(Intent intent);
}
