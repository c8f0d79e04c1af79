package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun performdownload(downloadState: MutableState<PillState>) {
    // Success after 1 s, back to Idle 2 s later: 3 s total.
    delay(1000)
    setDownloadState(downloadState, PillState.Success)
    delay(2000)
    setDownloadState(downloadState, PillState.Idle)
}
