/*
 * Wraps one suspending navigator call that shows the list-detail scaffold's detail pane, so
 * callers must invoke it from a coroutine.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

/**
 * Navigate to the detail pane.
 */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
internal suspend fun navigateToDetailPane(
    navigator: ThreePaneScaffoldNavigator<Any>,
) {
    navigator.navigateTo(pane = ListDetailPaneScaffoldRole.Detail)
}
