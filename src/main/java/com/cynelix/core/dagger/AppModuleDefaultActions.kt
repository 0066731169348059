package com.cynelix.core.dagger

import com.wppiotrek.android.dagger.DefaultActionProvider

/**
 * Failures that no query handles itself end up in the app's log.
 */
class AppModuleDefaultActions : DefaultActionProvider {
    override fun onOperationFailure(failure: Any?) {
        appComponent.logger.logEvent("Operation failure: $failure")
    }
}
