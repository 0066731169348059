package com.cynelix.core.models

import org.junit.Assert.assertEquals
import org.junit.Test

class ServerModelTest {
    @Test
    fun templatesPutTheIdInEachAddress() {
        // Only the fourth to sixth arguments matter here. Every [ID] in them, even a repeated one,
        // becomes the id.
        val server = ServerModel("h", "", "", "p/[ID]/[ID].jpg", "s/[ID].jpg", "u/[ID].jpg", "", "", null, null, "")
        assertEquals("p/42/42.jpg", server.getWallpaperDownload(42))
        assertEquals("s/42.jpg", server.getWallpaperShare(42))
        assertEquals("u/42.jpg", server.getWallpaperSet(42))
    }
}
