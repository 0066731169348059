// Replacement of the maker's operators library, written from this app's callers.
package com.wppiotrek.operators.actions

import com.wppiotrek.operators.modernEventBus.EventObserver
import com.wppiotrek.operators.modernEventBus.EventPropagator
import com.wppiotrek.operators.values.ValueHolder

/** Runs this action, then the other one, with the same value. */
infix fun <T> ParametrizedAction<T>.and(other: ParametrizedAction<T>): ParametrizedAction<T> =
    ParametrizedAction { this.execute(it); other.execute(it) }

@JvmName("andBoth")
fun <T> and(first: ParametrizedAction<T>, second: ParametrizedAction<T>): ParametrizedAction<T> = first.and(second)

@Suppress("UNCHECKED_CAST")
fun <T> ParametrizedAction<T>.asAction(): Action = Action { execute(null as T) }

@JvmName("asActionOf")
fun <T> asAction(action: ParametrizedAction<T>): Action = action.asAction()

fun <T> asAction(observer: EventObserver<T>): ParametrizedAction<T> = ParametrizedAction { observer.onEvent(it) }

fun <T> EventPropagator<T>.asAction(): ParametrizedAction<T> = ParametrizedAction { propagate(it) }

fun <P, T> EventPropagator<T>.asAction(mapper: (P) -> T): ParametrizedAction<P> = ParametrizedAction { propagate(mapper(it)) }

fun <T> ParametrizedAction<T>.asObserver(): EventObserver<T> = EventObserver { execute(it) }

@JvmName("asObserverOf")
fun <T> asObserver(action: ParametrizedAction<T>): EventObserver<T> = action.asObserver()

/** The value is ignored. */
fun <T> asParametrized(action: Action): ParametrizedAction<T> = ParametrizedAction { action.execute() }

fun <T : Any> ifNotNull(action: ParametrizedAction<T>): ParametrizedAction<T?> =
    ParametrizedAction { if (it != null) action.execute(it) }

/** A null value leaves the holder as it is. */
fun <T : Any> setIfNotNull(holder: ValueHolder<T?>): ParametrizedAction<T> =
    ParametrizedAction { if (it != null) holder.value = it }

infix fun <T> ParametrizedAction<T>.withStatic(value: T): Action = Action { execute(value) }

/** Converts each value with the mapper before this action gets it. */
fun <T, R> ParametrizedAction<R>.map(mapper: (T) -> R): ParametrizedAction<T> =
    ParametrizedAction { execute(mapper(it)) }
