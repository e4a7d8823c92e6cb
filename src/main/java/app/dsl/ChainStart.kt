/*
 * Declares ChainStart, a DslElement of the opt-in DSL with no members.
 */
package app.dsl

@ExperimentalDsl
@SinceKotlin("1.3")
public interface ChainStart : DslElement
