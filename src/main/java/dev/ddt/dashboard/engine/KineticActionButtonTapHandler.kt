/*
 * Connects a pointer-input modifier to the kinetic button's press behaviour. When the modifier
 * starts, invoke runs detectTapGestures inside the PointerInputScope. For each press it builds a
 * new KineticActionButtonPress from the values passed to the constructor and invokes it with the
 * press scope and position. The class keeps no state of its own. The animatables, icon state,
 * scope and callbacks come from the caller and are shared with it.
 */
package dev.ddt.dashboard.engine

import M2.NoArgAction
import X2.ScreenHost

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Listens for presses on a kinetic action button and hands each press to
// the press handler that runs the button's animations and click action.
internal class KineticActionButtonTapHandler(
    private val coroutineScope: ScreenHost,
    private val idleIcon: ImageVector,
    private val activeScale: Animatable<Float, AnimationVector1D>,
    private val haptic: HapticFeedback,
    private val actionType: ActionType,
    private val activeIcon: ImageVector,
    private val activeTranslationX: Animatable<Float, AnimationVector1D>,
    private val activeTranslationY: Animatable<Float, AnimationVector1D>,
    private val activeAlpha: Animatable<Float, AnimationVector1D>,
    private val activeRotation: Animatable<Float, AnimationVector1D>,
    private val onClick: NoArgAction,
    private val currentIconState: MutableState<ImageVector>
) : PointerInputEventHandler {

    /**
     * detectTapGestures keeps handling gestures until its coroutine is cancelled, so this suspend
     * call stays running while the pointer input is active.
     */
    override suspend fun PointerInputScope.invoke() {
        // Only onPress is supplied, so taps, double taps and long presses get no callbacks of
        // their own. Here this is the PressGestureScope and it is the press offset.
        detectTapGestures(
            onPress = {
                KineticActionButtonPress(
                    coroutineScope,
                    idleIcon,
                    activeScale,
                    haptic,
                    actionType,
                    activeIcon,
                    activeTranslationX,
                    activeTranslationY,
                    activeAlpha,
                    activeRotation,
                    onClick,
                    currentIconState
                ).invoke(this, it)
            }
        )
    }
}
