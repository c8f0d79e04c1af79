/*
 * Serializable palettes: light defaults to Palette(), while dark and amoled default to null.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

@Serializable
data class ColorPalettes(
    val light: Palette = Palette(),
    val dark: Palette? = null,
    val amoled: Palette? = null,
)
