package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.MutableState
import java.io.File
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun performDownload(context: Context, wp: WallpaperAsset, downloadState: MutableState<PillState>) {
    try {
        // The original image, byte for byte, under its own file name in the app's Pictures
        // folder (no storage permission needed); an earlier copy is replaced.
        withContext(Dispatchers.IO) {
            val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
            val file = File(dir, Uri.parse(wp.url).lastPathSegment ?: wp.id)
            URL(wp.url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        downloadState.value = PillState.Idle
        e.printStackTrace()
        return
    }
    // Success once the file is written, back to Idle 2 s later.
    downloadState.value = PillState.Success
    delay(2000)
    downloadState.value = PillState.Idle
}
