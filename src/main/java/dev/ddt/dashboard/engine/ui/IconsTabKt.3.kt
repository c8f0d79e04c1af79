package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Private composables for the icons tab search field, its leading and trailing icons,
// and the list pane of the list-detail scaffold.
@Composable
private fun LeadingIcon(
    primaryColor: Color,
    isSearchMode: Boolean,
    focusManager: FocusManager,
    requester: FocusRequester
) {
    if (isSearchMode) {
        // Leaving search mode drops focus from the search field
        IconButton(onClick = { focusManager.clearFocus() }) {
            Icon(
                imageVector = Icons.Rounded.ArrowBack,
                contentDescription = "Close search",
                tint = primaryColor
            )
        }
    } else {
        // Fixed size keeps the icon the same size as the icon button shown in search mode
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // Indication is null, so the tap gives no ripple. The requester must already
                    // be attached to a focusable element, or requestFocus throws.
                    requester.requestFocus()
                },
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Search,
                contentDescription = "Search",
                tint = primaryColor
            )
        }
    }
}

@Composable
private fun SearchFieldDecoration(
    typography: Typography,
    primaryColor: Color,
    searchQuery: String,
    innerTextField: @Composable () -> Unit
) {
    // Placeholder shown only while the query is empty
    if (searchQuery.isEmpty()) {
        // Half alpha sets the placeholder apart from typed text drawn in the same color.
        Text(
            text = "Search Icons...",
            color = primaryColor.copy(alpha = 0.5f),
            style = typography.bodyLarge
        )
    }
    // innerTextField must be called on every composition, whether or not the placeholder shows, or
    // the field would not be drawn or take input.
    innerTextField()
}

@Composable
private fun TrailingIcons(
    primaryColor: Color,
    clearIconColor: State<Color>,
    isSearchMode: Boolean,
    onQueryChange: (String) -> Unit,
    onVoiceSearch: () -> Unit
) {
    // Each branch reads targetSearchMode rather than isSearchMode, so the outgoing icon keeps its
    // own content during the 150 ms crossfade in both directions.
    AnimatedContent(
        targetState = isSearchMode,
        transitionSpec = {
            fadeIn(tween(150)) togetherWith fadeOut(tween(150))
        },
        label = "TrailingIconAnimation"
    ) { targetSearchMode ->
        if (targetSearchMode) {
            IconButton(onClick = { onQueryChange("") }) {
                // Clears the query but keeps search mode open
                Icon(
                    imageVector = Icons.Filled.Clear,
                    contentDescription = "Clear",
                    tint = clearIconColor.value
                )
            }
        } else {
            // Voice search is offered only outside search mode.
            IconButton(onClick = onVoiceSearch) {
                Icon(
                    imageVector = Icons.Filled.Mic,
                    contentDescription = "Voice search",
                    tint = primaryColor
                )
            }
        }
    }
}

/**
 * Lays out the search bar above the icon grid, aligned top-start, below the status bar with 16 dp
 * side padding.
 */
@Composable
private fun IconsListDetailScaffold(
    searchBarContent: @Composable () -> Unit,
    iconGridContent: @Composable () -> Unit,
    isSearchFocused: Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While the search field is focused, the search bar content is left out of composition
        // entirely; only the grid stays, and the grid is always composed.
        if (!isSearchFocused) {
            searchBarContent()
        }

        iconGridContent()
    }
}
