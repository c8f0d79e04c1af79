/*
 * Shows a centered placeholder screen with a bold headline and a body message saying a feature
 * arrives in a later update. Text styles come from rememberCompiledMatrixTypography, and colors
 * come from MaterialTheme's color scheme.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography

@Composable
fun RequestTab(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp)
) {
    // Supplies the headlineLarge and bodyLarge styles used by both texts below.
    val compiledTypography = rememberCompiledMatrixTypography()
    // The caller's contentPadding is applied first and a fixed 32.dp inset after it, so the two
    // add up; for example, 16.dp of contentPadding leaves 48.dp from each edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(32.dp),
        contentAlignment = Alignment.Center
    ) {
        // The Box centers the whole column, so Arrangement.Top only places the children within the
        // column's own height.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Copies headlineLarge with only the font weight changed to bold, so its other style
            // values stay as they are.
            Text(
                text = "Launching soon!",
                style = compiledTypography.headlineLarge.copy(fontWeight = FontWeight.Bold),
                color = MaterialTheme.colorScheme.onBackground,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = "Guaranteed request fulfillment, coming next update! Watch this space.",
                style = compiledTypography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center
            )
        }
    }
}
