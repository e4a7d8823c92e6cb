/*
 * Declares a source-only type-use annotation whose parameter must be some ValueHandler type.
 */
package app.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeUseSourceMarker<P : ValueHandler<*>>
