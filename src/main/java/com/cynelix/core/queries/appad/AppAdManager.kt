/*
 * Runs the app-ad query, passes the resulting list to resultAction, and calls failureAction
 * without failure details.
 */
package com.cynelix.core.queries.appad

import com.cynelix.core.models.AppAdResponse
import com.wppiotrek.operators.actions.Action
import com.wppiotrek.operators.actions.ParametrizedAction
import pl.wppiotrek.network.experimental.builder.OperationBuilderImpl

class AppAdManager(private val resultAction: ParametrizedAction<List<AppAdResponse>>, private val failureAction: Action) {

    /**
     * Builds a fresh operation on every call with no progress step, and executes it with null
     * because the query takes no input.
     */
    fun getAppAd() {
        OperationBuilderImpl()
                .forQuery(AppAdDefinition.getDefinition())
                .onResult {config -> resultAction.execute(config)}
                .onFailure {failureAction.execute()}
                .skipProgress()
                .build()
                .execute(null)
    }

}
