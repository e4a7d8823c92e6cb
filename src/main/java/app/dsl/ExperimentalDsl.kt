package app.dsl

/**
 * Marker annotation carried by every declaration of this DSL.
 */
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn
@SinceKotlin("1.3")
annotation class ExperimentalDsl
