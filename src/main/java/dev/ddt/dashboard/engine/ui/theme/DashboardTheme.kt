/*
 * Builds the app's Material 3 color scheme and typography from the stored theme preferences, then
 * wraps the given content in a MaterialTheme. The theme-mode, Material You and AMOLED preferences
 * are collected as Compose state, so any change triggers a recomposition that works out the colors
 * again. The theme mode decides light or dark, and that choice selects both the static palette and
 * the light or dark scheme builder. On Android 12 and later, Material You can replace the primary
 * and secondary color pairs with wallpaper colors. A side effect keeps the status-bar icons
 * readable against the chosen theme.
 */
package dev.ddt.dashboard.engine.ui.theme

import android.app.Activity
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontFamily
import dev.ddt.dashboard.engine.prefs.AppThemeMode
import dev.ddt.dashboard.engine.prefs.ThemePreferences

/**
 * Material 3 theme. Picks a palette from the static theme config according to
 * [ThemePreferences] (theme mode, AMOLED, Material You) and passes it to [MaterialTheme].
 * Also sets the status-bar icon appearance to contrast with the chosen light or dark theme.
 */
@Composable
fun DashboardTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // remember keeps the same preferences object across recompositions, so the flows below are not
    // looked up again on every pass.
    val prefs = remember { ThemePreferences.getInstance(context) }
    val mode by prefs.themeMode.collectAsState()
    val materialYou by prefs.isMaterialYou.collectAsState()
    val amoled by prefs.isAmoled.collectAsState()

    // Any mode other than LIGHT or DARK follows the system setting.
    val useDark = when (mode) {
        AppThemeMode.LIGHT -> false
        AppThemeMode.DARK -> true
        else -> isSystemInDarkTheme()
    }

    val config = prefs.staticConfig.colors
    val palette = when {
        !useDark -> config.light
        // If AMOLED is on but the config has no AMOLED palette, the dark palette is used; if that
        // is also null, the light palette's colors go into a dark scheme.
        amoled -> config.amoled ?: config.dark ?: config.light
        else -> config.dark ?: config.light
    }

    // Color roles not passed here, such as tertiary or error, keep the Material defaults for the
    // light or dark variant.
    val baseScheme = if (useDark) {
        darkColorScheme(
            primary = parseHex(palette.primary),
            onPrimary = parseHex(palette.onPrimary),
            secondary = parseHex(palette.secondary),
            onSecondary = parseHex(palette.onSecondary),
            background = parseHex(palette.background),
            onBackground = parseHex(palette.onBackground),
            surface = parseHex(palette.surface),
            onSurface = parseHex(palette.onSurface),
            surfaceVariant = parseHex(palette.surfaceVariant),
            onSurfaceVariant = parseHex(palette.onSurfaceVariant)
        )
    } else {
        lightColorScheme(
            primary = parseHex(palette.primary),
            onPrimary = parseHex(palette.onPrimary),
            secondary = parseHex(palette.secondary),
            onSecondary = parseHex(palette.onSecondary),
            background = parseHex(palette.background),
            onBackground = parseHex(palette.onBackground),
            surface = parseHex(palette.surface),
            onSurface = parseHex(palette.onSurface),
            surfaceVariant = parseHex(palette.surfaceVariant),
            onSurfaceVariant = parseHex(palette.onSurfaceVariant)
        )
    }

    // Wallpaper-derived primary/secondary colors. Applied
    // only on Android 12+.
    val colorScheme = if (materialYou && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val dyn = if (useDark) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        // Only the primary and secondary pairs are replaced, so backgrounds and surfaces,
        // including an AMOLED background, still come from the static palette.
        baseScheme.copy(
            primary = dyn.primary, onPrimary = dyn.onPrimary,
            secondary = dyn.secondary, onSecondary = dyn.onSecondary
        )
    } else baseScheme

    val view = LocalView.current
    // In preview or edit mode the view's context is not an Activity, so the cast below would fail.
    if (!view.isInEditMode) {
        SideEffect {
            val window = (view.context as Activity).window
            val controller = androidx.core.view.WindowInsetsControllerCompat(window, view)
            // A light status-bar appearance draws dark icons, so it is turned on only for the
            // light theme.
            controller.isAppearanceLightStatusBars = !useDark
        }
    }

    // Apply the default font family to the body, title and label styles.
    val defaultFont = FontFamily.Default
    // This reads the typography of any enclosing theme, or the Material default if there is none;
    // styles other than these three get the defaults of the Typography constructor.
    val baseTypography = MaterialTheme.typography
    val typography = Typography(
        bodyLarge = baseTypography.bodyLarge.copy(fontFamily = defaultFont),
        titleLarge = baseTypography.titleLarge.copy(fontFamily = defaultFont),
        labelLarge = baseTypography.labelLarge.copy(fontFamily = defaultFont)
    )

    MaterialTheme(
        colorScheme = colorScheme,
        typography = typography,
        content = content
    )
}

/**
 * parseColor throws IllegalArgumentException for strings it cannot parse; a #RRGGBB value gets
 * full alpha.
 */
private fun parseHex(value: String): Color =
    Color(android.graphics.Color.parseColor(value))
