package com.cynelix.core.ping

import android.os.AsyncTask
import com.cynelix.core.dagger.ServerConfigProvider
import com.wppiotrek.operators.callbacks.ResponseCallback
import com.wppiotrek.operators.loaders.Loader

class PingLoader : Loader<Void, ServerConfigProvider> {
    /**
     * Runs on the shared thread pool so it does not wait behind other AsyncTasks on the default
     * serial executor.
     */
    override fun load(result: ResponseCallback<Void>, param: ServerConfigProvider) {
        // The ping result is ignored; the query only runs for its side effects
        PingQuery { }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param)
    }
}
