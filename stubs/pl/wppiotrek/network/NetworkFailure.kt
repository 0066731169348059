// Replacement of the maker's network library, written from this app's callers.
package pl.wppiotrek.network

/** Why a query failed: the request could not be made ([throwable]) or the server answered [code]. */
data class NetworkFailure(val throwable: Throwable? = null, val code: Int? = null)
