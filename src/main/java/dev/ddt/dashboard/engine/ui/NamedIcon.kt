/*
 * Holds an icon resource with its name and optional background and foreground resources.
 */
package dev.ddt.dashboard.engine.ui

data class NamedIcon(
    val resId: Int,
    val name: String,
    val bgResId: Int? = null,
    val fgResId: Int? = null
)
