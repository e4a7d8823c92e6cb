package com.jaltatia.design.card

import android.content.Context
import android.content.res.ColorStateList

/**
 * Each method takes a nullable card so one shared delegate can serve many cards.
 */
internal interface CardDelegate {
    /**
     * Initializes the card with its background color, corner radius and elevations.
     *
     * @param backgroundColor     The background color value of the card.
     * @param radius              The radius value of the card corners.
     * @param elevation           The elevation value of the card.
     * @param maxElevation        The max elevation value of the card.
     */
    fun initialize(
        cardView: CardView2?,
        context: Context?,
        backgroundColor: ColorStateList?,
        radius: Float,
        elevation: Float,
        maxElevation: Float
    )

    fun setMaxElevation(cardView: CardView2?, maxElevation: Float)

    fun getMaxElevation(cardView: CardView2?): Float

    fun setElevation(cardView: CardView2?, elevation: Float)

    fun getElevation(cardView: CardView2?): Float

    /**
     * Recomputes the card's padding, which is meant to follow any change of radius or elevation.
     */
    fun updatePadding(cardView: CardView2?)

    fun setBackgroundColor(cardView: CardView2?, color: ColorStateList?)

    fun getBackgroundColor(cardView: CardView2?): ColorStateList?

    fun getContentPadding(cardView: CardView2?): Float

    fun setRadius(cardView: CardView2?, radius: Float)

    fun getRadius(cardView: CardView2?): Float

    /**
     * Called when a card is done with the delegate so any resources held for it can be freed.
     */
    fun release(cardView: CardView2?)

    /**
     * Called once before any card uses the delegate, to set up state shared by all cards.
     */
    fun initStatic()

    fun getShadowSize(cardView: CardView2?): Float
    fun refresh(cardView: CardView2?)
}
