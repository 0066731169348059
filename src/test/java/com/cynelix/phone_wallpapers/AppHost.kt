// The host's part for the tests and the launcher: the local server, Fresco on its Java-only paths, and the loopers.
package com.cynelix.phone_wallpapers

import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import java.time.Duration
import local.server.WallpaperServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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
