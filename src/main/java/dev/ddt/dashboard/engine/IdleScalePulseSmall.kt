/*
 * Plays one gentler idle pulse: the scale grows to 1.1, then returns to 1, taking about 1000 ms.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

internal suspend fun idleScalePulseSmall(idleScale: Animatable<Float, AnimationVector1D>) {
    idleScale.animateTo(1.1f, tween(500, easing = FastOutSlowInEasing))
    // Returning to 1 lets the next pulse start from the resting scale.
    idleScale.animateTo(1f, tween(500, easing = FastOutSlowInEasing))
}
