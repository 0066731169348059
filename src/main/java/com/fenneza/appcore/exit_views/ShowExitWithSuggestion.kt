/*
 * Shows an exit dialog with cancel and exit buttons plus up to two suggested-app images, filled
 * from the first two entries of the given list. Tapping a suggestion opens its store page and
 * dismisses the dialog but leaves the activity running. Exit and a back-key release dismiss the
 * dialog and finish the activity.
 */
package com.fenneza.appcore.exit_views

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.cynelix.core.models.AppAdResponse
import com.okapps.wallpapers.R
import com.wppiotrek.wallpaper_support.actions.OpenAppInMarket

class ShowExitWithSuggestion(activity: FragmentActivity): ShowExitBase(activity){

    private var dialog: AlertDialog? = null

    fun showExitWithSuggestion(exitResponse: List<AppAdResponse>?) {

        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.exit_with_suggestions, null)

        val builder  = AlertDialog.Builder(activity)

        dialogView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog?.dismiss() }
        dialogView.findViewById<Button>(R.id.btn_exit).setOnClickListener{
            dialog?.dismiss()
            activity.finish()
        }

        // getOrNull copes with a null or short list. With a single entry, imgAppAd1 is filled and
        // imgAppAd2 is hidden; entries past the second are ignored.
        fillSuggestion(dialogView, exitResponse?.getOrNull(0), R.id.imgAppAd1)
        fillSuggestion(dialogView, exitResponse?.getOrNull(1), R.id.imgAppAd2)

        builder.setOnCancelListener { dialog?.dismiss() }
        builder.setView(dialogView)
        builder.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                // Only the key-up event acts, so a single back press finishes the activity once.
                if (event!!.action == KeyEvent.ACTION_UP){
                    dialog?.dismiss()
                    activity.finish()
                }

            }

            // The event is not consumed, so default back handling also runs.
            false
        }

        dialog = builder.create()

        dialog?.window?.setBackgroundDrawableResource(R.drawable.exit_background)

        dialog?.show()

    }

    /**
     * Does nothing if the view id is absent. A null response hides the slot with INVISIBLE, which
     * keeps its space in the layout.
     */
    private fun fillSuggestion(dialogView: View, response: AppAdResponse?, itemId: Int) {
        dialogView.findViewById<SimpleDraweeView?>(itemId)?.apply {
            if (response!=null) {
                setImageURI(response.mImageURL)
                setOnClickListener {
                    OpenAppInMarket(context, response.mPackageName).execute()
                    // This is the class's dialog field, read at click time, which is after the
                    // dialog has been created and shown.
                    dialog?.dismiss()
                }
            } else {
                visibility = View.INVISIBLE
            }
        }
    }


}
