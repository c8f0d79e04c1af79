/*
 * Wraps a Boolean transition so each call returns its current segment.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.core.Transition

class AnimateDpSegment4(private val transition: Transition<Boolean>) : () -> Transition.Segment<Boolean> {
    override fun invoke(): Transition.Segment<Boolean> = transition.segment
}
