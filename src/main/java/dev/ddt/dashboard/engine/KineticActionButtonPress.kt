/*
 * Drives a press on an animated action button: the scale animation starts on touch-down, and where
 * the press ends picks one of two paths. A release on the button plays a haptic tick and an
 * animation chosen by action type, swapping the icon to the active one and back, then calls
 * onClick once that animation ends. A press that ends elsewhere restores the idle icon and springs
 * the scale back. Animations run in coroutines on the passed scope, so the gesture handler does
 * not wait for them.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal suspend fun PressGestureScope.kineticActionButtonPress(
    coroutineScope: CoroutineScope,
    idleIcon: ImageVector,
    activeScale: Animatable<Float, AnimationVector1D>,
    haptic: HapticFeedback,
    actionType: ActionType,
    activeIcon: ImageVector,
    activeTranslationX: Animatable<Float, AnimationVector1D>,
    activeTranslationY: Animatable<Float, AnimationVector1D>,
    activeAlpha: Animatable<Float, AnimationVector1D>,
    activeRotation: Animatable<Float, AnimationVector1D>,
    onClick: () -> Unit,
    currentIcon: MutableState<ImageVector>,
    offset: Offset,
) {
    // Launched rather than awaited so the scale animation plays while the press is still held.
    coroutineScope.launch { activeScaleSpring(activeScale) }
    // A cancelled wait counts as a press that was not released on the button.
    val released = try {
        tryAwaitRelease()
    } catch (e: CancellationException) {
        false
    }
    if (released) {
        coroutineScope.launch {
            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            when (actionType) {
                ActionType.SHARE -> {
                    currentIcon.value = activeIcon
                    // These children run alongside the scale tween; the snapTo and animateTo calls
                    // below cut short any of them still running once the 250 ms scale ends.
                    launch { activeTranslationXAnimation(activeTranslationX) }
                    launch { activeTranslationYAnimation(activeTranslationY) }
                    launch { activeAlphaFadeOut(activeAlpha) }
                    activeScale.animateTo(0.5f, tween(250))
                    currentIcon.value = idleIcon
                    activeTranslationX.snapTo(0f)
                    activeTranslationY.snapTo(0f)
                    activeScale.snapTo(1f)
                    activeAlpha.animateTo(1f, tween(200))
                    // onClick fires after about 450 ms: 250 ms of scale plus the 200 ms alpha
                    // return.
                    onClick()
                }
                ActionType.RATE -> {
                    currentIcon.value = activeIcon
                    activeRotation.animateTo(360f, tween(500, easing = FastOutSlowInEasing))
                    // 360 degrees looks the same as 0, so the snap back is invisible and the next
                    // press spins from 0 again.
                    activeRotation.snapTo(0f)
                    currentIcon.value = idleIcon
                    onClick()
                }
                ActionType.DONATE -> {
                    currentIcon.value = activeIcon
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    activeScale.animateTo(0.7f, tween(100, easing = FastOutSlowInEasing))
                    // A damping ratio of 0.2 lets the spring overshoot past 1 and bounce before
                    // settling; the dip and bounce play twice.
                    activeScale.animateTo(1f, spring(dampingRatio = 0.2f))
                    activeScale.animateTo(0.7f, tween(100, easing = FastOutSlowInEasing))
                    activeScale.animateTo(1f, spring(dampingRatio = 0.2f))
                    currentIcon.value = idleIcon
                    onClick()
                }
            }
        }
    } else {
        // This path gives no haptic feedback and never calls onClick.
        currentIcon.value = idleIcon
        coroutineScope.launch {
            activeScale.animateTo(1f, spring(dampingRatio = 0.5f))
        }
    }
}
