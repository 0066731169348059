/*
 * Shows a non-cancelable dialog where the user types a wallpaper number and passes the parsed
 * number to the parent preview fragment. The numbered input field found in the inflated layout is
 * shared by the confirm handler, which reads it, and by the show listener, which focuses it.
 */
package com.cynelix.phone_wallpapers

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.content.DialogInterface
import android.view.WindowManager
import android.widget.EditText
import com.wppiotrek.operators.actions.Action

class ChangePageDialog(private val activity: FragmentActivity, private val parentFragment: Fragment?) : Action {

    override fun execute() {
        val layoutInflater = activity.layoutInflater
        // Inflated with no parent view, so the dialog's own window provides the layout parameters.
        val inflate = layoutInflater.inflate(R.layout.change_page_dialog, null)

        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(R.string.przejdz_do_tapety)
        alertBuilder.setView(inflate)

        // Tapping outside or pressing back does nothing, so the dialog closes only through one of
        // its two buttons.
        alertBuilder.setCancelable(false)
        val etbPage = inflate.findViewById<EditText>(R.id.etb_page)

        alertBuilder.setPositiveButton(R.string.set) { dialog, which ->
            if (etbPage != null) {
                // Empty or non-numeric text such as "abc" or "" becomes null and is still passed
                // on, so changePage must handle null; "12" becomes 12.
                val pageNumber = etbPage.text.toString().toIntOrNull()
                (parentFragment as? WallpapersPreviewFragment)?.changePage(pageNumber)
            }
        }

        alertBuilder.setNegativeButton(R.string.dialog_btn_cancel, ChangePageDialogCancelListener)
        val alert = alertBuilder.create()

        alert.window?.setBackgroundDrawableResource(R.drawable.category_backgound)
        // Asks for the keyboard as soon as the dialog window gets focus, so the user can type
        // without tapping the field.
        alert.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)


        alert.setOnShowListener(ChangePageDialogShowListener(etbPage))
        alert.show()

    }


}




/** Cancel button: the dialog closes itself, nothing else to do. */
internal object ChangePageDialogCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}

/** Focuses the page field once the dialog is shown. */
internal class ChangePageDialogShowListener(val etbPage: EditText?) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Focus is requested 500 ms after the dialog appears; with a null field nothing is posted.
        etbPage?.postDelayed({
            etbPage.requestFocus()
        }, 500)

    }

}
