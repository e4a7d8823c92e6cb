package app.dsl

/**
 * Condition represents one of the entities that can react to a boolean expression.
 */
@ExperimentalDsl
@SinceKotlin("1.3")
public interface Condition : DslElement {

    /**
     * Takes an already evaluated boolean and returns the chain's closing element.
     */
    @ExperimentalDsl
    fun select(booleanExpression: Boolean): ChainEnd
}
