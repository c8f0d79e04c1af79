package dev.ddt.dashboard.engine.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.speech.RecognizerIntent
import android.util.LruCache
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Holds corrected showcase colours keyed by drawable resource id. It is capped at 100 entries,
 * each counting as one. Being top-level, it outlives this composable, so reopening an icon reuses
 * its colour.
 */
val paletteCache = LruCache<Int, Color>(100)

@Composable
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun IconsTab(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(0.dp),
    topBarsVisible: Boolean = false,
    onTopBarVisibilityChange: (Int) -> Unit = {},
) {
    val context = LocalContext.current
    val categories by IconLibraryLoader.categories.collectAsState()
    val isLoading by IconLibraryLoader.isLoading.collectAsState()
    val loadedCount by IconLibraryLoader.loadedCount.collectAsState()
    val totalCount by IconLibraryLoader.totalCount.collectAsState()

    var selectedCategory by remember { mutableStateOf<IconCategory?>(null) }
    var showcaseIndex by remember { mutableStateOf<Int?>(null) }
    // Page count follows the selected category and is 0 when none is selected.
    val pagerState = rememberPagerState(pageCount = { selectedCategory?.icons?.size ?: 0 })
    var showcaseDynamicColor by remember { mutableStateOf(Color.Unspecified) }
    var searchQuery by remember { mutableStateOf("") }
    var blinkX by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    val navigator = rememberListDetailPaneScaffoldNavigator<Any>()

    // An open showcase is closed before any pane navigation. The category is cleared only after
    // navigateBack completes.
    BackHandler(enabled = showcaseIndex != null || navigator.canNavigateBack()) {
        if (showcaseIndex != null) {
            showcaseIndex = null
        } else {
            coroutineScope.launch {
                navigator.navigateBack()
                selectedCategory = null
            }
        }
    }

    var iconSize by remember { mutableFloatStateOf(64f) }
    val isFullScreen = LocalIsFullScreen.current

    var listHidden by remember { mutableStateOf(false) }

    // Full screen only while a showcase is open and the list pane is hidden
    LaunchedEffect(navigator.scaffoldValue, showcaseIndex) {
        listHidden = navigator.scaffoldValue[ListDetailPaneScaffoldRole.List] == PaneAdaptedValue.Hidden
        isFullScreen.value = showcaseIndex != null && listHidden
    }

    // Starts on the list pane when nothing is selected.
    LaunchedEffect(Unit) { if (selectedCategory == null) navigator.navigateTo(ListDetailPaneScaffoldRole.List) }

    val isDualPane = navigator.scaffoldDirective.maxHorizontalPartitions > 1

    // In dual-pane layouts the first category is selected so the detail pane isn't empty. It is
    // keyed on isNotEmpty, not the list, so later loads don't reselect.
    LaunchedEffect(isDualPane, categories.isNotEmpty()) {
        if (isDualPane && selectedCategory == null && categories.isNotEmpty()) {
            selectedCategory = categories.first()
        }
    }

    val typography = rememberCompiledMatrixTypography()
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    val surfaceColor = MaterialTheme.colorScheme.surface
    val targetAppleColor = MaterialTheme.colorScheme.secondary

    // While blinkX is true the icon animates to primary. finishedListener resets blinkX, which
    // animates back to secondary, so one blink is 300 ms out and 300 ms back.
    val clearIconColor by animateColorAsState(
        targetValue = if (blinkX) MaterialTheme.colorScheme.primary else targetAppleColor,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        finishedListener = { blinkX = false }
    )

    val themePrefs = remember { ThemePreferences.getInstance(context) }
    // Uses the static config value until the preference flow emits.
    val isIconCardEnabled by themePrefs.isIconCardEnabled.collectAsState(initial = themePrefs.staticConfig.ui_ux_config.icons_grid_background)
    val savedShapeKey by themePrefs.adaptiveShape.collectAsState()
    // A saved index outside allShapes falls back to 12 dp rounded corners.
    val adaptiveShape = AdaptiveShapes.allShapes.getOrNull(savedShapeKey)?.second ?: RoundedCornerShape(12.dp)

    val isGlassActive = themePrefs.staticConfig.ui_ux_config.glassmorphism.enabled
    val customHeroAlpha = themePrefs.staticConfig.ui_ux_config.glassmorphism.hero_card_alpha

    val hasSeenPinchZoom by themePrefs.hasSeenPinchZoom.collectAsState()
    var showPinchZoomTooltip by remember { mutableStateOf(false) }

    LaunchedEffect(selectedCategory) {
        if (selectedCategory != null && !hasSeenPinchZoom) {
            showPinchZoomTooltip = true
        } else {
            showPinchZoomTooltip = false
        }
    }

    // Hides the hint after 3.5 s and records it as seen. If a pinch already set the flag to false,
    // this effect restarts with false and does nothing, so the pinch path persists the flag
    // itself.
    LaunchedEffect(showPinchZoomTooltip) {
        if (showPinchZoomTooltip) {
            delay(3500)
            showPinchZoomTooltip = false
            themePrefs.setHasSeenPinchZoom(true)
        }
    }
    // Scales the 64 dp base by the configured factor, clamped to 48–120. A factor of 1.5 gives 96,
    // 2.0 gives 128, which becomes 120, and 0.5 gives 32, which becomes 48.
    LaunchedEffect(Unit) { iconSize = (themePrefs.staticConfig.ui_ux_config.icons_grid_scale * 64f).coerceIn(48f, 120f) }

    // Jumps without animation to the tapped icon when the showcase opens.
    LaunchedEffect(showcaseIndex) {
        if (showcaseIndex != null) {
            pagerState.scrollToPage(showcaseIndex!!)
        }
    }

    // Picks the showcase colour for the current page, or blinks the clear icon while a search is active
    LaunchedEffect(pagerState.currentPage, showcaseIndex, selectedCategory) {
        if (showcaseIndex != null && selectedCategory != null && selectedCategory!!.icons.isNotEmpty()) {
            focusManager.clearFocus()
            val icon = selectedCategory!!.icons.getOrNull(pagerState.currentPage)
            if (icon != null) {
                val cached = paletteCache.get(icon.resId)
                if (cached != null) {
                    showcaseDynamicColor = cached
                } else {
                    // On a cache miss the bitmap is decoded off the main thread. generate with a
                    // callback runs asynchronously, so the colour is written later, possibly after
                    // the page has changed. The cache stores the corrected colour, so a hit skips
                    // correction.
                    withContext(Dispatchers.IO) {
                        val bmp = BitmapFactory.decodeResource(context.resources, icon.resId)
                        // Caps saturation at 0.6 and clamps brightness to 0.4–0.8. For example,
                        // pure red (s=1, v=1) becomes s=0.6, v=0.8, and a black icon is raised to
                        // v=0.4. Alpha is dropped, because only RGB goes through HSV.
                        val applySatLimit: (Color) -> Color = { c ->
                            val hsv = FloatArray(3).also { android.graphics.Color.colorToHSV(android.graphics.Color.rgb((c.red * 255).toInt(), (c.green * 255).toInt(), (c.blue * 255).toInt()), it) }
                            Color(android.graphics.Color.HSVToColor(floatArrayOf(hsv[0], hsv[1].coerceAtMost(0.6F), hsv[2].coerceIn(0.4F, 0.8F))))
                        }
                        // If the bitmap can't be decoded, nothing is cached and the previous
                        // colour stays. If there is no vibrant swatch, the fixed default is used.
                        // If the palette is null, the current colour is kept and still corrected.
                        if (bmp != null) Palette.from(bmp).generate { palette ->
                            val newColor = (palette?.getVibrantColor(0xFF6366F1.toInt())?.let(::Color) ?: showcaseDynamicColor)
                            val correctedColor = applySatLimit(newColor)
                            paletteCache.put(icon.resId, correctedColor)
                            showcaseDynamicColor = correctedColor
                        }
                    }
                }
            }
            // Keeps the search blink from firing while paging through the showcase.
            return@LaunchedEffect
        }
        // Only reached while no showcase is open, e.g. when it closes or the category changes. An
        // active search then blinks the clear icon once.
        if (searchQuery.isNotBlank()) blinkX = true
    }

    // Matching is a case-insensitive substring test using Locale.ROOT, so results don't change
    // with device language. Categories with no match are dropped. The rest are copies holding only
    // matching icons. A query of only spaces shows everything.
    val displayedCategories = remember(searchQuery, categories) {
        if (searchQuery.isBlank()) categories
        else {
            val q = searchQuery.lowercase(Locale.ROOT)
            categories.mapNotNull { cat ->
                val match = cat.icons.filter { it.name.lowercase(Locale.ROOT).contains(q) }
                if (match.isNotEmpty()) cat.copy(icons = match) else null
            }
        }
    }

    val gridState = rememberLazyGridState()

    // The first recognition result replaces the query. A cancel or an empty result leaves it
    // unchanged.
    val voiceSearchLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { searchQuery = it }
    }
    // Launches only when some activity handles speech recognition; otherwise it does nothing.
    val onVoiceSearch: () -> Unit = {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        if (intent.resolveActivity(context.packageManager) != null) voiceSearchLauncher.launch(intent)
    }

    // Empty categories are ignored on selection, so the detail pane never opens on an empty list.
    // A category picked during a search is the filtered copy.
    val categoryList: @Composable () -> Unit = {
        IconsTabListPane(
            displayedCategories = displayedCategories,
            innerPadding = innerPadding,
            isLoading = isLoading,
            loadedCount = loadedCount,
            totalCount = totalCount,
            typography = typography,
            contentColor = onSurfaceColor,
            containerColor = surfaceColor,
            accentColor = targetAppleColor,
            isIconCardEnabled = isIconCardEnabled,
            shape = adaptiveShape,
            selectedCategory = selectedCategory,
            onCategorySelected = { cat ->
                if (cat.icons.isNotEmpty()) { selectedCategory = cat; coroutineScope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) } }
            }
        )
    }

    val searchBar: @Composable () -> Unit = {
        IconsSearchBar(
            searchQuery = searchQuery,
            onSearchQueryChanged = { searchQuery = it },
            onSearchKeyboardAction = { focusManager.clearFocus() },
            onClearSearch = { searchQuery = ""; focusManager.clearFocus() },
            onVoiceSearch = onVoiceSearch,
            clearIconColor = clearIconColor,
            typography = typography,
            contentColor = onSurfaceColor,
            containerColor = surfaceColor,
            accentColor = targetAppleColor
        )
    }

    Box(modifier = modifier.fillMaxSize()) {
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                AnimatedPane {
                    Column(modifier = Modifier.fillMaxSize()) {
                        searchBar()
                        categoryList()
                    }
                }
            },
            detailPane = {
                AnimatedPane {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Opening slides the showcase in from the right over the grid. Closing
                        // slides it out to the left while the grid appears without animation.
                        AnimatedContent(
                            modifier = Modifier.fillMaxSize(),
                            targetState = showcaseIndex,
                            label = "ShowcaseTransition",
                            transitionSpec = { if (targetState != null) (slideInHorizontally { it } + fadeIn()).togetherWith(ExitTransition.None) else (EnterTransition.None).togetherWith(slideOutHorizontally { -it } + fadeOut()) }
                        ) { state ->
                            Box(modifier = Modifier.fillMaxSize()) {
                                if (state == null) {
                                    Column(modifier = Modifier.fillMaxSize()) {
                                        // In single-pane layouts the list pane, and its search
                                        // bar, is hidden, so the bar is repeated here.
                                        if (listHidden) searchBar()
                                        CategoryIconsGrid(
                                            category = selectedCategory,
                                            gridState = gridState,
                                            innerPadding = innerPadding,
                                            iconSize = iconSize,
                                            onIconSizeChange = { iconSize = it },
                                            isIconCardEnabled = isIconCardEnabled,
                                            shape = adaptiveShape,
                                            glassEnabled = isGlassActive,
                                            heroCardAlpha = customHeroAlpha,
                                            typography = typography,
                                            contentColor = onSurfaceColor,
                                            containerColor = surfaceColor,
                                            accentColor = targetAppleColor,
                                            showPinchZoomTooltip = showPinchZoomTooltip,
                                            onPinchZoom = {
                                                if (!hasSeenPinchZoom) {
                                                    // A pinch before the timeout ends the hint and marks
                                                    // it seen at once.
                                                    showPinchZoomTooltip = false
                                                    themePrefs.setHasSeenPinchZoom(true)
                                                }
                                            },
                                            topBarsVisible = topBarsVisible,
                                            onTopBarVisibilityChange = onTopBarVisibilityChange,
                                            onIconClick = { index ->
                                                focusManager.clearFocus()
                                                showcaseIndex = index
                                            },
                                            onBack = {
                                                coroutineScope.launch {
                                                    // Same order as the back handler: navigate first,
                                                    // then clear the category.
                                                    navigator.navigateBack()
                                                    selectedCategory = null
                                                }
                                            }
                                        )
                                    }
                                } else {
                                    val pagerTabs = selectedCategory?.icons.orEmpty()
                                    // Pages are keyed by resource id so they keep identity. The
                                    // index is the fallback when the category no longer has that
                                    // page.
                                    VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { selectedCategory?.icons?.getOrNull(it)?.resId ?: it }) { index ->
                                        val icon = pagerTabs.getOrNull(index)
                                        if (icon != null) {
                                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                                Image(
                                                    painter = painterResource(icon.resId),
                                                    contentDescription = icon.name,
                                                    modifier = Modifier.fillMaxWidth(0.6F).aspectRatio(1F).clip(adaptiveShape).background(showcaseDynamicColor.copy(alpha = 0.2F))
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
