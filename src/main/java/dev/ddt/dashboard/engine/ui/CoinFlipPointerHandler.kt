/*
 * Turns pointer input into a coin flip: a press sets the shared pressed flag until release, a long
 * press calls back, and a tap turns the shared angle by half a turn, then swaps in the next icon.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CoinFlipPointerHandler(
    private val onLongPress: () -> Unit,
    private val isPressed: MutableState<Boolean>,
    private val screenScope: CoroutineScope,
    private val getNextIcon: () -> NamedIcon,
    private val flipAngle: MutableFloatState,
    private val currentIcon: MutableState<NamedIcon>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = { onLongPress.invoke() },
            onPress = {
                isPressed.value = true
                tryAwaitRelease()
                isPressed.value = false
            },
            onTap = {
                // Swap the icon halfway through the flip animation.
                screenScope.launch {
                    flipAngle.floatValue += 180f
                    // Runs in screen scope, not in the gesture, so the swap still happens after
                    // the pointer loop ends; two quick taps add 360 degrees and swap twice.
                    delay(250)
                    currentIcon.value = getNextIcon.invoke()
                }
            }
        )
    }
}
