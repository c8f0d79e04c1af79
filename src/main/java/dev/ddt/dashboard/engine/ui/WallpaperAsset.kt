package dev.ddt.dashboard.engine.ui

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
