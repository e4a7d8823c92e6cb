/*
 * Declares a property annotation kept only in source, absent from class files.
 */
package app.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class NoTargetMarker
