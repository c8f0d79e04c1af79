/*
 * Hosts a Compose screen section inside a classic Android view: a row of action buttons, a stack
 * of promo pills, and a donation sheet. Share and rate clicks are not handled here; they are
 * forwarded by calling click on host-layout views that are found by resource name. Donate flips a
 * local flag that composes the sheet, and the sheet receives a callback that clears the flag.
 * MorphingPromoStack owns which pill is expanded and passes that down. MorphingPromoPill only
 * renders that state and reports taps back.
 */
package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import dev.ddt.dashboard.engine.MorphingActionButtonsRow
import dev.ddt.dashboard.engine.prefs.PromoLink
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography

class MorphingActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Read once, when the view is constructed, from the ThemePreferences singleton, and reused on
     * every recomposition.
     */
    private val promoLinks = ThemePreferences.getInstance(context).staticConfig.home_promo_links

    @Composable
    override fun Content() {
        val pkg = context.packageName
        var showSheet by remember { mutableStateOf(false) }

        // getIdentifier returns 0 when no "accent" color exists, and getColor then throws
        // Resources.NotFoundException, so the catch supplies the fixed fallback color.
        val globalThemeColor = try {
            ContextCompat.getColor(context, context.resources.getIdentifier("accent", "color", pkg))
        } catch (e: Exception) {
            Color.parseColor("#1976D2")
        }

        // The theme's colorAccent wins; the "accent" color resource is the fallback
        val tv = TypedValue()
        // The boolean result is ignored. If the attribute does not resolve, tv.data keeps its
        // default of 0, which the next line treats as "no theme accent".
        context.theme.resolveAttribute(android.R.attr.colorAccent, tv, true)
        // For example, a theme accent of 0xFF6200EE is used as is, while tv.data == 0 selects
        // globalThemeColor. A fully transparent black accent (also 0) falls back the same way.
        val finalAccentColor = if (tv.data != 0) tv.data else globalThemeColor

        // Forward clicks to the host layout's own share/rate views, looked up by resource name
        val onShare: () -> Unit = {
            val hiddenShare = rootView.findViewById<View>(context.resources.getIdentifier("share_btn", "id", pkg))
                ?: rootView.findViewById<View>(context.resources.getIdentifier("share_icon", "id", pkg))
            hiddenShare?.callOnClick()
        }

        // Same lookup order as share: "rate_btn" first, then "rate_icon". If neither view is in
        // the root view, the tap does nothing.
        val onRate: () -> Unit = {
            val hiddenRate = rootView.findViewById<View>(context.resources.getIdentifier("rate_btn", "id", pkg))
                ?: rootView.findViewById<View>(context.resources.getIdentifier("rate_icon", "id", pkg))
            hiddenRate?.callOnClick()
        }

        // These only toggle showSheet. Setting it recomposes Content, and the if-block below adds
        // or removes the sheet.
        val onDonation = { showSheet = true }
        val onHide = { showSheet = false }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The accent is passed positionally after the named callbacks.
            MorphingActionButtonsRow(
                onShare           = onShare,
                onRate            = onRate,
                onDonate          = onDonation,
                finalAccentColor
            )

            // Receives the list read at construction; MorphingPromoStack decides how many of its
            // entries are shown.
            MorphingPromoStack(
                promoLinks = promoLinks
            )
        }

        // Composed after the Column and only while showSheet is true. The sheet closes itself
        // through onHide.
        if (showSheet) {
            DonationBottomSheet(onHide)
        }
    }
}

/**
 * Renders one promo card whose expanded state is owned by the caller. A tap triggers haptic
 * feedback and calls onToggle, and the caller must then flip isExpanded. While expanded, the card
 * shows the description and a button that opens promo.url.
 */
@Composable
fun MorphingPromoPill(
    modifier: Modifier = Modifier,
    promo: PromoLink,
    isExpanded: Boolean,
    onToggle: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    val accentColor = MaterialTheme.colorScheme.secondary
    val surfaceColor = MaterialTheme.colorScheme.surface
    val onBgColor = MaterialTheme.colorScheme.onBackground
    // The title, hint, description and button text all take their styles from this typography.
    val matrixTypography: Typography = rememberCompiledMatrixTypography()
    
    val shape = RoundedCornerShape(24.dp)

    // Keyed on promo.icon, so the lookup runs again only when the icon name changes. An unknown
    // drawable name (id 0) falls back to the system default app icon.
    val iconResId = remember(promo.icon) {
        context.resources.getIdentifier(promo.icon, "drawable", context.packageName)
            .let { if (it == 0) android.R.drawable.sym_def_app_icon else it }
    }

    // Bloom intensity for the outer shadow
    val shadowBloom by animateFloatAsState(
        targetValue = if (isExpanded) 1.0f else 0.4f,
        animationSpec = tween(500),
        label = "shadowBloom"
    )
    
    // Remembered without keys, so the preferences instance is fetched once for the lifetime of
    // this pill in the composition.
    val rawTheme = remember {
        dev.ddt.dashboard.engine.prefs.ThemePreferences.getInstance(context)
    }
    // Read on every recomposition. It chooses between the layer shadow below and the Surface's own
    // elevation.
    val isGlassmorphism = rawTheme.staticConfig.ui_ux_config.glassmorphism.enabled

    Surface(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Apply dynamic neon shadow if glassmorphism is active
                if (isGlassmorphism) {
                    // With glassmorphism enabled, the shadow is 20dp when expanded and 6dp when
                    // collapsed, converted to pixels with the layer's density. Its colors use the
                    // animated alpha, which moves between 0.4 and 1.0 over 500 ms.
                    shadowElevation = (if (isExpanded) 20f else 6f).dp.toPx()
                    ambientShadowColor = accentColor.copy(alpha = shadowBloom)
                    spotShadowColor = accentColor.copy(alpha = shadowBloom)
                }
                // Setting the shape on the layer makes the shadow follow the rounded outline.
                this.shape = shape
                // Content is still clipped by the .clip(shape) further down the chain.
                clip = false // Allow shadow to bleed
            }
            .border(
                width = 1.5.dp,
                color = accentColor.copy(alpha = if (isExpanded) 0.4f else 0.1f),
                shape = shape
            )
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    onToggle()
                }
            )
            .animateContentSize(animationSpec = spring(dampingRatio = 1f, stiffness = 400f)),
        shape = shape,
        color = surfaceColor,
        tonalElevation = if (isGlassmorphism) 0.dp else 6.dp,
        shadowElevation = if (isGlassmorphism) 0.dp else if (isExpanded) 12.dp else 4.dp
    ) {
        // This is the content of a Surface whose elevation is 0dp when glassmorphism is on, so
        // that only the layer shadow shows; otherwise it uses 6dp tonal elevation and a 12dp or
        // 4dp shadow.
        Column(
            modifier = Modifier
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // 1. Header Section (Always Visible)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Resource-managed Icon Container
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(accentColor.copy(alpha = 0.15f)),
                    contentAlignment = Alignment.Center
                ) {
                    // Render the drawable safely via standard Android ImageView
                    AndroidView(
                        factory = { ctx ->
                            android.widget.ImageView(ctx).apply {
                                // The factory runs only once per view. The update block repeats
                                // this call so that a new iconResId still reaches the ImageView.
                                setImageResource(iconResId)
                                scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
                            }
                        },
                        modifier = Modifier.size(40.dp),
                        update = { it.setImageResource(iconResId) }
                    )
                }
                
                // weight(1f) gives the text the width left after the 52dp icon box, so a long
                // title ellipsizes on one line.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = promo.title,
                        style = matrixTypography.titleLarge.copy(fontWeight = FontWeight.Black),
                        color = onBgColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The hint appears only while collapsed; once expanded, the description below
                    // replaces it.
                    if (!isExpanded) {
                        Text(
                            text = "Tap to expand",
                            style = matrixTypography.bodyMedium,
                            color = accentColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }

            // 2. Expanded Content Section
            AnimatedVisibility(
                visible = isExpanded,
                enter = fadeIn(animationSpec = tween(200)) + expandVertically(expandFrom = Alignment.Top),
                exit = fadeOut(animationSpec = tween(100)) + shrinkVertically(shrinkTowards = Alignment.Top)
            ) {
                // Fades in over 200 ms while growing downward from the top, and fades out over 100
                // ms while shrinking toward the top. The Surface's animateContentSize smooths the
                // resulting height change.
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = promo.description,
                        style = matrixTypography.bodyMedium,
                        color = onBgColor.copy(alpha = 0.8f)
                    )

                    // Action Button
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(accentColor)
                            .clickable {
                                // promo.url is parsed as given, and the activity is started with
                                // the pill's LocalContext.
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(promo.url))
                                context.startActivity(intent)
                            }
                            .padding(vertical = 14.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // onSecondary keeps the label readable on the secondary-colored
                        // (accentColor) button background.
                        Text(
                            text = "View on Play Store",
                            style = matrixTypography.titleMedium.copy(fontWeight = FontWeight.Bold),
                            color = MaterialTheme.colorScheme.onSecondary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Vertical stack of at most two promo pills; only one of them is expanded at a time.
 */
@Composable
fun MorphingPromoStack(
    modifier: Modifier = Modifier,
    promoLinks: List<PromoLink>
) {
    // null means every pill is collapsed. The value is a position in the shown list, not a link
    // identity, so after the list changes it still points at the same position.
    var expandedIndex by remember { mutableStateOf<Int?>(null) }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // take(2) returns the whole list when it has fewer than two entries, so an empty list
        // renders an empty column.
        val topLinks = promoLinks.take(2)
        // Toggle trace: with pill 0 expanded, tapping pill 1 sets the index to 1, which collapses
        // 0. Tapping pill 1 again sets it to null.
        topLinks.forEachIndexed { index, link ->
            MorphingPromoPill(
                promo = link,
                isExpanded = expandedIndex == index,
                onToggle = {
                    expandedIndex = if (expandedIndex == index) null else index
                }
            )
        }
    }
}
