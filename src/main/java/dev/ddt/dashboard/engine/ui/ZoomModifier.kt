package dev.ddt.dashboard.engine.ui

import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged
import dev.ddt.dashboard.engine.prefs.ThemePreferences

/**
 * Watches for a two-finger pinch on the [PointerEventPass.Initial] pass, scales [iconSize] within
 * 48..150 and consumes the moved pointers. A pinch also hides the pinch-zoom tooltip and marks
 * the gesture as seen.
 */
internal class ZoomModifier(
    private val themePrefs: ThemePreferences,
    private val iconSize: MutableFloatState,
    private val showPinchZoomTooltip: MutableState<Boolean>,
    private val hasSeenPinchZoom: State<Boolean>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke(): Unit =
        awaitPointerEventScope {
            while (true) {
                // The Initial pass lets this handler see and consume the pinch before children,
                // such as scrolling containers, react.
                val event = awaitPointerEvent(PointerEventPass.Initial)
                val pressed = event.changes.filter { it.pressed }
                // Events with fewer than two pressed pointers pass through untouched.
                if (pressed.size >= 2) {
                    val zoom = event.calculateZoom()
                    if (zoom != 1f) {
                        // Scaling multiplies the current size. 100 at zoom 1.2 becomes 120, and
                        // 140 at 1.2 clamps to 150.
                        iconSize.floatValue = (iconSize.floatValue * zoom).coerceIn(48f, 150f)
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                        // This check avoids rewriting the preference on every pinch frame once it
                        // is already recorded.
                        if (showPinchZoomTooltip.value || !hasSeenPinchZoom.value) {
                            showPinchZoomTooltip.value = false
                            themePrefs.setHasSeenPinchZoom(true)
                        }
                    }
                }
            }
        }
}
