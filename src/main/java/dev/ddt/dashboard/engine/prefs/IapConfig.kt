package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * In-app purchase configuration: premium and bounty matrix switches,
 * the bounty token SKU and the donation SKUs.
 */
@Serializable
data class IapConfig(
    val premium_enabled: Boolean = false,
    val bounty_matrix_enabled: Boolean = false,
    val bounty_token_sku: String? = null,
    val donation_skus: List<String> = emptyList(),
)
