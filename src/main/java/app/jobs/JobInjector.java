package app.jobs;

/*
 * Injects the jobs of this package through their job component.
 */
public final class JobInjector {

    private JobInjector() {
    }

    public static void inject(GeofenceRefineJob job) {
        job.jobStore.inject(job);
    }

    public static void inject(PeriodicSendJob job) {
        job.jobStore.inject(job);
    }

    public static void inject(StatusRefreshJob job) {
        job.jobStore.inject(job);
    }
}
