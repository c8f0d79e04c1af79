package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** One row of the category list: title, icon count and a faded preview strip of its icons. */
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
@Composable
private fun LazyItemScope.CategoryListItem(
    categories: List<IconCategory>,
    index: Int,
    scope: CoroutineScope,
    navigator: ThreePaneScaffoldNavigator<Any>,
    accentColor: Color,
    selectedCategory: MutableState<IconCategory?>,
    previewState: State<Float>,
    previewShape: Shape,
    previewColor: Color,
    typography: Typography,
    contentColor: Color,
) {
    val category = categories[index]
    // Rows are matched by title, not by identity, so any category with an equal title counts as
    // selected.
    val isSelected = selectedCategory.value?.title == category.title
    var visible by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // This staggers the entrance: row 0 appears at once and row 3 after 150 ms. The effect
        // runs once while the item stays composed.
        delay(index * 50L)
        visible = true
    }
    // A damping ratio of 1 gives no overshoot, so the row settles at 0 without bouncing past its
    // place.
    val slideOffset by animateFloatAsState(
        targetValue = if (visible) 0f else 50f,
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f),
        label = "slideAnim",
    )
    // Rows slide up and fade in once they become visible.
    val rowModifier = Modifier
        .graphicsLayer {
            translationY = slideOffset
            // Only the offset springs. Alpha switches straight to 1, and the 50 px offset is in
            // pixels.
            alpha = if (visible) 1f else 0f
        }
        .fillMaxWidth()
        .clip(RoundedCornerShape(24.dp))
        .clickable { selectCategory(category, scope, selectedCategory, navigator) }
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
            // The weight pushes the count and the arrow to the trailing edge.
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
        val fadeBrush = remember {
            // The row stays fully opaque up to 92% of its width, then fades to transparent over
            // the last 8%.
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

@OptIn(ExperimentalMaterial3AdaptiveApi::class)
private fun selectCategory(
    category: IconCategory,
    scope: CoroutineScope,
    state: MutableState<IconCategory?>,
    navigator: ThreePaneScaffoldNavigator<Any>,
) {
    // The selection is set before navigating, so the detail pane already has the category when it
    // opens.
    state.value = category
    scope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail) }
}

/** The brush's transparent end multiplies alpha to 0, creating the fade-out effect. */
private fun ContentDrawScope.drawBrushMask(brush: Brush) {
    // The content must be drawn first, because the mask needs it as its destination.
    drawContent()
    // DstIn keeps the already drawn icons only where the brush is opaque. The Offscreen layer on
    // the LazyRow limits this blend to the row's own pixels, so the card background behind it is
    // not masked too.
    drawRect(brush = brush, blendMode = BlendMode.DstIn)
}

private fun LazyListScope.lazyRowItems(
    category: IconCategory,
    shape: Shape,
    tint: Color,
    state: State<Float>,
) {
    // At most ten previews are shown. Fewer icons show all of them and none show nothing, and
    // every index stays within icons.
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
