/*
 * Shows the icon catalog as an adaptive list/detail layout, with a searchable list of icon
 * categories and a pager over the icons of the chosen category. An IconCatalog, kept for as long
 * as this composable stays in the composition, exposes its categories, loading flag and progress
 * counts as flows. Those values decide whether the list shows a loader, an empty message or the
 * cards. Selection, search, tint, scale and dialog state are all held here and passed to
 * IconCategoryDetail together with setter callbacks. Category clicks and back presses move the
 * scaffold navigator through coroutines launched in the composition scope, and voice input writes
 * into the same search query that filters the list.
 */
package dev.ddt.dashboard.engine.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
fun IconsTab(
    contentPadding: PaddingValues,
) {
    val context = LocalContext.current
    // Remembered with no keys, so the catalog is built once and survives recomposition. The
    // progress callback ignores its value, and progress is shown from the loadedCount and
    // totalCount flows below instead.
    val catalog = remember { IconCatalog(context, onProgress = { _: Int -> }) }

    val categories by catalog.categories.collectAsState()
    val loading by catalog.loading.collectAsState()
    val loadedCount by catalog.loadedCount.collectAsState()
    val totalCount by catalog.totalCount.collectAsState()

    val scope = rememberCoroutineScope()
    val scaffoldNavigator = rememberListDetailPaneScaffoldNavigator<Nothing>()

    var selectedCategory by remember { mutableStateOf<IconCategory?>(null) }
    var selectedIconIndex by remember { mutableStateOf<Int?>(null) }
    // The page-count lambda is read on demand, so the pager follows whichever category is
    // selected. With no category selected it has 0 pages.
    val pagerState = rememberPagerState { selectedCategory?.icons?.size ?: 0 }

    // Color.Unspecified stands for "no custom tint". When it is unspecified, cardAccent falls back
    // to the theme's primary color.
    var previewTint by remember { mutableStateOf(Color.Unspecified) }
    var searchQuery by remember { mutableStateOf("") }
    var searchExpanded by remember { mutableStateOf(false) }

    // Back first closes an opened icon, then leaves the category
    BackHandler(enabled = selectedCategory != null) {
        // The handler is only enabled while a category is selected, so a back press with nothing
        // selected passes through to whoever handles it next.
        if (selectedIconIndex != null) {
            selectedIconIndex = null
        } else {
            // Clearing the category first disables this handler, so the following back press is no
            // longer caught here. navigateBack suspends, which is why it is launched in the scope.
            selectedCategory = null
            scope.launch {
                scaffoldNavigator.navigateBack()
            }
        }
    }

    var previewScale by remember { mutableFloatStateOf(1f) }
    var showIconInfo by remember { mutableStateOf(false) }

    val typography = MaterialTheme.typography
    val accentColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onSurface
    val containerColor = MaterialTheme.colorScheme.surfaceContainer
    val shape = MaterialTheme.shapes.large

    // The color animates whenever the preview tint changes, so every card's icon tint fades toward
    // the new color instead of jumping to it.
    val cardAccent by animateColorAsState(if (previewTint.isSpecified) previewTint else accentColor)
    // derivedStateOf makes readers recompose only when the boolean or page actually changes, not
    // on every frame of a pager scroll.
    val isPagerScrolling by remember { derivedStateOf { pagerState.isScrollInProgress } }
    val currentIconPage by remember { derivedStateOf { pagerState.currentPage } }
    val hasIconSelection by remember { derivedStateOf { selectedIconIndex != null } }
    var showSaveDialog by remember { mutableStateOf(false) }

    // The filter is recomputed only when the categories or the query change. A blank query,
    // whether empty or only spaces, keeps every category. Otherwise the match is a
    // case-insensitive substring of the title, so "arr" keeps a category titled "Arrows".
    val visibleCategories = remember(categories, searchQuery) {
        if (searchQuery.isBlank()) categories
        else categories.filter { it.title.contains(searchQuery, ignoreCase = true) }
    }

    // Only a RESULT_OK with a non-blank first result replaces the query. A cancelled or empty
    // recognition leaves the current search untouched.
    val speechLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val spokenText = result.data
                ?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                ?.firstOrNull()
            if (!spokenText.isNullOrBlank()) searchQuery = spokenText
        }
    }
    // launch throws ActivityNotFoundException when no installed activity handles speech
    // recognition. That case is caught and shown as a short toast instead of crashing.
    val startVoiceSearch: () -> Unit = {
        try {
            val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                putExtra(RecognizerIntent.EXTRA_PROMPT, "Search icons")
            }
            speechLauncher.launch(i)
        } catch (_: ActivityNotFoundException) {
            Toast.makeText(context, "Voice search isn't available on this device", Toast.LENGTH_SHORT).show()
        }
    }

    // There are three states. If a search filters out every category while loading is still
    // running, the loader is shown rather than "No categories found.".
    val categoryList = @Composable {
        if (loading && visibleCategories.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    MorphingMaskLoader(accentColor)
                    // The count appears only once a total is known, so the text never reads "0 /
                    // 0".
                    if (totalCount > 0) {
                        Spacer(Modifier.height(16.dp))
                        Text(
                            "Loading icons\u2026 $loadedCount / $totalCount",
                            color = textColor,
                            style = typography.bodyMedium,
                        )
                    }
                }
            }
        } else if (visibleCategories.isEmpty()) {
            // This is reached only after loading has finished, either with no categories at all or
            // with a query that matches none of them.
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No categories found.", color = textColor, style = typography.bodyMedium)
            }
        } else {
            // The bottom padding adds the parent's bottom inset to 32dp, so the last card can
            // scroll clear of whatever sits over the bottom edge.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = 32.dp + contentPadding.calculateBottomPadding()),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Although it is named a footer, this item is emitted before the categories, so it
                // shows at the top of the list while more icons keep arriving.
                if (loading) {
                    item("loading_footer") {
                        Row(
                            Modifier.fillMaxWidth().padding(vertical = 12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(Modifier.size(16.dp), color = accentColor, strokeWidth = 2.dp)
                            Spacer(Modifier.width(8.dp))
                            Text(
                                "Loading more icons\u2026 $loadedCount / $totalCount",
                                color = textColor.copy(alpha = 0.6f),
                                style = typography.bodySmall,
                            )
                        }
                    }
                }
                // Titles serve as item keys, so they must be unique among the visible categories,
                // because a LazyColumn rejects duplicate keys.
                items(visibleCategories.size, key = { visibleCategories[it].title }) { index ->
                    val category = visibleCategories[index]
                    IconCategoryCard(
                        category = category,
                        accentColor = accentColor,
                        iconTint = cardAccent,
                        shape = shape,
                        containerColor = containerColor,
                        typography = typography,
                        textColor = textColor,
                        onClick = {
                            selectedCategory = category
                            // An icon open beside the list belongs to the old category.
                            selectedIconIndex = null
                            scope.launch {
                                // navigateTo suspends, so it runs in the scope. It makes the
                                // detail pane the current destination, while the selection state
                                // above has already been switched to the new category.
                                scaffoldNavigator.navigateTo(ListDetailPaneScaffoldRole.Detail)
                            }
                        },
                    )
                }
            }
        }
    }

    // The navigator's directive and value decide how many panes fit and which ones are shown, so
    // the same code serves both single-pane and side-by-side layouts.
    ListDetailPaneScaffold(
        directive = scaffoldNavigator.scaffoldDirective,
        value = scaffoldNavigator.scaffoldValue,
        listPane = {
            AnimatedPane {
                categoryList()
            }
        },
        detailPane = {
            AnimatedPane {
                // The detail pane stays empty until a category is chosen. All of its state is read
                // from and written back to the variables above through the callbacks.
                selectedCategory?.let { category ->
                    IconCategoryDetail(
                        category = category,
                        pagerState = pagerState,
                        selectedIconIndex = selectedIconIndex,
                        onIconSelected = { selectedIconIndex = it },
                        searchQuery = searchQuery,
                        onSearchQueryChange = { searchQuery = it },
                        searchExpanded = searchExpanded,
                        onSearchExpandedChange = { searchExpanded = it },
                        onVoiceSearch = startVoiceSearch,
                        previewTint = previewTint,
                        onPreviewTintChange = { previewTint = it },
                        previewScale = previewScale,
                        onPreviewScaleChange = { previewScale = it },
                        showIconInfo = showIconInfo,
                        onShowIconInfoChange = { showIconInfo = it },
                        isPagerScrolling = isPagerScrolling,
                        currentIconPage = currentIconPage,
                        hasIconSelection = hasIconSelection,
                        showSaveDialog = showSaveDialog,
                        onShowSaveDialogChange = { showSaveDialog = it },
                        contentPadding = contentPadding,
                    )
                }
            }
        },
    )
}
