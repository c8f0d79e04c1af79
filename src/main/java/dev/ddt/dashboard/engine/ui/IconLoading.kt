/*
 * Draws a looping loader animation in Compose and reads icon categories from an XML resource. The
 * loader drives two infinite animations from one transition: a phase that sets the pulse and the
 * morph shape, and a rotation angle. The XML loader runs on the IO dispatcher and walks the
 * parser's events once, collecting items into the most recently opened category.
 */
@file:JvmName("IconsTabKt")

package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.util.LruCache
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import kotlin.math.PI
import kotlin.math.sin

/**
 * Holds at most 100 Int-to-Color entries, evicting the least recently used beyond that.
 */
val paletteCache = LruCache<Int, Color>(100)

/** Looping loader: a box clipped to a breathing morph shape that pulses in scale and spins. */
@Composable
fun MorphingMaskLoader(accentColor: Color) {
    val transition = rememberInfiniteTransition(label = "morphing")
    // Phase climbs linearly from 0 to 4 over 5 seconds, giving four pulses per cycle; at phase 2.5
    // the fraction is 0.5, so scale is sin(π/2)·0.6+0.4 = 1.0.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 5000, easing = LinearEasing), RepeatMode.Restart),
        label = "phase"
    )
    // Shares the 5-second duration with phase, so one full turn and one phase cycle restart
    // together.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 5000, easing = LinearEasing), RepeatMode.Restart),
        label = "rotation"
    )
    // Pulses between 0.4 and 1.0 once per whole phase step
    val scale = sin((phase - phase.toInt()) * PI).toFloat() * 0.6f + 0.4f
    Box(
        modifier = Modifier
            .size(64.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
                rotationZ = rotation
            }
            .clip(BreathingMorphShape(phase))
            .background(accentColor)
    )
}

/**
 * Not clamped, so fractions outside 0..1 extrapolate; lerp(10, 20, 0.25) = 5 + 7.5 = 12.5.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return fraction * stop + (1 - fraction) * start
}

suspend fun loadIconsFromXml(
    context: Context,
    onProgress: (Int, Int, List<IconCategory>) -> Unit = { _, _, _ -> }
): List<IconCategory> = withContext(Dispatchers.IO) {
    val categories = mutableListOf<IconCategory>()
    // The icon list is read from the host app's drawable.xml
    val resId = context.resources.getIdentifier("drawable", "xml", context.packageName)
    // A missing resource returns an empty list without calling onProgress.
    if (resId == 0) return@withContext categories
    val parser = context.resources.getXml(resId)
    var title: String? = null
    var icons = mutableListOf<NamedIcon>()
    var iconCount = 0
    try {
        while (parser.eventType != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "category" -> {
                        // A category is stored only when the next one opens; icons seen before the
                        // first category have no title and are dropped here.
                        title?.let { categories.add(IconCategory(it, icons)) }
                        title = parser.getAttributeValue(null, "title")
                        icons = mutableListOf()
                        // Reports finished categories, icons seen so far and a copy of the list.
                        onProgress(categories.size, iconCount, categories.toList())
                    }
                    "item" -> parser.getAttributeValue(null, "drawable")?.let {
                        icons.add(NamedIcon(it))
                        iconCount++
                    }
                }
            }
            parser.next()
        }
        // The last category has no following tag to close it, so it is stored after the loop.
        title?.let { categories.add(IconCategory(it, icons)) }
    } finally {
        // Closes the parser even if parsing throws.
        parser.close()
    }
    onProgress(categories.size, iconCount, categories.toList())
    categories
}
