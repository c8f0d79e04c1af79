/*
 * Serializable appfilter settings; every field has a default, so keys absent from decoded input
 * take those defaults.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

@Serializable
data class AppfilterConfig(
    val scale_factor: String = "1.0",
    val include_dynamic_calendars: Boolean = false,
    val iconbacks: List<String> = emptyList(),
    val iconupons: List<String> = emptyList(),
    val iconmasks: List<String> = emptyList()
)
