package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

/**
 * Draw callback selected by [kind]: 0 and 1 delegate to the WallpapersTab drawing helpers
 * with a [State]; any other value fills an optional background (16 = unspecified color,
 * no fill) and then draws the [GraphicsLayer] held in [stateVal].
 */
class DrawBlock(
    private val stateVal: Any,
    private val kind: Int,
    private val bgColorVal: Long
) : Function1<DrawScope, kotlin.Unit> {
    override operator fun invoke(scope: DrawScope): kotlin.Unit {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> {
                // Only the State part is checked at runtime; a non-Float value fails later, when
                // read.
                val state = stateVal as State<Float>
                drawArrowWithState(bgColorVal, state, scope)
            }
            1 -> {
                val state = stateVal as State<Float>
                drawCheckmark(bgColorVal, state, scope)
            }
            else -> {
                if (bgColorVal != 16L) {
                    // bgColorVal holds Color's packed ULong bits, not an ARGB int; toULong keeps
                    // the bits unchanged.
                    scope.drawRect(Color(bgColorVal.toULong()))
                }
                // Throws ClassCastException if stateVal is not a GraphicsLayer for this kind.
                scope.drawLayer(stateVal as GraphicsLayer)
            }
        }
    }
}
