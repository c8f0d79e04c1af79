/*
 * Moves the three-pane scaffold navigator back one destination while suspended, and ignores the
 * Boolean that navigateBack returns.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator

/** Navigates the three-pane scaffold back. */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
internal suspend fun goBack(navigator: ThreePaneScaffoldNavigator<Any?>) {
    navigator.navigateBack()
}
