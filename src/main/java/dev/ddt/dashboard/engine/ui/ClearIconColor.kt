package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/** Turns [blinkClearIcon] off when invoked with a color, if it is on. */
internal class ClearIconColor(private val blinkClearIcon: MutableState<Boolean>) : (Color) -> Unit {
    override fun invoke(color: Color) {
        // The color is ignored. The check skips a redundant state write.
        if (blinkClearIcon.value) blinkClearIcon.value = false
    }
}
