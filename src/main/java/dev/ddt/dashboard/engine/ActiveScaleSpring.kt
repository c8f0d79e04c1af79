/*
 * Springs the active-state scale down to 0.85 of its full size.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

internal suspend fun activeScaleSpring(activeScale: Animatable<Float, AnimationVector1D>) {
    // The no-bouncy damping ratio keeps the value from overshooting past 0.85 before it settles.
    activeScale.animateTo(0.85f, spring(dampingRatio = Spring.DampingRatioNoBouncy))
}
