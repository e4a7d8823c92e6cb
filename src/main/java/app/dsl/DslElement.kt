package app.dsl

/**
 * Common supertype of the DSL elements.
 */
@ExperimentalDsl
@SinceKotlin("1.3")
public interface DslElement
