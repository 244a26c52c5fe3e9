package app.core

import com.gallevo.sdk.utilities.GallevoUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import java.util.Locale
import java.util.zip.ZipOutputStream

class FileUploadCoroutine(
    private val task: FileUploaderTask,
    private val resultRef: Ref.BooleanRef
) {

    /** For Java callers: starts the upload in the task's scope. */
    fun launch(): Job = task.scope.launch { this@FileUploadCoroutine.invoke(this) }

    suspend operator fun invoke(scope: CoroutineScope) {
        val context = task.appContext
        val configuration = task.configuration

        // If uploading isn't possible, report failure and stop.
        if (!GallevoUtil.isNetworkConnected(context) || GallevoUtil.isUploadDisabled(context)) {
            resultRef.element = false
            return
        }

        val sharedPrefsJob = scope.async {
            if (context == null || configuration == null
                || URLEncoder.encode(configuration.driverId) == null
                || configuration.sdkKey == null) {
                false
            } else {
                task.logError(
                    "uploadSharedPreferences",
                    "Uploading sharedPreferences File"
                )
                val prefsDir = File(context.filesDir.parent + "/shared_prefs")
                val success = if (prefsDir.isDirectory) {
                    prefsDir.listFiles().all { file ->
                        if (file.name.startsWith("com.gallevo.sdk._prefs")) {
                            val targetFileName = String.format(
                                Locale.US,
                                "%s/%s",
                                "/v1/upload_file/" + URLEncoder.encode(configuration.driverId),
                                file.name
                            )
                            GallevoUtil.uploadFile(
                                context, file, targetFileName,
                                configuration.sdkKey, configuration.region
                            )
                        } else true
                    }
                } else {
                    true
                }
                if (success) {
                    task.logError(
                        "uploadSharedPreferences",
                        "Uploaded sharedPreferences File successfully"
                    )
                }
                success
            }
        }

        val uploadLogJob = scope.async {
            if (context == null || configuration == null
                || URLEncoder.encode(configuration.driverId) == null
                || configuration.sdkKey == null) {
                false
            } else {
                task.logError("uploadLogAsZip", "Uploading Logs File")
                GallevoUtil.flushAllLogs()
                // Zip and upload each file; after the first failure the rest are still zipped but not uploaded
                val dir = File(context.filesDir, "com.gallevo.sdk")
                val listOfFiles = dir.listFiles()
                if (listOfFiles != null) {
                    listOfFiles.fold(true) { allUploaded, file ->
                        val targetFileName = file.name + ".zip"
                        try {
                            val fileOutputStream =
                                FileOutputStream(File(dir.path, targetFileName))
                            val zipOut = ZipOutputStream(fileOutputStream)
                            task.addFilesToZip(dir.path, file.name, zipOut)
                            zipOut.flush()
                            zipOut.close()
                            val serverFileName = String.format(
                                Locale.US,
                                "%s/%s",
                                "/v1/upload_file/" + URLEncoder.encode(configuration.driverId),
                                targetFileName
                            )
                            val fileToUpload = File(dir.path, targetFileName)
                            val success = allUploaded && GallevoUtil.uploadFile(
                                context,
                                fileToUpload,
                                serverFileName,
                                configuration.sdkKey,
                                configuration.region
                            )
                            fileToUpload.delete()
                            success
                        } catch (e: Exception) {
                            task.logError(
                                "uploadLogAsZip",
                                "Error uploading log files: " + e.message
                            )
                            false
                        }
                    }.also { success ->
                        if (success) {
                            task.logError(
                                "uploadLogAsZip",
                                "Uploaded Log Files successfully")
                        }
                    }
                } else {
                    true
                }
            }
        }

        val uploadCentralDataStoreJob = scope.async {
            if (context == null || configuration == null
                || URLEncoder.encode(configuration.driverId) == null
                || configuration.sdkKey == null) {
                false
            } else {
                task.logError(
                    "uploadCentralDatastore",
                    "Uploading CentralDatastore File"
                )
                val success = context.databaseList().all { dbName ->
                    if (dbName.startsWith("com.gallevo.sdk.db.")) {
                        val dbPath = context.getDatabasePath(dbName)
                        val serverFileName = String.format(
                            Locale.US,
                            "%s/%s",
                            "/v1/upload_file/" + URLEncoder.encode(configuration.driverId),
                            dbName
                        )
                        GallevoUtil.uploadFile(
                            context, dbPath, serverFileName, configuration.sdkKey,
                            configuration.region
                        )
                    } else
                        true
                }
                if (success) {
                    task.logError(
                        "uploadCentralDatastore",
                        "Uploaded CentralDatastore File successfully"
                    )
                }
                success
            }
        }

        if (!sharedPrefsJob.await()) {
            resultRef.element = false
            return
        }
        if (!uploadLogJob.await()) {
            resultRef.element = false
            return
        }

        resultRef.element = uploadCentralDataStoreJob.await()
    }

}
