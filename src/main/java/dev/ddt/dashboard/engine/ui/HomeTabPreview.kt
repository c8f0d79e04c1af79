package dev.ddt.dashboard.engine.ui

import android.content.Context
import androidx.compose.runtime.MutableState

// Shows the quick preview icons first, then swaps in the full XML icon set once it is loaded.
internal suspend fun loadPreviewIcons(
    context: Context,
    packageName: String,
    iconPool: MutableState<List<NamedIcon>>
) {
    val resources = context.resources
    // getIdentifier returns 0 when no such resource exists, so a missing preview array or drawable
    // is skipped instead of failing.
    resources.getIdentifier("icons_preview", "array", packageName).takeIf { it != 0 }?.let { arrayId ->
        iconPool.value = resources.getStringArray(arrayId)
            .mapNotNull { name ->
                resources.getIdentifier(name, "drawable", packageName)
                    .takeIf { it != 0 }
                    ?.let { NamedIcon(it, name) }
            }
    }
    val previewCategories = loadIconsFromXml(context)
    val previewIcons = previewCategories.flatMap { it.icons }
    // If the XML set yields no icons, the preview icons stay in place.
    if (previewIcons.isNotEmpty()) {
        iconPool.value = previewIcons
    }
}
