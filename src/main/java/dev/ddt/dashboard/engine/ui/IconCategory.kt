/*
 * A titled group of icons, as the XML loader returns them.
 */
package dev.ddt.dashboard.engine.ui

data class IconCategory(
    val title: String,
    val icons: List<NamedIcon>
)
