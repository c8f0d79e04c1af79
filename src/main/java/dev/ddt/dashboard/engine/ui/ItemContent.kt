/*
 * Draws one text line of a list, fading and sliding it into view shortly after it first appears.
 * The class holds the lines, the column scope that supplies AnimatedVisibility, and the theme
 * colors and typography. invoke is called once per item with its index. A remembered flag starts
 * false, and a launched effect sets it true after 300 ms, which starts the 600 ms enter animation.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

class ItemContent(private val items: List<String>,private val columnScope: ColumnScope,private val themeAccent: Color,private val matrixTypography: Typography,private val textPrimary: Color) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be a valid index into items, or this throws IndexOutOfBoundsException.
        val line = items[index]

        // Each line has its own fade-in state
        val state = remember { mutableStateOf(false) }

        // Short delay before the item appears
        LaunchedEffect(Unit) {
            // Keyed on Unit, this effect runs once each time the item enters composition. If the
            // item leaves composition and comes back, the remembered flag and this effect both
            // start over, so the animation plays again.
            delay(300L)
            state.value = true
        }

        // Enter combines a fade with a slide up from 20 px below, both 600 ms long. With the 300
        // ms delay, the item is fully shown about 900 ms after it is composed.
        columnScope.AnimatedVisibility(
            visible = state.value,
            enter = fadeIn(
                animationSpec = tween(600, easing = FastOutSlowInEasing)
            ) + slideInVertically(
                initialOffsetY = { 20 },
                animationSpec = tween(600, easing = FastOutSlowInEasing)
            )
        ) {
            // Top alignment plus the dot's 6 dp top padding keeps the 8 dp dot beside the first
            // text line. A 4 dp corner radius on an 8 dp box makes it a circle.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Small accent-colored dot to the left of each line
                Box(
                    modifier = Modifier
                        .padding(top = 6.dp, end = 12.dp)
                        .size(8.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(themeAccent)
                )

                // The text gets the width left after the dot, so long lines wrap under themselves
                // while the dot stays by the first line.
                Text(
                    text = line,
                    style = matrixTypography.bodyLarge,
                    color = textPrimary
                )
            }
        }
    }
}
