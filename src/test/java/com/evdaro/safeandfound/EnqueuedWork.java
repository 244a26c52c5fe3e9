package com.evdaro.safeandfound;

import static android.os.Build.VERSION_CODES.O;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowJobScheduler;

/**
 * Test helper: Robolectric's JobScheduler keeps the jobs but drops the work that JobIntentService.enqueueWork hands
 * it; this one keeps the work too (robolectric.properties names it), and runWork() runs it as the job would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class EnqueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<JobWorkItem> work = new ArrayList<>();
    private static final List<String> services = new ArrayList<>();

    @Override
    @Implementation(minSdk = O)
    public int enqueue(JobInfo job, JobWorkItem item) {
        services.add(job.getService().getClassName());
        work.add(item);
        return super.enqueue(job, item);
    }

    @Resetter
    public static void reset() {
        work.clear();
        services.clear();
    }

    /**
     * Runs the enqueued work in order, work enqueued meanwhile too: each in its service created as Android does, on
     * a background thread as JobIntentService does, while the main looper runs what is posted to it.
     */
    static void runWork() throws Exception {
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        while (!work.isEmpty()) {
            Intent intent = work.remove(0).getIntent();
            @SuppressWarnings("unchecked")
            Class<? extends JobIntentService> type = (Class<? extends JobIntentService>) Class.forName(services.remove(0));
            ServiceController<? extends JobIntentService> service = Robolectric.buildService(type, intent).create();
            Throwable[] failure = new Throwable[1];
            Thread worker = new Thread(() -> {
                try {
                    handle.invoke(service.get(), intent);
                } catch (ReflectiveOperationException e) {
                    failure[0] = e.getCause();
                }
            });
            worker.start();
            while (worker.isAlive()) {
                shadowOf(Looper.getMainLooper()).idle();
                worker.join(10);
            }
            shadowOf(Looper.getMainLooper()).idle();
            service.destroy();
            if (failure[0] != null) throw new AssertionError(type.getSimpleName() + " failed", failure[0]);
        }
    }
}
