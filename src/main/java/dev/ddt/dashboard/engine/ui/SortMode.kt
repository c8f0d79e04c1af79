/*
 * Lists the available sort orders, each paired with the label text stored in displayName.
 */
package dev.ddt.dashboard.engine.ui

enum class SortMode(val displayName: String) {
    NEWEST("Newest"),
    SHUFFLE("Shuffle"),
    SERIES_ASC("Series ↑"),
    SERIES_DESC("Series ↓"),
    PACK_ASC("Icon Pack ↑"),
    PACK_DESC("Icon Pack ↓"),
    FAVORITES("Favorites First")
}
