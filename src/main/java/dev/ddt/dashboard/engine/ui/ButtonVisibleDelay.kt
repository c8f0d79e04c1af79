package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Makes the button visible after a short delay.
 */
internal class ButtonVisibleDelay(private val buttonVisible: MutableState<Boolean>) {
    /**
     * Suspends the caller for 600 ms; if cancelled during the delay, the flag stays false.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(600L)
        buttonVisible.value = true
    }
}
