package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldPaneScope
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Pane content of the list-detail scaffold: an empty state when no category is
// selected, otherwise the category's icon grid with a zoom gesture, a zoom
// indicator and the icon preview overlay.
@Composable
internal fun ThreePaneScaffoldPaneScope.IconsListDetailPane(
    selectedCategoryState: MutableState<IconCategory?>,
    navigator: ThreePaneScaffoldNavigator<Any>,
    scope: CoroutineScope,
    accentColor: Color,
    typography: Typography,
    onSurfaceColor: Color,
    header: @Composable () -> Unit,
    zoomEnabled: State<Boolean>,
    preferences: ThemePreferences,
    contentPadding: PaddingValues,
    gridState: LazyGridState,
    showLabels: Boolean,
    onIconAction: (String) -> Unit,
    focusManager: FocusManager,
    iconsState: State<List<String>>,
    tileShape: Shape,
    tileColor: Color,
    headerVisible: MutableState<Boolean>,
    columnWidth: MutableFloatState,
    zoomIndicatorVisible: MutableState<Boolean>,
    selectedIconIndex: MutableState<Int?>,
    zoomLevel: Float,
    isDark: Boolean,
    pagerState: PagerState,
    previewExpanded: MutableState<Boolean>,
) {
    // The category is read once. The else branch relies on the smart cast to non-null.
    val category = selectedCategoryState.value
    if (category == null) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp),
        ) {
            // A back row appears only when the navigator has somewhere to return to. Otherwise the
            // placeholder stands alone.
            if (navigator.canNavigateBack()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The selection is cleared before navigating back so this pane falls back to
                    // the empty state. navigateBack suspends, hence the launch on scope.
                    IconButton(onClick = {
                        selectedCategoryState.value = null
                        scope.launch { navigator.navigateBack() }
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = accentColor)
                    }
                }
            }
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    "Select a category",
                    color = onSurfaceColor.copy(alpha = 0.5f),
                    style = typography.bodyLarge,
                )
            }
        }
    } else {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .padding(horizontal = 16.dp),
            ) {
                // The header is composed only while headerVisible is true, so it takes no space
                // when hidden.
                if (headerVisible.value) {
                    header()
                }
                // With back navigation, the title shares a row with the back button. Without it,
                // the title is shown alone with vertical padding.
                if (navigator.canNavigateBack()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Same order as the empty-state back button: clear the selection first,
                        // then navigate back asynchronously.
                        IconButton(onClick = {
                            selectedCategoryState.value = null
                            scope.launch { navigator.navigateBack() }
                        }) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = accentColor)
                        }
                        Text(
                            category.title,
                            modifier = Modifier.padding(start = 8.dp),
                            color = accentColor,
                            style = typography.headlineMedium,
                        )
                    }
                } else {
                    Text(
                        category.title,
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = accentColor,
                        style = typography.headlineMedium,
                    )
                }

                // Pinch gesture that changes the grid's column width.
                val zoomModifier = Modifier.pointerInput(Unit) {
                    // The gesture block is keyed on Unit, so it is never restarted. It reads
                    // zoomEnabled and columnWidth through their state objects on each event, so it
                    // still sees their latest values. Pan and rotation are ignored.
                    detectTransformGestures { _, _, zoom, _ ->
                        if (zoomEnabled.value) {
                            // Zoom is a per-event factor applied to the current width, so
                            // successive events compound. For example, 100 × 1.1 gives 110, and a
                            // further 1.1 gives 121. Factors below 1 narrow the cells. No bound is
                            // applied here.
                            columnWidth.floatValue = columnWidth.floatValue * zoom
                            // This only ever turns the indicator on; hiding it is left to whoever
                            // owns this state.
                            zoomIndicatorVisible.value = true
                        }
                    }
                }

                // Reading columnWidth here recomposes the grid on every pinch step. Adaptive
                // treats the width as a minimum cell size, so a smaller width yields more columns.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(columnWidth.floatValue.dp),
                    modifier = Modifier.fillMaxSize().then(zoomModifier),
                    state = gridState,
                    contentPadding = PaddingValues(bottom = 32.dp + contentPadding.calculateBottomPadding()),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    iconGridItems(
                        category,
                        showLabels,
                        onIconAction,
                        focusManager,
                        tileShape,
                        tileColor,
                        columnWidth,
                        selectedIconIndex,
                        iconsState,
                    )
                }
            }

            // Centered over the grid, this shows the current zoomLevel while visible.
            AnimatedVisibility(
                visible = zoomIndicatorVisible.value,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn() + scaleIn(initialScale = 0.8f),
                exit = fadeOut() + scaleOut(targetScale = 0.8f),
            ) {
                ZoomIndicator(zoomLevel, isDark, typography)
            }

            // Declared after the grid and indicator, so it draws on top of both. Setting
            // selectedIconIndex to null hides it.
            AnimatedVisibility(
                visible = selectedIconIndex.value != null,
                modifier = Modifier.fillMaxSize(),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                IconPreviewOverlay(
                    selectedIconIndex,
                    pagerState,
                    selectedCategoryState,
                    accentColor,
                    tileColor,
                    previewExpanded,
                    isDark,
                    tileShape,
                    typography,
                )
            }
        }
    }
}
