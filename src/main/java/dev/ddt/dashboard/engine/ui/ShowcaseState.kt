/*
 * Bundles a WallpaperAsset with an Int index into one value-compared record.
 */
package dev.ddt.dashboard.engine.ui

data class ShowcaseState(
    val wp: WallpaperAsset,
    val index: Int
)
