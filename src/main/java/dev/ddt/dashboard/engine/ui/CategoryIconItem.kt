/*
 * Draws one icon cell, the entry at index in category.icons, as a 48dp box. When the selection
 * state reads true, the cell is clipped to the given shape and filled with the highlight colour.
 * An icon with both layer resources is drawn as a stacked background and foreground, enlarged and
 * cropped to the shape. Any other icon is drawn as a single image from its resId.
 */
package dev.ddt.dashboard.engine.ui

import C1.AsyncImage
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

@Composable
private fun categoryItem(
    category: IconCategory,
    shape: Shape,
    highlightColor: Color,
    isSelected: State<Boolean>,
    lazyItemScope: LazyItemScope,
    index: Int
) {
    // The index must lie within category.icons, or this lookup throws before anything is drawn.
    val namedIcon = category.icons[index];

    Box(
        modifier = Modifier.Companion.size(48.dp)
            .let {
                // The state is read during composition, so a change to it recomposes this cell.
                // The 8dp padding leaves a 32dp area for the icon inside the 48dp highlight (48 −
                // 2 × 8).
                if (readSelected(isSelected)) {
                    it
                    .clip(shape)
                        .background(highlightColor)
                        .padding(8.dp)
                } else {
                    it
                }
            },
        contentAlignment = Alignment.Companion.Center
    ) {
        // Both layers must be present. An icon with only one of them falls through to the single
        // resId image.
        if (namedIcon.bgResId != null && namedIcon.fgResId != null) {

            // Layered icon: background and foreground drawn scaled up inside the clipped shape
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .clip(shape),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // The scale is applied in the graphics layer around its default centre origin, so
                // the enlarged layers spill past the box edges and the outer clip crops them.
                // Unselected, 48dp becomes 64.8dp; selected, 32dp becomes 43.2dp.
                Box(
                    modifier = Modifier.Companion
                        .fillMaxSize()
                        .graphicsLayer { scaleX = 1.35f; scaleY = 1.35f },
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    // Drawn first so the foreground composes on top. Neither layer has a content
                    // description.
                    AsyncImage(
                        model = namedIcon.bgResId,
                        contentDescription = null,
                        modifier = Modifier.Companion.fillMaxSize()
                    )

                    AsyncImage(
                        model = namedIcon.fgResId,
                        contentDescription = null,
                        modifier = Modifier.Companion.fillMaxSize()
                    )
                }
            }
        } else {
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize(),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // Unlike the layered path, this image passes the icon's name as its content
                // description.
                AsyncImage(
                    model = namedIcon.resId,
                    contentDescription = namedIcon.name,
                    modifier = Modifier.Companion.fillMaxSize()
                )
            }
        }
    }
}
