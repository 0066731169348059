// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network.experimental.builder

import android.os.Handler
import android.os.Looper
import com.wppiotrek.android.dagger.BaseApplicationController
import com.wppiotrek.android.dagger.DaggerProvider
import com.wppiotrek.operators.actions.ParametrizedAction
import com.wppiotrek.operators.callbacks.ActionCallback
import java.lang.reflect.ParameterizedType
import pl.wppiotrek.network.NetworkFailure
import pl.wppiotrek.network.experimental.QueryDefinition
import pl.wppiotrek.network.retrofit.RetrofitBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response

class OperationBuilderImpl {
    fun <P, S, R> forQuery(definition: QueryDefinition<P, S, R>): QueryOperationBuilder<P, S, R> =
        QueryOperationBuilder(definition)
}

class QueryOperationBuilder<P, S, R>(private val definition: QueryDefinition<P, S, R>) {
    private var onResult: ((R) -> Unit)? = null
    private var onFailure: ((NetworkFailure) -> Unit)? = null
    private var deliverResponse = true

    fun onResult(action: (R) -> Unit) = apply { onResult = action }

    fun onFailure(action: (NetworkFailure) -> Unit) = apply { onFailure = action }

    /** The operations show no progress of their own, so there is nothing to turn off. */
    fun skipProgress() = this

    /** Neither the result nor a failure reaches the caller; a failure goes to the default actions. */
    fun skipResponse() = apply { deliverResponse = false }

    fun build(): ParametrizedAction<P> =
        if (deliverResponse) Operation(definition, onResult, onFailure) else Operation(definition, null, null)
}

/**
 * Runs the query asynchronously and reports on the main thread. A failure with no onFailure goes to
 * the app's default actions. A non-2xx answer, or no body where one is expected, is a failure.
 */
private class Operation<P, S, R>(
    private val definition: QueryDefinition<P, S, R>,
    private val onResult: ((R) -> Unit)?,
    private val onFailure: ((NetworkFailure) -> Unit)?
) : ParametrizedAction<P> {
    override fun execute(param: P) {
        val query = definition.creator.create(object : ActionCallback<R, NetworkFailure?> {
            override fun onResult(result: R) {
                onResult?.invoke(result)
            }

            override fun onFailure(failure: NetworkFailure?) {
                val handler = onFailure
                if (handler != null && failure != null) handler(failure)
                else DaggerProvider.getComponent<BaseApplicationController>().defaultActions.onOperationFailure(failure)
            }
        })
        val service = DaggerProvider.provide(RetrofitBuilder::class.java).create(query.serviceClass)
        val mainThread = Handler(Looper.getMainLooper())
        query.getServiceCall(service, param).enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                val body = response.body()
                val succeeded = response.isSuccessful && (body != null || returnsVoid(call))
                mainThread.post {
                    if (succeeded) query.callback.onResult(body)
                    else query.callback.onFailure(NetworkFailure(code = response.code()))
                }
            }

            override fun onFailure(call: Call<R>, throwable: Throwable) {
                mainThread.post { query.callback.onFailure(NetworkFailure(throwable = throwable)) }
            }
        })
    }

    /** Whether the service method is declared as Call<Void>, which never has a body. */
    private fun returnsVoid(call: Call<*>): Boolean {
        val returnType = call.request().tag(Invocation::class.java)?.method()?.genericReturnType
        return (returnType as? ParameterizedType)?.actualTypeArguments?.firstOrNull() == Void::class.java
    }
}
