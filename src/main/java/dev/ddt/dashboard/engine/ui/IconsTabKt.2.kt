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
    // Throws if index is outside category.icons, so callers must pass a valid position.
    val namedIcon = category.icons[index];

    Box(
        modifier = Modifier.Companion.size(48.dp)
            .let {
                // Padding applies only when selected, so a selected icon shrinks from 48dp to 32dp
                // inside the highlight. Clip comes before background so the highlight takes the
                // rounded shape.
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
        // The layered path needs both ids. If either is null it falls back to resId, which is also
        // the only path that sets a content description.
        if (namedIcon.bgResId != null && namedIcon.fgResId != null) {

            // Layered icon: background and foreground drawn scaled up inside the clipped shape
            Box(
                modifier = Modifier.Companion
                    .fillMaxSize()
                    .clip(shape),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // Scaling by 1.35 around the center draws the layers past the box, so a 48dp box
                // paints about 64.8dp. The clip on the enclosing box trims the overflow back to
                // the shape.
                Box(
                    modifier = Modifier.Companion
                        .fillMaxSize()
                        .graphicsLayer { scaleX = 1.35f; scaleY = 1.35f },
                    contentAlignment = Alignment.Companion.TopStart
                ) {
                    AsyncImage(
                        model = namedIcon.bgResId,
                        contentDescription = null,
                        modifier = Modifier.Companion.fillMaxSize()
                    )

                    // Drawn after the background so the foreground layer sits on top. Swapping the
                    // two calls hides the foreground.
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
                AsyncImage(
                    model = namedIcon.resId,
                    contentDescription = namedIcon.name,
                    modifier = Modifier.Companion.fillMaxSize()
                )
            }
        }
    }
}

@Composable
private fun searchBar(
    sm: Color, typography: Typography,
    textColor: Color, cp: Color,
    focusManager: FocusManager,
    searchQuery: MutableState<String>,
    onToggle: () -> Unit,
    toggleState: State<Boolean>
) {
    val isFocused = remember { mutableStateOf(false) }

    val focusRequester = remember { FocusRequester() };

    // Unfocused the bar rests at 97% and springs to full size on focus. A damping ratio of 0.5
    // gives a visible overshoot.
    val scale = animateFloatAsState(
        targetValue = if (isFocused.readFlag()) 1f else 0.97f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        label = "searchBarScale"
    )

    // graphicsLayer comes before clip and background so the rounded background scales along with
    // the contents.
    Row(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .graphicsLayer {
                // The scale is read inside the layer block, so each animation frame updates only
                // the layer and does not recompose the Row.
                scaleX = scale.readScale();
                scaleY = scale.readScale()
            }
            .clip(RoundedCornerShape(28.dp))
            .background(sm)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Companion.CenterVertically
    ) {
        // Fade-in takes 180ms and fade-out 140ms, and both scale from or to 60%. The trailing icon
        // uses the same spec.
        AnimatedContent(
            targetState = isFocused.readFlag(),
            transitionSpec = {
                (fadeIn(animationSpec = tween(180)) +
                        scaleIn(initialScale = 0.6f))
                    .togetherWith(
                        fadeOut(animationSpec = tween(140)) +
                                scaleOut(targetScale = 0.6f)
                    )
            },
            label = "searchLeadingIcon"
        ) { focused ->

            if (focused) {
                // Clearing focus lets the focus callback reset isFocused, which swaps back to the
                // search icon. The query text is kept.
                IconButton(
                    onClick = {
                        focusManager.clearFocus()
                    },
                    modifier = Modifier.Companion.size(48.dp).padding(8.dp)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.ArrowBack,
                        contentDescription = "Back",
                        tint = cp
                    )
                }
            } else {
                // requestFocus reaches the text field through the shared requester. The focus
                // callback then flips the leading icon to the back arrow.
                IconButton(
                    onClick = { focusRequester.requestFocus() },
                    modifier = Modifier.Companion.size(48.dp).padding(8.dp)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Search,
                        contentDescription = "Search",
                        tint = cp
                    )
                }
            }
        }

        BasicTextField(
            value = searchText(searchQuery),
            onValueChange = {
                searchQuery.value = it
            },
            modifier = Modifier.Companion.weight(1f).padding(vertical = 16.dp)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // This is the only place isFocused is written. The icon buttons change focus,
                    // and the flag follows from here.
                    isFocused.writeFlag(it.isFocused)
                },
            textStyle = typography.bodyLarge.copy(
                color = textColor
            ),
            cursorBrush = SolidColor(cp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Companion.Search),
            keyboardActions = KeyboardActions(onSearch = {
                focusManager.clearFocus()
            }),
            singleLine = true,
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.Companion, contentAlignment = Alignment.Companion.CenterStart) {
                    // The placeholder is shown only for an exactly empty value. innerTextField is
                    // still drawn after it, so the cursor stays visible over the hint.
                    if (searchText(searchQuery).isEmpty()) {
                        Text(
                            text = "Search icons...",
                            style = typography.bodyLarge.copy(
                                color = textColor.copy(alpha = 0.6f),
                            ),
                            modifier = Modifier.Companion
                        )
                    }
                    innerTextField()
                }
            },
        )

        // Uses isBlank while the placeholder uses isEmpty. A whitespace-only query hides the
        // placeholder but still shows the star instead of the clear button.
        val showClearButton = !searchText(searchQuery).isBlank()

        AnimatedContent(
            targetState = showClearButton,
            transitionSpec = {
                (fadeIn(animationSpec = tween(180)) +
                        scaleIn(initialScale = 0.6f))
                    .togetherWith(
                        fadeOut(animationSpec = tween(140)) +
                                scaleOut(targetScale = 0.6f)
                    )
            },
            label = "searchTrailingIcon"
        ) { visible ->

            if (visible) {
                // Clearing empties the query but leaves focus where it is.
                IconButton(
                    onClick = {
                        searchQuery.value = ""
                    },
                    modifier = Modifier.Companion.size(48.dp).padding(8.dp)
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Clear",
                        tint = cp
                    )
                }
            } else {
                IconButton(
                    onClick = onToggle,
                    modifier = Modifier.Companion.size(48.dp).padding(8.dp)
                ) {
                    // The star is full color when toggleState is true and half transparent
                    // otherwise.
                    Icon(
                        imageVector = Icons.Rounded.Star,
                        contentDescription = null,
                        tint = if (readSelected(toggleState)) cp else cp.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}

private fun MutableState<Boolean>.writeFlag(value: Boolean) {
    this.value = value
}

private fun MutableState<Boolean>.readFlag(): Boolean {
    return value
}

private fun State<Float>.readScale(): Float {
    return this.value
}
