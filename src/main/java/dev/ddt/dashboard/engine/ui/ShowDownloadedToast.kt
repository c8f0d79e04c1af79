/*
 * Shows a short confirmation toast when the download state is Success.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

internal fun showDownloadedToast(context: Context, downloadState: MutableState<PillState>) {
    // Any other state shows nothing, so calling this on every state change is harmless.
    if (downloadState.value == PillState.Success) {
        Toast.makeText(context, "Wallpaper downloaded", Toast.LENGTH_SHORT).show()
    }
}
