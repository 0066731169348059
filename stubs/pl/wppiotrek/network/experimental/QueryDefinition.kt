// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.experimental

import com.wppiotrek.operators.callbacks.ActionCallback
import com.wppiotrek.operators.creators.ParametrizedCreator
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.ServerQuery

/** Makes a query of parameter P, service S and result R for the callback each run should report to. */
class QueryDefinition<P, S, R>(
    val creator: ParametrizedCreator<ServerQuery<P, R, S>, ActionCallback<R, NetworkFailure?>>
)
