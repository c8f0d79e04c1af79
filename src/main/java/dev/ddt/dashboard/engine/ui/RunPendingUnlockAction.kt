/*
 * Runs the download or apply action that was queued until unlocking, then clears it.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.runtime.MutableState

internal fun runPendingUnlockAction(isUnlockedNow: Boolean, performDownload: () -> Unit, performApply: () -> Unit, pendingUnlockAction: MutableState<String?>) {
    // While still locked, the queued action is kept for a later call.
    if (isUnlockedNow) {
        val action = pendingUnlockAction.value
        if (action == "download") {
            performDownload()
        } else if (action == "apply") {
            performApply()
        }
        // Any value is cleared, including unknown ones, so an action runs at most once.
        pendingUnlockAction.value = null
    }
}
