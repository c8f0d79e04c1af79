/*
 * Shows a wallpaper gallery: a JSON feed fetched on the IO dispatcher is filtered and ordered by
 * arrangeWallpapers, then laid out as cards in a two-column staggered grid. Tapping a card stores
 * a ShowcaseState in saveable state, and a full-screen WallpaperShowcase drawn over the grid reads
 * that state until system back or its Back button clears it. The showcase holds Download and Apply
 * pills whose PillState (Idle, Loading, Success) picks what each shows. It runs them only when the
 * billing pass is owned or the token ledger lists the wallpaper's id, and otherwise opens the
 * unlock sheet with the action kept pending. The two draw functions render pill icons from an
 * animated progress value.
 */
package dev.ddt.dashboard.engine.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.itemsIndexed
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.Sort
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.FavoriteBorder
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Wallpaper
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.lerp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import dev.ddt.dashboard.engine.ads.RewardedAdManager
import dev.ddt.dashboard.engine.billing.BillingManager
import dev.ddt.dashboard.engine.firebase.TokenLedger
import dev.ddt.dashboard.engine.prefs.ThemePreferences
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** The tag filter that lets every wallpaper through. */
private const val ALL = "All"

/**
 * Unknown keys are skipped, so feed entries may carry fields that WallpaperAsset does not declare;
 * with the library's default settings such a key would throw and fail the whole feed.
 */
private val feedJson = Json { ignoreUnknownKeys = true }

/** The feed at [url], a JSON list of [WallpaperAsset]s; throws when it can't be fetched or read. */
private suspend fun loadWallpaperFeed(url: String): List<WallpaperAsset> = withContext(Dispatchers.IO) {
    // Both timeouts are 10 seconds, so a stalled server ends in an exception that the tab's load
    // effect catches and turns into the Retry screen rather than an endless spinner.
    val connection = URL(url).openConnection().apply { connectTimeout = 10_000; readTimeout = 10_000 }
    // The whole body is read into one string before decoding, and use closes the reader even when
    // reading throws; a malformed body throws from decodeFromString, which the caller catches the
    // same way as a network failure.
    feedJson.decodeFromString<List<WallpaperAsset>>(connection.getInputStream().bufferedReader().use { it.readText() })
}

/**
 * compareBy applies the selector, then the given comparator; nullsLast wraps the direction, so
 * nulls trail in both orders. Example: series 3, null, 1 sorts ascending to 1, 3, null and
 * descending to 3, 1, null. sortedWith is stable, so equal numbers keep feed order.
 */
private fun byNumber(descending: Boolean, number: (WallpaperAsset) -> Int?): Comparator<WallpaperAsset> =
    compareBy(if (descending) nullsLast(reverseOrder<Int>()) else nullsLast(naturalOrder<Int>()), number)

/**
 * The wallpapers shown: those whose name or author holds [query] and that carry [tag] (or any, for
 * "All"), marked from [favorites] and ordered by [sort]. The feed has no dates and lists wallpapers
 * as they were added, so Newest reverses it; [seed] fixes a shuffle; unnumbered wallpapers come
 * last in both series and pack orders; Favourites First keeps the order within each group.
 */
internal fun arrangeWallpapers(
    feed: List<WallpaperAsset>,
    favorites: Set<String>,
    query: String,
    tag: String,
    sort: SortMode,
    seed: Int,
): List<WallpaperAsset> {
    // isFavorite is set before filtering, so both the cards' hearts and the Favourites sort see
    // it. The query is trimmed and matched without case against name or author; a query of only
    // spaces trims to nothing and so keeps every wallpaper.
    val shown = feed.map { it.copy(isFavorite = it.id in favorites) }.filter { wp ->
        (tag == ALL || tag in wp.tags) &&
            (wp.name.contains(query.trim(), ignoreCase = true) || wp.author.contains(query.trim(), ignoreCase = true))
    }
    // The when covers every SortMode entry with no else branch, so adding an entry fails to
    // compile until it gets an order here. Shuffle seeds its own Random, so the same seed and the
    // same filtered list give the same order on every recomposition.
    return when (sort) {
        SortMode.NEWEST -> shown.reversed()
        SortMode.SHUFFLE -> shown.shuffled(Random(seed))
        SortMode.SERIES_ASC -> shown.sortedWith(byNumber(false) { it.series })
        SortMode.SERIES_DESC -> shown.sortedWith(byNumber(true) { it.series })
        SortMode.PACK_ASC -> shown.sortedWith(byNumber(false) { it.packNumber })
        SortMode.PACK_DESC -> shown.sortedWith(byNumber(true) { it.packNumber })
        // Booleans sort false before true, so descending puts favourites first; within each group
        // the order is the feed's, oldest first, not Newest's reversed order.
        SortMode.FAVORITES -> shown.sortedByDescending { it.isFavorite }
    }
}

/** Saves an open showcase whole: after a recreation it opens before the feed has loaded again. */
private val showcaseSaver = mapSaver<ShowcaseState?>(
    save = { state ->
        state?.run {
            // A closed showcase saves an empty map. Only Bundle-friendly values go in: tags are
            // copied into an ArrayList, and the type is stored by name and read back with valueOf,
            // which throws if the name is no longer an entry. isFavorite is not saved. Restore
            // passes the values positionally, so they must follow WallpaperAsset's constructor
            // order, and a new field there needs both maps changed.
            mapOf(
                "id" to wp.id, "name" to wp.name, "author" to wp.author, "thumbUrl" to wp.thumbUrl,
                "url" to wp.url, "tags" to ArrayList(wp.tags), "hex" to wp.hex, "type" to wp.type.name,
                "series" to wp.series, "packNumber" to wp.packNumber, "index" to index,
            )
        }.orEmpty()
    },
    restore = { map ->
        @Suppress("UNCHECKED_CAST")
        val wp = WallpaperAsset(
            map["id"] as String, map["name"] as String, map["author"] as String, map["thumbUrl"] as String,
            map["url"] as String, map["tags"] as List<String>, map["hex"] as String,
            WallpaperType.valueOf(map["type"] as String), map["series"] as Int?, map["packNumber"] as Int?,
        )
        ShowcaseState(wp, map["index"] as Int)
    },
)

/** The wallpaper's hex colour, the placeholder behind its images; surfaceVariant if it can't be read. */
@Composable
private fun hexColor(wp: WallpaperAsset): Color =
    runCatching { Color(android.graphics.Color.parseColor(wp.hex)) }.getOrDefault(MaterialTheme.colorScheme.surfaceVariant)

/** A download arrow drawn in by [progress]: the shaft grows down to its head, then the tray shows. */
internal fun drawArrowWithState(color: Long, progress: State<Float>, scope: DrawScope) {
    // The colour arrives as a Long and goes back through ULong to Color's packed-value
    // constructor, the reverse of DrawnIcon's color.value.toLong(). Every length scales with the
    // canvas: the stroke is 12% of the width, about 2.16 dp on an 18 dp canvas.
    with(scope) {
        val c = Color(color.toULong())
        val p = progress.value
        val w = size.width
        val stroke = w * 0.12f
        // The tip slides from 10% to 65% of the height as progress goes from 0 to 1; at 0.5 it
        // sits at 37.5%. At 0 the shaft, both head arms and the tray all have zero length or zero
        // alpha, so nothing shows.
        val tip = Offset(w / 2, size.height * (0.1f + 0.55f * p))
        drawLine(c, Offset(w / 2, size.height * 0.1f), tip, stroke, StrokeCap.Round)
        // Each head arm runs a quarter width sideways and up to the quarter width times progress,
        // so the arms open from flat to a 45 degree head; the tray line fades in with the same
        // progress.
        drawLine(c, tip + Offset(-w * 0.25f, -w * 0.25f * p), tip, stroke, StrokeCap.Round)
        drawLine(c, tip + Offset(w * 0.25f, -w * 0.25f * p), tip, stroke, StrokeCap.Round)
        drawLine(c, Offset(w * 0.15f, size.height * 0.9f), Offset(w * 0.85f, size.height * 0.9f), stroke, StrokeCap.Round, alpha = p)
    }
}

/** A check mark drawn in by [progress]: the short stroke over the first half, the long one after. */
internal fun drawCheckmark(color: Long, progress: State<Float>, scope: DrawScope) {
    // Progress 0.25 gives the first stroke a lerp fraction of 0.5, halfway from start to corner;
    // coerceAtMost holds it whole after 0.5. Progress 0.75 gives the second stroke 0.75 * 2 - 1 =
    // 0.5, halfway from corner to end.
    with(scope) {
        val c = Color(color.toULong())
        val p = progress.value
        val stroke = size.width * 0.12f
        val start = Offset(size.width * 0.18f, size.height * 0.52f)
        val corner = Offset(size.width * 0.42f, size.height * 0.76f)
        val end = Offset(size.width * 0.84f, size.height * 0.28f)
        drawLine(c, start, lerp(start, corner, (p * 2).coerceAtMost(1f)), stroke, StrokeCap.Round)
        if (p > 0.5f) drawLine(c, corner, lerp(corner, end, p * 2 - 1), stroke, StrokeCap.Round)
    }
}

/** A [DrawBlock] icon (0 = download arrow, 1 = check mark) that draws itself in over 400 ms. */
@Composable
private fun DrawnIcon(kind: Int, color: Color) {
    // The Animatable is remembered without a key and the effect is keyed on Unit, so the draw-in
    // plays once each time a DrawnIcon enters composition, as when AnimatedContent swaps in the
    // Success content.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) { progress.animateTo(1f, tween(400)) }
    // The State itself is passed rather than a value read here, so this composable does not read
    // progress during composition; the colour goes in as its packed bits as a Long.
    Canvas(Modifier.size(18.dp), onDraw = DrawBlock(progress.asState(), kind, color.value.toLong()))
}

/** A Download or Apply pill: the icon and label while Idle, a spinner while Loading, a check on Success. */
@Composable
private fun ActionPill(
    label: String,
    successLabel: String,
    state: PillState,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier,
    icon: @Composable (Color) -> Unit,
    onClick: () -> Unit,
) {
    val typography = rememberCompiledMatrixTypography()
    // Clicks are enabled only while Idle, so taps during Loading or Success are ignored; the Idle
    // checks in the showcase's download and apply lambdas guard the same way.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(containerColor)
            .clickable(enabled = state == PillState.Idle, onClick = onClick)
            .padding(vertical = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Each state change crossfades, the new content also scaling up from 80%; SizeTransform
        // with clip off lets that scale draw past the pill's bounds while the size changes.
        AnimatedContent(
            targetState = state,
            transitionSpec = { (fadeIn() + scaleIn(initialScale = 0.8f)) togetherWith fadeOut() using SizeTransform(clip = false) },
            label = label,
        ) { pill ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                when (pill) {
                    PillState.Idle -> icon(contentColor)
                    PillState.Loading -> CircularProgressIndicator(Modifier.size(18.dp), color = contentColor, strokeWidth = 2.dp)
                    PillState.Success -> DrawnIcon(1, contentColor)
                }
                // While Loading the spinner stands alone with no label; Success swaps the label
                // for successLabel.
                if (pill != PillState.Loading) {
                    Text(
                        text = if (pill == PillState.Success) successLabel else label,
                        style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = contentColor,
                    )
                }
            }
        }
    }
}

/** A round translucent button over the showcase image. */
@Composable
private fun ShowcaseButton(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, onClick: () -> Unit) {
    // Clipping before the background makes the 35% black backdrop a circle rather than a square.
    IconButton(onClick = onClick, modifier = Modifier.clip(CircleShape).background(Color.Black.copy(alpha = 0.35f))) {
        Icon(icon, contentDescription = description, tint = Color.White)
    }
}

/**
 * The full-screen showcase of [wp]: its thumbnail, then the full image once loaded; favourite and
 * back buttons; and the Download and Apply pills. Both pills run only when [isUnlocked]; otherwise
 * a tap keeps its action pending and opens [UnlockWallpapersSheet], and the action runs once the
 * wallpaper is unlocked.
 */
@Composable
private fun WallpaperShowcase(
    wp: WallpaperAsset,
    isFavorite: Boolean,
    isUnlocked: Boolean,
    showAdBar: Boolean,
    ledger: TokenLedger,
    onToggleFavorite: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val typography = rememberCompiledMatrixTypography()
    val colors = MaterialTheme.colorScheme
    // The glass settings come from the remembered ThemePreferences instance's static config and
    // decide the bottom panel's tint.
    val glass = remember { ThemePreferences.getInstance(context) }.staticConfig.ui_ux_config.glassmorphism
    // Each piece of state is keyed on wp.id, so a different wallpaper starts with Idle pills, no
    // pending action, a closed sheet and its thumbnail showing.
    val downloadState = remember(wp.id) { mutableStateOf(PillState.Idle) }
    val applyState = remember(wp.id) { mutableStateOf(PillState.Idle) }
    // Holds "download" or "apply", the strings that runOrUnlock stores, or null when nothing waits
    // for an unlock.
    val pendingUnlockAction = remember(wp.id) { mutableStateOf<String?>(null) }
    val showUnlockSheet = remember(wp.id) { mutableStateOf(false) }
    val isHighResLoaded = remember(wp.id) { mutableStateOf(false) }

    // Loading is set synchronously before launching, so a second tap in the same frame finds the
    // pill no longer Idle. The job runs in rememberCoroutineScope, which is cancelled when the
    // showcase leaves composition, so closing it cancels an unfinished download.
    val download: () -> Unit = {
        if (downloadState.value == PillState.Idle) {
            downloadState.value = PillState.Loading
            scope.launch { performDownload(context, wp, downloadState) }
        }
    }
    val apply: () -> Unit = {
        if (applyState.value == PillState.Idle) {
            applyState.value = PillState.Loading
            scope.launch { performApply(context, wp, applyState) }
        }
    }
    // isUnlocked is read at tap time: unlocked taps run at once, locked taps record which pill was
    // tapped and open the sheet instead.
    fun runOrUnlock(action: String, run: () -> Unit) {
        if (isUnlocked) {
            run()
        } else {
            pendingUnlockAction.value = action
            showUnlockSheet.value = true
        }
    }
    // Runs the action that a locked tap left pending, once the pass or the ad unlocks the wallpaper.
    LaunchedEffect(isUnlocked) { runPendingUnlockAction(isUnlocked, download, apply, pendingUnlockAction) }
    // Each effect is keyed on a pill's state, so it restarts on every state change and receives
    // the MutableState to read the current value.
    LaunchedEffect(downloadState.value) { showDownloadedToast(context, downloadState) }
    LaunchedEffect(applyState.value) { showAppliedToast(context, applyState) }

    // The empty pointerInput takes the touches, so none reach the grid beneath.
    Box(modifier = Modifier.fillMaxSize().background(hexColor(wp)).pointerInput(Unit) {}) {
        // The thumbnail fills the screen first over the hex colour, so something shows while the
        // full image loads.
        AsyncImage(model = wp.thumbUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        // The full image is drawn at alpha 0 until the loaded flag flips, then fades in over the
        // thumbnail in 400 ms.
        val highResAlpha by animateFloatAsState(if (isHighResLoaded.value) 1f else 0f, tween(400), label = "highRes")
        // Each Coil load state is handed to markHighResLoaded along with the flag it may set.
        AsyncImage(
            model = wp.url,
            contentDescription = wp.name,
            contentScale = ContentScale.Crop,
            onState = { markHighResLoaded(it, isHighResLoaded) },
            modifier = Modifier.fillMaxSize().graphicsLayer { alpha = highResAlpha },
        )

        // The back and favourite buttons sit at opposite ends of a row padded below the status
        // bar.
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            ShowcaseButton(Icons.AutoMirrored.Rounded.ArrowBack, "Back", onClose)
            ShowcaseButton(
                if (isFavorite) Icons.Rounded.Favorite else Icons.Rounded.FavoriteBorder,
                if (isFavorite) "Remove from favourites" else "Add to favourites",
                onToggleFavorite,
            )
        }

        // Glass: the panel is tinted translucent over the image instead of an opaque surface.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(16.dp)
                .clip(RoundedCornerShape(28.dp))
                .background(if (glass.enabled) colors.surface.copy(alpha = glass.dock_tint_alpha) else colors.surface)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The name and author fill the panel's top; the author line is dimmed to 70% alpha.
            Text(wp.name, style = typography.headlineMedium, color = colors.onSurface)
            Text("by ${wp.author}", style = typography.bodyMedium, color = colors.onSurface.copy(alpha = 0.7f))
            // Both pills take weight 1, so they split the row's width equally.
            Row(modifier = Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The Download pill draws its arrow in through DrawnIcon(0) on a 10% onSurface
                // tint; the tap goes through runOrUnlock.
                ActionPill("Download", "Saved", downloadState.value, colors.onSurface.copy(alpha = 0.1f), colors.onSurface, Modifier.weight(1f), { DrawnIcon(0, it) }) {
                    runOrUnlock("download", download)
                }
                // The Apply pill sits on the secondary colour, and contrastingTextColor picks its
                // icon and label colour from that background.
                ActionPill("Apply", "Applied", applyState.value, colors.secondary, contrastingTextColor(colors.secondary), Modifier.weight(1f), { Icon(Icons.Rounded.Wallpaper, null, Modifier.size(18.dp), tint = it) }) {
                    runOrUnlock("apply", apply)
                }
            }
        }
    }

    // Dismissing only hides the sheet and leaves any pending action set. An earned reward launches
    // unlockWallpaperWithAd in the showcase scope with the ledger and this id; the tab derives
    // isUnlocked from the ledger's ad-unlocked ids, which restarts the isUnlocked effect.
    if (showUnlockSheet.value) {
        UnlockWallpapersSheet(
            showAdBar = showAdBar,
            rewardedAdManager = remember { RewardedAdManager.getInstance(context) },
            onAdRewardEarned = { scope.launch { unlockWallpaperWithAd(ledger, wp.id) } },
            onDismiss = { showUnlockSheet.value = false },
        )
    }
}

/** A grid card: the thumbnail over the wallpaper's colour, its name, and a heart when a favourite; revealed in a cascade. */
@Composable
private fun WallpaperCard(wp: WallpaperAsset, index: Int, onClick: () -> Unit) {
    val typography = rememberCompiledMatrixTypography()
    // Lazy items drop remembered state when scrolled out, so a card scrolled back into view starts
    // hidden and plays its reveal again.
    val isRealized = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { revealAfterDelay(index, isRealized) }
    val reveal by animateFloatAsState(if (isRealized.value) 1f else 0f, tween(400), label = "reveal")
    // Ratios are width over height: tall cards are 1.5 times as high as wide, wide ones half as
    // high as wide and spanning both lanes, square ones equal.
    val aspectRatio = when (wp.type) {
        WallpaperType.TALL -> 2f / 3f
        WallpaperType.WIDE -> 2f
        WallpaperType.SQUARE -> 1f
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio)
            .graphicsLayer {
                alpha = reveal
                // The card rises into place as it fades in: at reveal 0 it sits 32 dp low, at 0.5
                // it sits 16 dp low, at 1 it rests.
                translationY = (1f - reveal) * 32.dp.toPx()
            }
            .clip(RoundedCornerShape(20.dp))
            .background(hexColor(wp))
            .clickable(onClick = onClick),
    ) {
        AsyncImage(model = wp.thumbUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        // The label lies on a gradient from clear to half-opaque black so the white text stays
        // readable over light thumbnails.
        Text(
            text = wp.name,
            style = typography.labelMedium.copy(fontWeight = FontWeight.Bold),
            color = Color.White,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.5f))))
                .padding(12.dp),
        )
        // isFavorite here is the flag arrangeWallpapers copied from the favourites set.
        if (wp.isFavorite) {
            Icon(Icons.Rounded.Favorite, null, Modifier.align(Alignment.TopEnd).padding(10.dp).size(18.dp), tint = Color.White)
        }
    }
}

/**
 * The wallpaper gallery: the feed at ui_ux_config.json_url in a staggered grid (wide wallpapers
 * span the line), with search, tag filters, sorting and favourites; a tap opens the showcase, which
 * is kept across recreation. Download and Apply are locked behind the Wallpaper Pass or a rewarded
 * ad per wallpaper.
 */
@Composable
fun WallpapersTab(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    val context = LocalContext.current
    val typography = rememberCompiledMatrixTypography()
    val colors = MaterialTheme.colorScheme
    val accent = colors.secondary
    // Both the preferences and the favourites manager are remembered, so recompositions reuse one
    // instance each.
    val prefs = remember { ThemePreferences.getInstance(context) }
    val favoritesManager = remember { FavoritesManager(context) }

    // A null feed means not loaded yet; loadAttempt is the effect's key, and Retry bumps it to
    // rerun the fetch.
    var feed by remember { mutableStateOf<List<WallpaperAsset>?>(null) }
    var feedFailed by remember { mutableStateOf(false) }
    var loadAttempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(loadAttempt) {
        // The failure flag is cleared first, so a retry shows the spinner while it loads.
        feedFailed = false
        try {
            // The URL comes from the static config; a network or decoding exception leaves feed as
            // it was and sets the failure flag.
            feed = loadWallpaperFeed(prefs.staticConfig.ui_ux_config.json_url)
        } catch (e: Exception) {
            e.printStackTrace()
            feedFailed = true
        }
    }

    // Query, filter, sort mode and shuffle seed are saveable, so a recreation keeps the same
    // arrangement, including the same shuffled order.
    var searchQuery by rememberSaveable { mutableStateOf("") }
    var selectedFilter by rememberSaveable { mutableStateOf(ALL) }
    var sortMode by rememberSaveable { mutableStateOf(SortMode.NEWEST) }
    var shuffleSeed by rememberSaveable { mutableIntStateOf(Random.nextInt()) }
    // The sort menu's open flag is plain remember, so a recreation closes the menu.
    var sortMenuOpen by remember { mutableStateOf(false) }
    val gridState = rememberLazyStaggeredGridState()
    // The showcase uses showcaseSaver, so an open showcase survives recreation even before the
    // feed reloads.
    val showcase: MutableState<ShowcaseState?> = rememberSaveable(stateSaver = showcaseSaver) { mutableStateOf(null) }

    // The unlock: the Wallpaper Pass, or this wallpaper's id among those that ads unlocked.
    val billingManager = remember { BillingManager.getInstance(context) }
    // The pass flag is collected with no initial value, while the ad-unlocked ids start as an
    // empty set until the ledger emits, so nothing counts as ad-unlocked before then.
    val isWallpaperUnlockOwned by billingManager.isWallpaperUnlockOwned.collectAsState()
    val ledger = remember { TokenLedger(context) }
    val adUnlockedIds by ledger.adUnlockedWallpaperIds.collectAsState(initial = emptySet())
    val ads = prefs.staticConfig.monetization_config.ads
    // The ad bar needs ads enabled and a rewarded ad id that is neither null nor blank.
    val showAdBar = ads.enabled && !ads.rewarded_ad_id.isNullOrBlank()
    LaunchedEffect(Unit) {
        val rewardedAdManager = RewardedAdManager.getInstance(context)
        // showAdBar already required a non-blank id, which the !! relies on; an ad is preloaded
        // once when the tab enters composition, and only if none is ready.
        if (showAdBar && !rewardedAdManager.isAdReady.value) rewardedAdManager.preload(ads.rewarded_ad_id!!)
    }

    // The bars hide while the showcase is open; back closes it.
    val isFullScreen = LocalIsFullScreen.current
    // Keyed on the open/closed boolean, so only opening and closing write the shared full-screen
    // flag.
    LaunchedEffect(showcase.value != null) { isFullScreen.value = showcase.value != null }
    // Back is handled only while the showcase is open; otherwise it passes to the outer handlers.
    BackHandler(enabled = showcase.value != null) { showcase.value = null }

    // The Box stacks the gallery and the showcase, which comes last and so draws on top.
    Box(modifier = modifier.fillMaxSize()) {
        // Only the top inset is padded here; the bottom inset goes into the grid's content padding
        // so cards can scroll beneath the bottom bar.
        Column(modifier = Modifier.fillMaxSize().padding(top = contentPadding.calculateTopPadding())) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 8.dp, top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TextField(
                    value = searchQuery,
                    onValueChange = { searchQuery = it },
                    modifier = Modifier.weight(1f),
                    placeholder = { Text("Search wallpapers", style = typography.bodyMedium) },
                    leadingIcon = { Icon(Icons.Rounded.Search, null) },
                    trailingIcon = {
                        if (searchQuery.isNotEmpty()) {
                            // The clear button appears only while the query has text and resets it
                            // to empty.
                            IconButton(onClick = { searchQuery = "" }) { Icon(Icons.Rounded.Close, "Clear") }
                        }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(28.dp),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = colors.surface,
                        unfocusedContainerColor = colors.surface,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                )
                // The Box anchors the dropdown to the sort button.
                Box {
                    IconButton(onClick = { sortMenuOpen = true }) { Icon(Icons.AutoMirrored.Rounded.Sort, "Sort", tint = accent) }
                    DropdownMenu(expanded = sortMenuOpen, onDismissRequest = { sortMenuOpen = false }) {
                        // Modes are listed in declaration order; the current one is tinted and
                        // checked.
                        SortMode.entries.forEach { mode ->
                            DropdownMenuItem(
                                text = { Text(mode.displayName, color = if (mode == sortMode) accent else colors.onSurface) },
                                leadingIcon = { if (mode == sortMode) Icon(Icons.Rounded.Check, null, tint = accent) },
                                onClick = {
                                    // Choosing Shuffle again deals a new order.
                                    if (mode == SortMode.SHUFFLE) shuffleSeed = Random.nextInt()
                                    // A new order opens at its first card, not at the card that was in view.
                                    if (mode != sortMode || mode == SortMode.SHUFFLE) gridState.requestScrollToItem(0)
                                    sortMode = mode
                                    sortMenuOpen = false
                                },
                            )
                        }
                    }
                }
            }

            // Tags are gathered only when the feed changes, with duplicates dropped and the rest
            // sorted; All is prepended as the first chip.
            val tags = remember(feed) { feed.orEmpty().flatMap { it.tags }.distinct().sorted() }
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(listOf(ALL) + tags) { tag ->
                    FilterChip(
                        selected = tag == selectedFilter,
                        onClick = { selectedFilter = tag },
                        label = { Text(tag, style = typography.labelMedium) },
                        colors = FilterChipDefaults.filterChipColors(selectedContainerColor = accent.copy(alpha = 0.2f)),
                    )
                }
            }

            // Copying the delegated feed to a local lets the null check smart-cast it, which a
            // delegated var does not allow.
            val loaded = feed
            when {
                loaded != null -> {
                    // The arrangement reruns only when one of these keys changes, such as on each
                    // keystroke in the search field.
                    val shown = remember(loaded, favoritesManager.favorites, searchQuery, selectedFilter, sortMode, shuffleSeed) {
                        arrangeWallpapers(loaded, favoritesManager.favorites, searchQuery, selectedFilter, sortMode, shuffleSeed)
                    }
                    LazyVerticalStaggeredGrid(
                        columns = StaggeredGridCells.Fixed(2),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp + contentPadding.calculateBottomPadding()),
                        verticalItemSpacing = 12.dp,
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // Items are keyed by id, so ids must be unique within the shown list, and
                        // a card keeps its state when it moves within the grid.
                        itemsIndexed(
                            shown,
                            key = { _, wp -> wp.id },
                            span = { _, wp -> if (wp.type == WallpaperType.WIDE) StaggeredGridItemSpan.FullLine else StaggeredGridItemSpan.SingleLane },
                        ) { index, wp ->
                            WallpaperCard(wp, index) { showcase.value = ShowcaseState(wp, index) }
                        }
                    }
                }
                // The failure screen shows only while the feed is still null; a feed already
                // loaded stays on screen.
                feedFailed -> Column(
                    modifier = Modifier.fillMaxSize().padding(32.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text("Couldn't load the wallpapers.", style = typography.titleMedium, color = colors.onBackground)
                    Button(
                        onClick = { loadAttempt++ },
                        modifier = Modifier.padding(top = 16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = accent, contentColor = contrastingTextColor(accent)),
                    ) { Text("Retry") }
                }
                else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = accent) }
            }
        }

        // Keyed on the showcase value, so opening, closing and switching wallpapers crossfade. The
        // destructuring takes the wallpaper, ShowcaseState's first value. Favourite and unlock are
        // read live here, not from the stored copy, whose isFavorite may be stale.
        AnimatedContent(targetState = showcase.value, transitionSpec = { fadeIn() togetherWith fadeOut() }, label = "showcase") { open ->
            open?.let { (wp) ->
                WallpaperShowcase(
                    wp = wp,
                    isFavorite = wp.id in favoritesManager.favorites,
                    isUnlocked = isWallpaperUnlockOwned || wp.id in adUnlockedIds,
                    showAdBar = showAdBar,
                    ledger = ledger,
                    onToggleFavorite = { favoritesManager.toggle(wp.id) },
                    onClose = { showcase.value = null },
                )
            }
        }
    }
}
