package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * Glassmorphism settings for the dashboard UI: blur radius, noise factor,
 * dock tint alpha and hero card alpha, active when [enabled] is true.
 */
@Serializable
data class GlassmorphismConfig(
    val enabled: Boolean = false,
    val blur_radius_dp: Float = 24f,
    val noise_factor: Float = 0.15f,
    val dock_tint_alpha: Float = 0.85f,
    val hero_card_alpha: Float = 0.5f,
)
