/*
 * Covers application start-up, registration for push notifications, and the hidden debug toast and
 * log screen.
 */
package com.cynelix.phone_wallpapers

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.cynelix.core.BaseAppContext
import com.cynelix.core.dagger.AppComponent
import com.cynelix.core.dagger.appComponent
import com.facebook.drawee.backends.pipeline.Fresco
import com.wppiotrek.android.dagger.DaggerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.wppiotrek.notifications.WPNotification

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun start() {
        assertTrue(Fresco.hasBeenInitialized())
        // A share file written before the repeated onCreate call must be deleted by it.
        val temp = appComponent.fileManager.getShareFile("1").apply { writeText("x") }
        (RuntimeEnvironment.getApplication() as BaseAppContext).onCreate()
        assertTrue(DaggerProvider.getComponent<Any>() is AppComponent)
        assertFalse(temp.exists())
        val activity = AppHost.launch().get()
        // The first page is labelled as wallpaper 1 of 5.
        assertEquals("1/5", activity.findViewById<TextView>(R.id.itemIndex).text)
    }

    @Test
    fun notificationOpensTheApp() {
        val activity = AppHost.launch().get()
        // The registration URL carries applicationId 11, a 36-character token of hex digits and
        // dashes, and the time as hh:mm.
        assertTrue(WPNotification.lastRegistrationUrl!!.matches(Regex("http://push\\.wallpapers\\.example/android/" +
            "powiadomienia_push\\.php\\?opcja=dodaj&applicationId=11&tokenFCM=[-0-9a-f]{36}&jezyk=en&godzina=\\d\\d:\\d\\d")))
        // The notification button posts exactly one notification, titled "test", whose content
        // intent opens WallpaperPreviewActivity.
        activity.findViewById<View>(R.id.notification).performClick()
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("test", posted[0].extras.getString(Notification.EXTRA_TITLE))
        assertEquals(WallpaperPreviewActivity::class.java.name, shadowOf(posted[0].contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun hiddenDebug() {
        val activity = AppHost.launch().get()
        val server = appComponent.serverConfig
        AppHost.runUntil { server.serverPings.size == 2 }
        repeat(3) { activity.findViewById<View>(R.id.btn_next).performClick(); AppHost.idle(100) }
        val fakeBtn = activity.findViewById<View>(R.id.fakeBtn)
        // Nine clicks on the hidden button show no toast; the tenth shows the debug toast.
        repeat(9) { fakeBtn.performClick() }
        assertEquals(0, ShadowToast.shownToastCount())
        fakeBtn.performClick()
        val toast = ShadowToast.getTextOfLatestToast()
        assertTrue(toast.startsWith("CurrentServer: " + server.currentServer.adres + "\n"))
        // Every ping is listed as host - body - time in ms.
        server.serverPings.forEach { (host, ping) -> assertTrue(toast.contains("$host - ${ping.first} - ${ping.second} ms")) }
        assertTrue(toast.contains(AdsCounter.toastContent))
        // Ten clicks on fakeText start LogActivity, and the captured intent is used to build it.
        repeat(10) { activity.findViewById<View>(R.id.fakeText).performClick() }
        val intent = shadowOf(activity).nextStartedActivity
        val log = Robolectric.buildActivity(LogActivity::class.java, intent).setup().get()
        val shown = log.findViewById<TextView>(R.id.log_text).text.toString()
        assertTrue(shown.contains("Akcja: JUST_SHOW_WALLPAPER"))
        // The log screen shows the logger's events joined by newlines, with nothing added.
        assertEquals(appComponent.logger.events.joinToString("\n"), shown)
    }
}
