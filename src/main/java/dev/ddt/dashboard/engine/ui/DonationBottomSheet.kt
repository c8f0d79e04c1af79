/*
 * Lists the donation products from the BillingManager singleton in a modal sheet and starts a
 * purchase when a row is tapped. The sheet collects donationProducts as Compose state, so rows
 * appear once the store's product query completes. findActivity unwraps the composition's context,
 * because launching a billing flow needs an Activity. contrastingTextColor picks black above a
 * background luminance of 0.5 and white otherwise.
 */
package dev.ddt.dashboard.engine.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.billing.BillingManager
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography

/**
 * Bottom sheet with one row per donation product that the store offers. A tap launches its billing
 * flow and closes the sheet; until the store answers, a spinner shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DonationBottomSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Null when no Activity sits behind the context, in which case taps on rows do nothing.
    val activity: Activity? = context.findActivity()
    // Remembered so getInstance is not called on every recomposition. The manager itself is
    // process-wide.
    val billingManager = remember { BillingManager.getInstance(context) }
    val products by billingManager.donationProducts.collectAsState()

    val typography = rememberCompiledMatrixTypography()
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
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(text = "Support the Developer", style = typography.headlineMedium, color = textPrimary)
            // An empty list also results when billing setup fails or the store returns none of the
            // donation SKUs, and in that case the spinner stays.
            if (products.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = textAccent)
                }
            }
            // Rows follow the config order kept by BillingManager.
            products.forEach { product ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(textAccent.copy(alpha = 0.12f))
                        .clickable {
                            // The purchase result goes to BillingManager's listener, not to this
                            // sheet, so the sheet can close right after launching the flow.
                            if (activity != null) {
                                billingManager.launchBillingFlow(activity, product)
                                onDismiss()
                            }
                        }
                        .padding(horizontal = 20.dp, vertical = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = product.name, style = typography.titleMedium, color = textPrimary)
                    Text(
                        text = product.oneTimePurchaseOfferDetails?.formattedPrice ?: "",
                        style = typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                        color = textAccent,
                    )
                }
            }
        }
    }
}

/** The Activity behind a context, through any wrappers; null when there is none. */
tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Black or white, whichever reads better on [background]. */
fun contrastingTextColor(background: Color): Color =
    if (background.luminance() > 0.5f) Color.Black else Color.White
