// Replacement of the maker's Android support library, written from this app's callers.
package com.wppiotrek.android.dagger

/** Holds the application's component. */
object DaggerProvider {
    private var component: Any? = null

    fun initComponent(component: Any) {
        this.component = component
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(): T = component as T

    /** What the component's public no-argument method returning that type gives. */
    fun <T> provide(type: Class<T>): T {
        val component = component
        val method = component!!.javaClass.methods.first { it.parameterCount == 0 && it.returnType == type }
        return type.cast(method.invoke(component))
    }
}
