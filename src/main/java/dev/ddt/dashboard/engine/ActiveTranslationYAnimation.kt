/*
 * Slides the active-state vertical offset to -60 over 250 ms, mirroring the horizontal slide's
 * timing and easing.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun activeTranslationYAnimation(activeTranslationY: Animatable<Float, AnimationVector1D>) {
    // The call suspends until the offset reaches -60 or the animation is cancelled.
    activeTranslationY.animateTo(-60f, tween(250, easing = FastOutSlowInEasing))
}
