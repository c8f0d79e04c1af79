package dev.ddt.dashboard.engine.ui

import C1.AsyncImage
import Q1.q_2
import U1.rememberLottieComposition
import U1.rememberLottieDynamicProperties
import U1.rememberLottieDynamicProperty
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// region Composables

private fun navigateBackAction(
    s: CoroutineScope, selected: MutableState<IconCategory?>, pane: ThreePaneScaffoldNavigator<*>,
) {
    // The selection is cleared at once; navigateBack suspends, so it runs in the given scope.
    selected.value = null
    s.launch { pane.navigateBack() }
}

@Composable private fun backIcon(tint: Color)
    = Icon(Icons.Rounded.ArrowBack, contentDescription = "Back", tint = tint)

private fun navigateBackActionAlt(
    s: CoroutineScope, selected: MutableState<IconCategory?>, pane: ThreePaneScaffoldNavigator<*>,
) {
    selected.value = null
    s.launch { pane.navigateBack() }
}

@Composable private fun backIconAlt(tint: Color)
    = Icon(Icons.Rounded.ArrowBack, contentDescription = "Back", tint = tint)

private fun LazyGridScope.iconGrid(
    category: IconCategory,
    icons: Boolean,
    onPick: (Any) -> Unit,
    focusManager: FocusManager,
    shape: Shape,
    clipColor: Color,
    itemSize: MutableFloatState,
    lastPressed: MutableState<Int?>,
    selectable: State<Boolean>,
) {
    items(
        category.icons.size,
        key = { category.icons[it].resId },
        itemContent = {
            iconItem(category, icons, onPick, focusManager, shape, clipColor, itemSize, lastPressed, selectable, this, it)
        },
    )
}

@Composable private fun iconItem(
    category: IconCategory,
    icons: Boolean,
    onPick: (Any) -> Unit,
    focusManager: FocusManager,
    shape: Shape,
    clipColor: Color,
    itemSize: MutableFloatState,
    lastPressed: MutableState<Int?>,
    selectable: State<Boolean>,
    scope: LazyGridItemScope,
    index: Int,
) {
    val icon = category.icons[index]
    val pressedBg = selectable.value
    val baseModifier = Modifier
        .wrapContentSize(Alignment.Center, false)
        .size(itemSize.value.dp)
    // lastPressed is a state holder, so writes through it stay current without being a remember
    // key.
    val onClick = remember(icons, onPick, icon, focusManager, index) {
        {
            // In icons mode a tap hands the resId to onPick; otherwise it clears focus and records
            // the tapped index.
            if (icons) {
                onPick(icon.resId)
            } else {
                focusManager.clearFocus()
                lastPressed.value = index
            }
        }
    }
    // Padding comes after clickable, so the whole clipped tile takes taps while the image shrinks
    // by 12dp per side (48dp leaves 24dp).
    val modifier = baseModifier.then(
        if (pressedBg) Modifier.clip(shape).background(clipColor).clickable(onClick = onClick).padding(12.dp)
        else Modifier.clickable(onClick = onClick)
    )
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Both layers must be present to draw them stacked; otherwise the single resId image is
        // shown with its name as the description.
        if (icon.bgResId != null && icon.fgResId != null) {
            Box(modifier = Modifier.fillMaxSize().clip(shape), contentAlignment = Alignment.TopStart) {
                // Layers are scaled about their centre and cropped by the outer clip, so a 48dp
                // item draws them at 64.8dp and keeps the middle 48dp.
                Box(
                    modifier = Modifier.fillMaxSize().graphicsLayer { scaleX = 1.35f; scaleY = 1.35f },
                    contentAlignment = Alignment.TopStart,
                ) {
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

@Composable private fun animatedSurface(content: Typography, scope: AnimatedVisibilityScope, progress: Float, amend: Boolean) {
    val composition by rememberLottieComposition(U1.B(R.raw.pinch_to_zoom))
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = q_2.F,
            value = PorterDuffColorFilter(MaterialTheme.colorScheme.primary.toArgb(), PorterDuff.Mode.SRC_ATOP),
            keyPath = arrayOf("**"),
        ),
    )
    // The surface alpha follows progress, and amend trades tonal elevation for a shadow.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface.copy(alpha = progress),
        tonalElevation = if (amend) 0.dp else 6.dp,
        shadowElevation = if (amend) 8.dp else 0.dp,
        content = { TypographyComposable(dynamicProperties, content, composition) },
    )
}
// endregion
