/*
 * Plays one idle pulse: the scale grows to 1.15, then returns to 1, taking about 1000 ms.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun idleScalePulseLarge(idleScale: Animatable<Float, AnimationVector1D>) {
    idleScale.animateTo(1.15f, tween(500, easing = FastOutSlowInEasing))
    // This step starts only after the grow step finishes, because animateTo suspends.
    idleScale.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
}
