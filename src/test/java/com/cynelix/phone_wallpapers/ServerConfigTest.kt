/*
 * Checks how the app gets and uses its server configuration. It covers the values read from the
 * config fetched at launch, and the no-connection alert when neither config stub can be served. It
 * also checks failover to the default server after image load failures, and the exit address
 * together with the best-server setter. Every test reads its state through appComponent.
 */
package com.cynelix.phone_wallpapers

import com.cynelix.core.dagger.ServerConfigProvider
import com.cynelix.core.dagger.appComponent
import com.wppiotrek.operators.actions.Action
import java.io.File
import local.server.WallpaperServer
import local.server.WallpaperServer.REQUESTS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerConfigTest {
    @Test
    fun configApplied() {
        REQUESTS.clear()
        AppHost.launch()
        val c = appComponent
        val server = c.serverConfig
        // Either config1 or config2 may be the one requested.
        assertTrue(REQUESTS.any { it.matches(Regex("http://127.0.0.1:18765/config[12]")) })
        // Over three calls, shouldBeShown returns false exactly once.
        assertEquals(1, (1..3).count { !c.adsPatternProvider.shouldBeShown() })
        val content = c.categoriesProvider.getCategoryContent("0")!!
        assertEquals(listOf("105#0,1,2", "101#0,1"), listOf(content.listaNew[0], content.listaLike[0]))
        assertEquals("2,1", server.promotedCategories)
        assertEquals(3, server.ads.fullAdOnPageChanges)
        assertEquals("127.0.0.1:18765", ServerConfigProvider.defaultServer.adres)
        assertEquals(listOf("2", "1", "0", "3", "4"), c.categoriesProvider.categories.map { it.id })
        val hosts = listOf("127.0.0.1:18765", "localhost:18765")
        // Pings are recorded for both hosts. The first value of a ping is the response body,
        // "OK\n" for localhost.
        assertTrue(AppHost.runUntil { server.serverPings.keys == hosts.toSet() })
        assertEquals("OK\n", server.serverPings[hosts[1]]!!.first)
        assertTrue(server.currentServer.adres in hosts)
        assertTrue(REQUESTS.contains("http://localhost:18765/status.txt"))
    }

    @Test
    fun noServerAnswersOk() {
        WallpaperServer.start()
        val files = listOf("config1", "config2").map { File("stubs/server", it) }
        // Renaming both config stubs leaves nothing for the app to load. The finally block
        // restores them even when an assertion fails.
        files.forEach { it.renameTo(File(it.path + ".off")) }
        try {
            val controller = Robolectric.buildActivity(WallpaperPreviewActivity::class.java).setup()
            assertTrue(AppHost.runUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
            assertEquals(controller.get().getString(R.string.toast_no_internet_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
            // Without a config, no PREVIEW fragment is added.
            assertNull(controller.get().supportFragmentManager.findFragmentByTag("PREVIEW"))
            controller.pause().stop().destroy()
        } finally {
            files.forEach { File(it.path + ".off").renameTo(it) }
        }
    }

    @Test
    fun failover() {
        AppHost.launch()
        val server = appComponent.serverConfig
        AppHost.runUntil { server.serverPings.size == 2 }
        server.setBestServer(server.servers[1])
        REQUESTS.clear()
        val listeners = listOf("a", "b").map { FrescoControllerListener(it, null, Action {}) }
        // Failures count across listeners: a, b, a makes three and keeps servers[1]. The fourth
        // failure switches to the default server.
        repeat(3) { listeners[it % 2].onFailure(null, null) }
        assertEquals(server.servers[1], server.currentServer)
        listeners[1].onFailure(null, null)
        assertEquals(ServerConfigProvider.defaultServer, server.currentServer)
        // The switch leads to status.txt being fetched twice.
        assertTrue(AppHost.runUntil { REQUESTS.count { it.endsWith("/status.txt") } == 2 })
    }

    @Test
    fun exitAddressAndBestServer() {
        val c = appComponent
        val server = c.serverConfig
        c.exitCounter.raiseCounter()
        // One raiseCounter call gives licz=1 in the exit address.
        assertEquals("http://images.example/android/wyjdz2.php?gid=${c.uniqueAppId}&licz=1&jezyk=en", server.exitAddress)
        val current = server.currentServer
        // Passing null leaves the current server unchanged.
        server.setBestServer(null)
        assertEquals(current, server.currentServer)
    }
}
