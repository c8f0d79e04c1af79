/*
 * Builds a scrolling home screen: a hero banner with a row of flipping app icons over its bottom
 * edge, share/rate/donate buttons, a promo stack, and an optional animated blur and grayscale over
 * all of it. When the screen width changes, HomeTab recomputes the icon scale, reads the promo
 * links, and scans the generated drawable class by reflection for "app_" resources, pairing
 * foreground and background layers into NamedIcon entries. ExplosiveIconRow picks up to four of
 * those icons and shares a list of icons on show, so each slot's next icon avoids repeats where it
 * can. A shared counter makes every InteractiveCoinFlipIcon spin, and each icon swaps its image
 * halfway through its flip.
 */
package dev.ddt.dashboard.engine.ui

import coil.compose.AsyncImage
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.MorphingActionButtonsRow
import dev.ddt.dashboard.engine.SpatialHeroBanner
import dev.ddt.dashboard.engine.prefs.PromoLink
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun HomeTab(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    isBlurred: Boolean = false
) {
    // The package name locates the generated R class by reflection and builds both store links
    // below.
    val context = LocalContext.current
    val packageName = context.packageName

    // Theme preferences singleton
    val themePrefs = remember { ThemePreferences.getInstance(context) }

    // Promo links taken from the static configuration
    val promoLinks = remember { mutableStateOf<List<PromoLink>>(emptyList()) }

    // A state to hold the dynamically loaded icons
    var iconPool by remember { mutableStateOf<List<NamedIcon>>(emptyList()) }
    // When true, a DonationBottomSheet is shown after the Column, and its dismiss callback sets
    // this back to false.
    var showDonationSheet by remember { mutableStateOf(false) }

    // Multiplied by 72 to give the icon size in dp passed to ExplosiveIconRow.
    var iconScale by remember { mutableFloatStateOf(1f) }

    val configuration = LocalConfiguration.current
    // Keyed on screen width, so a resize or rotation reruns the scale calculation, the promo read
    // and the full icon scan.
    LaunchedEffect(configuration.screenWidthDp) {
        val baseScalingFactor = themePrefs.staticConfig.ui_ux_config.icons_grid_scale
        // Base width for scaling calculations
        val baseWidth = 430f
        // Example: a 360 dp wide screen gives 360 / 430 ≈ 0.837, so with a grid scale of 1.0 icons
        // become about 60 dp. Wider screens are clamped to 1, so icons only shrink, never grow
        // past the configured scale.
        var evaluatedScalingFactor = configuration.screenWidthDp.toFloat() / baseWidth
        if (evaluatedScalingFactor > 1f) evaluatedScalingFactor = 1f
        iconScale = baseScalingFactor * evaluatedScalingFactor

        // Promo links from the static configuration
        promoLinks.value = themePrefs.staticConfig.home_promo_links

        // Load the icon pool on a background thread
        withContext(Dispatchers.IO) {
            val icons = mutableListOf<NamedIcon>()
            try {
                // Reflects on the nested drawable class; if it cannot be found, the catch below
                // leaves the pool empty and the icon row draws nothing.
                val drawableClass = Class.forName("$packageName.R\$drawable")

                // Public fields of the generated class are static ints holding resource ids.
                val fields = drawableClass.fields

                // Create pairs grouping components by their base names (e.g. app_1, app_1_foreground)
                val grouped = fields.mapNotNull { field ->
                    val name = field.name
                    // Only resources named with the "app_" prefix become icons; every other
                    // drawable is dropped here.
                    if (name.startsWith("app_")) {
                        try {
                            // A static field is read with a null receiver; any field that fails to
                            // read is skipped instead of aborting the scan.
                            val id = field.getInt(null)
                            name to id
                        } catch (e: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                }.groupBy { pair ->
                    pair.first.removeSuffix("_foreground").removeSuffix("_background")
                }

                // Groups are keyed by name with the layer suffix removed, e.g. app_1,
                // app_1_foreground and app_1_background all fall under app_1.
                for ((baseName, entries) in grouped) {
                    // The foreground is the first entry that is either a "_foreground" layer or a
                    // plain, unsuffixed name. A group holding only app_1_background therefore has
                    // no foreground and falls back to the background id.
                    val fgId = entries.find { it.first.endsWith("_foreground") || !it.first.endsWith("_background") }?.second
                    val bgId = entries.find { it.first.endsWith("_background") }?.second

                    // Safety resolution fallback
                    val fallbackId = fgId ?: bgId

                    // A group is only turned into an icon when at least one id was resolved for
                    // it.
                    if (fallbackId != null) {
                        // A layered icon needs both layers. A group with only one of them is shown
                        // as a single image through resId; a layered icon keeps its foreground
                        // there.
                        val finalFg = if (fgId != null && bgId != null) fgId else null
                        val finalBg = if (fgId != null && bgId != null) bgId else null

                        // The display name keeps the prefix and only capitalises the first
                        // character, so app_mail becomes "App mail".
                        icons.add(
                            NamedIcon(
                                resId = fallbackId,
                                name = baseName.replace("_", " ").replaceFirstChar { it.uppercase() },
                                bgResId = finalBg,
                                fgResId = finalFg
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A failure partway through still publishes whatever icons were collected before
                // it.
                e.printStackTrace()
            }
            // Writing this state makes the row recompose; it draws nothing until the list is
            // non-empty.
            iconPool = icons
        }
    }

    // Selected adaptive icon shape
    val adaptiveShapeIndex by themePrefs.adaptiveShape.collectAsState(initial = 0)
    // An index outside the known shapes falls back to a 12 dp rounded rectangle; the initial value
    // 0 is used until the preference flow emits.
    val shape: Shape = AdaptiveShapes.allShapes.getOrNull(adaptiveShapeIndex)?.second ?: RoundedCornerShape(12.dp)

    // Material You Color Extractions
    val secondaryColor = MaterialTheme.colorScheme.secondary

    // Focus Isolation Animations
    val animatedBlur by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (isBlurred) 16f else 0f,
        label = "blur"
    )
    // Runs from 0 to 1 while blurred, and is turned into a saturation of 1 − value below.
    val animatedSaturation by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (isBlurred) 1f else 0f, // 0 = normal, 1 = grayscale
        label = "gray"
    )
    // setToSaturation(1 − s) gives full colour at s = 0, half colour at s = 0.5 and grayscale at s
    // = 1. The matrix is left untouched and unused while s is 0.
    val saturationMatrix = androidx.compose.ui.graphics.ColorMatrix().apply {
        if (animatedSaturation > 0f) {
            setToSaturation(1f - animatedSaturation)
        }
    }

    // Blur and the colour filter are applied before verticalScroll, so they cover all scrolled
    // content. The bottom padding adds 32 dp on top of the caller's inset.
    Column(
        modifier = modifier
            .fillMaxSize()
            .then(if (animatedBlur > 0f) Modifier.blur(animatedBlur.dp) else Modifier)
            .then(
                if (animatedSaturation > 0f) {
                    // The filter works on the whole layer, so everything drawn inside the Column
                    // is desaturated together.
                    Modifier.graphicsLayer {
                        colorFilter = ColorFilter.colorMatrix(saturationMatrix)
                    }
                } else Modifier
            )
            .verticalScroll(rememberScrollState())
            .padding(bottom = contentPadding.calculateBottomPadding() + 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Hero banner with the icon row laid over its bottom edge
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The banner is 250 dp tall, and the 80 dp gradient after it is pinned to its bottom
            // by the Box's BottomCenter alignment.
            SpatialHeroBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(250.dp)
                    .clipToBounds() // Contains the parallax
            )

            // Add a gradient fade from transparent to the app background to blend it nicely
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .background(
                        androidx.compose.ui.graphics.Brush.verticalGradient(
                            colors = listOf(
                                androidx.compose.ui.graphics.Color.Transparent,
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
            )

            // The −48 dp offset moves the row up over the banner's bottom edge without changing
            // the space it takes in layout.
            ExplosiveIconRow(
                iconPool = iconPool,
                adaptiveShape = shape,
                modifier = Modifier.offset(y = (-48).dp),
                iconSize = iconScale * 72f
            )
        }

        // Even at zero height, this child adds one more 16 dp gap from the Column's spacedBy
        // arrangement.
        Spacer(modifier = Modifier.height(0.dp))

        // Remembered against context and package name, so the same lambda instance is passed to
        // the button row across recompositions.
        val onShareClick = remember(packageName, context) {
            {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Check out this Icon Pack!")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "I highly recommend checking out this awesome icon pack: https://play.google.com/store/apps/details?id=$packageName"
                    )
                }
                // The chooser lets the user pick the app that receives the plain-text message.
                val shareIntent = Intent.createChooser(sendIntent, "Share via")
                context.startActivity(shareIntent)
            }
        }
        val onRateClick = remember(context, packageName) {
            {
                // The market scheme opens the store app. If no activity handles it, startActivity
                // throws, and the catch opens the web page instead.
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }
        }
        // Only raises the flag; the sheet itself is composed outside the Column.
        val onDonateClick = remember { { showDonationSheet = true } }

        // Share, rate and donate actions
        MorphingActionButtonsRow(
            onShareClick,
            onRateClick,
            onDonateClick,
            secondaryColor.toArgb()
        )

        // Reads the current promo list, which stays empty until the launched effect above has run.
        MorphingPromoStack(
            promoLinks = promoLinks.value
        )

        Spacer(modifier = Modifier.height(32.dp + contentPadding.calculateBottomPadding()))
    }

    // Placed after the Column, so the sheet is neither scrolled nor blurred with the page.
    if (showDonationSheet) {
        DonationBottomSheet(
            onDismiss = { showDonationSheet = false }
        )
    }
}

/**
 * Lays out up to four flipping icons. Their pop-in is staggered, and any long press spins all of
 * them at once.
 */
@Composable
fun ExplosiveIconRow(
    iconPool: List<NamedIcon>,
    adaptiveShape: Shape,
    modifier: Modifier = Modifier,
    iconSize: Float = 72f
) {
    // Returns before any remember call, so the starting icons are chosen on the first composition
    // where the pool has entries.
    if (iconPool.isEmpty()) return

    // Pick initial 4 unique random icons
    val initialIcons = remember {
        // With fewer than four icons, all of them are shown in pool order without shuffling.
        if (iconPool.size >= 4) {
            iconPool.toMutableList().apply { shuffle() }.take(4)
        } else {
            iconPool
        }
    }

    // Icons currently shown in each slot, used to avoid repeating them
    val usedIcons = remember(initialIcons) { initialIcons.toMutableList() }

    // Incremented by a long press on any slot; every icon watches it, and the value 0 means no
    // spin has been requested yet.
    var globalSpinTrigger by remember { mutableIntStateOf(0) }

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The starting list never changes after it is remembered, so each slot keeps its own
        // remembered state by position.
        initialIcons.forEachIndexed { index, defaultIcon ->
            val isVisible = remember { mutableStateOf(false) }

            // Example delays: slot 0 appears after 100 ms, slot 1 after 250 ms and slot 3 after
            // 550 ms.
            LaunchedEffect(Unit) {
                // Stagger the appearance by 150ms for each icon
                kotlinx.coroutines.delay((index * 150L) + 100L)
                isVisible.value = true
            }

            // The bouncy spring from 0 to 1 gives each icon a small overshoot as it pops in.
            val scale by androidx.compose.animation.core.animateFloatAsState(
                targetValue = if (isVisible.value) 1f else 0f,
                animationSpec = androidx.compose.animation.core.spring(
                    dampingRatio = androidx.compose.animation.core.Spring.DampingRatioMediumBouncy,
                    stiffness = androidx.compose.animation.core.Spring.StiffnessLow
                ),
                label = "scale"
            )

            // The filter excludes every icon on show, including this slot's own. With a pool of
            // exactly four, nothing is left, so a random pool icon is used and may repeat. The
            // chosen icon is written back into this slot so the other slots avoid it; the list is
            // not state, so this write causes no recomposition.
            val onGetNextIcon = remember(index, iconPool, usedIcons, defaultIcon) {
                {
                    // Try to find an icon not currently shown on other slots
                    val candidate = iconPool.filter { it !in usedIcons }.randomOrNull()
                        ?: iconPool.randomOrNull()
                        ?: defaultIcon

                    usedIcons[index] = candidate
                    candidate
                }
            }

            // The long press is wired to the shared counter, so pressing any one icon spins all of
            // them.
            InteractiveCoinFlipIcon(
                initialIcon = defaultIcon,
                getNextIcon = onGetNextIcon,
                scale = scale,
                globalSpinTrigger = globalSpinTrigger,
                onLongPress = { globalSpinTrigger++ },
                adaptiveShape = adaptiveShape,
                iconSize = iconSize
            )
        }
    }
}

/**
 * Shows one icon that turns a full rotation on tap or on a shared trigger, swapping its image
 * halfway through the turn.
 */
@Composable
fun InteractiveCoinFlipIcon(
    initialIcon: NamedIcon,
    getNextIcon: () -> NamedIcon,
    scale: Float,
    globalSpinTrigger: Int,
    onLongPress: () -> Unit,
    adaptiveShape: Shape,
    iconSize: Float = 72f,
    modifier: Modifier = Modifier
) {
    // Remembered only once, so a later change to initialIcon from the caller is ignored after the
    // first composition.
    var currentIcon by remember { mutableStateOf(initialIcon) }

    // Target flip angle, grows by a full turn per spin
    var flipAngle by remember { mutableFloatStateOf(0f) }
    // Every target is a multiple of 360, so the icon always comes to rest facing the front.
    val rotationY by androidx.compose.animation.core.animateFloatAsState(
        targetValue = flipAngle,
        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = 500,
            easing = androidx.compose.animation.core.FastOutSlowInEasing
        ),
        label = "flip"
    )

    var isPressed by remember { mutableStateOf(false) }
    // Shrinks to 88% while a finger is down, with a stiff, bouncy spring back to full size.
    val pressScale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (isPressed) 0.88f else 1f,
        animationSpec = androidx.compose.animation.core.spring(stiffness = 1500f, dampingRatio = androidx.compose.animation.core.Spring.DampingRatioMediumBouncy),
        label = "pressScale"
    )

    // Tap coroutines run in this scope and are cancelled when the icon leaves the composition.
    val scope = rememberCoroutineScope()

    // Animate the flip if the global trigger changes
    LaunchedEffect(globalSpinTrigger) {
        // Skipping 0 stops the icon spinning on first composition. A new trigger value within 250
        // ms cancels this coroutine before its swap, though its added turn stays.
        if (globalSpinTrigger > 0) {
            flipAngle = (flipAngle + 360f)

            // Swap the icon halfway through the flip
            kotlinx.coroutines.delay(250)
            // The swap happens 250 ms in, half of the 500 ms tween, when the icon is roughly
            // edge-on.
            currentIcon = getNextIcon()
        }
    }

    // Normalize the rotation into the 0..360 range
    val normalizedRotation = (rotationY % 360f + 360f) % 360f

    // Evaluates if the icon is facing backwards (between 90 and 270 degrees)
    val showBack = normalizedRotation in 90f..270f

    // The rotation is folded into 0..360, so −90 becomes 270 and 450 becomes 90. The back is
    // treated as facing the viewer between 90 and 270 degrees, both ends included.
    Box(
        modifier = modifier
            .size(iconSize.dp)
            .graphicsLayer {
                // The unqualified right-hand side resolves to the local animated value, because
                // locals take precedence over members of the layer scope.
                this.rotationY = rotationY
                // The camera distance is scaled by density, which keeps the perspective depth the
                // same across screen densities.
                cameraDistance = density * 12f // Enhances the 3D depth element
                // Combines the entry pop-in with the press feedback, so both apply at once.
                scaleX = pressScale * scale
                scaleY = scale * pressScale
            }
            .pointerInput(Unit) {
                // Press feedback, tap flips to the next icon, long press is forwarded
                detectTapGestures(
                    onLongPress = { onLongPress() },
                    onPress = {
                        isPressed = true
                        tryAwaitRelease()
                        isPressed = false
                    },
                    onTap = {
                        scope.launch {
                            // Each tap adds another turn and launches its own swap. Three quick
                            // taps add 1080 degrees and swap the icon three times.
                            flipAngle += 360f
                            kotlinx.coroutines.delay(250)
                            currentIcon = getNextIcon()
                        }
                    }
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        // While the back is facing the viewer, the content is turned a further 180 degrees so it
        // never appears mirrored.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Flip the backside so text/background is never mirrored
                    if (showBack) this.rotationY = 180f
                },
            contentAlignment = Alignment.TopStart
        ) {
            // Both layer ids are set only for groups that had both layers; otherwise the single
            // resId is drawn.
            if (currentIcon.bgResId != null && currentIcon.fgResId != null) {
                // Adaptive icon: background and foreground layers clipped to the shape
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(adaptiveShape),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each layer is scaled 1.35 times about its centre, and the clip trims the
                    // overflow to the chosen shape.
                    AsyncImage(
                        model = currentIcon.bgResId,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Scale up the background layer
                                scaleX = 1.35f
                                scaleY = 1.35f
                            }
                    )
                    AsyncImage(
                        model = currentIcon.fgResId,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Scale up the foreground layer
                                scaleX = 1.35f
                                scaleY = 1.35f
                            }
                    )
                }
            } else {
                // Single-layer icon
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                    // resId holds the foreground id when one exists, otherwise the background id.
                    AsyncImage(
                        model = currentIcon.resId,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // A scale of 1 leaves the image at exactly the box size, with no
                                // clip applied.
                                scaleX = 1f
                                scaleY = 1f
                            }
                    )
                }
            }
        }
    }
}
