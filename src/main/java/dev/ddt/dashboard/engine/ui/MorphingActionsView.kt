package dev.ddt.dashboard.engine.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import dev.ddt.dashboard.engine.MorphingActionButtonsRow
import dev.ddt.dashboard.engine.prefs.ThemePreferences

class MorphingActionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Read once when the view is constructed; recompositions do not re-read the preference.
     */
    private val promoLinks = ThemePreferences.getInstance(context).staticConfig.home_promo_links

    @Composable
    override fun Content() {
        val pkg = context.packageName
        var showSheet by remember { mutableStateOf(false) }

        val globalThemeColor = try {
            // getIdentifier returns 0 when no "accent" color exists, so getColor throws and the
            // fixed blue below is used.
            ContextCompat.getColor(context, context.resources.getIdentifier("accent", "color", pkg))
        } catch (e: Exception) {
            Color.parseColor("#1976D2")
        }

        // The theme's colorAccent wins; the "accent" color resource is the fallback
        val tv = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, tv, true)
        // A resolved value of 0 (fully transparent) is treated the same as an unresolved
        // attribute.
        val finalAccentColor = if (tv.data != 0) tv.data else globalThemeColor

        // Forward clicks to the host layout's own share/rate views, looked up by resource name
        val onShare: () -> Unit = {
            val hiddenShare = rootView.findViewById<View>(context.resources.getIdentifier("share_btn", "id", pkg))
                ?: rootView.findViewById<View>(context.resources.getIdentifier("share_icon", "id", pkg))
            hiddenShare?.callOnClick()
        }

        // Same order as share: rate_btn first, then rate_icon; if neither exists the tap does
        // nothing.
        val onRate: () -> Unit = {
            val hiddenRate = rootView.findViewById<View>(context.resources.getIdentifier("rate_btn", "id", pkg))
                ?: rootView.findViewById<View>(context.resources.getIdentifier("rate_icon", "id", pkg))
            hiddenRate?.callOnClick()
        }

        val onDonation = { showSheet = true }
        val onHide = { showSheet = false }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            MorphingActionButtonsRow(
                onShareClick      = onShare,
                onRateClick       = onRate,
                onDonationClick   = onDonation,
                finalAccentColor
            )

            MorphingPromoStack(
                links = promoLinks
            )
        }

        // Drawn outside the Column, so the sheet takes no part in its spacing or padding.
        if (showSheet) {
            DonationBottomSheet(onHide)
        }
    }
}
