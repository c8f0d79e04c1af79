/*
 * Serializable changelog entry pairing a version with its change lines, both defaulting to empty.
 */
package dev.ddt.dashboard.engine.prefs

import kotlinx.serialization.Serializable

@Serializable
data class ChangelogItem(
    val version: String = "",
    val items: List<String> = emptyList(),
)
