/*
 * Builds and shows an exit dialog with cancel, exit and rate choices. Cancel only dismisses it.
 * Exit and rate both dismiss it and finish the activity, and rate first opens the app's store
 * page. Releasing the back key also dismisses and finishes.
 */
package com.fenneza.appcore.exit_views

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.okapps.wallpapers.R
import com.wppiotrek.wallpaper_support.actions.OpenAppInMarket

class ShowExitWithRate(activity: FragmentActivity): ShowExitBase(activity){

    /**
     * Listeners are attached before the dialog exists, so they read this field at click time; it
     * is set on the create line below.
     */
    private var dialog: AlertDialog? = null

    fun showExitWithRate() {

        val inflater = activity.layoutInflater
        val dialogView = inflater.inflate(R.layout.exit_with_rate, null)
        val builder  = AlertDialog.Builder(activity)

        dialogView
                .findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog?.dismiss() }
        dialogView
                .findViewById<Button>(R.id.btn_exit).setOnClickListener {
                    dialog?.dismiss()
                    activity.finish()
                }
        dialogView
                .findViewById<ImageView>(R.id.rate_view)
                .setOnClickListener {
                    OpenAppInMarket(activity).execute()
                    dialog?.dismiss()
                    activity.finish()
                }

        builder.setOnCancelListener { dialog?.dismiss() }
        builder.setView(dialogView)
        builder.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Reacting only to ACTION_UP keeps one back press, which sends a down and an up
                // event, from finishing twice.
                if (event!!.action == KeyEvent.ACTION_UP) {
                    dialog?.dismiss()
                    activity.finish()
                }

            }
            // Returning false leaves the key event unconsumed, so the dialog's default back
            // handling still runs as well.
            false
        }
        dialog = builder.create()
        dialog?.window?.setBackgroundDrawableResource(R.drawable.exit_background)

        dialog?.show()
    }
}
