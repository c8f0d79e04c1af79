/*
 * Returns the wrapped Boolean transition's target state on each call, typed Any?.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.core.Transition

class AnimateDpTargetState1(private val transition: Transition<Boolean>) : () -> Any? {
    override fun invoke(): Any? = transition.targetState
}
