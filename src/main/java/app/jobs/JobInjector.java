package app.jobs;

import app.di.component.WidgetComponent;
import app.resources2.SafeApp;

import com.evernote.android.job.Job;

/*
 * Injects the jobs of this package through the job component of the application graph.
 */
public final class JobInjector {

    private JobInjector() {
    }

    private static WidgetComponent component(Job job) {
        return SafeApp.instance.injector.getWidgetBuilder().job(job).build();
    }

    public static void inject(GeofenceRefineJob job) {
        component(job).injectGeofenceRefineJob(job);
    }

    public static void inject(PeriodicSendJob job) {
        component(job).injectPeriodicSendJob(job);
    }

    public static void inject(StatusRefreshJob job) {
        component(job).injectStatusRefreshJob(job);
    }
}
