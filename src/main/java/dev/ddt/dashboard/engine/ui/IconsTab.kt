/*
 * Builds the icon browser: a list-detail layout whose list pane shows a search field over the icon
 * categories, and whose detail pane shows either the chosen category's zoomable icon grid or a
 * full-screen vertical pager of its icons. IconsTab collects category data and loading progress
 * from IconLibraryLoader flows and appearance settings from ThemePreferences. It keeps the shared
 * state (selected category, showcase index, query, icon size) and hands values and callbacks down
 * to the private composables. A search query is applied in IconsTab by filtering each category's
 * icons before the list sees them. Tapping an icon either reports its resource id in picker mode
 * or sets the showcase index, which swaps the grid for the pager and tints it from the icon's
 * palette, cached in paletteCache.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.speech.RecognizerIntent
import android.util.LruCache
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.compose.AsyncImage
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import dev.ddt.dashboard.engine.R
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Process-wide LRU map from a drawable resource id to its saturation-limited showcase colour,
 * holding at most 100 entries. Being top level, it outlives any one composition, so reopening a
 * showcase on an icon seen before applies its colour at once without decoding the bitmap again.
 */
val paletteCache = LruCache<Int, Color>(100)

/**
 * Root of the tab and owner of all its state. In picker mode a tapped grid icon is reported
 * through onIconResourceSelected instead of opening the showcase; topBarsVisible and
 * onTopBarVisibilityChange are passed on to the grid unchanged.
 */
@Composable
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
fun IconsTab(
    modifier: Modifier = Modifier,
    innerPadding: PaddingValues = PaddingValues(0.dp),
    topBarsVisible: Boolean = false,
    onTopBarVisibilityChange: (Int) -> Unit = {},
    isIconPickerMode: Boolean = false,
    onIconResourceSelected: (Int) -> Unit = {},
) {
    val context = LocalContext.current
    // The four loader flows are collected separately, so categories can already be listed while
    // loadedCount and totalCount are still advancing.
    val categories by IconLibraryLoader.categories.collectAsState()
    val isLoading by IconLibraryLoader.isLoading.collectAsState()
    val loadedCount by IconLibraryLoader.loadedCount.collectAsState()
    val totalCount by IconLibraryLoader.totalCount.collectAsState()

    // Null means no category is open and the detail pane shows its placeholder. It is set from the
    // list or by the dual-pane effect below, and cleared after each back navigation out of the
    // detail pane.
    var selectedCategory by remember { mutableStateOf<IconCategory?>(null) }
    // Index into selectedCategory's icons of the icon shown in the pager, or null while the grid
    // is shown. It is set by a grid tap and reset when another category is picked, since an index
    // into the old category's icons would point at the wrong icon.
    var showcaseIndex by remember { mutableStateOf<Int?>(null) }
    // The page count is re-read from the current category, so the pager has zero pages when none
    // is selected and follows the filtered icon list as it grows or shrinks.
    val pagerState = rememberPagerState(pageCount = { selectedCategory?.icons?.size ?: 0 })
    // Tint behind the showcase image; it starts Unspecified and is replaced by the palette effect
    // below for each page shown.
    var showcaseDynamicColor by remember { mutableStateOf(Color.Unspecified) }
    var searchQuery by remember { mutableStateOf("") }
    // Set to true to flash the clear icon once; the colour animation's finish listener sets it
    // back.
    var blinkClearIcon by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()

    val navigator = rememberListDetailPaneScaffoldNavigator<Any>()

    // Back is intercepted only while there is something to undo; otherwise the press goes to the
    // enclosing handler. With a showcase open, a press only closes it, and a later press leaves
    // the detail pane.
    BackHandler(enabled = showcaseIndex != null || navigator.canNavigateBack()) {
        if (showcaseIndex != null) {
            showcaseIndex = null
        } else {
            coroutineScope.launch {
                navigator.navigateBack()
                // The category is cleared in the same coroutine after navigateBack, so the list
                // pane is requested before the grid loses its category.
                selectedCategory = null
            }
        }
    }

    // Grid cell size in dp, shared by the grid, the pinch handler and the zoom indicator. It
    // starts at 64 and is replaced from the theme config by an effect further down.
    var iconSize by remember { mutableFloatStateOf(64f) }
    // Holder provided by the enclosing UI; this tab writes its value, so the provider learns when
    // the showcase should take the full screen.
    val isFullScreen = LocalIsFullScreen.current

    // True when the scaffold has hidden the list pane, as in a single-pane layout while the detail
    // pane is open; the detail pane then shows its own search bar.
    var listHidden by remember { mutableStateOf(false) }

    // Full screen only while a showcase is open and the list pane is hidden
    LaunchedEffect(navigator.scaffoldValue, showcaseIndex) {
        listHidden = navigator.scaffoldValue[ListDetailPaneScaffoldRole.List] == PaneAdaptedValue.Hidden
        isFullScreen.value = showcaseIndex != null && listHidden
    }

    // On first composition with nothing selected, the navigator is pointed at the list pane, so a
    // single-pane layout opens on the category list.
    LaunchedEffect(Unit) { if (selectedCategory == null) navigator.navigateTo(ListDetailPaneScaffoldRole.List) }

    // More than one horizontal partition means the list and detail panes are shown side by side.
    val isDualPane = navigator.scaffoldDirective.maxHorizontalPartitions > 1

    // Keyed on whether any categories exist rather than on the list itself, so it reruns when the
    // first categories arrive or the pane count changes, not on every later emission. With two
    // panes and no selection the detail pane would show only its placeholder, so the first
    // category is opened there; a single-pane layout gets no automatic selection.
    LaunchedEffect(isDualPane, categories.isNotEmpty()) {
        if (isDualPane && selectedCategory == null && categories.isNotEmpty()) {
            selectedCategory = categories.first()
        }
    }

    val typography = rememberCompiledMatrixTypography()
    val onSurfaceColor = MaterialTheme.colorScheme.onSurface
    val surfaceColor = MaterialTheme.colorScheme.surface
    // The secondary colour serves as the accent for icons, the cursor, selected rows and titles.
    val accentColor = MaterialTheme.colorScheme.secondary

    // While blinkClearIcon is true the icon animates to primary. finishedListener resets
    // blinkClearIcon, which animates back to secondary, so one blink is 300 ms out and 300 ms back.
    val clearIconColor by animateColorAsState(
        targetValue = if (blinkClearIcon) MaterialTheme.colorScheme.primary else accentColor,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        finishedListener = { blinkClearIcon = false }
    )

    // Remembered, so getInstance is called only once while this tab stays composed, not on every
    // recomposition.
    val themePrefs = remember { ThemePreferences.getInstance(context) }
    // Until the preferences flow emits, the static config's grid background flag decides whether
    // icons sit on cards.
    val isIconCardEnabled by themePrefs.isIconCardEnabled.collectAsState(initial = themePrefs.staticConfig.ui_ux_config.icons_grid_background)
    val savedShapeKey by themePrefs.adaptiveShape.collectAsState()
    // savedShapeKey is used as a list index: a key outside allShapes, such as -1 or one past the
    // end, falls back to a 12 dp rounded rectangle.
    val adaptiveShape = AdaptiveShapes.allShapes.getOrNull(savedShapeKey)?.second ?: RoundedCornerShape(12.dp)

    // Both glass values affect only the pinch hint card over the grid.
    val isGlassActive = themePrefs.staticConfig.ui_ux_config.glassmorphism.enabled
    val customHeroAlpha = themePrefs.staticConfig.ui_ux_config.glassmorphism.hero_card_alpha

    val hasSeenPinchZoom by themePrefs.hasSeenPinchZoom.collectAsState()
    var showPinchZoomTooltip by remember { mutableStateOf(false) }

    // The hint is offered each time a category opens until it has been seen. hasSeenPinchZoom is
    // read here but is not a key, so marking it seen does not rerun this effect by itself.
    LaunchedEffect(selectedCategory) {
        if (selectedCategory != null && !hasSeenPinchZoom) {
            showPinchZoomTooltip = true
        } else {
            showPinchZoomTooltip = false
        }
    }

    // The hint dismisses itself after 3.5 s and is then stored as seen. If showPinchZoomTooltip
    // turns false first, for example after a pinch or on leaving the category, the effect
    // restarts, the delay is cancelled and nothing is stored from here.
    LaunchedEffect(showPinchZoomTooltip) {
        if (showPinchZoomTooltip) {
            delay(3500)
            showPinchZoomTooltip = false
            themePrefs.setHasSeenPinchZoom(true)
        }
    }
    // Maps the configured scale onto a 64 dp base, clamped to 48..120 dp: a scale of 1.5 gives 96
    // dp, 2.5 gives 160 and is capped at 120, and 0.5 gives 32 and is raised to 48. It runs once,
    // so later pinch changes are kept across recompositions.
    LaunchedEffect(Unit) { iconSize = (themePrefs.staticConfig.ui_ux_config.icons_grid_scale * 64f).coerceIn(48f, 120f) }

    // Jumps the pager to the tapped icon without animation. The pager state is shared by all
    // categories, so it has to be moved every time the showcase opens.
    LaunchedEffect(showcaseIndex) {
        if (showcaseIndex != null) {
            pagerState.scrollToPage(showcaseIndex!!)
        }
    }

    // Picks the showcase colour for the current page, or blinks the clear icon while a search is active
    LaunchedEffect(pagerState.currentPage, showcaseIndex, selectedCategory) {
        // Colour work happens only while a showcase is open on a non-empty category. Focus is
        // cleared so the search field does not keep it while the pager is shown.
        if (showcaseIndex != null && selectedCategory != null && selectedCategory!!.icons.isNotEmpty()) {
            focusManager.clearFocus()
            // getOrNull covers a current page beyond the end of the current icon list.
            val icon = selectedCategory!!.icons.getOrNull(pagerState.currentPage)
            if (icon != null) {
                val cached = paletteCache.get(icon.resId)
                if (cached != null) {
                    showcaseDynamicColor = cached
                } else {
                    // On a cache miss the bitmap is decoded off the main thread. generate with a
                    // callback runs asynchronously, so the colour comes later, possibly after the
                    // page has changed; it is then only cached, not shown. The cache stores the
                    // corrected colour, so a hit skips correction.
                    withContext(Dispatchers.IO) {
                        val bmp = ContextCompat.getDrawable(context, icon.resId)?.toBitmap()
                        // Caps saturation at 0.6 and keeps brightness within 0.4..0.8. Pure red,
                        // HSV (0, 1, 1), becomes HSV (0, 0.6, 0.8), about RGB (204, 82, 82). The
                        // float-to-int conversion truncates, so a channel of 0.999 becomes 254.
                        val applySatLimit: (Color) -> Color = { c ->
                            val hsv = FloatArray(3).also { android.graphics.Color.colorToHSV(android.graphics.Color.rgb((c.red * 255).toInt(), (c.green * 255).toInt(), (c.blue * 255).toInt()), it) }
                            Color(android.graphics.Color.HSVToColor(floatArrayOf(hsv[0], hsv[1].coerceAtMost(0.6F), hsv[2].coerceIn(0.4F, 0.8F))))
                        }
                        // If the drawable can't be loaded, nothing is cached and the previous
                        // colour stays. If there is no vibrant swatch, the fixed default is used.
                        // If the palette is null, the current colour is kept and still corrected.
                        if (bmp != null) Palette.from(bmp).generate { palette ->
                            val newColor = (palette?.getVibrantColor(0xFF6366F1.toInt())?.let(::Color) ?: showcaseDynamicColor)
                            val correctedColor = applySatLimit(newColor)
                            paletteCache.put(icon.resId, correctedColor)
                            // The callback can arrive after a swipe to another page. The colour is
                            // applied only if the current page still shows the same icon;
                            // otherwise it just waits in the cache for that page.
                            if (selectedCategory?.icons?.getOrNull(pagerState.currentPage)?.resId == icon.resId) showcaseDynamicColor = correctedColor
                        }
                    }
                }
            }
            // Returning here means the clear-icon blink below happens only when no showcase is
            // being coloured.
            return@LaunchedEffect
        }
        // Reached when the showcase is closed or no category is selected. With an active query,
        // closing a showcase or changing the category flashes the clear icon once.
        if (searchQuery.isNotBlank()) blinkClearIcon = true
    }

    // Filtering is recomputed only when the query or the loaded categories change. Matching is a
    // case-insensitive substring test on icon names using Locale.ROOT, so results don't depend on
    // the device language. For example, "Cam" keeps "Camera" and drops "Calendar", and a category
    // left with no matches is dropped entirely.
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

    // Hoisted here so the grid keeps its scroll position when AnimatedContent swaps it for the
    // pager and back.
    val gridState = rememberLazyGridState()

    // Only the recognizer's first result is used, and it replaces the whole query. A result
    // without data, as from a cancelled recognition, leaves the query unchanged.
    val voiceSearchLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let { searchQuery = it }
    }
    // The intent is launched only when some activity resolves it, so on a device without speech
    // recognition the mic button does nothing.
    val onVoiceSearch: () -> Unit = {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        if (intent.resolveActivity(context.packageManager) != null) voiceSearchLauncher.launch(intent)
    }

    // Empty categories are ignored on selection, so the detail pane never opens on an empty list.
    // A category picked during a search is the filtered copy. Picking one closes a showcase left
    // open beside the list, whose index belongs to the old category.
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
            accentColor = accentColor,
            isIconCardEnabled = isIconCardEnabled,
            shape = adaptiveShape,
            selectedCategory = selectedCategory,
            onCategorySelected = { cat ->
                if (cat.icons.isNotEmpty()) { selectedCategory = cat; showcaseIndex = null; coroutineScope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) } }
            }
        )
    }

    // Defined once and placed both in the list pane and, when the list pane is hidden, in the
    // detail pane, so both placements share searchQuery and the blinking clear colour.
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
            accentColor = accentColor
        )
    }

    Box(modifier = modifier.fillMaxSize()) {
        // The navigator's directive and value decide which panes are visible. The list pane holds
        // the search bar over the category list; the detail pane holds the grid or the pager.
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                AnimatedPane {
                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
                        searchBar()
                        categoryList()
                    }
                }
            },
            detailPane = {
                AnimatedPane {
                    Box(modifier = Modifier.fillMaxSize()) {
                        // Switches on showcaseIndex: null shows the grid, any index shows the
                        // pager. Opening slides the pager in from the right edge while the grid
                        // leaves at once; closing shows the grid at once while the pager slides
                        // out to the left.
                        AnimatedContent(
                            modifier = Modifier.fillMaxSize(),
                            targetState = showcaseIndex,
                            label = "ShowcaseTransition",
                            transitionSpec = { if (targetState != null) (slideInHorizontally { it } + fadeIn()).togetherWith(ExitTransition.None) else (EnterTransition.None).togetherWith(slideOutHorizontally { -it } + fadeOut()) }
                        ) { state ->
                            Box(modifier = Modifier.fillMaxSize()) {
                                // state is the value AnimatedContent captured for this content, so
                                // an outgoing pager keeps rendering during its exit even though
                                // showcaseIndex is already null.
                                if (state == null) {
                                    Column(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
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
                                            accentColor = accentColor,
                                            showPinchZoomTooltip = showPinchZoomTooltip,
                                            onPinchZoom = {
                                                if (!hasSeenPinchZoom) {
                                                    // A pinch before the hint has been seen dismisses it
                                                    // and stores it as seen, the same outcome as the
                                                    // timeout in the effect above.
                                                    showPinchZoomTooltip = false
                                                    themePrefs.setHasSeenPinchZoom(true)
                                                }
                                            },
                                            topBarsVisible = topBarsVisible,
                                            onTopBarVisibilityChange = onTopBarVisibilityChange,
                                            isIconPickerMode = isIconPickerMode,
                                            onIconResourceSelected = onIconResourceSelected,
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
                                    // Pages index into the current, possibly filtered, icon list;
                                    // an index beyond it renders an empty page.
                                    val pagerIcons = selectedCategory?.icons.orEmpty()
                                    // Pages are keyed by resource id, falling back to the index,
                                    // so they keep their identity when the filtered list changes.
                                    VerticalPager(state = pagerState, modifier = Modifier.fillMaxSize(), key = { selectedCategory?.icons?.getOrNull(it)?.resId ?: it }) { index ->
                                        val icon = pagerIcons.getOrNull(index)
                                        if (icon != null) {
                                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                                // The image is a square 60% of the page width,
                                                // clipped to the chosen adaptive shape, on the
                                                // palette colour at 20% alpha.
                                                AsyncImage(
                                                    model = icon.resId,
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

// ─── Search bar ───────────────────────────────────────────────────────────────

@Composable
private fun IconsSearchBar(
    searchQuery: String,
    onSearchQueryChanged: (String) -> Unit,
    onSearchKeyboardAction: () -> Unit,
    onClearSearch: () -> Unit,
    onVoiceSearch: () -> Unit,
    clearIconColor: Color,
    typography: Typography,
    contentColor: Color,
    containerColor: Color,
    accentColor: Color,
) {
    val focusManager = LocalFocusManager.current
    // Focus state drives both the bar's scale and the leading icon; only the text field's focus
    // callback writes it.
    val isFocused = remember { mutableStateOf(false) }

    // Lets the leading search icon move focus into the text field.
    val focusRequester = remember { FocusRequester() };

    // Springs to full size when focused and to 97% otherwise; a damping ratio of 0.5 lets it
    // overshoot briefly before settling.
    val scale = animateFloatAsState(
        targetValue = if (isFocused.readFlag()) 1f else 0.97f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        label = "searchBarScale"
    )

    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .graphicsLayer {
                // The scale is read inside the graphicsLayer block, so each animation frame only
                // updates the layer instead of recomposing the row.
                scaleX = scale.readScale();
                scaleY = scale.readScale()
            }
            .clip(RoundedCornerShape(28.dp))
            .background(containerColor)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        // When focused, the leading slot is a back arrow that drops focus; otherwise it is a
        // search icon that requests focus.
        LeadingIcon(accentColor, isFocused.readFlag(), focusManager, focusRequester)

        // The field takes the width left between the leading and trailing icons. The IME search
        // action only clears focus, since filtering already follows every keystroke through
        // searchQuery.
        BasicTextField(
            value = searchQuery,
            onValueChange = onSearchQueryChanged,
            modifier = Modifier.Companion.weight(1f).padding(vertical = 16.dp)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    isFocused.writeFlag(it.isFocused)
                },
            textStyle = typography.bodyLarge.copy(
                color = contentColor
            ),
            cursorBrush = SolidColor(accentColor),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Companion.Search),
            keyboardActions = KeyboardActions(onSearch = {
                onSearchKeyboardAction()
            }),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.Companion, contentAlignment = Alignment.Companion.CenterStart) {
                    SearchFieldDecoration(typography, contentColor, searchQuery, innerTextField)
                }
            },
        )

        // A whitespace-only query counts as empty, so it offers voice search rather than clear.
        TrailingIcons(accentColor, clearIconColor, searchQuery.isNotBlank(), { onClearSearch() }, onVoiceSearch)
    }
}

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.readFlag(): Boolean {
    return value
}

/**
 * Plain accessor; the state read happens where it is called, so calling it inside graphicsLayer
 * still confines the read to the layer.
 */
private fun State<Float>.readScale(): Float {
    return this.value
}

// Private composables for the icons tab search field, its leading and trailing icons.
@Composable
private fun LeadingIcon(
    primaryColor: Color,
    isSearchMode: Boolean,
    focusManager: FocusManager,
    requester: FocusRequester
) {
    // isSearchMode here is the field's focus state, not whether a query exists.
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
                    // Tapping the search icon focuses the field. The null indication means the tap
                    // shows no ripple.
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
    textColor: Color,
    searchQuery: String,
    innerTextField: @Composable () -> Unit
) {
    // Placeholder shown only while the query is empty
    if (searchQuery.isEmpty()) {
        Text(
            text = "Search Icons...",
            color = textColor.copy(alpha = 0.5f),
            style = typography.bodyLarge
        )
    }
    // Drawn after the placeholder in the same CenterStart box, so the text and cursor sit over the
    // hint. A query of only spaces hides the hint, yet the trailing slot still offers the mic,
    // because that test uses isNotBlank.
    innerTextField()
}

/**
 * Cross-fades over 150 ms between the clear button and the mic button according to isSearchMode,
 * which the caller sets when the query is not blank. The clear button passes an empty string to
 * onQueryChange; the caller's lambda ignores it and runs onClearSearch.
 */
@Composable
private fun TrailingIcons(
    primaryColor: Color,
    clearIconColor: Color,
    isSearchMode: Boolean,
    onQueryChange: (String) -> Unit,
    onVoiceSearch: () -> Unit
) {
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
                    tint = clearIconColor
                )
            }
        } else {
            // The mic keeps the fixed accent colour; only the clear icon uses the blinking colour.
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

// ─── Category list ────────────────────────────────────────────────────────────

@Composable
private fun IconsTabListPane(
    displayedCategories: List<IconCategory>,
    innerPadding: PaddingValues,
    isLoading: Boolean,
    loadedCount: Int,
    totalCount: Int,
    typography: Typography,
    contentColor: Color,
    containerColor: Color,
    accentColor: Color,
    isIconCardEnabled: Boolean,
    shape: Shape,
    selectedCategory: IconCategory?,
    onCategorySelected: (IconCategory) -> Unit,
) {
    // The preview strips stay dimmed until the whole library has loaded.
    val previewAlpha = animateFloatAsState(if (isLoading) 0.5f else 1f, label = "previewAlpha")
    // With cards disabled, the preview tiles have no background, so only the icons show.
    val previewColor = if (isIconCardEnabled) containerColor else Color.Transparent

    // Three states: a spinner while nothing is displayable yet, with a count once totalCount is
    // known; an empty message when loading has finished with nothing to show, including a search
    // that matches no icon; otherwise the list. A search matching nothing while loading still
    // shows the spinner.
    if (isLoading && displayedCategories.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = accentColor)
                if (totalCount > 0) {
                    Spacer(Modifier.height(16.dp))
                    Text(
                        "Loading icons\u2026 $loadedCount / $totalCount",
                        color = contentColor,
                        style = typography.bodyMedium,
                    )
                }
            }
        }
    } else if (displayedCategories.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("No categories found.", color = contentColor, style = typography.bodyMedium)
        }
    } else {
        // The bottom padding adds the caller's inner bottom padding to 32 dp, so the last row can
        // scroll clear of it.
        LazyColumn(
            Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentPadding = PaddingValues(bottom = 32.dp + innerPadding.calculateBottomPadding()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (isLoading) {
                // Emitted before the category items, so it is the list's first row while loading.
                // Its fixed key stays distinct from the title keys.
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
                            color = contentColor.copy(alpha = 0.6f),
                            style = typography.bodySmall,
                        )
                    }
                }
            }
            // Rows are keyed by title, so titles must be unique within the shown list; LazyColumn
            // rejects duplicate keys.
            items(displayedCategories.size, key = { displayedCategories[it].title }) { index ->
                CategoryListItem(
                    displayedCategories, index, accentColor, selectedCategory, onCategorySelected,
                    previewAlpha, shape, previewColor, typography, contentColor,
                )
            }
        }
    }
}

/** One row of the category list: title, icon count and a faded preview strip of its icons. */
@Composable
private fun LazyItemScope.CategoryListItem(
    categories: List<IconCategory>,
    index: Int,
    accentColor: Color,
    selectedCategory: IconCategory?,
    onCategorySelected: (IconCategory) -> Unit,
    previewState: State<Float>,
    previewShape: Shape,
    previewColor: Color,
    typography: Typography,
    contentColor: Color,
) {
    val category = categories[index]
    // Compared by title rather than by instance because a category picked during a search is a
    // filtered copy; this way the same row stays highlighted as the query changes.
    val isSelected = selectedCategory?.title == category.title
    var visible by remember { mutableStateOf(false) }
    // Staggered entrance: row n waits n × 50 ms before appearing, so row 6 starts after 300 ms.
    // The flag lives in the item's composition, so a row scrolled out and back in plays the
    // entrance again with its index-based delay.
    LaunchedEffect(Unit) {
        delay(index * 50L)
        visible = true
    }
    // Starts 50 px below its place; a damping ratio of 1 settles without overshoot.
    val slideOffset by animateFloatAsState(
        targetValue = if (visible) 0f else 50f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
        label = "slideAnim",
    )
    // Rows slide up and fade in once they become visible.
    val rowModifier = Modifier
        .graphicsLayer {
            translationY = slideOffset
            // Alpha jumps rather than animating, so a row is invisible until its delay ends and is
            // fully opaque while it slides.
            alpha = if (visible) 1f else 0f
        }
        .fillMaxWidth()
        .clip(RoundedCornerShape(24.dp))
        .clickable { onCategorySelected(category) }
    Column(
        modifier = rowModifier
            .then(if (isSelected) Modifier.background(accentColor.copy(alpha = 0.15f)) else Modifier)
            .padding(16.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = category.title,
                color = if (isSelected) accentColor else contentColor,
                style = typography.titleMedium,
            )
            Spacer(Modifier.weight(1f))
            Text(
                text = category.icons.size.toString(),
                color = contentColor.copy(alpha = 0.5f),
                style = typography.bodyMedium,
            )
            Icon(
                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp).size(20.dp),
                tint = contentColor.copy(alpha = 0.4f),
            )
        }
        Spacer(Modifier.height(12.dp))
        // Opaque up to 92% of the width, then fading to transparent at the end; only the brush's
        // alpha matters for the mask.
        val fadeBrush = remember {
            Brush.horizontalGradient(0.92f to Color.Black, 1f to Color.Transparent)
        }
        // Preview of up to ten icons, faded out at the trailing edge.
        LazyRow(
            modifier = Modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithContent { drawBrushMask(fadeBrush) },
            contentPadding = PaddingValues(end = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            lazyRowItems(category, previewShape, previewColor, previewState)
        }
    }
}

/** The brush's transparent end multiplies alpha to 0, creating the fade-out effect. */
private fun ContentDrawScope.drawBrushMask(brush: Brush) {
    // The row content is drawn first, then the brush rectangle with DstIn keeps that content only
    // where the brush is opaque. This relies on the caller's offscreen compositing layer; without
    // it, DstIn would also clear whatever lies behind the row.
    drawContent()
    drawRect(brush = brush, blendMode = BlendMode.DstIn)
}

/**
 * Shows at most the first ten icons: a category of 25 gets 10 tiles, one of 4 gets 4. The items
 * have no keys, so they are identified by position, and each tile receives the alpha State itself
 * rather than its value.
 */
private fun LazyListScope.lazyRowItems(
    category: IconCategory,
    shape: Shape,
    tint: Color,
    state: State<Float>,
) {
    items(
        count = minOf(category.icons.size, 10),
        itemContent = {
            IconCard(
                record = category.icons[it],
                shape = shape,
                tint = tint,
                contentAlpha = state,
            )
        },
    )
}

/** A small preview of one icon, clipped to the icon shape on its card colour. */
@Composable
private fun IconCard(record: NamedIcon, shape: Shape, tint: Color, contentAlpha: State<Float>) {
    // contentAlpha is read inside graphicsLayer, so the loading fade changes only this layer's
    // alpha, and no tile recomposes while it animates.
    Box(
        modifier = Modifier
            .size(40.dp)
            .graphicsLayer { alpha = contentAlpha.value }
            .clip(shape)
            .background(tint),
        contentAlignment = Alignment.Center,
    ) {
        // Coil draws the whole drawable, so an adaptive icon shows both of its layers here.
        AsyncImage(model = record.resId, contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}

// ─── Category icons ───────────────────────────────────────────────────────────

// Detail pane content: an empty state when no category is selected, otherwise the category's
// icon grid with a pinch gesture, a zoom indicator and the one-time pinch hint.
@Composable
private fun CategoryIconsGrid(
    category: IconCategory?,
    gridState: LazyGridState,
    innerPadding: PaddingValues,
    iconSize: Float,
    onIconSizeChange: (Float) -> Unit,
    isIconCardEnabled: Boolean,
    shape: Shape,
    glassEnabled: Boolean,
    heroCardAlpha: Float,
    typography: Typography,
    contentColor: Color,
    containerColor: Color,
    accentColor: Color,
    showPinchZoomTooltip: Boolean,
    onPinchZoom: () -> Unit,
    topBarsVisible: Boolean,
    onTopBarVisibilityChange: (Int) -> Unit,
    isIconPickerMode: Boolean,
    onIconResourceSelected: (Int) -> Unit,
    onIconClick: (Int) -> Unit,
    onBack: () -> Unit,
) {
    // Returns before any remember call, so the zoom state below starts fresh each time the
    // category goes from null to set.
    if (category == null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                "Select a category",
                color = contentColor.copy(alpha = 0.5f),
                style = typography.bodyLarge,
            )
        }
        return
    }
    var zoomIndicatorVisible by remember { mutableStateOf(false) }
    // The indicator hides one second after the last pinch step.
    LaunchedEffect(zoomIndicatorVisible, iconSize) {
        if (zoomIndicatorVisible) {
            delay(1000)
            zoomIndicatorVisible = false
        }
    }
    // The pointer handler is remembered once and its pointerInput key never changes, so it reads
    // the current size and callbacks through these holders; if it captured them directly, it would
    // keep the values from the first composition.
    val currentIconSize by rememberUpdatedState(iconSize)
    val currentOnIconSizeChange by rememberUpdatedState(onIconSizeChange)
    val currentOnPinchZoom by rememberUpdatedState(onPinchZoom)
    // A two-finger pinch anywhere over the grid and the hint changes the icon size; one finger
    // still scrolls the grid or swipes between pages.
    val zoomHandler = remember {
        // ZoomModifier gets a getter for the current size and a setter. Its last argument shows
        // the size indicator and reports the pinch to the caller.
        ZoomModifier({ currentIconSize }, { currentOnIconSizeChange(it) }) {
            zoomIndicatorVisible = true
            currentOnPinchZoom()
        }
    }
    // The handler sits on the outer Box, so it covers the grid as well as the overlays.
    Box(modifier = Modifier.fillMaxSize().pointerInput(Unit, zoomHandler)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(horizontal = 16.dp),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This button runs the caller's onBack directly rather than going through the
                // system back handler.
                IconButton(onClick = onBack) {
                    backIcon(accentColor)
                }
                Text(
                    category.title,
                    modifier = Modifier.padding(start = 8.dp),
                    color = accentColor,
                    style = typography.headlineMedium,
                )
            }

            // Reading iconSize here recomposes the grid on every pinch step. Adaptive treats the
            // size as a minimum cell size, so a smaller size yields more columns.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(iconSize.dp),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(bottom = 32.dp + innerPadding.calculateBottomPadding()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Each cell is also drawn at the current iconSize, so cell size and column count
                // change together.
                iconGridItems(
                    category,
                    isIconPickerMode,
                    onIconResourceSelected,
                    onIconClick,
                    shape,
                    containerColor,
                    iconSize,
                    isIconCardEnabled,
                )
            }
        }

        // Centered over the grid, this shows the current size while visible.
        AnimatedVisibility(
            visible = zoomIndicatorVisible,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f),
        ) {
            // A light content colour implies a dark background. With onSurface white (luminance
            // 1.0) the pill is white with black text; with black (0.0) it is dark with white text.
            ZoomIndicator(iconSize, contentColor.luminance() > 0.5f, typography)
        }

        AnimatedVisibility(
            visible = showPinchZoomTooltip,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn() + scaleIn(initialScale = 0.8f),
            exit = fadeOut() + scaleOut(targetScale = 0.8f),
        ) {
            // With glass on, the hint card takes the hero card's alpha and floats on a shadow.
            animatedSurface(typography, this, if (glassEnabled) heroCardAlpha else 1f, glassEnabled)
        }
    }
}

/** The icon size in dp, on a pill that contrasts with the theme. */
@Composable
private fun ZoomIndicator(zoomLevel: Float, isDark: Boolean, typography: Typography) {
    // RoundedCornerShape(50) is a percentage, which gives fully rounded ends.
    Surface(
        shape = RoundedCornerShape(50),
        color = if (isDark) Color.White.copy(alpha = 0.9f) else Color.Black.copy(alpha = 0.75f),
    ) {
        Text(
            text = "${zoomLevel.roundToInt()} dp",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
            color = if (isDark) Color.Black else Color.White,
            style = typography.titleMedium,
        )
    }
}

@Composable private fun backIcon(tint: Color)
    = Icon(Icons.Rounded.ArrowBack, contentDescription = "Back", tint = tint)

private fun LazyGridScope.iconGridItems(
    category: IconCategory,
    isIconPickerMode: Boolean,
    onPick: (Int) -> Unit,
    onIconClick: (Int) -> Unit,
    shape: Shape,
    cardColor: Color,
    itemSize: Float,
    isIconCardEnabled: Boolean,
) {
    // Keyed by resource id, so each resId must be unique within a category. The keys keep item
    // state with its icon when a search filters the list.
    items(
        category.icons.size,
        key = { category.icons[it].resId },
        itemContent = {
            iconItem(category, isIconPickerMode, onPick, onIconClick, shape, cardColor, itemSize, isIconCardEnabled, this, it)
        },
    )
}

@Composable private fun iconItem(
    category: IconCategory,
    isIconPickerMode: Boolean,
    onPick: (Int) -> Unit,
    onIconClick: (Int) -> Unit,
    shape: Shape,
    cardColor: Color,
    itemSize: Float,
    isIconCardEnabled: Boolean,
    scope: LazyGridItemScope,
    index: Int,
) {
    val icon = category.icons[index]
    // wrapContentSize without unbounded centres the box in the wider cell at exactly itemSize. At
    // 64 dp with cards enabled, the 12 dp padding leaves a 40 dp image.
    val baseModifier = Modifier
        .wrapContentSize(Alignment.Center, false)
        .size(itemSize.dp)
    // Remembered with every captured value as a key, so the lambda is rebuilt whenever one of them
    // changes and clickable gets a stable instance otherwise.
    val onClick = remember(isIconPickerMode, onPick, icon, onIconClick, index) {
        {
            // In the icon picker a tap hands the resId to onPick; otherwise it opens the tapped
            // index.
            if (isIconPickerMode) {
                onPick(icon.resId)
            } else {
                onIconClick(index)
            }
        }
    }
    // With cards on, clickable comes after the clip and background so the ripple stays inside the
    // shape, and the padding comes last so it insets only the image.
    val modifier = baseModifier.then(
        if (isIconCardEnabled) Modifier.clip(shape).background(cardColor).clickable(onClick = onClick).padding(12.dp)
        else Modifier.clickable(onClick = onClick)
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // An icon with both layer ids is drawn from its background and foreground separately;
        // otherwise the single resId is drawn, with its name as the content description.
        if (icon.bgResId != null && icon.fgResId != null) {
            // This clip trims the 1.35× enlarged layers to the shape. graphicsLayer scaling leaves
            // the layout size unchanged, so the overflow exists only in drawing.
            Box(modifier = Modifier.fillMaxSize().clip(shape), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier.fillMaxSize().graphicsLayer { scaleX = 1.35f; scaleY = 1.35f },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Background first and foreground on top, both filling the same box.
                    AsyncImage(model = icon.bgResId, contentDescription = null, modifier = Modifier.fillMaxSize())
                    AsyncImage(model = icon.fgResId, contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                AsyncImage(model = icon.resId, contentDescription = icon.name, modifier = Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * Shows the pinch hint card: a looping animation from a raw resource, tinted with the primary
 * colour, above a bold caption.
 */
@Composable private fun animatedSurface(typography: Typography, scope: AnimatedVisibilityScope, surfaceAlpha: Float, glassEnabled: Boolean) {
    // The composition loads asynchronously; until it is ready the animation slot draws nothing.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.pinch_to_zoom))
    // The key path "**" matches every layer, and SRC_ATOP replaces each layer's colour while
    // keeping its alpha.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = PorterDuffColorFilter(MaterialTheme.colorScheme.primary.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("**"),
        ),
    )
    // The surface takes surfaceAlpha, and glassEnabled trades tonal elevation for a shadow.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = surfaceAlpha),
        tonalElevation = if (glassEnabled) 0.dp else 6.dp,
        shadowElevation = if (glassEnabled) 8.dp else 0.dp,
        content = { pinchHint(dynamicProperties, typography, composition) },
    )
}

@Composable
private fun pinchHint(
    dynamicProperties: LottieDynamicProperties,
    typography: Typography,
    compositionResult: LottieCompositionResult,
) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Loops for as long as the hint is visible.
        LottieAnimation(
            modifier = Modifier.size(160.dp),
            composition = compositionResult.value,
            iterations = LottieConstants.IterateForever,
            dynamicProperties = dynamicProperties,
        )

        Spacer(Modifier.height(8.dp))

        Text(
            text = "Pinch to zoom",
            style = typography.bodyLarge.copy(fontWeight = FontWeight.Bold),
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
