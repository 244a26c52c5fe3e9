package app.scheduling;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.scheduling.jobs.JobName;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's periodic jobs on WorkManager: each job is unique work named after it and tagged with
 * its tag; its input data says which job it is. Written for the SDK's callers (GallevoImpl,
 * LameDuckCleanUpTask), which the source has without this class.
 */
public class JobRegistry {
  public static final String JOB_NAME_KEY = "gallevo_job_name";
  public static final String INTERVAL_KEY = "gallevo_job_interval_seconds";
  public static final String REPLACE_KEY = "gallevo_job_replace";

  private static JobRegistry instance;

  public final Context context;
  public final Set<JobName> cancelledJobs = EnumSet.noneOf(JobName.class);

  private JobRegistry(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized JobRegistry getInstance(Context context) {
    if (instance == null) {
      instance = new JobRegistry(context);
    }
    return instance;
  }

  /** WorkManager, or null where it was never initialised (as in plain unit tests). */
  public WorkManager getWorkManager() {
    try {
      return WorkManager.getInstance(context);
    } catch (IllegalStateException e) {
      GallevoUtil.logVerbose("JobRegistry", "getWorkManager", "WorkManager not initialised");
      return null;
    }
  }

  public String getTag(JobName jobName) {
    return "gallevo_" + jobName.name().toLowerCase(Locale.US);
  }

  public String getUniqueName(JobName jobName) {
    return "gallevo_unique_" + jobName.name().toLowerCase(Locale.US);
  }

  /** Upload and lame-duck jobs want a network; the rest run whenever. */
  public static Constraints constraintsFor(JobName jobName) {
    Constraints.Builder builder = new Constraints.Builder();
    if (jobName == JobName.UPLOAD || jobName == JobName.LAME_DUCK_WATERMARK
        || jobName == JobName.KILL_SWITCH_POLLER) {
      builder.setRequiredNetworkType(NetworkType.CONNECTED);
    }
    return builder.build();
  }

  /** The given data with the interval and replace flag added. */
  public Data buildInputData(Data data, long intervalSeconds, boolean replace) {
    Data.Builder builder = new Data.Builder();
    if (data != null) {
      builder.putAll(data);
    }
    return builder.putLong(INTERVAL_KEY, intervalSeconds).putBoolean(REPLACE_KEY, replace).build();
  }

  /** Schedules the job's periodic work (kept if already scheduled unless replace is set). */
  public void scheduleJob(JobName jobName, Data data, boolean replace) {
    cancelledJobs.remove(jobName);
    WorkManager workManager = getWorkManager();
    if (workManager == null || jobName == JobName.MAX_JOB) {
      return;
    }
    Map<String, Object> values = new HashMap<>();
    values.put(JOB_NAME_KEY, jobName.name());
    Data input = buildInputData(new Data.Builder().putAll(values).putAll(
        data == null ? new Data.Builder().build() : data).build(), jobName.intervalSeconds, replace);
    PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(GallevoWorker.class,
        Math.max(jobName.intervalSeconds, 900), TimeUnit.SECONDS)
        .addTag(getTag(jobName))
        .setConstraints(constraintsFor(jobName))
        .setInputData(input)
        .build();
    workManager.enqueueUniquePeriodicWork(getUniqueName(jobName),
        replace ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
  }
}
