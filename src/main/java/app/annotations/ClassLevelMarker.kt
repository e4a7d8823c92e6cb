/*
 * Declares a marker annotation for classes, recorded in class files.
 */
package app.annotations

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ClassLevelMarker
