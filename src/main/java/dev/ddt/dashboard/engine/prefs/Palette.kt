/*
 * Serializable colour scheme kept as hex strings, where each default on-colour is the black or
 * white opposite of its base.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * Colours are plain strings, so decoding never checks their hex format.
 */
@Serializable
data class Palette(
    val primary: String = "#ffffff",
    val onPrimary: String = "#000000",
    val secondary: String = "#000000",
    val onSecondary: String = "#ffffff",
    val surface: String = "#ffffff",
    val onSurface: String = "#000000",
    val surfaceVariant: String = "#ffffff",
    val onSurfaceVariant: String = "#000000",
    val background: String = "#ffffff",
    val onBackground: String = "#000000",
)
