/*
 * Lists three theme choices: follow the system setting, light, or dark.
 */
package dev.ddt.dashboard.engine.prefs

enum class AppThemeMode { SYSTEM, LIGHT, DARK }
