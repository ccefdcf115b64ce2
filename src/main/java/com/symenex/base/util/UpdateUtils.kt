/*
 * Asks the user whether to install a newer version, then downloads the APK on a pool thread and
 * hands it to the system installer. update builds the prompt, and its positive button calls
 * download. download shows a non-cancelable 0 to 100 progress dialog, copies the URL into a file,
 * posts the percentage back to the UI thread and, on success, calls install with a FileProvider
 * content URI. The dialogs belong to the activity, while the file, the toast and the install
 * intent use the application context.
 */
package com.symenex.base.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.symenex.base.R
import com.symenex.base.base.BaseActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import xyz.mxlei.mvvmx.utils.ThreadUtils

/**
 * App self-update: asks whether to install the new version and, if so, downloads the APK and
 * opens the system installer.
 */
object UpdateUtils {

    /**
     * Shows the prompt over the given activity, or over the screen in front when the context has
     * none. With onIgnore the second button ignores this version and calls onIgnore with
     * DialogInterface.BUTTON_NEGATIVE; without it the button only closes the prompt.
     */
    @JvmStatic
    @JvmOverloads
    fun update(
        context: Context,
        downUrl: String?,
        versionName: String?,
        content: String?,
        onIgnore: ((Int) -> Unit)? = null
    ) {
        // Uses the activity behind context first, then the one BaseActivity.resumedActivity refers
        // to; when neither exists the call returns quietly and onIgnore is never invoked.
        val activity = context.getActivity() ?: BaseActivity.resumedActivity?.get() ?: return
        // A dialog cannot be attached to an activity that is closing, so the prompt is dropped.
        if (activity.isFinishing) return
        // A null or empty downUrl makes the positive button only close the prompt; a missing
        // versionName leaves an empty slot in the title.
        MaterialDialog.Builder(activity)
            .title(activity.getString(R.string.base_update_title, versionName ?: ""))
            .content(content ?: "")
            .positiveText(R.string.base_update_now)
            .negativeText(if (onIgnore != null) R.string.base_update_ignore else android.R.string.cancel)
            .onPositive { _, _ -> if (!downUrl.isNullOrEmpty()) download(activity, downUrl, versionName) }
            .onNegative { _, _ -> onIgnore?.invoke(DialogInterface.BUTTON_NEGATIVE) }
            .show()
    }

    /**
     * Runs on the UI thread and returns before the download ends.
     */
    private fun download(context: Context, downUrl: String, versionName: String?) {
        // The maximum of 100 lets setProgress take a percentage directly; the dialog is not
        // cancelable, so it stays until success or failure.
        val progress = MaterialDialog.Builder(context)
            .title(R.string.base_update_downloading)
            .progress(false, 100, true)
            .cancelable(false)
            .show()
        val app = context.applicationContext
        // For example, versionName 2.3.1 gives update_2.3.1.apk and null gives update_latest.apk;
        // an existing file of that name is overwritten.
        val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: app.filesDir,
            "update_${versionName ?: "latest"}.apk")
        ThreadUtils.onThreadPool {
            // ok is true only when the whole body was copied; any exception from connecting,
            // reading or writing makes it false.
            val ok = try {
                val connection = URL(downUrl).openConnection() as HttpURLConnection
                try {
                    // contentLength is -1 when the server sends no length, and then the percentage
                    // is never posted.
                    val total = connection.contentLength
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            // Long, so done * 100 cannot overflow on large files.
                            var done = 0L
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                output.write(buffer, 0, n)
                                done += n
                                if (total > 0) {
                                    // Example: total 4,000,000 and done 1,000,000 give 100,000,000
                                    // / 4,000,000 = 25.
                                    val percent = (done * 100 / total).toInt()
                                    ThreadUtils.onUIThread { progress.setProgress(percent) }
                                }
                            }
                        }
                    }
                } finally {
                    // Runs after the streams are closed, on success and on failure alike.
                    connection.disconnect()
                }
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            // The progress dialog is dismissed before either the installer or the failure toast
            // appears.
            ThreadUtils.onUIThread {
                progress.dismiss()
                if (ok) install(app, file) else {
                    Toast.makeText(app, R.string.base_update_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun install(context: Context, apk: File) {
        // getUriForFile throws IllegalArgumentException if the provider's configured paths do not
        // cover the APK's directory.
        val uri = FileProvider.getUriForFile(context, FileProviderUtil.getFileProviderAuthority(context), apk)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        // NEW_TASK is needed because the intent starts from the application context; the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
