/*
 * Loads the wallpaper image through Coil, sets it as the system wallpaper and drives the apply
 * pill from the outcome.
 */
package dev.ddt.dashboard.engine.ui

import android.app.WallpaperManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun performApply(context: Context, wp: WallpaperAsset, applyState: MutableState<PillState>) {
    try {
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(wp.url)
            .allowHardware(false)
            .build()
        val result = loader.execute(request)
        // An error result returns to Idle without an exception or log.
        if (result !is SuccessResult) {
            applyState.value = PillState.Idle
            return
        }
        val bitmap = result.drawable.toBitmap()
        // setBitmap blocks while the wallpaper is written, so it runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            WallpaperManager.getInstance(context).setBitmap(bitmap)
        }
        applyState.value = PillState.Success
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than caught by the general handler below, so the
        // coroutine still stops.
        throw e
    } catch (e: Exception) {
        applyState.value = PillState.Idle
        e.printStackTrace()
    }
    // Only a success shows the pill for 2 s before it resets; failures are already Idle.
    if (applyState.value == PillState.Success) {
        delay(2000)
        applyState.value = PillState.Idle
    }
}
