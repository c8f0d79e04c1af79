/*
 * Fades the active-state alpha to fully transparent over a fixed 200 ms tween.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

internal suspend fun activeAlphaFadeOut(activeAlpha: Animatable<Float, AnimationVector1D>) {
    activeAlpha.animateTo(0f, tween(200))
}
