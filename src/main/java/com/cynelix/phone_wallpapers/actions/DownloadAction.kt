/*
 * Gets the full-size wallpaper file for a request and hands the request back through the callback,
 * with that file attached. execute picks a server address and a local file from the option. It
 * returns an existing file at once; otherwise it enqueues an okdownload task whose end cause
 * routes to onResponse or onError. actionHolder is the shared state: it holds the values of the
 * request being answered, and onResponse reads its option to decide whether to hide the progress
 * view and which adState to send. Download progress can also be pushed in through propagate.
 */
package com.cynelix.phone_wallpapers.actions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.cynelix.core.dagger.getAppComponent
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener2
import com.microsoft.appcenter.crashes.Crashes
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.callbacks.ResponseCallback
import com.wppiotrek.operators.modernEventBus.EventPropagator
import com.wppiotrek.operators.values.ValueHolder
import com.wppiotrek.wallpaper_support.actions.ActionValues
import com.wppiotrek.wallpaper_support.helpers.AdAvailableOption
import com.wppiotrek.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * responsible for downloading full version of wallpaper
 */
class DownloadAction(
    private val activity: Activity,
    private val callback: EventPropagator<ActionValues>,
    private val progressView: ParametrizedAction<Boolean>
) : ParametrizedAction<ActionValues>,
    ResponseCallback<File>,
    EventPropagator<Int> {
    private var mDialog: ProgressDialog? = null
    private val actionHolder = ValueHolder<ActionValues>()
    /**
     * Share requests use the share address and the three set options use the set address. Every
     * other option, DOWNLOAD included, uses the download address.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String = { actionValues ->
        val currentServer = getAppComponent().serverConfig.currentServer
        when (actionValues.option) {
            WallpaperOption.SHARE -> {
                currentServer.getWallpaperShare(actionValues.wallpaperId)
            }
            WallpaperOption.SET_WALLPAPER,
            WallpaperOption.SET_ON_LOCKSCREEN,
            WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                currentServer.getWallpaperSet(actionValues.wallpaperId)
            }
            else -> {
                currentServer.getWallpaperDownload(actionValues.wallpaperId)
            }
        }
    }

    /**
     * SET_BY_SYSTEM_INTENT uses the set address above but gets its own set-as file, separate from
     * the file used by the other two set options.
     */
    private var fileProvider: (ActionValues) ->  File = { actionValues ->
        getAppComponent().fileManager.run {
            when (actionValues.option) {
                WallpaperOption.SHARE -> {
                    getShareFile(actionValues.wallpaperId.toString())
                }
                WallpaperOption.SET_WALLPAPER,
                WallpaperOption.SET_ON_LOCKSCREEN -> {
                    getDownloadCacheFile(actionValues.wallpaperId.toString())
                }
                WallpaperOption.SET_BY_SYSTEM_INTENT -> {
                    getSetAsFile(actionValues.wallpaperId.toString())
                }
                else -> {
                    getDownloadedWallpaperFile(actionValues.wallpaperId.toString())
                }
            }
        }
    }

    override fun execute(actionValues: ActionValues) {
        // An id of 0 skips both lookup and download and sends the values back unchanged, without a
        // file.
        if (actionValues.wallpaperId == 0) {
            callback.propagate(actionValues)
            return
        }
        // Stored before any download, so onResponse and onError know which request they are
        // answering.
        actionHolder.value = actionValues
        val url = wallpaperDownloadAddressProvider(actionValues)

        val file = fileProvider(actionValues)
        // Only existence is checked; any file already at this path is returned without a network
        // request.
        if (!file.exists()) {
            val uri =
                try {
                    Uri.fromFile(file)
                }
                catch (e:Exception){
                    null
                }
            if (uri == null) {
                onError(RuntimeException("Unable to create uri"),url, file)
                return
            }

            DownloadTask.Builder(url, uri)
                .setPassIfAlreadyCompleted(true)
                .build()
                .enqueue(object : DownloadListener2() {
                    override fun taskStart(task: DownloadTask) {
                        onDownloadImageStart()
                    }

                    override fun taskEnd(
                        task: DownloadTask,
                        cause: EndCause,
                        realCause: java.lang.Exception?
                    ) {
                        // A later request may have replaced the stored values meanwhile.
                        actionHolder.value = actionValues
                        onDownloadImageFinish()
                        // COMPLETED returns the downloaded file, and the four failure causes are
                        // tracked through onError. Any other cause returns null, which onResponse
                        // replaces with fileProvider's path for the stored values.
                        when (cause) {
                            EndCause.COMPLETED -> {
                                onResponse(task.file)
                            }
                            EndCause.PRE_ALLOCATE_FAILED,
                            EndCause.ERROR,
                            EndCause.FILE_BUSY,
                            EndCause.SAME_TASK_BUSY -> {
                                onError(realCause,task.url, task.file)
                            }
                            else -> {
                                onResponse(null)
                            }
                        }
                    }
                })
        } else {
            onResponse(file)
        }
    }


    private fun onError(
        throwable: Throwable?,
        url: String, file: File?
    ) {
        // extra details attached to the tracked error
        val properties = object : HashMap<String, String>() {
            init {
                put("url", url)
                put("file", file.toString())
            }
        }
        // A null cause is not reported, but the callback is still answered.
        if (throwable != null) {
            Crashes.trackError(throwable,properties,null)
        }
        onDownloadImageFinish()
        onResponse(null)
    }

    override fun propagate(progress: Int?) {
        // For example, 0 starts progress, 42 updates the dialog, and null, 100 or -5 all end it.
        // The 1..99 branch only matches a non-null value.
        when (progress) {
            0 -> onDownloadImageStart()
            in 1..99 -> onDownloadImageProgress(progress!!)
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        progressView.execute(true)
    }

    private fun onDownloadImageProgress(progress: Int) {
        mDialog?.setProgress(progress)
    }

    /**
     * mDialog is cleared after dismiss, so the second finish call is a no-op. This happens on a
     * failed download, where taskEnd finishes and then onError finishes again.
     */
    private fun onDownloadImageFinish() {
        mDialog?.run {
            dismiss()
            mDialog = null
        }
    }

    override fun onResponse(file: File?) {
        // For the three set options the progress view stays visible after the download; every
        // other option hides it here.
        when (actionHolder.value.option){
            WallpaperOption.SET_WALLPAPER,
            WallpaperOption.SET_BY_SYSTEM_INTENT,
            WallpaperOption.SET_ON_LOCKSCREEN -> {
                 // do nothing
            }
            else -> {
                progressView.execute(false)
            }
        }

        val value = actionHolder.value
        // With a null file, the path comes from fileProvider for the stored values, so the
        // callback always receives a non-null file even when nothing was downloaded.
        val returnedFile = file ?: fileProvider(value)
        val adState =
            if(value.option== WallpaperOption.DOWNLOAD)AdAvailableOption.AFTER else value.adState
        callback.propagate(value.copy(file = returnedFile, adState = adState))
    }

    /**
     * Scans one file with the media scanner. Constructing it connects, the connection callback
     * starts the scan, and the completion callback disconnects.
     */
    class SingleMediaScanner(context: Context, private val mFile: File) :
        MediaScannerConnection.MediaScannerConnectionClient {
        private val mConnection: MediaScannerConnection = MediaScannerConnection(context, this)

        override fun onMediaScannerConnected() {
            mConnection.scanFile(mFile.absolutePath, null)
        }

        override fun onScanCompleted(path: String, uri: Uri?) {
            mConnection.disconnect()
        }

        /**
         * mConnection is declared above this block, and Kotlin runs initializers in declaration
         * order, so it exists before connect().
         */
        init {
            mConnection.connect()
        }
    }
}
