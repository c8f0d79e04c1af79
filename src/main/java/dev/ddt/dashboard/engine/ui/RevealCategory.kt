package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Reveals a category block after a staggered delay derived from its [index]. */
internal suspend fun revealCategory(index: Int, isVisible: MutableState<Boolean>) {
    val i = index.toLong()
    // The index is capped at 20, so the delay is at most 400 ms. Index 3 waits 60 ms.
    delay((if (i > 20L) 20L else i) * 20L)
    isVisible.value = true
}
