/*
 * Shows a dimmed full-screen overlay with a horizontal pager of the icons in a chosen category,
 * each page drawn as a rounded card with the icon tinted and its name below. Control passes from
 * pagerOverlayBox, which draws the scrim and clears the selection on an outside tap, to
 * animatedPagerVisibility, which animates the overlay in or out as selectedState becomes non-null
 * or null, then to pagerItem, which sizes the HorizontalPager, and finally to pagerPage for each
 * page. The MutableState holders selectedState, categoryState and endColor are read during
 * composition, so changing them recomposes the overlay. PagerState supplies the scroll position
 * that drives each card's scale, fade and shadow.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieDynamicProperties
import kotlin.math.abs

/**
 * Entry of the overlay chain; its AnimatedVisibilityScope receiver means it can only be called
 * from inside an AnimatedVisibility content block, though the body itself never uses that scope.
 */
@Composable
private fun AnimatedVisibilityScope.pagerOverlayBox(
    selectedState: MutableState<Int?>,
    state: PagerState,
    categoryState: MutableState<IconCategory?>,
    defaultIconColor: Color,
    surfaceColor: Color,
    endColor: MutableState<Color>,
    elevated: Boolean,
    iconShape: Shape,
    typography: Typography,
) {
    // The scrim covers the whole area at 40% black and clears the selection on tap without a
    // ripple, since indication is null. BoxWithConstraints is used so pagerItem can read maxWidth
    // when centring pages.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
            ) { clearSelectedCategory(selectedState) },
        contentAlignment = Alignment.Center,
    ) {
        animatedPagerVisibility(
            state,
            selectedState,
            categoryState,
            defaultIconColor,
            surfaceColor,
            endColor,
            elevated,
            iconShape,
            typography
        )
    }
}

/**
 * A null selection makes the visible condition in animatedPagerVisibility false, which starts the
 * exit animation; categoryState is left unchanged.
 */
private fun clearSelectedCategory(selectedState: MutableState<Int?>) {
    selectedState.value = null
}

@Composable
private fun BoxWithConstraintsScope.animatedPagerVisibility(
    state: PagerState,
    selectedState: MutableState<Int?>,
    categoryState: MutableState<IconCategory?>,
    defaultIconColor: Color,
    surfaceColor: Color,
    endColor: MutableState<Color>,
    elevated: Boolean,
    iconShape: Shape,
    typography: Typography,
) {
    // Entry scales up from 65%, expands from the centre over 480 ms and fades in over 320 ms. Exit
    // is quicker, scaling to 88% and shrinking over 280 ms while fading out in 220 ms. Visibility
    // depends only on selectedState, not on categoryState.
    AnimatedVisibility(
        visible = selectedState.value != null,
        enter = scaleIn(
                    initialScale = 0.65f,
                    animationSpec = tween(480, easing = FastOutSlowInEasing),
                ) +
                expandIn(
                    expandFrom = Alignment.Center,
                    animationSpec = tween(480, easing = FastOutSlowInEasing),
                ) +
                fadeIn(animationSpec = tween(320)),
        exit = scaleOut(
                    targetScale = 0.88f,
                    animationSpec = tween(280, easing = FastOutSlowInEasing),
                ) +
                shrinkOut(
                    shrinkTowards = Alignment.Center,
                    animationSpec = tween(280),
                ) +
                fadeOut(animationSpec = tween(220)),
    ) {
        // Inside AnimatedVisibility's content, this is the AnimatedVisibilityScope, so the outer
        // BoxWithConstraints receiver is passed explicitly to give pagerItem access to maxWidth.
        pagerItem(
            this@animatedPagerVisibility,
            state,
            categoryState,
            defaultIconColor,
            surfaceColor,
            endColor,
            elevated,
            iconShape,
            typography
        )
    }
}

@Composable
private fun AnimatedVisibilityScope.pagerItem(
    boxWithConstraintsScope: BoxWithConstraintsScope,
    state: PagerState,
    categoryState: MutableState<IconCategory?>,
    defaultIconColor: Color,
    surfaceColor: Color,
    endColor: MutableState<Color>,
    elevated: Boolean,
    iconShape: Shape,
    typography: Typography,
) {
    // Nothing is drawn while categoryState is null, even if selectedState is set; this check is
    // also what makes the non-null assertion in pagerPage hold.
    if (categoryState.value != null) {
        // Example: with maxWidth 400.dp the padding is (400 - 280) / 2 = 60.dp, so the page is
        // exactly 280.dp wide. With 360.dp the formula gives 40.dp, the 48.dp floor applies
        // instead, and the page narrows to 264.dp.
        val pageSize = 280.dp
        // Centers a page of pageSize, keeping at least 48.dp on each side
        val horizontalPadding = maxOf(48.dp, (boxWithConstraintsScope.maxWidth - pageSize) / 2)

        // The page count comes from the PagerState passed in, and each page index is used directly
        // to index the category's icons, so the count must not exceed that list's size.
        // Neighbouring pages show through the side padding, 16.dp apart.
        HorizontalPager(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            pageSpacing = 16.dp,
            pageContent = { page ->
                pagerPage(
                    state = state,
                    defaultIconColor = defaultIconColor,
                    surfaceColor = surfaceColor,
                    categoryState = categoryState,
                    endColor = endColor,
                    elevated = elevated,
                    iconShape = iconShape,
                    typography = typography,
                    page = page,
                )
            }
        )
    }
}

@Composable
private fun PagerScope.pagerPage(
    state: PagerState,
    defaultIconColor: Color,
    surfaceColor: Color,
    categoryState: MutableState<IconCategory?>,
    endColor: MutableState<Color>,
    elevated: Boolean,
    iconShape: Shape,
    typography: Typography,
    page: Int,
) {
    // Relies on the null check in pagerItem; a page index past the end of icons throws here.
    val icon = categoryState.value!!.icons[page]
    // Signed distance of this page from the scroll position. Example: with currentPage 2 and
    // fraction 0.3, page 3 gets (2 - 3) + 0.3 = -0.7, while page 2 gets 0.3.
    val rawOffset = (state.currentPage - page) + state.currentPageOffsetFraction
    // Color.Unspecified means no end colour is set, so defaultIconColor is used instead.
    val baseColor = if (endColor.value != Color.Unspecified) endColor.value else defaultIconColor
    // Adjusts the icon color's brightness so it stays readable on the surface
    val iconImageColor = remember(baseColor, surfaceColor) {
        // Surfaces with luminance below 0.5 count as dark. The result is remembered, so it is
        // recomputed only when baseColor or surfaceColor changes.
        val isDarkSurface = surfaceColor.luminance() < 0.5f
        // On a dark surface, a dark colour has its HSV value raised to at least 0.85 while hue and
        // saturation are kept; a value of 0.2 becomes 0.85.
        if (isDarkSurface && baseColor.luminance() < 0.3f) {
            val hsv = FloatArray(3)
            android.graphics.Color.colorToHSV(baseColor.toArgb(), hsv)
            hsv[2] = hsv[2].coerceAtLeast(0.85f)
            Color(android.graphics.Color.HSVToColor(hsv))
        } else if (!isDarkSurface && baseColor.luminance() > 0.7f) {
            // On a light surface, a colour with luminance above 0.7 has its HSV value capped at
            // 0.4 so it darkens.
            val hsv = FloatArray(3)
            android.graphics.Color.colorToHSV(baseColor.toArgb(), hsv)
            hsv[2] = hsv[2].coerceAtMost(0.4f)
            Color(android.graphics.Color.HSVToColor(hsv))
        } else {
            // Colours between the two thresholds, and every colour that already contrasts with the
            // surface, are used unchanged.
            baseColor
        }
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The card fill comes from the theme's surface colour; the surfaceColor parameter only
        // affects the tint calculation above. Tonal elevation is 16.dp when elevated.
        Surface(
            shape = RoundedCornerShape(32.dp),
            color = MaterialTheme.colorScheme.surface,
            tonalElevation = if (elevated) 16.dp else 0.dp,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8f)
                .graphicsLayer {
                    // Shrinks and fades pages by their distance from the current page
                    val distance = abs(rawOffset).coerceAtMost(1f)
                    // Example: at distance 0.7 the scale is 0.93, alpha is 0.72, and the elevated
                    // shadow is 24 * 0.3 = 7.2.dp. Because distance is capped at 1, pages farther
                    // away stay at 0.9 scale and 0.6 alpha.
                    val scale = 1f - 0.1f * distance
                    scaleX = scale
                    scaleY = scale
                    alpha = 1f - 0.4f * distance
                    // The shadow falls from 24.dp on the current page to none at one page away,
                    // and both shadow colours use the icon tint.
                    shadowElevation = if (elevated) 24.dp.toPx() * (1f - distance) else 0f
                    ambientShadowColor = iconImageColor
                    spotShadowColor = iconImageColor
                }
                // Swallows taps on the card
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                ) {
                },
        ) {
            // A transparent container lets the Surface colour show through. The padding the
            // Scaffold reports for the bottom bar keeps the image clear of the name.
            Scaffold(
                containerColor = Color.Transparent,
                topBar = {},
                bottomBar = {
                    Box(modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                        // The name uses the same adjusted tint as the image and is limited to one
                        // line.
                        Text(
                            text = icon.name,
                            color = iconImageColor,
                            style = typography.titleLarge.copy(
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                            ),
                            maxLines = 1,
                        )
                    }
                },
            ) { paddingValues ->
                Image(
                    painter = painterResource(icon.id),
                    contentDescription = icon.name,
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(iconImageColor),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(paddingValues)
                        .padding(24.dp),
                )
            }
        }
    }
}
