/*
 * Slides the active-state horizontal offset to 60 over 250 ms, using fast-out, slow-in easing.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun activeTranslationXAnimation(activeTranslationX: Animatable<Float, AnimationVector1D>) {
    // The call suspends until the offset reaches 60 or the animation is cancelled.
    activeTranslationX.animateTo(60f, tween(250, easing = FastOutSlowInEasing))
}
