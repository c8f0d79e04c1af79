/*
 * Derives an accent color from an icon. The drawable is shrunk to 4x4 and sampled by Palette, and
 * the first swatch found is cached in paletteCache under the resource id and published to the
 * state. Any exception leaves both unchanged.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.core.graphics.drawable.toBitmap

/** Extracts a palette color from [icon], caches it and stores it as the [showcaseDynamicColor]. */
internal suspend fun extractShowcaseColor(
    context: Context,
    icon: NamedIcon,
    showcaseDynamicColor: MutableState<Color>,
) {
    try {
        val drawable =
            context.resources.getDrawable(icon.resId, context.theme) ?: return
        val bitmap = drawable.toBitmap(4, 4)
        val palette = androidx.palette.graphics.Palette.from(bitmap).generate()
        // Falls back from vibrant to muted to dominant; if none exists, nothing is cached or
        // published.
        val swatch =
            palette.getVibrantSwatch()
                ?: palette.getMutedSwatch()
                ?: palette.getDominantSwatch()
        if (swatch != null) {
            val color = androidx.compose.ui.graphics.Color(swatch.rgb)
            paletteCache.put(icon.resId, color)
            showcaseDynamicColor.value = color
        }
    } catch (_: Exception) {}
}
