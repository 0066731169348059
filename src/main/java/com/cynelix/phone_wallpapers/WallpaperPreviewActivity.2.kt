package com.cynelix.phone_wallpapers

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.wppiotrek.android.logic.viewfillers.ViewFillerCreatorWrapper
import com.wppiotrek.android.logic.viewfillers.ViewFillersWrapper
import com.wppiotrek.android.logic.viewfillers.VisibilityFiller
import com.wppiotrek.android.operators.fillers.ViewFillerCreator
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.fillers.ViewFiller
import com.wppiotrek.operators.matchers.Matcher

/**
 * Fresco loads the URI itself; callers only pass a non-null Uri here.
 */
fun SimpleDraweeView.fill(url: Uri) {
    this.setImageURI(url)
}

fun <P> text(resId: Int, extractor: (P) -> CharSequence): ViewFillerCreator<P, View> {
    return ViewFillersWrapper.text(resId, { extractor(it) })
}

fun <P> visible(resId: Int, extractor: (P) -> Boolean): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, View> {
        override fun createViewFiller(view: View): ViewFiller<P> {
            return VisibilityFiller<P>(view, Matcher(extractor))
        }
    })
}

/**
 * The view under resId must be a SimpleDraweeView. A null Uri skips loading, so the view keeps
 * whatever image it showed before; the scale type is still set on every fill.
 */
fun <P> image(resId: Int, extractor: (P) -> Uri?): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, SimpleDraweeView> {
        override fun createViewFiller(image: SimpleDraweeView): ViewFiller<P> {
            return object : ViewFiller<P> {
                override fun fillValue(o: P) {
                    image.scaleType = ImageView.ScaleType.CENTER_CROP
                    extractor(o)?.let { image.fill(it) }
                }
            }
        }

    })
}

fun <P> click(resId: Int, clickAction: ParametrizedAction<P>): ViewFillerCreator<P, View> {
    return ViewFillerCreatorWrapper(resId, object : ViewFillerCreator<P, View> {
        override fun createViewFiller(view: View): ViewFiller<P> {
            return object : ViewFiller<P> {
                override fun fillValue(o: P) {
                    // The listener is replaced on every fill, so a click always acts on the value
                    // from the latest fill.
                    view.setOnClickListener { clickAction.execute(o) }
                }
            }
        }
    })
}

/**
 * The extractor runs on each execute, not when the Action is built, so the value is read at click
 * time.
 */
fun <T> ParametrizedAction<T>.with(extractor: () -> T): Action {
    return object : Action {
        override fun execute() {
            this@with.execute(extractor())
        }
    }
}

fun Context.getResColor(colorId: Int) = resources.getColor(colorId)
