/*
 * Gives the three values that WallpaperAsset's type property can take.
 */
package dev.ddt.dashboard.engine.ui

enum class WallpaperType {
    TALL,
    WIDE,
    SQUARE
}
