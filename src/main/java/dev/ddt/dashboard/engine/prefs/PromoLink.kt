package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/** Promotional link entry. */
@Serializable
data class PromoLink(
    val title: String = "",
    val description: String = "",
    val icon: String = "",
    val url: String = ""
)
