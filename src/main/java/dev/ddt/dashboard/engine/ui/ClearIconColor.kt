package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** Turns [blinkX] off when invoked with a color, if it is on. */
internal class ClearIconColor(private val blinkX: MutableState<Boolean>) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // The color is ignored. The check skips a redundant state write.
        if (blinkX.value) blinkX.value = false
    }
}
