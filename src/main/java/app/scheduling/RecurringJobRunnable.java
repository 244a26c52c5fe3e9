/*
 * Re-schedules a recurring job through its RecurringScheduler, but only when the job is not among
 * the scheduler's active jobs. It also schedules a second job under the job's tag at twice the
 * interval.
 */
package app.scheduling;

import androidx.work.Data;

public class RecurringJobRunnable implements Runnable {
  public final RecurringScheduler owner;
  public final RecurringScheduler.JobName job;
  public final Data store;

  public RecurringJobRunnable(
      RecurringScheduler owner, RecurringScheduler.JobName job, Data store) {
    this.owner = owner;
    this.job = job;
    this.store = store;
  }

  @Override
  public void run() {
    if (!owner.activeJobs.contains(job)) {
      Object isRecurring = store.getKeyValueMap().get("is_recurring_key");
      // A missing or non-Boolean flag counts as recurring, so a job recurs unless its data sets
      // the flag to false.
      boolean shouldRecur = isRecurring instanceof Boolean ? (Boolean) isRecurring : true;

      if (shouldRecur) {
        owner.schedule(job.getName(), job.constraints, store, job.interval, job.interval);
        // also schedule a fallback job at twice the interval
        owner.schedule(job.getTag(), job.fallbackConstraints, store, job.interval * 2, job.interval * 2);
      }
    }
  }
}
