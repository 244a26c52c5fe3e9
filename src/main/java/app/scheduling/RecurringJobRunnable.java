package app.scheduling;

import g.e0.e_2;

public class RecurringJobRunnable implements Runnable {
  public final RecurringScheduler owner;
  public final RecurringScheduler.JobName job;
  public final e_2 store;

  public RecurringJobRunnable(
      RecurringScheduler owner, RecurringScheduler.JobName job, e_2 store) {
    this.owner = owner;
    this.job = job;
    this.store = store;
  }

  @Override
  public void run() {
    if (!owner.activeJobs.contains(job)) {
      Object isRecurring = store.a.get("is_recurring_key");
      boolean shouldRecur = isRecurring instanceof Boolean ? (Boolean) isRecurring : true;

      if (shouldRecur) {
        owner.schedule(job.getName(), job.constraints, store, job.interval, job.interval);
        // also schedule a fallback job at twice the interval
        owner.schedule(job.getTag(), job.fallbackConstraints, store, job.interval * 2, job.interval * 2);
      }
    }
  }
}
