/*
 * On click, this checks for an active network, swaps the dialog's confirm button for a progress
 * bar and downloads an APK from the dialog's downloadUrl into the activity's external cache with
 * the Fetch library. The Fetch instance and request are stored on the dialog as downloadTask and
 * downloadRequest. A listener is registered before the request is enqueued: it mirrors progress
 * into the dialog's progress bar, shows a toast and finishes the host activity on error, and
 * launches a package-install view intent for the finished file on completion.
 */
package app.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import app.device.AppContextProvider
import app.network.NetworkUtils
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog
import java.io.File

class ConfirmClickListener(val dialog: DownloadClientDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val networkInfo = NetworkUtils.getActiveNetworkInfo(AppContextProvider.getContext())
        // With no active network, or one that is not available, the click only shows a toast; the
        // views are untouched, so the user can tap confirm again.
        if ((networkInfo == null) || (networkInfo.isAvailable == false)) return ToastUtils.showShort("网络异常,请重新尝试")
        dialog.binding.tvConfirm.visibility = View.GONE
        dialog.binding.flProgress.visibility = View.VISIBLE
        // The dialog's context is cast to Activity here and below, so the dialog must be built
        // with an Activity context or the cast throws; without an external cache directory nothing
        // is downloaded.
        if ((dialog.context as Activity).externalCacheDir == null) return
        val dir = ((dialog.context as Activity).externalCacheDir as File).path
        // The target is always <externalCache>/download/latest_release.apk, and any earlier copy
        // at that fixed path is deleted first.
        val file = File(dir, "download" + File.separator + "latest_release.apk")
        if (file.exists()) file.delete()

        // The namespace identifies this Fetch instance's download store; at most 3 downloads run
        // at once within it.
        val fetchConfiguration = FetchConfiguration.Builder(dialog.context.applicationContext)
            .setNamespace("LibGlobalFetchLib")
            .setDownloadConcurrentLimit(3)
            .build()

        // A downloader of this namespace; the namespace's download pool is shared
        dialog.downloadTask = Fetch.Impl.getInstance(fetchConfiguration)
        dialog.downloadRequest = Request(dialog.downloadUrl, file.absolutePath)
        dialog.downloadRequest!!.priority = Priority.HIGH
        // NetworkType.ALL lets the download proceed on any connection type rather than only
        // unmetered ones.
        dialog.downloadRequest!!.networkType = NetworkType.ALL

        val fetch = dialog.downloadTask
        if (fetch != null) {
            fetch.addListener(object : AbstractFetchListener() {
                override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                    // Fetch reports progress as a percentage, which is written straight into the
                    // progress bar.
                    dialog.binding.progress.progress = download.progress
                }

                override fun onError(download: Download, error: Error, throwable: Throwable?) {

                    // Any download error shows a failure toast and closes the whole host activity,
                    // taking the dialog with it.
                    ToastUtils.showShort("下载失败")
                    (dialog.context as Activity).finish()
                }

                override fun onCompleted(download: Download) {
                    val context: Context = dialog.context

                    val intent = Intent(Intent.ACTION_VIEW)
                    // NEW_TASK is needed to start an activity from this context, and CLEAR_TASK
                    // starts the installer in a fresh task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(
                                context,
                                "com.lannevel.poros.girl.TTFileProvider",
                                file
                            ),
                            "application/vnd.android.package-archive"
                        )
                    } else {
                        // Before Android N, a plain file URI is accepted by the installer.
                        intent.setDataAndType(
                            Uri.fromFile(file),
                            "application/vnd.android.package-archive"
                        )
                    }
                    context.startActivity(intent)
                }
            })
        }
        val task = dialog.downloadTask
        // No success or failure callbacks are passed to enqueue, so all outcomes arrive only
        // through the listener above.
        if (task != null) task.enqueue(dialog.downloadRequest!!, null, null)
    }
}
