/*
 * Builds the settings screen as one scrolling Compose list of card sections: theme mode, colour
 * toggles, adaptive icon shape, applying this app's icon pack through a launcher, clearing the
 * image cache, and legal links. Every user setting is read from the shared ThemePreferences
 * instance, whose state flows are collected, so a value written through one of its setters
 * recomposes the screen. A few static config flags are read directly and decide which cards appear
 * and how they are elevated. The launcher card walks a fixed table of LauncherDef entries and
 * treats an entry as installed when its icon can be loaded. A tap runs that entry's action with
 * this app's own package name, and the action either sends a launcher-specific intent or falls
 * back to the shared helpers that open the launcher or its store listing.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import dev.ddt.dashboard.engine.prefs.AppThemeMode
import dev.ddt.dashboard.engine.prefs.ThemePreferences

// ─── Launcher Definitions ─────────────────────────────────────────────────────

data class LauncherDef(
    val name: String,
    val packageName: String,
    val hasAutoApply: Boolean = true, // true = the row offers "Apply"; false = "Open"
    val guidance: String, // where to pick the icon pack inside the launcher
    val applyAction: (Context, String) -> Unit,
)

/**
 * Order here is the order of rows on screen. The first five entries build an explicit intent for
 * their launcher and catch any failure to start it, such as the launcher being absent, by opening
 * the launcher or its store listing. The remaining entries skip the intent and go straight to that
 * fallback. Each lambda receives the package name of the icon pack to apply.
 */
private val supportedLaunchers = listOf(
    // ── Full auto-apply via intent ─────────────────────────────────────────────
    LauncherDef("Nova", "com.teslacoilsw.launcher", guidance = "Settings → Look & Feel → Icon Theme") { ctx, pkg ->
        val intent = Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME").apply {
            // setPackage makes the intent explicit, so only that launcher can receive it; if the
            // launcher is missing, startActivity throws and the catch below takes over.
            setPackage("com.teslacoilsw.launcher")
            putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO")
            // The pack's package is what the launcher is told to switch to; the only call site
            // passes this app's own package.
            putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", pkg)
        }
        /**
         * Any exception, not only a missing activity, lands in the fallback, which shows the
         * guidance text as a toast when the launcher itself can be opened.
         */
        try { ctx.startActivity(intent) } catch (e: Exception) {
            openLauncherAppOrStore(ctx, "com.teslacoilsw.launcher", "Settings → Look & Feel → Icon Theme")
        }
    },
    LauncherDef("Action", "com.actionlauncher.playstore", false, "Icons → Icon Pack") { ctx, pkg ->
        val intent = Intent("com.actionlauncher.UPDATE_ICON_PACK").apply {
            setPackage("com.actionlauncher.playstore")
            // This entry sends the pack under a plain extra key, yet its row still reads "Open"
            // rather than "Apply" because hasAutoApply is false.
            putExtra("icon_pack", pkg)
        }
        try { ctx.startActivity(intent) } catch (e: Exception) {
            openLauncherAppOrStore(ctx, "com.actionlauncher.playstore", "Icons → Icon Pack")
        }
    },
    LauncherDef("ADW", "org.adw.launcher", guidance = "Settings → Theme") { ctx, pkg ->
        val intent = Intent("org.adw.launcher.SET_THEME").apply {
            setPackage("org.adw.launcher")
            // The same explicit-intent pattern: the pack package travels in a launcher-specific
            // extra, and the fallback repeats this entry's guidance text.
            putExtra("org.adw.launcher.theme.NAME", pkg)
        }
        try { ctx.startActivity(intent) } catch (e: Exception) {
            openLauncherAppOrStore(ctx, "org.adw.launcher", "Settings → Theme")
        }
    },
    LauncherDef("Apex", "com.anddoes.launcher", guidance = "Settings → Theme") { ctx, pkg ->
        val intent = Intent("com.anddoes.launcher.SET_THEME").apply {
            setPackage("com.anddoes.launcher")
            // As above, only the action and extra key differ; the fallback runs on any start
            // failure.
            putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", pkg)
        }
        try { ctx.startActivity(intent) } catch (e: Exception) {
            openLauncherAppOrStore(ctx, "com.anddoes.launcher", "Settings → Theme")
        }
    },
    LauncherDef("Niagara", "bitpit.launcher", guidance = "Settings → Icon Pack") { ctx, pkg ->
        val intent = Intent("bitpit.launcher.APPLY_ICONS").apply {
            setPackage("bitpit.launcher")
            putExtra("packageName", pkg)
            // Assigning flags replaces any flags already set rather than adding to them; this is
            // the only entry that starts its intent in a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        try { ctx.startActivity(intent) } catch (e: Exception) {
            openLauncherAppOrStore(ctx, "bitpit.launcher", "Settings → Icon Pack")
        }
    },

    // ── Open launcher — user picks from its own settings ──────────────────────
    LauncherDef("Lawnchair", "app.lawnchair.play", false, "Home Settings → Theme → Icon Pack") { ctx, _ ->
        openLauncherAppOrStore(ctx, "app.lawnchair.play", "Home Settings → Theme → Icon Pack")
    },
    LauncherDef("Smart Launcher", "ginlemon.flowerfree", false, "Global Appearance → Icon Appearance → Icon Pack") { ctx, _ ->
        openLauncherAppOrStore(ctx, "ginlemon.flowerfree", "Global Appearance → Icon Appearance → Icon Pack")
    },
    LauncherDef("Microsoft Launcher", "com.microsoft.launcher", false, "Home screen → Icon appearance → Icon pack") { ctx, _ ->
        openLauncherAppOrStore(ctx, "com.microsoft.launcher", "Home screen → Icon appearance → Icon pack")
    },
    LauncherDef("OnePlus Launcher", "net.oneplus.launcher", false, "Long-press Home → Icon Pack") { ctx, _ ->
        openLauncherAppOrStore(ctx, "net.oneplus.launcher", "Long-press Home → Icon Pack")
    },
    LauncherDef("BlackBerry Launcher", "com.blackberry.blackberrylauncher", false, "Long-press Home → Icon Packs") { ctx, _ ->
        openLauncherAppOrStore(ctx, "com.blackberry.blackberrylauncher", "Long-press Home → Icon Packs")
    },
)

/**
 * Opens a launcher so the user can pick the pack by hand. getLaunchIntentForPackage returns null
 * when the package has no launchable activity, which includes it not being installed, and that
 * null is the only case routed to the store instead of the guidance.
 */
private fun openLauncherAppOrStore(context: Context, packageName: String, guidance: String) {
    val intent = context.packageManager.getLaunchIntentForPackage(packageName)
    if (intent != null) {
        context.startActivity(intent)
        // The toast is raised after startActivity, so it shows over the launcher that just opened;
        // LENGTH_LONG leaves time to read a multi-step path.
        Toast.makeText(context, guidance, Toast.LENGTH_LONG).show()
    } else {
        // Launcher not installed — open Play Store listing
        openPlayStore(context, packageName)
    }
}

/**
 * Tries the store app's market scheme first; if nothing handles it, startActivity throws and the
 * same listing is opened as a web page by whatever handles ACTION_VIEW for https.
 */
private fun openPlayStore(context: Context, packageName: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: Exception) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
    // Reached after the launch in either branch, so the message shows whichever way the listing
    // was opened.
    Toast.makeText(context, "Launcher not installed, opening Play Store", Toast.LENGTH_SHORT).show()
}

/**
 * Loads a launcher's icon once per package name and keeps it across recompositions. The remember
 * key is only the package name, so while this call stays in composition the result is not
 * reloaded, even if the app is installed or removed meanwhile.
 */
@Composable
private fun rememberLauncherIcon(context: Context, packageName: String): ImageBitmap? {
    return remember(packageName) {
        try {
            // toBitmap rasterises any Drawable, adaptive icons included, at its intrinsic size
            // before it is wrapped as an ImageBitmap for Compose.
            context.packageManager.getApplicationIcon(packageName).toBitmap().asImageBitmap()
        } catch (e: Exception) {
            // A failed lookup, such as NameNotFoundException for an absent package, yields null,
            // and LauncherRow reads null as not installed.
            null
        }
    }
}

/**
 * Draws one launcher entry as a clickable row: icon tile, name with install status, and a pill
 * naming the action. The icon is the row's only input for installed state, so a null bitmap drives
 * every dimmed colour and the "Get" label.
 */
@Composable
private fun LauncherRow(
    def: LauncherDef,
    bitmap: androidx.compose.ui.graphics.ImageBitmap?,
    installedColor: androidx.compose.ui.graphics.Color,
    contentColor: androidx.compose.ui.graphics.Color,
    typography: androidx.compose.material3.Typography,
    onClick: () -> Unit,
) {
    val isInstalled = bitmap != null

    // The whole row is the touch target; the pill is only a label and has no click handler of its
    // own.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Launcher's own icon, or a generic placeholder when it isn't installed
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(contentColor.copy(alpha = if (isInstalled) 0f else 0.08f)),
            contentAlignment = Alignment.Center,
        ) {
            if (bitmap != null) {
                Image(
                    bitmap = bitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(10.dp)),
                )
            } else {
                Icon(Icons.Rounded.Apps, null, tint = contentColor.copy(alpha = 0.35f), modifier = Modifier.size(20.dp))
            }
        }

        Spacer(Modifier.width(14.dp))

        // weight(1f) gives the text column all width left after the fixed icon, spacers and pill,
        // so the pill stays at the trailing edge and long names wrap instead.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = def.name,
                style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                color = contentColor.copy(alpha = if (isInstalled) 1f else 0.5f),
            )
            Text(
                text = when {
                    isInstalled -> "Installed"
                    else -> "Not installed"
                },
                style = typography.bodySmall,
                color = contentColor.copy(alpha = if (isInstalled) 0.6f else 0.4f),
            )
        }

        Spacer(Modifier.width(12.dp))

        // RoundedCornerShape(50) is a percentage, so the pill's ends stay fully round at any label
        // width.
        Surface(
            shape = RoundedCornerShape(50),
            color = if (isInstalled) installedColor else contentColor.copy(alpha = 0.08f),
        ) {
            // A missing launcher always reads "Get", even with hasAutoApply; only installed
            // entries choose between "Apply" and "Open". Example: an installed entry with
            // hasAutoApply false shows "Open". The tap runs applyAction whatever the label.
            Text(
                text = when {
                    !isInstalled -> "Get"
                    def.hasAutoApply -> "Apply"
                    else -> "Open"
                },
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = if (isInstalled) Color.White else contentColor.copy(alpha = 0.6f),
                style = typography.labelLarge.copy(fontWeight = FontWeight.Bold),
            )
        }
    }
}

// ─── SettingsSection ──────────────────────────────────────────────────────────

@Composable
private fun SettingsSection(
    title: String,
    typography: androidx.compose.material3.Typography,
    titleColor: Color,
    content: @Composable () -> Unit,
) {
    // Stacks a headline-styled title above the caller's content with no card of its own; each
    // caller wraps its rows in a Surface.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top
    ) {
        // Every caller passes onSurface.
        Text(
            text = title,
            style = typography.headlineMedium,
            color = titleColor,
            modifier = Modifier.padding(bottom = 10.dp)
        )
        content()
    }
}

// ─── ToggleRow ────────────────────────────────────────────────────────────────

@Composable
private fun ToggleRow(
    title: String,
    subtitle: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    containerColor: Color,
    contentColor: Color,
    typography: androidx.compose.material3.Typography,
) {
    // Both the row and the Switch report through onCheckedChange; the row sends the negated
    // current value, so a tap anywhere flips the setting just as the Switch does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCheckedChange(!isChecked) }
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier
            .weight(1f)
            .padding(end = 12.dp)) {
            Text(
                text = title,
                style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                color = contentColor
            )
            Text(
                text = subtitle,
                style = typography.bodySmall,
                color = contentColor.copy(alpha = 0.7f),
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        Switch(
            checked = isChecked,
            onCheckedChange = onCheckedChange,
            thumbContent = if (isChecked) {
                {
                    Icon(
                        Icons.Rounded.Check, null, Modifier.size(SwitchDefaults.IconSize),
                        tint = containerColor
                    )
                }
            } else {
                null
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = containerColor
            )
        )
    }
}

// ─── SettingsTab ──────────────────────────────────────────────────────────────

@Composable
fun SettingsTab(modifier: Modifier = Modifier, contentPadding: PaddingValues = PaddingValues(0.dp)) {
    val context = LocalContext.current
    val typography = rememberCompiledMatrixTypography()
    val colorScheme = MaterialTheme.colorScheme
    // The accent used throughout this screen comes from the scheme's secondary slot.
    val accent = colorScheme.secondary
    val surface = colorScheme.surface
    val onSurface = colorScheme.onSurface
    // remember keeps one ThemePreferences lookup for the life of this composition instead of
    // calling getInstance on every recomposition.
    val prefs = remember { ThemePreferences.getInstance(context) }
    // staticConfig is read directly rather than collected from a flow, so this flag and
    // includes_adaptive_icons are picked up whenever the screen recomposes.
    val isGlassmorphismEnabled =
        prefs.staticConfig.ui_ux_config.glassmorphism.enabled
    // With glassmorphism the cards float on a shadow instead of a tonal tint
    val cardTonalElevation = if (isGlassmorphismEnabled) 0.dp else 4.dp
    val cardShadowElevation = if (isGlassmorphismEnabled) 8.dp else 0.dp
    // collectAsState is called without an initial value, so themeMode and the three flags below
    // are StateFlows whose current value feeds the first frame; each setter that updates them
    // recomposes this screen.
    val themeMode by prefs.themeMode.collectAsState()
    // VERSION_CODES.S is API 31; below it the Material You toggle and its divider are left out of
    // the theme card.
    val isAndroid12 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    val isMaterialYou by prefs.isMaterialYou.collectAsState()
    val isAmoled by prefs.isAmoled.collectAsState()
    val isIconCardEnabled by prefs.isIconCardEnabled.collectAsState()
    val dividerColor = onSurface.copy(alpha = 0.08f)

    // Every section is an item in one LazyColumn, spaced 28dp apart. Only the bottom of the
    // caller's contentPadding is used: with a caller bottom of 80dp the list ends 112dp above its
    // edge, while the top comes from statusBarsPadding plus a fixed 16dp.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(horizontal = 16.dp),
        contentPadding = PaddingValues(
            start = 0.dp,
            top = 16.dp,
            end = 0.dp,
            bottom = 32.dp + contentPadding.calculateBottomPadding()
        ),
        verticalArrangement = Arrangement.spacedBy(28.dp)
    ) {

        // ── App Theme ─────────────────────────────────────────────────────
        item {
            SettingsSection(
                title = "App Theme",
                typography = typography,
                titleColor = onSurface
            ) {
                // Every card shares this corner radius and the elevation pair chosen above, so the
                // glassmorphism flag restyles all cards together.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = surface,
                    tonalElevation = cardTonalElevation,
                    shadowElevation = cardShadowElevation
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The indicator and the mode buttons share this padded Box;
                        // matchParentSize sizes the indicator layer to the Row's measured height
                        // without taking part in measuring it.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(4.dp)
                        ) {
                            // Sliding indicator behind the selected mode
                            BoxWithConstraints(modifier = Modifier.matchParentSize()) {
                                // Each mode gets an equal slice of the width, matching the Row's
                                // weight(1f) children. Example: 300dp across three modes gives
                                // 100dp slots, and the mode at index 2 moves the indicator to
                                // 200dp.
                                val itemWidth = maxWidth / AppThemeMode.entries.size

                                // indexOf returns -1 for a value not in entries; coercing to 0
                                // parks the indicator on the first slot instead of off the left
                                // edge.
                                val currentIndex = AppThemeMode.entries.indexOf(themeMode).coerceAtLeast(0)
                                val targetOffset = itemWidth * currentIndex

                                // A damping ratio of 1 is critical damping, so the indicator
                                // glides to its new slot without overshoot; a mode change
                                // mid-slide restarts the spring from the current position.
                                val animatedOffset by animateDpAsState(
                                    targetValue = targetOffset,
                                    animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
                                    label = "indicatorOffset"
                                )

                                Box(
                                    modifier = Modifier
                                        .offset(x = animatedOffset)
                                        .width(itemWidth)
                                        .fillMaxHeight()
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(accent)
                                )
                            }
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Entries are iterated in declaration order, the same order used
                                // for the indicator index, so on-screen slot i and offset index i
                                // match.
                                AppThemeMode.entries.forEach { mode ->
                                    val isSelected = themeMode == mode
                                    // Ripple is turned off below because the sliding indicator
                                    // already marks the selection; remember inside the loop is
                                    // stable because the loop calls it in a fixed order.
                                    val interactionSource = remember { MutableInteractionSource() }

                                    // A tap only writes through prefs.setThemeMode; the highlight
                                    // and indicator move once the themeMode flow emits the new
                                    // value.
                                    Box(
                                        modifier = Modifier
                                            .weight(1f)
                                            .clip(RoundedCornerShape(20.dp))
                                            .clickable(
                                                interactionSource = interactionSource,
                                                indication = null
                                            ) { prefs.setThemeMode(mode) }
                                            .padding(vertical = 12.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Row(
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            if (isSelected) {
                                                Icon(
                                                    imageVector = Icons.Rounded.Check,
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(18.dp)
                                                        .padding(end = 4.dp),
                                                    tint = Color.White // Checkmark color when selected
                                                )
                                            }
                                            // Turns an entry name into a label, for example an
                                            // entry named SYSTEM becomes "System", so renaming an
                                            // enum entry changes the visible text.
                                            val title = mode.name.lowercase().replaceFirstChar { it.uppercase() }
                                            Text(
                                                text = title,
                                                style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                                                color = if (isSelected) Color.White else onSurface
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // Dividers sit only between rows; the Material You row brings its own
                        // trailing divider, so the spacing stays the same whether or not it is
                        // shown.
                        HorizontalDivider(color = dividerColor)
                        // ── Config Toggles ────────────────────────────────────────────────
                        if (isAndroid12) {
                            ToggleRow(
                                title = "Material You Colors",
                                subtitle = "Extracts dynamic colors from your wallpaper",
                                isChecked = isMaterialYou,
                                onCheckedChange = { prefs.setMaterialYou(it) },
                                containerColor = accent,
                                contentColor = onSurface,
                                typography = typography
                            )

                            HorizontalDivider(color = dividerColor)
                        }

                        ToggleRow(
                            title = "AMOLED Black",
                            subtitle = "Forces pure black backgrounds to save battery",
                            isChecked = isAmoled,
                            onCheckedChange = { prefs.setAmoled(it) },
                            containerColor = accent,
                            contentColor = onSurface,
                            typography = typography
                        )

                        HorizontalDivider(color = dividerColor)

                        ToggleRow(
                            title = "Icon Cards",
                            subtitle = "Displays backgrounds behind icons in grids",
                            isChecked = isIconCardEnabled,
                            onCheckedChange = { prefs.setIconCardEnabled(it) },
                            containerColor = accent,
                            contentColor = onSurface,
                            typography = typography
                        )
                    }
                }
            }
        }

        // ── Adaptive Icon Shape ───────────────────────────────────────────
        if (prefs.staticConfig.ui_ux_config.includes_adaptive_icons || isIconCardEnabled) {
            // This item exists only when the static config includes adaptive icons or Icon Cards
            // is on, so switching Icon Cards on above adds the section on the next recomposition.
            item {
                SettingsSection(
                    title = "Adaptive Icon Shape",
                    typography = typography,
                    titleColor = onSurface
                ) {
                    // The chosen shape is stored as a position in AdaptiveShapes.allShapes, not as
                    // the shape itself, so reordering or inserting shapes there changes which
                    // shape a saved index means.
                    val selectedIndex by prefs.adaptiveShape.collectAsState()

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(20.dp),
                        color = surface,
                        tonalElevation = cardTonalElevation,
                        shadowElevation = cardShadowElevation
                    ) {
                        LazyRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            contentPadding = PaddingValues(horizontal = 16.dp)
                        ) {
                            // items(count) builds one cell per shape by index, and each element is
                            // destructured into its display name and Compose Shape.
                            items(AdaptiveShapes.allShapes.size) { index ->
                                val (name, shape) = AdaptiveShapes.allShapes[index]
                                val isSelected = selectedIndex == index
                                val interactionSource = remember { MutableInteractionSource() }

                                Column(
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) { prefs.setAdaptiveShape(index) },
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // Two clipped layers make an outlined tile: the outer
                                    // background shows as a 4dp ring around the padded area, and
                                    // the inner Box fills the middle over the surface colour. When
                                    // selected, ring and centre are both accent, so the shape
                                    // reads solid; otherwise a 0.2-alpha ring surrounds a
                                    // 0.1-alpha centre.
                                    Box(
                                        modifier = Modifier
                                            .size(56.dp)
                                            .clip(shape)
                                            .background(if (isSelected) accent else onSurface.copy(alpha = 0.2f))
                                            .padding(4.dp)
                                            .clip(shape)
                                            .background(surface)
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .fillMaxSize()
                                                .clip(shape)
                                                .background(if (isSelected) accent else onSurface.copy(alpha = 0.1f)),
                                        )
                                    }
                                    Text(
                                        text = name,
                                        style = typography.bodySmall,
                                        color = if (isSelected) accent else onSurface.copy(alpha = 0.7f),
                                        modifier = Modifier.padding(top = 8.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // ── Apply Theme ───────────────────────────────────────────────────
        item {
            SettingsSection(
                title = "Apply Theme",
                typography = typography,
                titleColor = onSurface
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = surface,
                    tonalElevation = cardTonalElevation,
                    shadowElevation = cardShadowElevation
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(Icons.Rounded.Info, null, tint = accent, modifier = Modifier.size(24.dp))
                            Spacer(Modifier.width(16.dp))
                            Text(
                                text = "Tap your installed launcher below. Some apply the pack immediately; " +
                                       "others open the launcher and show you exactly where to pick it manually. " +
                                       "If your launcher isn't listed, you can still apply it from within that " +
                                       "launcher's own settings.",
                                color = onSurface.copy(alpha = 0.8f),
                                style = typography.bodyMedium
                            )
                        }

                        HorizontalDivider(color = dividerColor)

                        // Each launcher's icon is remembered inside this loop; the table is a
                        // fixed top-level list, so the remember calls keep the same order on every
                        // recomposition.
                        supportedLaunchers.forEachIndexed { index, def ->
                            val bitmap = rememberLauncherIcon(context, def.packageName)
                            // The tap always passes this app's own package as the icon pack; for
                            // an absent launcher the entry's fallback leads to the store listing.
                            LauncherRow(
                                def = def,
                                bitmap = bitmap,
                                installedColor = accent,
                                contentColor = onSurface,
                                typography = typography,
                                onClick = {
                                    def.applyAction(context, context.packageName)
                                },
                            )
                            // Dividers go only between rows, inset 70dp so they start under the
                            // text: 16dp row padding plus the 40dp icon and the 14dp spacer.
                            if (index != supportedLaunchers.lastIndex) {
                                HorizontalDivider(modifier = Modifier.padding(start = 70.dp), color = dividerColor)
                            }
                        }
                    }
                }
            }
        }

        // ── Maintenance ───────────────────────────────────────────────────
        item {
            SettingsSection(
                title = "Maintenance",
                typography = typography,
                titleColor = onSurface
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = surface,
                    tonalElevation = cardTonalElevation,
                    shadowElevation = cardShadowElevation
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // Coil's image loader exposes both caches as nullable because
                                // either can be left unconfigured; the ?. calls skip a missing
                                // cache, and the toast appears either way.
                                context.imageLoader.memoryCache?.clear()
                                context.imageLoader.diskCache?.clear()
                                Toast.makeText(
                                    context,
                                    "App Cache Cleared Successfully!",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            .padding(20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Clear Image Cache",
                            color = accent,
                            style = typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
        }

        // ── Legal ─────────────────────────────────────────────────────────
        item {
            SettingsSection(
                title = "Legal",
                typography = typography,
                titleColor = onSurface
            ) {
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(20.dp),
                    color = surface,
                    tonalElevation = cardTonalElevation,
                    shadowElevation = cardShadowElevation
                ) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Any failure to start the activity, typically no app handling
                                    // ACTION_VIEW for web addresses, is caught and reported with a
                                    // toast instead of escaping the click handler.
                                    try {
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://policies.example/app/privacy.html")
                                            )
                                        )
                                    } catch (e: Exception) {
                                        Toast.makeText(context, "Cannot open browser", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                .padding(20.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Privacy Policy",
                                color = onSurface,
                                style = typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                            )
                        }

                        HorizontalDivider(color = dividerColor)

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Same pattern as the row above, with a different address and
                                    // label.
                                    try {
                                        context.startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://site.example/privacy/")
                                            )
                                        )
                                    } catch (e: Exception) {
                                        Toast.makeText(context, "Cannot open browser", Toast.LENGTH_SHORT).show()
                                    }
                                }
                                .padding(20.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = "Terms of Use",
                                color = onSurface,
                                style = typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                }
            }
        }
    }
}
