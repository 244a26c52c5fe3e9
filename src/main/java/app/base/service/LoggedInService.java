package app.base.service;

import android.content.Intent;

import app.access.LogoutHelper;

import timber.log.Timber;

abstract public class LoggedInService extends BaseService {

    @Override
    public void onHandleWork(Intent intent) {
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            handleIntent(intent);
        } else {
            Timber.tag(logTag).w("not logged in. intent ignored");
        }
    }

    abstract public void handleIntent(Intent intent);
}
