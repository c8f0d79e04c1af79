package dev.ddt.dashboard.engine.ui

import C1.K
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.math.abs

/**
 * Drives a "pop-in" scale animation for an icon. The scale starts at 0.3f and springs up to 1f
 * once the effect keyed on [key] has run.
 *
 * @param key Restarts the effect when it changes.
 * @return The animated icon scale, suitable for a [graphicsLayer]'s `scaleX`/`scaleY`.
 */
@Composable
private fun rememberIconEntryScale(
    key: Int,
): State<Float> {
    // Starts false so the icon is drawn shrunk; the effect below flips it to start the bounce.
    var bouncing by remember { mutableStateOf(false) }

    LaunchedEffect(key) {
        bouncing = true
    }

    // The first target is 0.3, so the animation starts small and springs to 1 once the effect
    // flips the flag.
    return animateFloatAsState(
        if (bouncing) 1f else 0.3f,
        spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessMedium),
        label = "iconBounce",
    )
}

/**
 * Shrinks, turns and fades a pager page the further it is from the centre.
 *
 * @param pageOffset Signed distance of the page from the current position.
 * @param dynamicShadow True to let the shadow elevation follow the offset; false for a fixed,
 *   coloured 32dp shadow on a rounded shape.
 * @param shadowColor Colour of the spot and ambient shadow when [dynamicShadow] is false.
 */
private fun GraphicsLayerScope.applyPageTransform(
    pageOffset: Float,
    dynamicShadow: Boolean,
    shadowColor: Color,
) {
    // Clamped to 0..1 so pages more than one step away get no further shrink or fade. For an
    // offset of -1.5, distance is 1, scale 0.82 and alpha 0.5.
    val distance = abs(pageOffset).coerceIn(0f, 1f)
    val scale = 1f - 0.18f * distance
    scaleX = scale
    scaleY = scale
    // Uses the signed, unclamped offset, so the turn direction follows the side and keeps growing
    // past one page: -1.5 gives -72 degrees.
    rotationY = pageOffset * 48f
    // Scaled by density so the 3D perspective of the turn looks the same on every screen density.
    cameraDistance = density * 14f
    if (!dynamicShadow) {
        shadowElevation = 32.dp.toPx()
        shape = RoundedCornerShape(32.dp)
        spotShadowColor = shadowColor
        ambientShadowColor = shadowColor
        // Content is not clipped to the rounded shape; the shape only outlines the shadow.
        clip = false
    } else {
        // Plain pixels, not dp: 48px at the centre, falling to 0 at one page away.
        shadowElevation = (1f - distance) * 48f
    }
    alpha = 1f - distance * 0.5f
}

@Composable
private fun iconContent(
    shape: Shape,
    item: NamedIcon,
    typography: Typography,
    textColor: Color,
    animationKey: Int,
) {
    Column(modifier = Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Icon preview. Composite icons (has both background and foreground) are drawn as two
        // stacked images, enlarged together.
        Box(modifier = Modifier.size(iconSize).clip(shape).background(Color.Transparent).padding(16.dp), contentAlignment = Alignment.Center) {
            // Each icon pops up from a small scale and bounces into place.
            val entry by rememberIconEntryScale(animationKey)

            // Both layers are needed; with only one of them set, the single resId is drawn
            // instead.
            if (item.bgResId != null && item.fgResId != null) {
                val baseTransform =
                    Modifier.fillMaxSize()
                        .clip(shape)
                        .graphicsLayer {
                            scaleX = entry
                            scaleY = entry
                        }

                Box(modifier = baseTransform) {
                    Box(
                        modifier =
                        Modifier.fillMaxSize().graphicsLayer {
                            // Enlarges both layers together. Whatever spills past the box is cut
                            // by the shape clip on the parent.
                            scaleX = 1.35f
                            scaleY = 1.35f
                        },
                    ) {
                        // Background first so the foreground draws on top.
                        K.AsyncImage(model = item.bgResId, contentDescription = null, modifier = Modifier.fillMaxSize())
                        K.AsyncImage(model = item.fgResId, contentDescription = null, modifier = Modifier.fillMaxSize())
                    }
                }
            } else {
                Box(
                    modifier =
                    Modifier.fillMaxSize()
                        .graphicsLayer {
                            scaleX = entry
                            scaleY = entry
                        },
                ) { K.AsyncImage(model = item.resId, contentDescription = item.name, modifier = Modifier.fillMaxSize()) }
            }
        }
        // Keeps the name clear of the preview.
        Spacer(Modifier.height(32.dp))
        Text(text = item.name, style = typography.headlineMedium, color = textColor, textAlign = TextAlign.Center)
    }
}

private val iconSize = 160.dp
