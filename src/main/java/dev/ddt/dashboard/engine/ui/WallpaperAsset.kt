package dev.ddt.dashboard.engine.ui

import kotlinx.serialization.Serializable

/** One wallpaper of the feed at ui_ux_config.json_url; the JSON keys are the property names. */
@Serializable
data class WallpaperAsset(
    val id: String,
    val name: String,
    val author: String,
    val thumbUrl: String,
    val url: String,
    val tags: List<String>,
    val hex: String,
    val type: WallpaperType,
    val series: Int?,
    val packNumber: Int?,
    val isFavorite: Boolean = false
)
