package dev.ddt.dashboard.engine.ui

/** Known launcher definition. */
private data class LauncherDef(
    val name: String,
    val packageName: String,
    val hasAutoApply: Boolean = true,
    val guidance: String,
    val applyAction: suspend (ScreenHost) -> Unit
)
