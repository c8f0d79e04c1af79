package dev.ddt.dashboard.engine.ui

import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.positionChanged

/**
 * Watches for a two-finger pinch on the [PointerEventPass.Initial] pass, scales [iconSize] within
 * 48..120 and consumes the moved pointers. Each pinch step is reported to [onPinchZoom], which
 * hides the pinch-zoom tooltip and marks the gesture as seen.
 */
internal class ZoomModifier(
    private val iconSize: () -> Float,
    private val onIconSizeChange: (Float) -> Unit,
    private val onPinchZoom: () -> Unit,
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
                        // Scaling multiplies the current size. 90 at zoom 1.2 becomes 108, and
                        // 110 at 1.2 clamps to 120.
                        onIconSizeChange((iconSize() * zoom).coerceIn(48f, 120f))
                        event.changes.forEach { if (it.positionChanged()) it.consume() }
                        onPinchZoom()
                    }
                }
            }
        }
}
