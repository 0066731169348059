/*
 * Base activity that watches connectivity and blocks the UI with an offline dialog while the
 * device has no network. Two sources feed it: NetworkReceiver callbacks, and a check that repeats
 * every second between onResume and onPause. wasShowed keeps showNoInternetMessage from stacking
 * dialogs, and the dialog's dismiss listener resets it. When connectivity returns, the dialog is
 * dismissed and the app-wide internet listener is notified.
 */
package com.cynelix.phone_wallpapers

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.provider.Settings
import android.widget.Toast
import com.cynelix.core.dagger.getAppComponent
import com.cynelix.phone_wallpapers.receivers.NetworkReceiver
import com.wppiotrek.android.activities.BaseLogicActivity
import com.wppiotrek.wallpaper_support.isNetworkAvailable
import java.util.concurrent.atomic.AtomicBoolean

abstract class NoInternetHandlingActivity : BaseLogicActivity(), NetworkReceiver.INetworkListener {
    /**
     * Non-null only while the offline dialog exists.
     */
    private var mOfflineDialog: AlertDialog? = null

    protected var isOnline = true
    /**
     * Set when a dialog is created and cleared on dismiss, so repeated disconnect callbacks or
     * polls while offline reuse the open dialog.
     */
    protected var wasShowed = AtomicBoolean(false)
    /**
     * True only between onResume and onPause; checkInternet does nothing while it is false.
     */
    protected var shouldBeCheckedInternet = AtomicBoolean(false)
    private val checkHandler = Handler()

    override fun onNetworkConnect() {
        Toast.makeText(this, R.string.toast_internet_connection_resume, Toast.LENGTH_SHORT).show()

        if (mOfflineDialog != null) {
            // Dismissing also fires the dismiss listener, which clears wasShowed so a later
            // disconnect can show the dialog again.
            mOfflineDialog!!.dismiss()
            mOfflineDialog = null
        }

        // Tells app-wide subscribers that the connection is back.
        getAppComponent().internetListener.propagate(Unit)
    }

    override fun onNetworkDisconnect() {
        showNoInternetMessage()
        isOnline = false
    }

    override fun onNetworkLongDisconnect() {
        showNoInternetMessage()
    }

    fun showNoInternetMessage() {
        if (!wasShowed.get()) {
            wasShowed.set(true)
            val builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            // The button click also dismisses the dialog, and the check that follows shows a new
            // dialog if the device is still offline.
            builder.setPositiveButton(R.string.menu_refresh) { _, _ ->
                mOfflineDialog = null
                checkInternet()
            }
            builder.setNeutralButton(R.string.turn_on_wifi) { _, _ ->
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                // Targets the Wi-Fi settings screen by its class name; if starting it throws, the
                // generic Wi-Fi settings action is used instead.
                val cn = ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings")
                intent.component = cn
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }
            }
            builder.setMessage(getString(R.string.toast_no_internet_connection))
            builder.setOnDismissListener {
                mOfflineDialog = null
                wasShowed.set(false)
            }

            val dialog = builder.create()
            dialog.show()
            mOfflineDialog = dialog
        }
    }

    /**
     * Re-posts itself every 1000 ms while the flag is set, replacing a pass already posted, so one
     * chain runs. After onPause at most one already-posted pass runs, and it does nothing.
     */
    open fun checkInternet() {
        if (shouldBeCheckedInternet.get()) {
            if (!isNetworkAvailable(this)) {
                showNoInternetMessage()
            } else {
                // While online with no dialog showing, the pass does nothing, so onNetworkConnect
                // runs only when an offline dialog was up.
                if (mOfflineDialog != null) {
                    mOfflineDialog?.dismiss()
                    wasShowed.set(false)
                    onNetworkConnect()
                }
            }

            checkHandler.removeCallbacksAndMessages(null)
            checkHandler.postDelayed({ checkInternet() }, 1000)
        }

    }

    override fun onResume() {
        super.onResume()
        // The flag must be set before the first check, or checkInternet would return without
        // starting the polling loop.
        shouldBeCheckedInternet.set(true)
        checkInternet()
        NetworkReceiver.registerListener(this)
    }

    override fun onPause() {
        super.onPause()
        shouldBeCheckedInternet.set(false)
        NetworkReceiver.unregisterListener(this)
    }

    override fun onDestroy() {
        // Dismisses any open offline dialog before the activity's window is destroyed.
        mOfflineDialog?.dismiss()
        super.onDestroy()
    }
}
