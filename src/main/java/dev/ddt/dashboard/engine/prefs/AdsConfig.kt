/*
 * Serializable ad settings; by default ads are off and no rewarded ad id is set.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

@Serializable
data class AdsConfig(
    val enabled: Boolean = false,
    val rewarded_ad_id: String? = null
)
