// The host's part for the tests and the launcher: the local server, Fresco on its Java-only paths, and the loopers.
package com.cynelix.phone_wallpapers

import android.graphics.BitmapFactory
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import java.time.Duration
import local.server.WallpaperServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

object AppHost {
    /** Starts the app as its launcher does and runs the loopers until the first wallpapers are listed. */
    fun launch(): ActivityController<WallpaperPreviewActivity> {
        WallpaperServer.start()
        // Fresco's native libraries don't load on this JVM: the app's pipeline is set up again on Java memory.
        val app = RuntimeEnvironment.getApplication()
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            // Robolectric's legacy BitmapFactory ignores inBitmap, which Fresco's own decoder requires.
            .setImageDecoder { image, _, quality, _ ->
                CloseableStaticBitmap(BitmapFactory.decodeStream(image.inputStream), SimpleBitmapReleaser.getInstance(), quality, 0)
            }.build(), null, false)
        val controller = Robolectric.buildActivity(WallpaperPreviewActivity::class.java).setup()
        // Under Robolectric's legacy graphics the window's app visibility stays off, so Fresco would start no image.
        ReflectionHelpers.callInstanceMethod<Unit>(controller.get().window.decorView.parent, "dispatchAppVisibility",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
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
