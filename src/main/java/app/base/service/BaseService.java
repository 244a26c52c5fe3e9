package app.base.service;

import androidx.core.app.JobIntentService;

import app.resources2.SafeApp;
import app.di.component.JobServiceComponent;

import timber.log.Timber;

abstract public class BaseService extends JobIntentService {

    public final String logTag;
    public JobServiceComponent component;

    public BaseService() {
        super();
        logTag = getClass().getSimpleName();
    }

    public JobServiceComponent getComponent() {
        if (component == null) {
            component = SafeApp.instance.injector.getJobServiceBuilder()
                    .service(this).build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        Timber.tag(logTag).i("onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Timber.tag(logTag).i("onDestroy");
        super.onDestroy();
    }
}
