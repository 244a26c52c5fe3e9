/*
 * Base for background work services built on JobIntentService: it tags its log output with the
 * concrete subclass name, logs create and destroy, and builds its dependency component when it is
 * first requested.
 */
package app.base.service;

import androidx.core.app.JobIntentService;

import app.resources2.SafeApp;
import app.di.component.JobServiceComponent;


abstract public class BaseService extends JobIntentService {

    public final String logTag;
    public JobServiceComponent component;

    public BaseService() {
        super();
        logTag = getClass().getSimpleName();
    }

    /**
     * The component is built on the first call, with this service bound to it, and is reused for
     * the rest of this instance's life.
     */
    public JobServiceComponent getComponent() {
        if (component == null) {
            component = SafeApp.instance.injector.getJobServiceBuilder()
                    .service(this).build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        u.a.a.a(logTag).c("onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        u.a.a.a(logTag).c("onDestroy");
        super.onDestroy();
    }
}
