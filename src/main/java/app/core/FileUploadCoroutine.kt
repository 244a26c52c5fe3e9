package app.core

import com.gallevo.sdk.utilities.GallevoUtil
import com.gallevo.sdk.utilities.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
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
                || URLEncoder.encode(configuration.userId) == null
                || configuration.authToken == null) {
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
                                "/v1/upload_file/" + URLEncoder.encode(configuration.userId),
                                file.name
                            )
                            q_2.a(
                                context, file, targetFileName,
                                configuration.authToken, configuration.region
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
                || URLEncoder.encode(configuration.userId) == null
                || configuration.authToken == null) {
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
                                "/v1/upload_file/" + URLEncoder.encode(configuration.userId),
                                targetFileName
                            )
                            val fileToUpload = File(dir.path, targetFileName)
                            val success = allUploaded && q_2.a(
                                context,
                                fileToUpload,
                                serverFileName,
                                configuration.authToken,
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
                || URLEncoder.encode(configuration.userId) == null
                || configuration.authToken == null) {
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
                            "/v1/upload_file/" + URLEncoder.encode(configuration.userId),
                            dbName
                        )
                        q_2.a(
                            context, dbPath, serverFileName, configuration.authToken,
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
