/*
 * Simulates losing and regaining connectivity. It changes the shadow ConnectivityManager's active
 * network, sends a CONNECTIVITY_ACTION broadcast, then idles the main looper so the receiver runs.
 * With no network an alert shows the no-connection message. Its neutral button opens Wi-Fi
 * settings, and a showing alert is checked again after each button. Restoring the network
 * dismisses the alert, shows a toast, fetches a config again and puts in a new PREVIEW fragment.
 * The last part calls showNoInternetFragment directly and checks its two buttons.
 */
package com.cynelix.phone_wallpapers

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import local.server.WallpaperServer.REQUESTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OfflineTest {
    @Test
    fun offline() {
        val controller = AppHost.launch()
        val activity = controller.get()
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        // The current network is saved before it is cleared, so it can be restored later.
        val network = activity.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        val broadcast = { activity.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)); shadowOf(Looper.getMainLooper()).idle() }
        connectivity.setActiveNetworkInfo(null)
        broadcast()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.toast_no_internet_connection), shadowOf(dialog).message)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.idle(0)
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(activity).nextStartedActivity.component!!.className)
        // After 1100 ms the alert is taken again. The positive button then leads to a new alert
        // instance that is showing.
        AppHost.idle(1100)
        val again = ShadowAlertDialog.getLatestAlertDialog()
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle(1100)
        assertNotSame(again, ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        val fragments = activity.supportFragmentManager
        val preview = fragments.findFragmentByTag("PREVIEW")
        connectivity.setActiveNetworkInfo(network)
        // REQUESTS is cleared just before reconnecting, so the config check only sees requests
        // made because the connection returned.
        REQUESTS.clear()
        broadcast()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals(activity.getString(R.string.toast_internet_connection_resume), ShadowToast.getTextOfLatestToast())
        assertTrue(AppHost.runUntil { REQUESTS.any { it.endsWith("/config1") || it.endsWith("/config2") } })
        // The check is by identity: reconnecting must give a newly resumed fragment, not the old
        // PREVIEW instance.
        assertTrue(AppHost.runUntil { fragments.findFragmentByTag("PREVIEW").let { it !== preview && it?.isResumed == true } })

        activity.showNoInternetFragment()
        AppHost.idle(0)
        // Showing the no-internet fragment removes PREVIEW.
        assertNull(fragments.findFragmentByTag("PREVIEW"))
        activity.findViewById<View>(R.id.btnOpenWifiSetting).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // Try again brings PREVIEW back and removes NO_INTERNET.
        activity.findViewById<View>(R.id.btnTryAgain).performClick()
        assertTrue(AppHost.runUntil { fragments.findFragmentByTag("PREVIEW")?.isResumed == true })
        assertNull(fragments.findFragmentByTag("NO_INTERNET"))
        controller.pause().stop().destroy()
    }
}
