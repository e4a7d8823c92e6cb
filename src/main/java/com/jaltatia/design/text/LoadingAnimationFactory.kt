/*
 * Each call builds a new rotation animation that turns a view once about its own centre every
 * second, at constant speed, repeating without end; TPTextField uses it as the lazy initializer
 * for its loading spinner.
 */
package com.jaltatia.design.text

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

internal object LoadingAnimationFactory : () -> RotateAnimation {
    override fun invoke(): RotateAnimation {
        // rotate the input loading animation
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        return animation
    }
}
