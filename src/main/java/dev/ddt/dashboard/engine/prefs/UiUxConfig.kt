package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * Contains parameters that control the global
 * visual behavior of the system.
 */
@Serializable
data class UiUxConfig(
    val includes_adaptive_icons: Boolean = true,
    val appfilter_config: AppfilterConfig = AppfilterConfig(),
    val default_theme: Int = -1,
    val amoled_theme_enabled_by_default: Boolean = false,
    val material_you_enabled_by_default: Boolean = false,
    val json_url: String = "",

    /** Fonts & Measurements */
    val font_override: String = "",
    val parallax_multiplier: Float = 1f,
    val icons_grid_scale: Float = 1f,
    val icons_grid_background: Boolean = true,

    /** UI Features configurations */
    val features: UiFeatures = UiFeatures(),
    val glassmorphism: GlassmorphismConfig = GlassmorphismConfig(),
    val dimens_override: Map<String, String> = emptyMap()
)
