package app.sensor;

import android.content.Context;

import app.core.LogFileLocator;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Job;

/** Deletes a driver's SDK files (logs) that are older than the log retention allows. */
public class FilesCleaner {
  public final Context context;
  public final String directoryKey;

  public FilesCleaner(Context context, String directoryKey) {
    this.context = context;
    this.directoryKey = directoryKey;
  }

  public GallevoWorker.Result cleanFiles(String key, Job job) {
    File directory = LogFileLocator.getSdkDirectory(context, key);
    File[] files = directory.listFiles();
    if (files == null) {
      return GallevoWorker.Result.SUCCESS;
    }
    SdkLogConfig logConfig =
        GallevoUtil.getLogConfig(GallevoSharedPreferences.getInstance(context).getSdkConfig());
    long cutOff = Clocks.now() - TimeUnit.DAYS.toMillis(logConfig.maxRetentionDays);
    for (File file : files) {
      if (job.isCancelled()) {
        return GallevoWorker.Result.FAILURE;
      }
      if (file.isFile() && file.lastModified() < cutOff && !file.delete()) {
        GallevoUtil.logWarning("FilesCleaner", "cleanFiles", "Unable to delete %s", file.getName());
      }
    }
    return GallevoWorker.Result.SUCCESS;
  }
}
