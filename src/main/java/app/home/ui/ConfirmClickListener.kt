package app.home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import app.common.util.StorageUtils
import app.device.AppContextProvider
import app.network.NetworkUtils
import b.a.a.o
import b.a.a.p
import b.a.a.r_2
import b.a.b.n
import com.blankj.utilcode.util.ToastUtils
import com.lannevel.poros.girl.business.home.view.DownloadClientDialog
import java.io.File

class ConfirmClickListener constructor(val dialog: DownloadClientDialog) : View.OnClickListener,
    Any() {
    override fun onClick(v: View?) {
        val networkInfo = NetworkUtils.getActiveNetworkInfo(AppContextProvider.getAppContext())
        if ((networkInfo == null) || (networkInfo.isAvailable == false)) return ToastUtils.c("网络异常,请重新尝试")
        val txt = DownloadClientDialog.getBinding(dialog).tvConfirm
        txt.visibility = 8
        val layout = DownloadClientDialog.getBinding(dialog).flProgress
        layout.visibility = 0
        if ((dialog.getContext() as Activity).externalCacheDir == null) return
        val dir = ((dialog.getContext() as Activity).externalCacheDir as File).path
        val file = File(dir, b.f.a.a.a.E(b.f.a.a.a.N("download"), File.separator, "latest_release.apk"))
        if (file.exists()) file.delete()
        val newFile = file
        val startTime = System.currentTimeMillis()
        val ext = dialog.getContext().applicationContext

        val defaultDownloader = b.a.a.a0.b_2.e_3
        val defaultError = b.a.a.a0.b_2.a
        val networkType = o.GLOBAL_OFF
        val logger = b.a.a.a0.b_2.g
        val serverDownloader = b.a.a.a0.b_2.f
        val storageResolver = b.a.b.b_2(ext, StorageUtils.getStoragePath(ext))
        val prioritySort = b.a.a.a0.b_2.c
        val downloaderType = b.a.b.e.a.PARALLEL
        val downloader = b.a.c.a(downloaderType)

        if (logger is b.a.b.h) {
            logger.setEnabled(false)
            if (logger.b == "fetch2") logger.b = "LibGlobalFetchLib"
        } else {
            logger.setEnabled(false)
        }
        val fetchConfiguration = b.a.a.g(
            ext, "LibGlobalFetchLib", 3, 1L, false, downloader, networkType, logger, true, true,
            serverDownloader, false, true, storageResolver, null, null, null, prioritySort, null, 300000L, true, -1,
            true, null
        )

        // Reuse the modules already registered for this namespace, or create and register new ones
        val modules = synchronized(b.a.a.a.h.a_4) {
            val holders = b.a.a.a.h.b_4
            val holder = holders["LibGlobalFetchLib"]
            val newModules: b.a.a.a.h.b_2
            if (holder != null) {
                newModules = b.a.a.a.h.b_2(
                    fetchConfiguration, holder.a_4, holder.b_4, holder.c, holder.d, holder.e_3, holder.f,
                    holder.g
                )
            } else {
                val handlerWrapper = n("LibGlobalFetchLib", null)
                val settings = b.a.a.a.j("LibGlobalFetchLib")
                val migrations = arrayOf<b.a.a.u.h.a>(
                    b.a.a.u.h.d(), b.a.a.u.h.g(), b.a.a.u.h.f(), b.a.a.u.h.c(),
                    b.a.a.u.h.b_2(), b.a.a.u.h.e()
                )
                val databaseStorage = b.a.b.b_2(ext, StorageUtils.getStoragePath(ext))
                val database = b.a.a.u.f(ext, "LibGlobalFetchLib", logger, migrations, settings, true, databaseStorage)
                val databaseManager = b.a.a.u.g(database)
                val downloadProvider = b.a.a.z.a(databaseManager)
                val groupTracker = b.a.a.v.b_2("LibGlobalFetchLib")
                val downloadTracker = b.a.a.z.b_2("LibGlobalFetchLib", downloadProvider)
                val uiHandler = b.a.a.a.h.c
                val listenerCoordinator = b.a.a.a.a("LibGlobalFetchLib", downloadTracker, downloadProvider, uiHandler)
                newModules = b.a.a.a.h.b_2(
                    fetchConfiguration, handlerWrapper, databaseManager, downloadProvider, downloadTracker,
                    uiHandler, groupTracker, listenerCoordinator
                )
                holders["LibGlobalFetchLib"] = b.a.a.a.h.a(
                    handlerWrapper, databaseManager, downloadProvider, downloadTracker, uiHandler,
                    groupTracker, listenerCoordinator, newModules.d
                )
            }
            val handlerWrapper = newModules.g
            synchronized(handlerWrapper.a) {
                if (!handlerWrapper.b) {
                    handlerWrapper.c++
                }
            }
            newModules
        }
        val config = modules.f
        dialog.downloadTask = b.a.a.a.d(
            config.b_4, config, modules.g, modules.k, modules.e_3, config.h, modules.l,
            modules.h
        )
        dialog.downloadCallback = r_2(dialog.downloadUrl, newFile.absolutePath)
        dialog.downloadCallback!!.c(p.HIGH)
        dialog.downloadCallback!!.b(o.ALL)

        val fetch = dialog.downloadTask
        if (fetch != null) {
            fetch.a(object : b.a.a.b_2() {
                override fun c(download: b.a.a.c, j: Long, j2: Long) {
                    val progress = DownloadClientDialog.getBinding(dialog).progress
                    progress.progress = download.T()
                }

                override fun b(download: b.a.a.c, error: b.a.a.e, th: Throwable?) {

                    ToastUtils.c("下载失败")
                    (dialog.getContext() as Activity).finish()
                }

                override fun v(download: b.a.a.c) {
                    val context: Context = dialog.getContext()

                    val file: File = newFile

                    val intent = Intent("android.intent.action.VIEW")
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
        if (task != null) task.b(dialog.downloadCallback!!, null, null)
    }
}
