package app.dsl

/**
 * Result of [Condition.select].
 */
@ExperimentalDsl
@SinceKotlin("1.3")
public interface ChainEnd : DslElement
