/*
 * A single-method callback; implementers receive each value of T through handle.
 */
package app.annotations

/**
 * Handles values of type T; the bound the marker annotations of this package place on P.
 */
interface ValueHandler<T> {
    fun handle(value: T)
}
