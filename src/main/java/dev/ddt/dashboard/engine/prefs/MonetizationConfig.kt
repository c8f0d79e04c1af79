/*
 * Groups ad and in-app purchase settings; absent parts decode to default instances.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

@Serializable
data class MonetizationConfig(
    val ads: AdsConfig = AdsConfig(),
    val iap: IapConfig = IapConfig(),
)
