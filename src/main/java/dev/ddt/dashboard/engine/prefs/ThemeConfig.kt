/*
 * Holds an app's settings as one serializable value, with nested settings types and lists decoded
 * alongside it.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization treats each one as optional when
 * decoding, and the four nullable strings stay null unless the input supplies them.
 */
@Serializable
data class ThemeConfig(
    val app_name: String = "Dashboard",
    val package_name: String = "",
    val version_code: Int = 1,
    val version_name: String = "1.0",
    val changelog: List<ChangelogItem> = emptyList(),
    val home_promo_links: List<PromoLink> = emptyList(),
    val ui_ux_config: UiUxConfig = UiUxConfig(),
    val colors: ColorPalettes = ColorPalettes(),
    val monetization_config: MonetizationConfig = MonetizationConfig(),
    val license_key: String? = null,
    val pacific_manager_api_key: String? = null,
    val onesignal_app_id: String? = null,
    val onesignal_project_number: String? = null
)
