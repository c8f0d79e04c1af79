/*
 * Tilts and shifts dashboard surfaces according to device orientation: each composable takes pitch
 * and roll as lambdas and reads them inside a graphicsLayer block, so the latest angles are
 * applied whenever the layer is redrawn rather than captured once at composition.
 * SpatialHeroBanner wraps an optional drawable in GyroParallaxSurface, fed from TelemetryRelay,
 * and runs a one-shot entry animation on it. ActionDockSurface turns the same two angles into a 3D
 * card rotation instead of a translation. Both banner and dock styling read app resources and
 * ThemePreferences, and the dock takes its text styles from rememberCompiledMatrixTypography.
 */
package dev.ddt.dashboard.engine

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import kotlinx.coroutines.launch

/**
 * Moves its content opposite to the tilt, up to 24dp horizontally and 16dp vertically per unit of
 * angle, multiplied by strength. The providers are called inside the layer lambda, so the offset
 * follows them without rebuilding the content.
 */
@Composable
fun GyroParallaxSurface(
    modifier: Modifier = Modifier,
    pitchProvider: () -> Float,
    rollProvider: () -> Float,
    strength: Float = 1.0f,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Pixel limits come from dp times density; at a density of 2.75 they are 66px and 44px.
    val maxTranslationXPx = 24f * density.density
    val maxTranslationYPx = 16f * density.density

    Box(
        modifier = modifier
            .graphicsLayer {
                // Translate based on gyroscope tilt for parallax effect
                val targetTx = -rollProvider() * maxTranslationXPx * strength
                // Worked example: roll 0.5, density 2.75 and strength 1.2 give targetTx = -0.5 ×
                // 66 × 1.2 = -39.6px. Nothing clamps the angles, so values beyond ±1 push past
                // these limits.
                val targetTy = -pitchProvider() * maxTranslationYPx * strength

                translationX = targetTx
                translationY = targetTy

                // Oversize the content so shifting does not reveal its edges
                scaleX = 1.15f
                // This fixed 1.15 scale combines with any scale the content applies to itself.
                scaleY = 1.15f
            },
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Draws the hero_banner drawable behind the parallax layer with an entry effect. If glassmorphism
 * is enabled the image starts blurred, otherwise it starts desaturated. In both cases it zooms in
 * from 1.3.
 */
@Composable
fun SpatialHeroBanner(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val prefsManager = remember { ThemePreferences.getInstance(context) }
    val isGlassmorphismEnabled = prefsManager.staticConfig.ui_ux_config.glassmorphism.enabled

    // Entering transition: effect value drives blur or desaturation, initial scale drives zoom
    val effectValue = remember { Animatable(30.0f) }
    val initialScale = remember { Animatable(1.3f) }

    // The Unit key starts the effect once per entry into the composition. The two child launches
    // run the fade and the zoom at the same time, not one after the other.
    LaunchedEffect(Unit) {
        launch {
            effectValue.animateTo(
                targetValue = 0.1f,
                animationSpec = tween(durationMillis = 1200, easing = FastOutSlowInEasing)
            )
        }
        launch {
            // The medium-bouncy, low-stiffness spring can swing past 1.15 before settling, which
            // gives the zoom a slight bounce.
            initialScale.animateTo(
                targetValue = 1.15f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy,
                    stiffness = Spring.StiffnessLow
                )
            )
        }
    }

    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        GyroParallaxSurface(
            pitchProvider = { TelemetryRelay.pitch },
            rollProvider = { TelemetryRelay.roll },
            strength = 1.2f
        ) {
            // Look up the optional hero banner drawable by name
            val resId = remember {
                // getIdentifier returns 0 when no drawable by that name exists, and remember keeps
                // the lookup from repeating on every recomposition.
                context.resources.getIdentifier("hero_banner", "drawable", context.packageName)
            }

            // With no drawable, the surface is composed but draws nothing.
            if (resId != 0) {
                Image(
                    painter = painterResource(resId),
                    contentDescription = "Dynamic Theme Hero Banner",
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Zoom settles from the initial scale
                            scaleX = initialScale.value
                            scaleY = initialScale.value
                        }
                        .then(
                            if (isGlassmorphismEnabled) {
                                // Blur fades out as the effect value drops
                                if (effectValue.value > 1.0f) {
                                    // Blur is dropped entirely once the value falls to 1 or below,
                                    // so the settled value of 0.1 never leaves a sub-dp blur on
                                    // screen.
                                    Modifier.blur(radius = effectValue.value.dp)
                                } else {
                                    Modifier
                                }
                            } else {
                                // Saturation rises as the effect value drops
                                val saturation = 1.0f - (effectValue.value / 30.0f)
                                val matrix = ColorMatrix().apply {
                                    setToSaturation(saturation) // 0.0f at 30.0f, close to 1.0f near 0.0f
                                }

                                Modifier.graphicsLayer {
                                    colorFilter = ColorFilter.colorMatrix(matrix)
                                }
                            }
                        ),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * A clickable card that leans toward the device tilt and casts an accent-colored shadow. Its size
 * comes from the text inside it plus the padding.
 */
@Composable
fun ActionDockSurface(
    modifier: Modifier = Modifier,
    pitchProvider: () -> Float,
    rollProvider: () -> Float,
    onClick: () -> Unit
) {
    val density = LocalDensity.current
    val typography = rememberCompiledMatrixTypography()

    val colorAccent = colorResource(id = R.color.accent)
    val colorOnSurface = colorResource(id = R.color.onSurface)
    val colorOnSurfaceVariant = colorResource(id = R.color.onSurfaceVariant)
    val colorSurface = colorResource(id = R.color.surface)
    val roundedCornerDp = dimensionResource(id = R.dimen.cards_corner_size)
    // The shape is rebuilt only when the corner dimension changes. The same instance serves the
    // layer shadow, both backgrounds, the border and the clip.
    val cardShape = remember(roundedCornerDp) { RoundedCornerShape(roundedCornerDp) }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 24.dp)
            .graphicsLayer {
                // The angles are read once per layer update, so rotation and shadow stay in sync.
                val pitch = pitchProvider()
                val roll = rollProvider()

                // Perspective tilt driven by the device orientation
                cameraDistance = 12f * density.density
                // Worked example: pitch 0.5 gives 6 degrees about X, and roll 0.5 gives -4 degrees
                // about Y. The camera distance scales with density, so the perspective depth is
                // the same on different screens.
                rotationX = pitch * 12f
                rotationY = -(roll * 8f)

                // Slight constant scale-up
                scaleX = 1.02f
                scaleY = 1.02f

                shape = cardShape
                // With the layer unclipped, the elevation shadow can extend past the card outline.
                // The later clip bounds only the backgrounds, border, ripple and content.
                clip = false
                shadowElevation = 16.dp.toPx()
                ambientShadowColor = colorAccent
                spotShadowColor = colorAccent
            }
            .background(colorSurface.copy(alpha = 0.85f), cardShape)
            .background(colorAccent.copy(alpha = 0.12f), cardShape)
            .border(
                width = 1.5.dp,
                color = colorAccent.copy(alpha = 0.5f),
                shape = cardShape
            )
            .clip(cardShape)
            .clickable { onClick() }
            .padding(24.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Only titleMedium and bodyMedium of the remembered typography are used here.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Expand The Matrix",
                style = typography.titleMedium,
                color = colorOnSurface
            )
            Text(
                text = "Request missing apps to reach 100% theme coverage.",
                style = typography.bodyMedium,
                color = colorOnSurfaceVariant
            )
        }
    }
}

/**
 * Builds a Material Typography that overrides four styles with the sans-serif family. The context
 * is used only as the remember key, so a new context produces a new but identical instance. Styles
 * not passed here keep the Typography defaults.
 */
@Composable
fun rememberCompiledMatrixTypography(): Typography {
    val context = LocalContext.current

    // System sans-serif family with explicit weights, rebuilt when the context changes
    return remember(context) {
        Typography(
            headlineMedium = TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Black,
                fontSize = 28.sp,
                lineHeight = 36.sp,
                letterSpacing = (-0.5).sp
            ),
            titleMedium = TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.sp
            ),
            bodyMedium = TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.25.sp
            ),
            labelMedium = TextStyle(
                fontFamily = FontFamily.SansSerif,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.5.sp
            )
        )
    }
}
