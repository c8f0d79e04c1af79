/*
 * Draws a row of three animated action buttons for share, rate and donate, each playing a
 * repeating idle flourish and a tap animation before it calls its callback.
 * MorphingActionButtonsRow builds the three KineticActionButton instances with one shared tint and
 * slightly different icon sizes. Each button keeps its own remembered Animatables. A
 * LaunchedEffect drives the idle motion, while gesture callbacks start press and tap animations in
 * a composition-scoped coroutine scope. The icon's graphicsLayer combines the idle and tap
 * channels, so both can run at once without overwriting each other.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.ddt.dashboard.engine.ui.icons.heart_broken
import dev.ddt.dashboard.engine.ui.icons.heart_smile
import dev.ddt.dashboard.engine.ui.icons.rocket
import dev.ddt.dashboard.engine.ui.icons.rocket_launch
import dev.ddt.dashboard.engine.ui.icons.star_shine
import dev.ddt.dashboard.engine.ui.icons.star_shine_fill
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Renders one icon with a label under it and animates it by action type; onClick runs only after
 * the sequential steps of the tap animation finish, and the icon shows activeIcon until then.
 */
@Composable
fun KineticActionButton(
    actionType: ActionType,
    idleIcon: ImageVector,
    activeIcon: ImageVector,
    label: String,
    onClick: () -> Unit,
    color: Color,
    size: Dp = 28.dp,
) {
    val haptic = LocalHapticFeedback.current
    // Gesture callbacks are not suspend contexts for animations, so they launch into this scope,
    // which is cancelled when the button leaves composition.
    val scope = rememberCoroutineScope()

    val idleRotation = remember { Animatable(0f) }
    val idleScale = remember { Animatable(1f) }
    // Press, idle and tap motion use separate Animatables because calling animateTo on one
    // Animatable cancels any animation already running on it.
    val pressScale = remember { Animatable(1f) }
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    val labelAlpha = remember { Animatable(1f) }
    val rotationOffset = remember { Animatable(0f) }
    // Holds activeIcon only while a tap sequence runs, which also tells the press handler that a
    // tap animation is in progress.
    var currentIcon by remember { mutableStateOf(idleIcon) }

    // Idle loop: wait, then play the flourish that belongs to this action type
    LaunchedEffect(Unit) {
        while (true) {
            // The loop only stops when this effect leaves composition, since delay and animateTo
            // suspend and cancel with it. Each flourish waits 4 s.
            delay(4000L)
            when (actionType) {
                ActionType.SHARE -> {
                    // Launched as a child so the scale pop runs alongside the rotation wobble
                    // instead of before it.
                    launch {
                        idleScale.animateTo(1.15f, tween(150))
                        idleScale.animateTo(1f, spring(Spring.DampingRatioHighBouncy))
                    }
                    idleRotation.animateTo(12f, spring(Spring.DampingRatioHighBouncy, Spring.StiffnessMedium))
                    idleRotation.animateTo(-8f, spring(Spring.DampingRatioHighBouncy, Spring.StiffnessMedium))
                    idleRotation.animateTo(0f, spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessLow))
                }
                ActionType.RATE -> {
                    launch {
                        idleScale.animateTo(1.2f, tween(500))
                        idleScale.animateTo(1f, tween(500))
                    }
                    idleRotation.animateTo(360f, tween(1000, easing = FastOutSlowInEasing))
                    // 360 degrees looks the same as 0, and snapping back resets the value so that
                    // the next loop's animateTo(360f) has distance to cover.
                    idleRotation.snapTo(0f)
                }
                ActionType.DONATE -> {
                    // Runs two squeeze-and-bounce pulses one after the other, with no parallel
                    // child.
                    idleScale.animateTo(0.7f, tween(100, easing = FastOutSlowInEasing))
                    idleScale.animateTo(1f, spring(Spring.DampingRatioHighBouncy))
                    idleScale.animateTo(0.7f, tween(100, easing = FastOutSlowInEasing))
                    idleScale.animateTo(1f, spring(Spring.DampingRatioHighBouncy))
                }
            }
        }
    }

    val kineticModifier = Modifier
        .pointerInput(Unit) {
            detectTapGestures(
                onPress = {
                    scope.launch {
                        // The press shrink is skipped while a tap animation still shows the active
                        // icon.
                        if (currentIcon == idleIcon) pressScale.animateTo(0.85f, tween(100))
                    }
                    tryAwaitRelease()
                    scope.launch { pressScale.animateTo(1f, spring(Spring.DampingRatioMediumBouncy)) }
                },
                onTap = {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    scope.launch {
                        currentIcon = activeIcon
                        when (actionType) {
                            ActionType.SHARE -> {
                                // The icon slides 20 px right and 20 px up while fading out.
                                // offsetX runs in this coroutine and sets the pace, and the other
                                // two run in parallel over the same 200 ms.
                                launch { offsetY.animateTo(-20f, tween(200)) }
                                launch { labelAlpha.animateTo(0f, tween(200)) }
                                offsetX.animateTo(20f, tween(200))
                                // The icon jumps back to its origin while it is invisible, then
                                // fades in again in place.
                                offsetX.snapTo(0f)
                                offsetY.snapTo(0f)
                                labelAlpha.animateTo(1f, tween(200))
                            }
                            ActionType.RATE -> {
                                // Pushing pressScale past 1.1 turns on the tinted shadow in the
                                // graphicsLayer below.
                                pressScale.animateTo(1.3f, spring(Spring.DampingRatioMediumBouncy))
                                pressScale.animateTo(1f, spring())
                            }
                            ActionType.DONATE -> {
                                // This adds to idleRotation in the graphicsLayer, so the shake
                                // still works during an idle flourish.
                                rotationOffset.animateTo(15f, tween(100))
                                rotationOffset.animateTo(0f, spring(Spring.DampingRatioHighBouncy))
                            }
                        }
                        onClick()
                        currentIcon = idleIcon
                    }
                }
            )
        }
        .padding(12.dp)

    Column(
        modifier = kineticModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = currentIcon,
            contentDescription = label,
            modifier = Modifier
                .size(size)
                .graphicsLayer {
                    // Rotations add and scales multiply, so the channels combine; for example, an
                    // idle scale of 1.2 times a press scale of 0.85 gives 1.02.
                    rotationZ = idleRotation.value + rotationOffset.value
                    scaleX = idleScale.value * pressScale.value
                    scaleY = idleScale.value * pressScale.value
                    translationX = offsetX.value
                    translationY = offsetY.value
                    // labelAlpha also fades the icon, which the share animation needs to hide the
                    // snap back.
                    alpha = labelAlpha.value

                    // Only the rate button's press channel is checked, so the shadow appears just
                    // during its tap bounce toward 1.3 and not while its idle scale peaks at 1.2.
                    if (actionType == ActionType.RATE && pressScale.value > 1.1f) {
                        shadowElevation = 16.dp.toPx()
                        ambientShadowColor = color
                        spotShadowColor = color
                    }
                },
            tint = color
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = label,
            modifier = Modifier.graphicsLayer { alpha = labelAlpha.value },
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.2.sp
        )
    }
}

/**
 * Lays out the three buttons evenly across the full width and passes each its icons, a fixed
 * uppercase label and its callback.
 */
@Composable
fun MorphingActionButtonsRow(
    onShare: () -> Unit,
    onRate: () -> Unit,
    onDonate: () -> Unit,
    tint: Int,
    shareIdleIcon: ImageVector = rocket,
    shareActiveIcon: ImageVector = rocket_launch,
    rateIdleIcon: ImageVector = star_shine,
    rateActiveIcon: ImageVector = star_shine_fill,
    donateIdleIcon: ImageVector = heart_broken,
    donateActiveIcon: ImageVector = heart_smile
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color(Int) reads tint as a packed ARGB value, and the rate button gets a 36 dp icon
        // while the other two get 35 dp.
        KineticActionButton(ActionType.SHARE, shareIdleIcon, shareActiveIcon, "SHARE", onShare, Color(tint), 35.dp)
        KineticActionButton(ActionType.RATE, rateIdleIcon, rateActiveIcon, "RATE", onRate, Color(tint), 36.dp)
        KineticActionButton(ActionType.DONATE, donateIdleIcon, donateActiveIcon, "DONATE", onDonate, Color(tint), 35.dp)
    }
}
