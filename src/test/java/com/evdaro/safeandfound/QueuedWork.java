package com.evdaro.safeandfound;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the system's job scheduler as the app's JobIntentServices use it. It keeps the work they enqueue
 * (Robolectric's own drops it), and run() hands that work to the service on a worker thread, as the system does.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    private static final List<JobWorkItem> items = new ArrayList<>();
    private static final List<String> services = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem work) {
        synchronized (items) {
            items.add(work);
            services.add(job.getService().getClassName());
        }
        return super.enqueue(job, work);
    }

    /** Creates the service and has it handle each intent queued for it; returns how many it handled. */
    static int run(Class<? extends JobIntentService> serviceClass) throws Exception {
        List<Intent> intents = new ArrayList<>();
        synchronized (items) {
            for (int i = services.size() - 1; i >= 0; i--) {
                if (services.get(i).equals(serviceClass.getName())) {
                    intents.add(0, items.remove(i).getIntent());
                    services.remove(i);
                }
            }
        }
        JobIntentService service = Robolectric.buildService(serviceClass).create().get();
        Method onHandleWork = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Exception[] failure = new Exception[1];
        Thread worker = new Thread(() -> {
            try {
                for (Intent intent : intents) onHandleWork.invoke(service, intent);
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        worker.start();
        worker.join();
        if (failure[0] != null) throw failure[0];
        return intents.size();
    }
}
