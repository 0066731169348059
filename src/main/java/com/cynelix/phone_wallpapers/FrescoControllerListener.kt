/*
 * Fresco image-load listener that spins a progress view while a wallpaper loads and hides it once
 * the image is set or the load fails. On failure it reports the wallpaper URL to the app's server
 * configuration and then runs the caller's failure action. onSubmit and stopAnimation toggle the
 * view's alpha and visibility in turn, so each load starts with a visible spinner.
 */
package com.cynelix.phone_wallpapers

import android.graphics.drawable.Animatable
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.cynelix.core.dagger.getAppComponent
import com.wppiotrek.android.hide
import com.wppiotrek.android.show
import com.wppiotrek.operators.actions.Action

class FrescoControllerListener(private val wallpaperUrl: String, private val progressView: View?, private val onFailure: Action) : BaseControllerListener<ImageInfo>() {

    /**
     * Spins the view around its own centre, one full turn every 2000 ms, repeating until
     * cancelled; the animation listener does nothing.
     */
    val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
        duration = 2000
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)

        // Alpha is reset to 1 because stopAnimation sets it to 0 after the previous load.
        progressView?.alpha = 1f
        progressView?.show()

        progressView?.startAnimation(animation)
    }

    override fun onFailure(id: String?, throwable: Throwable?) {
        stopAnimation()
        // The failure is recorded per wallpaper URL before the caller's action runs.
        getAppComponent().serverConfig.registerFailure(wallpaperUrl)
        onFailure.execute()
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        super.onFinalImageSet(id, imageInfo, animatable)
        stopAnimation()
    }

    /**
     * Alpha 0 hides the spinner at once, and the view is hidden 200 ms later on the looper of the
     * thread that called this.
     */
    private fun stopAnimation() {
        animation.cancel()
        progressView?.alpha = 0f
        Handler().postDelayed({
            progressView?.hide()
        }, 200)
    }

}
