package app.dsl

/**
 * Takes a [ChainBuilder] block; the body does nothing at runtime.
 *
 * @param builder action to configure the builder.
 */
@ExperimentalDsl
@SinceKotlin("1.3")
private inline fun buildBlock(builder: ChainBuilder.() -> Unit) {
}
