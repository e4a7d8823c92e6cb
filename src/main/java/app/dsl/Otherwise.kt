/*
 * Declares Otherwise as another Condition of the opt-in DSL, adding no members.
 */
package app.dsl

@ExperimentalDsl
@SinceKotlin("1.3")
public interface Otherwise : Condition
