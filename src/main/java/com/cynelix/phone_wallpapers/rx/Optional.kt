/*
 * Wraps a possibly null value so it can pass through RxJava streams.
 */
package com.cynelix.phone_wallpapers.rx

class Optional<T>(val value : T)
