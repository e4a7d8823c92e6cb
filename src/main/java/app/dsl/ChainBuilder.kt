package app.dsl

/**
 * Receiver of the block given to the DSL's builder functions.
 */
@ExperimentalDsl
@SinceKotlin("1.3")
public interface ChainBuilder : DslElement
