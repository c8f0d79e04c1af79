package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/** Enable/disable certain UI behaviors. */
@Serializable
data class UiFeatures(
    val enable_gyro_parallax: Boolean = true,
    val enable_coin_flip_interactions: Boolean = true,
    val show_hero_banner: Boolean = true
)
