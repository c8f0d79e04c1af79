/*
 * Staggers item reveal by list position.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import kotlin.math.min

internal suspend fun revealAfterDelay(index: Int, isRealized: MutableState<Boolean>) {
    // Index 3 waits 105 ms, and index 12 or above is capped at 420 ms.
    delay(min(index, 12) * 35L)
    isRealized.value = true
}
