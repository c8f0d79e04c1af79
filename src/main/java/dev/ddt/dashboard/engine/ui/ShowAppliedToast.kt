/*
 * Shows a short confirmation toast when the apply state is Success.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal fun showAppliedToast(context: Context, applyState: MutableState<PillState>) {
    // Any other state shows nothing, so calling this on every state change is harmless.
    if (applyState.value == PillState.Success) {
        Toast.makeText(context, "Wallpaper applied", Toast.LENGTH_SHORT).show()
    }
}
