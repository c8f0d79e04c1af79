package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Reveals the icon after a short fixed delay. */
internal suspend fun revealIconAfterDelay(iconVisible: MutableState<Boolean>) {
    // The delay is fixed at 80 ms for every caller.
    delay(80L)
    iconVisible.value = true
}
