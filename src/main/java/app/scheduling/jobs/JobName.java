package app.scheduling.jobs;

import java.util.Locale;

/** The SDK's periodic background jobs; each remembers when it last ran under its own key. */
public enum JobName {
  UPLOAD(3600),
  CLEANUP(86400),
  LAME_DUCK_WATERMARK(3600),
  KILL_SWITCH_POLLER(86400),
  RESET_CONNECTIONS(86400),
  MAX_JOB(0);

  public final long intervalSeconds;

  JobName(long intervalSeconds) {
    this.intervalSeconds = intervalSeconds;
  }

  public String timestampKey() {
    return "gallevo_last_" + name().toLowerCase(Locale.US) + "_job_timestamp";
  }
}
