/*
 * Holds display and onboarding settings as one immutable value that kotlinx.serialization can
 * encode and decode.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * During decoding, any field missing from the input takes its default value here.
 */
@Serializable
data class UserPreferences(
    val themeMode: AppThemeMode = AppThemeMode.SYSTEM,
    val materialYou: Boolean = false,
    val amoled: Boolean = false,
    val iconCardEnabled: Boolean = true,
    val adaptiveShape: Int = 0,
    val hasSwipedToNavigate: Boolean = false,
    val hasSeenPinchZoom: Boolean = false,
)
