package com.cynelix.core.ping

import android.os.AsyncTask
import com.cynelix.core.dagger.ServerConfigProvider
import com.cynelix.core.dagger.appComponent
import com.cynelix.core.models.ServerModel
import com.wppiotrek.operators.actions.Action
import okhttp3.Request

/**
 * Requests every server's status address and records its answer and time in serverPings under the
 * server's address. The fastest server that answered becomes the current one; when none answered,
 * setBestServer gets null and keeps the current server. The callback runs last.
 */
class PingQuery(private val callback: Action) :
    AsyncTask<ServerConfigProvider, Void, Map<ServerModel, Pair<String, Long>>>() {

    private lateinit var serverConfig: ServerConfigProvider

    override fun doInBackground(vararg params: ServerConfigProvider): Map<ServerModel, Pair<String, Long>> {
        serverConfig = params[0]
        val client = appComponent.okHttpBuilder.httpClient
        val pings = LinkedHashMap<ServerModel, Pair<String, Long>>()
        serverConfig.servers.forEach { server ->
            // A server that fails or answers with an error status is left out.
            try {
                val start = System.nanoTime()
                client.newCall(Request.Builder().url(server.serverStatus).build()).execute().use { response ->
                    if (response.isSuccessful) {
                        val answer = response.body?.string() ?: ""
                        pings[server] = Pair(answer, (System.nanoTime() - start) / 1_000_000)
                    }
                }
            } catch (e: Exception) {
            }
        }
        return pings
    }

    // Runs on the main thread, where serverPings is read.
    override fun onPostExecute(pings: Map<ServerModel, Pair<String, Long>>) {
        pings.forEach { (server, ping) -> serverConfig.serverPings[server.adres] = ping }
        serverConfig.setBestServer(pings.minByOrNull { it.value.second }?.key)
        callback.execute()
    }
}
