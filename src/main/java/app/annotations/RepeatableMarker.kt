/*
 * Declares a repeatable, source-only marker for classes or properties, with P bounded by
 * ValueHandler of T.
 */
package app.annotations

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker<T, P : ValueHandler<in T>>
