package app.service.base;

import android.app.Service;

import app.resources2.SafeApp;
import app.di.component.ServiceComponent;
import timber.log.Timber;

public abstract class BaseService extends Service {

    public final String logTag = getClass().getSimpleName();

    public ServiceComponent component;

    public ServiceComponent getComponent() {
        if (component == null) {
            component = SafeApp.instance.injector
                    .getServiceBuilder()
                    .service(this)
                    .build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.tag(logTag).i("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.tag(logTag).i("onDestroy");
    }

}
