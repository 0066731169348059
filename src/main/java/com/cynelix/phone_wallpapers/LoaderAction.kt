/*
 * Shows or hides a loading overlay, as a boolean action: true shows the container and spins the
 * progress view, and false stops the spin and hides the container.
 */
package com.cynelix.phone_wallpapers

import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.wppiotrek.android.hide
import com.wppiotrek.android.show
import com.wppiotrek.operators.actions.ParametrizedAction

class LoaderAction(private val container: View, private val progressView: View): ParametrizedAction<Boolean> {
    /**
     * Rotates around the view's centre, one full turn every 2000 ms, with no end; the listener
     * does nothing.
     */
    private val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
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

    override fun execute(param: Boolean) {
        if(param) {
            container.show()
            // The rotation is applied to progressView, but visibility is applied to the whole
            // container.
            progressView.startAnimation(animation)
        } else {
            stopAnimation()
        }
    }

    /**
     * The container stays visible for 200 ms after the animation is cancelled, on the looper of
     * the calling thread.
     */
    private fun stopAnimation() {
        animation.cancel()
        Handler().postDelayed({
            container.hide()
        }, 200)
    }
}
