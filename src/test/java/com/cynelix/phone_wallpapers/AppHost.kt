// The host's part for the tests and the launcher: the local server, Fresco on its Java-only paths, the loopers,
// and the statics cleared before each test's application starts.
package com.cynelix.phone_wallpapers

import android.os.Looper
import androidx.core.content.FileProvider
import com.cynelix.core.dagger.ServerConfigProvider
import com.cynelix.phone_wallpapers.receivers.NetworkReceiver
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.crashes.utils.ErrorLogHelper
import com.microsoft.appcenter.utils.storage.FileManager
import com.microsoft.appcenter.utils.storage.SharedPreferencesManager
import java.time.Duration
import local.server.WallpaperServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

object AppHost {
    /** Starts the app as its launcher does and runs the loopers until the first wallpapers are listed. */
    fun launch(): ActivityController<WallpaperPreviewActivity> {
        WallpaperServer.start()
        // Fresco's native libraries don't load on this JVM: the app's pipeline is set up again on Java memory.
        val app = RuntimeEnvironment.getApplication()
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build(), null, false)
        val controller = Robolectric.buildActivity(WallpaperPreviewActivity::class.java).setup()
        runUntil { controller.get().supportFragmentManager.findFragmentByTag("PREVIEW")?.isResumed == true }
        return controller
    }

    /** Runs the main looper, with real time for the background work, until the condition holds or 20 s pass. */
    fun runUntil(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(50)
            idle(50)
        }
        return true
    }

    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}

/**
 * Robolectric runs every test of a JVM in one class loader and calls this (META-INF/services) before it creates
 * each test's application, so that what the libraries and the app keep in statics starts anew, as in a new process.
 */
class StaticsReset : TestEnvironmentLifecyclePlugin {
    /** As the app first had it, before a test's server config replaced it. */
    private val defaultServer by lazy { ServerConfigProvider.defaultServer }

    override fun onSetupApplicationState() {
        // App Center configures once per process; a test that ends before its looper started Crashes left no channel.
        listOf(AppCenter::class.java, Crashes::class.java).forEach { method(it, "unsetInstance").invoke(null) }
        ErrorLogHelper.clearStaticState()
        listOf(SharedPreferencesManager::class.java to "sContext", SharedPreferencesManager::class.java to "sSharedPreferences",
            FileManager::class.java to "sContext", OkDownload::class.java to "singleton",
            // A snackbar a test left showing lost its timeout with that test's looper, and would stay ahead of the next one's.
            Class.forName("com.google.android.material.snackbar.SnackbarManager") to "snackbarManager").forEach { (type, name) -> field(type, name).set(null, null) }
        OkDownloadProvider.context = null
        (field(FileProvider::class.java, "sCache").get(null) as MutableMap<*, *>).clear()
        // Activities that a test left resumed stay registered for connectivity events.
        (field(NetworkReceiver::class.java, "listeners").get(null) as MutableSet<*>).clear()
        AdsCounter.counter.set(0)
        ServerConfigProvider.defaultServer = defaultServer
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
    private fun method(type: Class<*>, name: String) = type.getDeclaredMethod(name).apply { isAccessible = true }
}
