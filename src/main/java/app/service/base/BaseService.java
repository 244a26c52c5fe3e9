/*
 * Base for services that need dependency injection: getComponent builds a ServiceComponent from
 * SafeApp's injector on first call and caches it, and onCreate and onDestroy pass their own names,
 * under the subclass's tag, to u.a.a.
 */
package app.service.base;

import android.app.Service;

import app.resources2.SafeApp;
import app.di.component.ServiceComponent;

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
        u.a.a.a(logTag).c("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        u.a.a.a(logTag).c("onDestroy");
    }

}
