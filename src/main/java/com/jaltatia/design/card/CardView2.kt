package com.jaltatia.design.card

/**
 * A card as CardDelegate sees it; the delegate's methods receive the card they work on.
 */
internal interface CardView2
