/*
 * Shows a release-notes card over a dimmed full-screen scrim, with the card's parts animated in
 * stages. The scrim draws at once, and a launched effect reveals the card after a short wait,
 * which starts a spring scale, slide and fade entry while a separate transition morphs the four
 * corner radii toward 32.dp. Inside the card come a title, a version line, the list of change
 * entries and a confirm button. The entries and the button each hold a visibility flag that turns
 * true on first composition, so each one fades or scales in. Tapping the scrim or the button calls
 * onDismiss, and the caller decides what a dismiss does.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import dev.ddt.dashboard.engine.rememberCompiledMatrixTypography
import kotlinx.coroutines.delay

/**
 * The title is built from appName and the version line from versionName and versionTitle. Each
 * entry of changelogItems becomes one row, in list order. An empty list leaves only the header,
 * the spacer and the button. Every tap on the scrim or on the button calls onDismiss.
 */
@Composable
fun ChangelogDialog(
    appName: String,
    versionName: String,
    versionTitle: String,
    changelogItems: List<String>,
    onDismiss: () -> Unit
) {
    // Every Text below takes its style from this one value, through its titleLarge, titleMedium,
    // bodyLarge, bodyMedium and labelLarge entries.
    val matrixTypographyValue = rememberCompiledMatrixTypography()
    val secondaryColor: Color = MaterialTheme.colorScheme.secondary
    val onSurfaceColor: Color = MaterialTheme.colorScheme.onSurface

    // Starts false so AnimatedVisibility has a change from hidden to shown to animate; a value of
    // true from the start would show the card without its enter animation.
    var cardVisible by remember { mutableStateOf(false) }

    // Keyed on Unit, the effect runs once when the dialog enters composition; the 80 ms wait lets
    // the scrim appear first, and then the card enters.
    LaunchedEffect(Unit) {
        delay(80)
        cardVisible = true
    }

    // The scrim covers the whole screen at 65% black and calls onDismiss on any tap that reaches
    // it; the card sits centered on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.65f))
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.Center
    ) {
        // The enter spec runs three parts together: a scale from 0.6 to 1, a slide up from one
        // third of the card's height (a 900 px card starts 300 px low), and a 400 ms fade. Springs
        // have no fixed length, so the fade can finish before the springs settle.
        AnimatedVisibility(
            visible = cardVisible,
            enter = scaleIn(
                spring(dampingRatio = 0.65f, stiffness = 200f),
                initialScale = 0.6f
            ) + slideInVertically(
                spring(
                    dampingRatio = 0.7f,
                    stiffness = 200f
                ), initialOffsetY = { fullHeight -> fullHeight / 3 }) + fadeIn(tween(400)),
            exit = scaleOut(tween(220, easing = FastOutSlowInEasing), targetScale = 0.88f) + fadeOut(
                tween(180)
            )
        ) {
            // The transition is keyed to cardVisible and starts hidden, as this content composes
            // only once cardVisible is true. Every corner targets 32.dp while shown; each corner has
            // its own spring and its own hidden-state size.
            val transition = updateTransition(remember { MutableTransitionState(false) }.apply { targetState = cardVisible }, label = "cardEntrance")
            val topStartCorner = transition.animateDp(
                transitionSpec = { spring(dampingRatio = 0.5f, stiffness = 40f) },
                label = "c1"
            ) { show -> if (show) 32.dp else 250.dp }
            val topEndCorner = transition.animateDp(
                transitionSpec = { spring(dampingRatio = 0.6f, stiffness = 50f) },
                label = "c2"
            ) { show -> if (show) 32.dp else 8.dp }
            val bottomEndCorner = transition.animateDp(
                transitionSpec = { spring(dampingRatio = 0.45f, stiffness = 30f) },
                label = "c3"
            ) { show -> if (show) 32.dp else 300.dp }
            val bottomStartCorner = transition.animateDp(
                transitionSpec = { spring(dampingRatio = 0.55f, stiffness = 60f) },
                label = "c4"
            ) { show -> if (show) 32.dp else 16.dp }

            // The corner radii come from the transition values above, so the shape follows any
            // change to them. The two widest corners swing past 32.dp to below zero, where a radius
            // stops at zero.
            Surface(
                modifier = Modifier
                    .systemBarsPadding()
                    .padding(28.dp)
                    .fillMaxWidth()
                    .clickable(enabled = false) { },
                shape = RoundedCornerShape(
                    topStartCorner.value.coerceAtLeast(0.dp),
                    topEndCorner.value,
                    bottomEndCorner.value.coerceAtLeast(0.dp),
                    bottomStartCorner.value
                ),
                color = MaterialTheme.colorScheme.surface,
                tonalElevation = 8.dp,
                shadowElevation = 32.dp
            ) {
                // The 32.dp inner padding equals the settled corner radius, so the text stays
                // clear of the rounded corners.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp), horizontalAlignment = Alignment.Start) {
                    Text(
                        text = "The New ${appName} Dashboard",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = onSurfaceColor,
                        style = matrixTypographyValue.titleLarge.copy(fontWeight = FontWeight.Bold)
                    )
                    // For example, versionName "2.1" and versionTitle "Aurora" render as "v2.1 -
                    // Aurora". The 24.dp bottom padding separates the header from the list.
                    Text(
                        text = "v$versionName - $versionTitle",
                        modifier = Modifier.padding(bottom = 24.dp),
                        color = secondaryColor,
                        style = matrixTypographyValue.titleMedium.copy(fontWeight = FontWeight.Bold)
                    )

                    // A weight with fill = false lets the list shrink to its content when it is
                    // short. When it is long, the list is capped at the height left in the Column
                    // and scrolls, so the spacer and button below stay on the card.
                    LazyColumn(
                        modifier = Modifier.weight(1f, fill = false),
                        verticalArrangement = Arrangement.spacedBy(14.dp)
                    ) {
                        // Items have no key, so each row is tied to its position, and duplicate
                        // strings cause no clash.
                        items(changelogItems) { item ->
                            var itemVisible by remember { mutableStateOf(false) }
                            // Each row composes hidden, and this effect then makes it visible,
                            // which gives a 300 ms fade. Rows that leave composition lose this
                            // remembered state, so a row scrolled back into view fades in again.
                            LaunchedEffect(Unit) {
                                itemVisible = true
                            }
                            AnimatedVisibility(
                                visible = itemVisible,
                                enter = fadeIn(tween(300))
                            ) {
                                Row(
                                    modifier = Modifier.padding(start = 4.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // The marker uses the larger bodyLarge style and a 1.dp top
                                    // nudge beside the bodyMedium entry text. With Alignment.Top,
                                    // a wrapped entry keeps its marker beside the first line.
                                    Text(
                                        text = "› ",
                                        color = secondaryColor,
                                        style = matrixTypographyValue.bodyLarge,
                                        modifier = Modifier.padding(end = 4.dp, top = 1.dp)
                                    )
                                    Text(
                                        text = item,
                                        color = onSurfaceColor,
                                        style = matrixTypographyValue.bodyMedium
                                    )
                                }
                            }
                        }
                    }

                    // This gap is outside the weighted list, so it stays the same size even when
                    // the list is capped.
                    Spacer(Modifier.height(32.dp))

                    var buttonVisible by remember { mutableStateOf(false) }
                    // This is the same first-composition pattern as the rows. Because the button
                    // is part of the card's content, its entry starts when the card first
                    // composes, alongside the card's own entry.
                    LaunchedEffect(Unit) {
                        buttonVisible = true
                    }

                    // align(End) places the button at the trailing edge, although the Column
                    // aligns its other children to Start.
                    AnimatedVisibility(
                        visible = buttonVisible,
                        modifier = Modifier.align(Alignment.End),
                        enter = scaleIn(
                            spring(dampingRatio = 0.5f, stiffness = 1500f),
                            initialScale = 0.8f
                        ) + fadeIn(tween(200))
                    ) {
                        // pressed only ever becomes true, through the click below. The spring then
                        // shrinks the button to 92%, and it stays that size for as long as this
                        // composition lives.
                        var pressed by remember { mutableStateOf(false) }
                        val buttonScale by animateFloatAsState(
                            targetValue = if (pressed) 0.92f else 1f,
                            animationSpec = spring(
                                dampingRatio = Spring.DampingRatioMediumBouncy,
                                stiffness = 1500f
                            ),
                            label = "buttonPress"
                        )

                        // graphicsLayer scales the drawn button around its center without changing
                        // its layout size: a button 120 dp wide draws at 110.4 dp but still takes
                        // up 120 dp. clip comes before background and clickable, so the fill and
                        // the press ripple both follow the 20.dp rounded shape.
                        Box(
                            modifier = Modifier
                                .graphicsLayer {
                                    scaleX = buttonScale
                                    scaleY = buttonScale
                                }
                                .clip(RoundedCornerShape(20.dp))
                                .background(secondaryColor)
                                .clickable { pressed = true; onDismiss() }
                                .padding(horizontal = 28.dp, vertical = 14.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The label uses onSecondary so that it contrasts with the
                            // secondaryColor fill drawn behind it.
                            Text(
                                text = "Awesome! ✦",
                                style = matrixTypographyValue.labelLarge.copy(fontWeight = FontWeight.Bold),
                                color = MaterialTheme.colorScheme.onSecondary
                            )
                        }
                    }
                }
            }
        }
    }
}
