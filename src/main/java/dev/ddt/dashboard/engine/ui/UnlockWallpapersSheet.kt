/*
 * Shows a modal bottom sheet that offers two ways to unlock wallpapers: a one-time purchase
 * through the shared BillingManager, and optionally a rewarded ad through the RewardedAdManager
 * passed in. The sheet collects three state flows (the purchase product details, whether the
 * unlock is owned, and whether an ad is ready) and recomposes whenever any of them changes. Owning
 * the purchase calls onDismiss, while earning an ad reward calls onAdRewardEarned and then
 * onDismiss. The sheet never hides itself and only reports dismissal to the caller through
 * onDismiss.
 */
package dev.ddt.dashboard.engine.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import dev.ddt.dashboard.engine.ads.RewardedAdManager
import dev.ddt.dashboard.engine.billing.BillingManager

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlockWallpapersSheet(
    showAdBar: Boolean,
    rewardedAdManager: RewardedAdManager,
    onAdRewardEarned: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // The Activity may be null, and both click handlers below need it, so each one does nothing
    // when it is missing.
    val activity: Activity? = context.findActivity()
    // Wrapping the call in remember keeps one BillingManager reference for the life of this
    // composition, so getInstance is called only on the first composition.
    val billingManager = remember { BillingManager.getInstance(context) }
    // A null value means the product is not loaded yet and selects the spinner branch below.
    val productDetails by billingManager.wallpaperUnlockProduct.collectAsState()
    val isWallpaperUnlockOwned by billingManager.isWallpaperUnlockOwned.collectAsState()
    val isAdReady by rewardedAdManager.isAdReady.collectAsState()

    // Auto-dismiss when IAP is purchased
    LaunchedEffect(isWallpaperUnlockOwned) {
        // The effect is keyed on the ownership flag, so it runs again each time the flag changes.
        // If the unlock is already owned when the sheet first appears, the sheet asks to close
        // right away.
        if (isWallpaperUnlockOwned) onDismiss()
    }

    val typography = rememberCompiledMatrixTypography()
    // These theme colors are read at each composition, so the sheet follows theme changes.
    val sheetBg = MaterialTheme.colorScheme.surface
    val textPrimary = MaterialTheme.colorScheme.onSurface
    val textAccent = MaterialTheme.colorScheme.secondary

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = sheetBg,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Wallpaper Pass",
                style = typography.headlineMedium,
                color = textPrimary,
                modifier = Modifier.padding(bottom = 8.dp),
            )
            Text(
                text = "Instant access to the entire collection.",
                style = typography.bodyMedium,
                color = textPrimary.copy(alpha = 0.8f),
                modifier = Modifier.padding(bottom = 16.dp),
            )

            // The value is copied into a local because Kotlin cannot smart-cast a delegated
            // property, and the else branch needs a non-null value.
            val details = productDetails
            if (details == null) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(color = textAccent)
                }
            } else {
                // If the product has no one-time offer details, the price falls back to an empty
                // string, but the button stays shown and clickable.
                val formattedPrice = details.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(textAccent)
                        .clickable {
                            // Read the product at click time, not at composition time
                            val current = productDetails
                            // When either value is null, the click is ignored without feedback,
                            // for example when no Activity is found or the product has since
                            // become null.
                            if (activity != null && current != null) {
                                billingManager.launchBillingFlow(activity, current)
                            }
                        }
                        .padding(horizontal = 20.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Unlock All",
                        style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = contrastingTextColor(textAccent),
                    )
                    Text(
                        text = formattedPrice,
                        style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = contrastingTextColor(textAccent),
                    )
                }
            }

            // Rewarded-ad option, shown only when showAdBar is set
            if (showAdBar) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(if (isAdReady) textAccent.copy(alpha = 0.12f) else textAccent.copy(alpha = 0.06f))
                        .clickable(enabled = isAdReady) {
                            activity?.let { a ->
                                rewardedAdManager.show(
                                    a,
                                    {
                                        // The reward is passed on before the sheet asks to close,
                                        // so the caller records the unlock before the dismissal is
                                        // handled.
                                        onAdRewardEarned()
                                        onDismiss()
                                    },
                                    {},
                                )
                            }
                        }
                        .padding(vertical = 14.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label, and the text color on the next lines, switch with the same
                    // ad-ready flag as the background and the click handler, so all four always
                    // match.
                    Text(
                        text = if (isAdReady) "Or watch an ad to unlock this one" else "Loading ad…",
                        style = typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
                        color = if (isAdReady) textAccent else textPrimary.copy(alpha = 0.4f),
                    )
                }
            }
        }
    }
}
