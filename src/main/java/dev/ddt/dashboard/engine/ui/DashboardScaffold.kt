/*
 * Builds the dashboard root: a Scaffold whose bottom navigation bar and a HorizontalPager share
 * one PagerState. Tapping a bar item moves the pager, and swiping changes which item is selected.
 * A Boolean MutableState is provided through LocalIsFullScreen; while a page sets it to true, the
 * bar slides away, swiping stops and the hint is hidden. A swipe hint shows until the first user
 * drag of the pager, which is stored in ThemePreferences. The two picker flags choose the start
 * page and are passed on to the Icons page.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import dev.ddt.dashboard.engine.R
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import dev.ddt.dashboard.engine.ui.icons.action_key
import dev.ddt.dashboard.engine.ui.icons.home
import dev.ddt.dashboard.engine.ui.icons.home_fill
import dev.ddt.dashboard.engine.ui.icons.pages
import dev.ddt.dashboard.engine.ui.icons.taunt
import dev.ddt.dashboard.engine.ui.icons.wall_art
import kotlinx.coroutines.launch

/**
 * True while a page shows something full screen (the icon showcase); the navigation bar hides
 * meanwhile. Pages read and write it.
 */
val LocalIsFullScreen = compositionLocalOf<MutableState<Boolean>> { mutableStateOf(false) }

/**
 * selectedIcon defaults to icon, so among these pages only Home swaps to a filled icon when
 * selected.
 */
private class DashboardPage(val label: String, val icon: ImageVector, val selectedIcon: ImageVector = icon)

/**
 * The list order is the pager order. The indices in the pager's when block and WALLPAPERS_PAGE
 * must match these positions.
 */
private val dashboardPages = listOf(
    DashboardPage("Home", home, home_fill),
    DashboardPage("Icons", pages),
    DashboardPage("Wallpapers", wall_art),
    DashboardPage("Request", taunt),
    DashboardPage("Settings", action_key),
)

/**
 * Index of the Wallpapers entry above, used both for the start page and for the pager branch.
 */
private const val WALLPAPERS_PAGE = 2

/**
 * The dashboard: a pager over its pages with a bottom navigation bar. A wallpaper picker opens on
 * the Wallpapers page; in an icon picker a tapped icon goes to [onIconResourceSelected].
 */
@Composable
fun DashboardScaffold(
    isIconPickerMode: Boolean,
    isWallpaperPickerMode: Boolean,
    isDialogBlurActive: Boolean,
    onIconResourceSelected: (Int) -> Unit,
) {
    val context = LocalContext.current
    val prefs = remember { ThemePreferences.getInstance(context) }
    // Read from the static config and used for both the bar and the hint background.
    val glass = prefs.staticConfig.ui_ux_config.glassmorphism
    // initialPage applies only when the pager state is first created. The page count comes from
    // the list, five here.
    val pagerState = rememberPagerState(initialPage = if (isWallpaperPickerMode) WALLPAPERS_PAGE else 0) { dashboardPages.size }
    // Tied to this composition and cancelled when it leaves, which also cancels any pending
    // scrollToPage.
    val scope = rememberCoroutineScope()
    // This remembered state replaces the default from compositionLocalOf, so every page shares the
    // one instance.
    val isFullScreen = remember { mutableStateOf(false) }

    // The first swipe of the pager ends the swipe hint for good.
    val hasSwipedToNavigate by prefs.hasSwipedToNavigate.collectAsState()
    // True only while the user is dragging the pager. The programmatic scrollToPage from bar taps
    // does not set it.
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()
    // Keyed on isDragged, so the effect reruns on each change. The hasSwipedToNavigate check stops
    // repeated writes after the first drag.
    LaunchedEffect(isDragged) {
        if (isDragged && !hasSwipedToNavigate) prefs.setHasSwipedToNavigate(true)
    }

    val colors = MaterialTheme.colorScheme
    val typography = rememberCompiledMatrixTypography()
    // Glass: the bar is tinted translucent over the content instead of an opaque surface.
    val barColor = if (glass.enabled) colors.surface.copy(alpha = glass.dock_tint_alpha) else colors.surface

    // Wraps the whole Scaffold, so the bar, the pages and the hint all read the same state.
    CompositionLocalProvider(LocalIsFullScreen provides isFullScreen) {
        Scaffold(
            containerColor = colors.background,
            bottomBar = {
                AnimatedVisibility(
                    visible = !isFullScreen.value,
                    enter = slideInVertically { it },
                    exit = slideOutVertically { it },
                ) {
                    NavigationBar(containerColor = barColor) {
                        dashboardPages.forEachIndexed { index, page ->
                            val selected = pagerState.currentPage == index
                            // selected follows pagerState.currentPage, so the highlight moves
                            // during a swipe as well as after a tap.
                            NavigationBarItem(
                                selected = selected,
                                // A jump, not an animated scroll: the Icons page's pane scaffold takes focus
                                // when it is composed, so a scroll passing over it would stop there.
                                onClick = { scope.launch { pagerState.scrollToPage(index) } },
                                icon = { Icon(if (selected) page.selectedIcon else page.icon, contentDescription = null) },
                                label = { Text(page.label, style = typography.labelMedium) },
                                colors = NavigationBarItemDefaults.colors(indicatorColor = colors.secondary.copy(alpha = 0.2f)),
                            )
                        }
                    }
                }
            },
        ) { innerPadding ->
            Box(modifier = Modifier.fillMaxSize()) {
                // beyondViewportPageCount 0 keeps pages off screen out of composition, so a
                // neighbour page is composed only while it is partly in view.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    userScrollEnabled = !isFullScreen.value,
                    beyondViewportPageCount = 0,
                ) { page ->
                    when (page) {
                        // Each page receives innerPadding so its content can avoid the bottom bar.
                        // Only Home receives the blur flag.
                        0 -> HomeTab(contentPadding = innerPadding, isBlurred = isDialogBlurActive)
                        // Only this page receives the picker flag and the selection callback.
                        1 -> IconsTab(
                            innerPadding = innerPadding,
                            isIconPickerMode = isIconPickerMode,
                            onIconResourceSelected = onIconResourceSelected,
                        )
                        // The else branch below covers index 4, Settings, and any index past 3.
                        WALLPAPERS_PAGE -> WallpapersTab(contentPadding = innerPadding)
                        3 -> RequestTab(contentPadding = innerPadding)
                        else -> SettingsTab(contentPadding = innerPadding)
                    }
                }

                // Shown until the first swipe; taps on the bar don't count.
                AnimatedVisibility(
                    visible = !hasSwipedToNavigate && !isDialogBlurActive && !isFullScreen.value,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = innerPadding.calculateBottomPadding() + 24.dp),
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    // The composition is null until the raw resource has loaded, and
                    // LottieAnimation draws nothing until then.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.swipe_to_navigate))
                    // Uses the same translucency as the bar when glass is on, and is opaque
                    // otherwise.
                    Column(
                        modifier = Modifier
                            .clip(RoundedCornerShape(24.dp))
                            .background(colors.surface.copy(alpha = if (glass.enabled) glass.dock_tint_alpha else 1f))
                            .padding(horizontal = 20.dp, vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        LottieAnimation(
                            composition = composition,
                            iterations = LottieConstants.IterateForever,
                            modifier = Modifier.size(64.dp),
                        )
                        Text("Swipe to navigate", style = typography.labelMedium, color = colors.onSurface)
                    }
                }
            }
        }
    }
}
