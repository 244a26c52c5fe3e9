/*
 * Uploads locally stored log files level by level. uploadLogs decides for each LogLevel whether
 * uploading is allowed and up to which cut-off timestamp. It then walks that level's files in
 * sorted name order and hands each one to buildUploadJson. buildUploadJson gunzips the file, turns
 * its header line and newline-separated JSON entries into one upload object, and records the first
 * entry's timestamp in lastRecordTimestamp for the caller's cut-off test. Uploaded files are
 * renamed with an uploaded_ prefix so later passes skip them, and badly named files are deleted
 * through parseFileTimestamp.
 */
package app.sensor;

import android.content.Context;

import app.core.ErrorLogger;
import app.core.LogFileLocator;
import app.core.LogLevel;
import app.sdk.data.LogHeader;
import app.sdk.data.SdkLogEntry;
import app.util.SdkUtil;

import com.gallevo.sdk.detection.BackgroundLocationMode;
import com.gallevo.sdk.detection.ActivityRecognitionMode;
import app.sensor.TripStateUtils;
import com.gallevo.sdk.services.GallevoWorker;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Logfile uploader class, reads the SdkLogs from file and uploads them as sdkLog
 */
public class LogFileUploader {

   public final String uploadedBy;
   public final Context context;
   /**
    * Counts the comma separators added by the last buildUploadJson call, which is one less than
    * its entry count; uploadLogs resets it before each file.
    */
   public int batchCount = 0;
   /**
    * Counts failed upload attempts; uploadLogs never resets it, so once it reaches 3 every later
    * file returns RETRY without another attempt.
    */
   public int retryCount = 0;

   public int uploadedPoints = 0;
   public int uploadedFiles = 0;
   public long uploadedBytes = 0;
   public long lastTimestampUploaded = 0;
   /**
    * Holds the first entry timestamp of the file most recently built by buildUploadJson;
    * uploadLogs compares it with the level's cut-off.
    */
   public long lastRecordTimestamp = 0;
   /**
    * Cleared when a file starts after the cut-off, which ends the file loop for the current level;
    * set again at the start of each level.
    */
   public boolean running = false;

   public int uploadedCount = 0;

   public LogFileUploader(Context context, String uploadedBy) {
      this.uploadedBy = uploadedBy;
      this.context = context;
   }

   /**
    * @param level   LogLevel code written into the upload header
    * @param in      stream of gzipped log data
    * Builds the upload JSON from the log data read from the stream.
    */
   public final String buildUploadJson(int level, InputStream in) throws IOException, JSONException {
      // Returns an empty string, meaning nothing to upload, when there is no header line, an empty
      // header, no body or no parsable entry; JSON errors in the header line and gzip or read
      // errors reach the caller.
      byte[] temp;
      // For reading GZIP format
      try (ByteArrayInputStream bytes = new ByteArrayInputStream(SdkUtil.readAllBytes(in)))
      {
         // The whole stream is buffered first and then gunzipped from memory, so a truncated gzip
         // stream fails here with an IOException.
         temp = SdkUtil.readAllBytes(new GZIPInputStream(bytes));
      }
      // Convert input byte stream into UTF-8
      String converted = new String(temp, Charset.forName("UTF-8"));
      // Get the log header from Converted logdata
      if (converted.length() <= 0) {
         return "";
      }
      // The header is the text before the first newline, so text with no newline at all is
      // rejected.
      int initialPos = converted.indexOf('\n', 0);
      if (initialPos == -1) {
         return "";
      }
      String headerLine = converted.substring(0, initialPos);
      LogHeader loghdr = headerLine.length() > 0 ? new LogHeader(new JSONObject(headerLine)) : null;
      if (loghdr == null) {
         return "";
      }

      // Without an application id in the header, take it from the stored sdk setup
      if (loghdr.applicationId == null) {
         SdkPreferences storage = SdkPreferences.getInstance(context);
         if (storage.isSdkSetupInternally()) {
            // The header is rebuilt from the stored configuration and config token only when the
            // stored setup is marked internal; otherwise the application id stays null.
            loghdr = new LogHeader(loghdr, storage.getGallevoConfiguration().driverId, storage.getSdkConfigToken());
         }
      }

      // Get the log data from Converted log data
      if (initialPos == converted.length() - 1) {
         return "";
      }
      converted = converted.substring(initialPos + 1, converted.length());
      // firstPos walks forward and lastPos walks backward over newline positions, and each
      // candidate entry is the text between two neighbouring positions.
      int firstPos = -1, lastPos = converted.length();
      SdkLogEntry first = null, last = null;

      // Validate FIRST log entry of batch
      while (first == null) {
         int prevPos = firstPos;  // new iteration could invalidate firstPos
         // Blank or invalid lines are skipped, and if no newline follows a parsable line the whole
         // file yields an empty string, so an entry must end with a newline to count.
         firstPos = converted.indexOf('\n', firstPos + 1);
         if (firstPos == -1) {
            return "";
         }
         try {
            String str = converted.substring(prevPos + 1, firstPos);
            first = str.length() > 0 ? new SdkLogEntry(new JSONObject(str)) : null;
         } catch (JSONException e) {
            continue;
         }
      }

      // Validate LAST log entry of batch
      while (last == null) {
         int prevPos = lastPos;
         // A trailing newline first yields an empty segment, which is passed over; for example,
         // the body "A\nB\n" tries the empty segment and then picks B as the last entry.
         lastPos = converted.lastIndexOf('\n', lastPos - 1);
         if (lastPos == -1) {
            // When no earlier newline remains, the last entry falls back to the first one.
            last = first;
            continue;
         }
         try {
            String str = converted.substring(lastPos + 1, prevPos);
            last = str.length() > 0 ? new SdkLogEntry(new JSONObject(str)) : null;
         } catch (JSONException e) {
            continue;
         }
      }
      StringBuilder strBuilder = new StringBuilder();
      strBuilder.append("[");
      // Inserts a comma before every newline except a final one, so the lines become array
      // elements; for example, "A\nB\n" becomes "[A,\nB\n" and batchCount becomes 1.
      for (int i = 0; i < converted.length(); i++) {
         if (converted.charAt(i) == '\n' && i != converted.length() - 1) {
            strBuilder.append(',');
            batchCount++;
         }
         strBuilder.append(converted.charAt(i));
      }
      String str1 = "]";
      String formattedString = strBuilder.toString();
      // Drops the trailing newline when the body ends with one,
      // before the closing bracket is joined on through concatPath.
      converted = formattedString.endsWith("\n")
              ? formattedString.substring(0, formattedString.length() - 1) : formattedString;
      converted = SdkUtil.concatPath(converted, str1);

      // Build the final JSON file for upload
      JSONObject fullJson = new JSONObject();
      JSONObject upHdr = null;
      JSONObject header = new JSONObject();
      // The upload header combines the parsed log header with the file's time range, the level and
      // the uploader; on a JSON error the error is only logged and upHdr stays null.
      try {
         header.put(LogHeader.LogHeaderKey.BUILD_VERSION.key, loghdr.sdkVersion);
         header.put(LogHeader.LogHeaderKey.DEVICE_VERSION.key, loghdr.osVersion);
         header.put(LogHeader.LogHeaderKey.DEVICE_TYPE.key, loghdr.deviceType);
         header.put(LogHeader.LogHeaderKey.INSTALLATION_ID.key, loghdr.installationId);
         header.put(LogHeader.LogHeaderKey.PACKAGE_NAME.key, loghdr.packageName);
         if (loghdr.applicationId == null) {
            // JSONObject.NULL keeps the key present with a null value, whereas putting a plain
            // null would remove the key.
            header.put(LogHeader.LogHeaderKey.APPLICATION_ID.key, JSONObject.NULL);
         } else {
            header.put(LogHeader.LogHeaderKey.APPLICATION_ID.key, loghdr.applicationId);
         }
         if (loghdr.userId == null) {
            header.put(LogHeader.LogHeaderKey.USER_ID.key, JSONObject.NULL);
         } else {
            header.put(LogHeader.LogHeaderKey.USER_ID.key, loghdr.userId);
         }
         if (loghdr.appVersion == null) {
            header.put(LogHeader.LogHeaderKey.APP_VERSION.key, JSONObject.NULL);
         } else {
            header.put(LogHeader.LogHeaderKey.APP_VERSION.key, loghdr.appVersion);
         }
         if (loghdr.driverId == null) {
            header.put(LogHeader.LogHeaderKey.DRIVER_ID.key, JSONObject.NULL);
         } else {
            header.put(LogHeader.LogHeaderKey.DRIVER_ID.key, loghdr.driverId);
         }
         // first and last cannot be null here, because the loops above exit only with parsed
         // entries or by returning.
         header.put(LogHeader.LogHeaderKey.FILE_START_TIMESTAMP.key, first.timestamp);
         header.put(LogHeader.LogHeaderKey.FILE_END_TIMESTAMP.key, last.timestamp);
         header.put(LogHeader.LogHeaderKey.LEVEL.key, level);
         header.put(LogHeader.LogHeaderKey.UPLOADED_BY.key, uploadedBy);
         header.put(LogHeader.LogHeaderKey.LOG_VERSION.key, 1);
         upHdr = header;
      } catch (JSONException e) {
         SdkUtil.logWarning("LogHeader", "getUploadJson",
                 "Exception occurred when trying to convert localStorageHeader to UploadHeader: " + e.getMessage());
      }
      fullJson.put("type", "SdkLog");
      fullJson.put("key", upHdr);
      // The array text is stored as a string value rather than as a nested JSON array, so it is
      // escaped inside the final JSON.
      fullJson.put("value", converted);
      // Set only after a successful build; uploadLogs reads it to decide whether this file falls
      // within its cut-off.
      lastRecordTimestamp = first.timestamp;
      return fullJson.toString();
   }

   public final long parseFileTimestamp(File f) {
      long filetTimeStamp;
      try {
         // Any name without the .txt suffix is deleted and reported as -1.
         if (!f.getName().endsWith(".txt")) {
            deleteFile(f);
            return -1;
         }
         // split takes a regular expression, and the text before the first match must parse as a
         // long; for example, 12345.txt gives 12345.
         String[] timeSplit = f.getName().split(".txt");
         if (timeSplit.length > 0) {
            filetTimeStamp = Long.parseLong(timeSplit[0]);
         } else {
            deleteFile(f);
            return -1;
         }
      } catch (NumberFormatException ex) {
         // A non-numeric prefix also deletes the file, so a name such as current.txt or
         // uploaded_12345.txt would be removed if it were passed here.
         deleteFile(f);
         return -1;
      }
      return filetTimeStamp;
   }

   public final void deleteFile(File f) {
      SdkUtil.logWarning("LogFileUploader", "deleteFile", "Improper File Name " + f.getName());
      // A failed delete is only logged, so the file stays and is examined again on a later pass.
      if (!f.delete()) {
         SdkUtil.logWarning("LogFileUploader", "deleteFile", "Unable to delete "
                 + f.getName() + "file");
      }
   }

   /**
    * Returns FAILURE as soon as the worker is cancelled, RETRY when uploads keep failing, and
    * SUCCESS otherwise, including when nothing was uploaded; levels are handled in LogLevel
    * declaration order.
    */
   public GallevoWorker.Result uploadLogs(String sdkKey, String path, com.gallevo.sdk.detection.LogLevel uploadLogLevel,
                                                  com.gallevo.sdk.detection.LogLevel debugLogLevel, DeviceState state,
                                                  SdkLogConfig sdkLogConfig, String sdkConfigToken, kotlinx.coroutines.Job worker) {
      for (LogLevel level : LogLevel.values()) {
         running = true;
         long maxTimestampForUpload = -1;
         SdkUtil.checkNotNull(level);
         if (worker.isCancelled()) {
            return GallevoWorker.Result.FAILURE;
         }
         // On the normal path each flag is true unless its setting is Never, while the debug paths
         // pass true only for Always.
         boolean allowWifi = sdkLogConfig.wifiStateCheck != ActivityRecognitionMode.Never;
         boolean allowCharging = sdkLogConfig.chargingStateCheck != BackgroundLocationMode.Never;
         // A level within the upload threshold takes its cut-off from the utility call when the
         // conditions hold; otherwise a positive debugValue can still serve as the cut-off if the
         // stricter checks pass.
         if (uploadLogLevel != null &&
                 level.sdkLevel.code <= uploadLogLevel.code) {
            if (TripStateUtils.isConditionMet(allowWifi, allowCharging, state)) {
               maxTimestampForUpload = com.gallevo.sdk.utilities.Clocks.now();
            } else if (state.debugValue > 0
                       && TripStateUtils.isConditionMet(sdkLogConfig.wifiStateCheck == ActivityRecognitionMode.Always,
                                         sdkLogConfig.chargingStateCheck == BackgroundLocationMode.Always,
                                         state)) {
               maxTimestampForUpload = state.debugValue;
            }

         }
         else if (state.debugValue > 0
                  && level.sdkLevel.code <= debugLogLevel.code
                  && TripStateUtils.isConditionMet(sdkLogConfig.wifiStateCheck == ActivityRecognitionMode.Always,
                                    sdkLogConfig.chargingStateCheck == BackgroundLocationMode.Always,
                                    state)) {
            // A level outside the upload threshold may still be sent up to debugValue when that
            // value is positive, the level is within the debug threshold and the stricter checks
            // pass.
            maxTimestampForUpload = state.debugValue;

         }
         // A negative cut-off means this level is skipped entirely.
         if (maxTimestampForUpload >= 0) {
            // update log rotate before uploading
            LogFileLocator.rotateIfNeeded(context, path, level);
            File logLevelDir = LogFileLocator.getLogFile(context, path, level);
            if (logLevelDir.exists()) {
               File[] files = logLevelDir.listFiles();
               // Sorting by name puts timestamp-named files in ascending order when the names have
               // equal length, which lets the cut-off test below stop at the first newer file.
               Arrays.sort(files);
               // These statistics are per level and feed only the summary log below.
               uploadedPoints = 0;
               uploadedFiles = 0;
               uploadedBytes = 0;
               lastTimestampUploaded = 0;
               // upload all data until max timestamp
               for (int i = 0; i < files.length && running; ++i) {
                  String filename;
                  while (i < files.length) {
                     // The prefix checks run first, so short-circuiting keeps parseFileTimestamp,
                     // which deletes unparsable names, away from current.txt and already uploaded
                     // files; a timestamp of 0 is skipped without deletion.
                     filename = files[i].getName();
                     // Ignore unparsable files
                     if (!filename.startsWith("uploaded_") && !filename.startsWith("current.txt") &&
                             parseFileTimestamp(files[i]) > 0) {
                        break;
                     }
                     i++;
                  }
                  // no files to upload
                  if (i >= files.length) {
                     // No eligible file is left for this level.
                     break;
                  }
                  File file = files[i];
                  long fileTimestamp = parseFileTimestamp(file);
                  // Reset here because buildUploadJson adds to the count rather than assigning it.
                  batchCount = 0;
                  // pull all data for upload from file
                  String result;
                  try (InputStream in = new FileInputStream(file))
                  {
                     result = buildUploadJson(level.sdkLevel.code, in);
                  } catch (IOException e) {
                     ErrorLogger.onError();
                     SdkUtil.logWarning("LogFileUploader", "readFromFile",
                             "Unable to read in a File:" + level);
                     // Read and JSON failures produce an empty result, so the file is left in
                     // place without renaming and the loop moves on.
                     result = "";
                  }
                  catch(JSONException e)
                  {
                     ErrorLogger.onError();
                     SdkUtil.logWarning("LogFileUploader", "readFromFile",
                             "Unable to make jsonObject of Sdklog:" + level);
                     result = "";
                  }

                  GallevoWorker.Result workResult;
                  int statusCode = 0;
                  // An empty result counts as success with no upload, and a non-empty one is sent
                  // only if its first entry is not after the cut-off.
                  if (result.length() == 0) {
                     // invalid or empty log, nothing to upload
                     workResult = GallevoWorker.Result.SUCCESS;
                  } else if (maxTimestampForUpload >= lastRecordTimestamp) {
                     // try to upload data while retries remain
                     while (retryCount < 3) {
                        // Cancellation is checked before every attempt, and the loop repeats the
                        // same file until it succeeds or retryCount reaches 3.
                        if (worker.isCancelled()) {
                           return GallevoWorker.Result.FAILURE;
                        }
                        // Only status code 200 counts as success; any other code adds one retry
                        // and sends the same file again.
                        statusCode = GallevoUtil.postSdkData("sdkLog", context, sdkKey, result, sdkConfigToken).statusCode;
                        if (statusCode != 200) {
                           retryCount++;
                           SdkUtil.logWarning("LogFileUploader", "uploadFile",
                                      "SdkLog upload failed with status: %d", statusCode);
                           continue;
                        }
                        // rename the uploaded file
                        lastTimestampUploaded = fileTimestamp;
                        uploadedPoints += batchCount;
                        uploadedFiles++;
                        uploadedCount++;
                        uploadedBytes += file.length();
                        // The uploaded_ prefix excludes the file from future passes; a failed
                        // rename is only logged, and the file stays eligible for upload again.
                        if (!file.renameTo(new File(logLevelDir, "uploaded_" + file.getName()))) {
                           SdkUtil.logWarning("LogFileUploader", "uploadFile", "Unable to rename Current file:"
                                   + file.getName());
                        }
                        break;
                     }
                     // handle server errors
                     if (retryCount >= 3) {
                        // Returning RETRY below ends the whole call, which leaves this file and
                        // all later files for another run.
                        workResult = GallevoWorker.Result.RETRY;
                     } else {
                        workResult = GallevoWorker.Result.SUCCESS;
                     }

                  } else {
                     // data after this timestamp should not be uploaded
                     running = false;
                     // Clearing running ends this level's file loop, because later files sort
                     // after this one; the remaining levels are still processed.
                     workResult = GallevoWorker.Result.SUCCESS;
                  }

                  // Checked again after each file, so a cancel that arrives during an upload is
                  // reported as FAILURE.
                  if (worker.isCancelled()) {
                     return GallevoWorker.Result.FAILURE;
                  }
                  // return if work needs to be cancelled or rescheduled
                  if (workResult != GallevoWorker.Result.SUCCESS) {
                     return workResult;
                  }

               }
               // A single-entry file adds 0 to uploadedPoints because batchCount counts
               // separators, so this summary is logged only when some uploaded file had at least
               // two entries.
               if (uploadedPoints > 0) {
                  SdkUtil.logVerbose("LogFileUploader", "uploadLog",
                          "Uploaded Log data: points: %d  files: %d  bytes: %d  lastTimestampUploaded: %d  for Level %s ",
                          new Object[]{uploadedPoints, uploadedFiles, uploadedBytes, lastTimestampUploaded, level.name()});

               }
            }
         }

      }
      // Reached when every level was skipped, finished or stopped at its cut-off.
      return GallevoWorker.Result.SUCCESS;
   }
}
