/*
 * Paints an optional background fill, then draws each graphics layer of a layer set onto a Compose
 * draw scope under a shared scale and centring shift. Each layer can add its own offset.
 * Translations are pushed and popped around each layer in a fixed order. Cleanup runs in finally
 * blocks, so the canvas state is restored even if drawing throws. Layer state is read without
 * snapshot read observation.
 */
package app.drawing

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isFinite
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import functions.ArgFunction1
import layers.LayerSet
import render.SnapshotRestorer

class LayerDrawAction(
    val backgroundColor: Color,
    val scale: Float,
    val canvasOffset: Offset,
    val layerSet: LayerSet
) : ArgFunction1 {

    /**
     * Expects a DrawScope as the receiver and fails with a cast exception for anything else. The
     * background rect covers the scope's whole size, before any scale or translation is applied.
     */
    override fun invoke(receiver: Any?): Any {
        val drawScope: DrawScope = receiver as DrawScope
        val color = this.backgroundColor

        if (color.isSpecified) {
            drawScope.drawRect(color)
        }

        val drawContext = drawScope.drawContext
        val originalSize = drawContext.size
        // The save pairs with the SnapshotRestorer call in the outer finally, which also gets the
        // size captured just above.
        drawContext.canvas.save()
        try {
            // Scaling about the origin comes first, so later translations are in scaled units:
            // with scale 2, a shift of 80 moves content 160 pixels.
            drawContext.transform.scale(scale, scale, Offset.Zero)
            // For example, canvasOffset (100, 50) and pivot (20, 10) give a shift of (80, 40). A
            // NaN or infinite result, or exactly zero, skips the translate.
            val centeredOffset = this.canvasOffset - this.layerSet.settings.pivot
            val hasCenteredOffset = centeredOffset.isFinite && centeredOffset != Offset.Zero

            if (hasCenteredOffset) {
                drawContext.transform.translate(centeredOffset.x, centeredOffset.y)
            }

            try {
                for (layerWrapper in layerSet.settings.entries) {
                    // Reading without observation means changes to a layer's offset or layer do
                    // not register as reads of this draw pass.
                    val offset: Offset = Snapshot.withoutReadObservation {
                        layerWrapper.offset().let {
                            if (it.isUnspecified) {
                                Offset.Zero
                            } else {
                                it
                            }
                        }
                    }

                    // The same finite-and-nonzero test guards both this translate and the inverse
                    // one below, so each layer's shift is undone exactly and does not add up
                    // across entries.
                    if (offset.isFinite && offset != Offset.Zero) {
                        drawContext.transform.translate(offset.x, offset.y)
                    }

                    val gpuLayer: GraphicsLayer? = Snapshot.withoutReadObservation {
                        layerWrapper.layer()?.let {
                            // Released layers and layers with zero width or height are skipped,
                            // but their offset translation is still applied and reversed.
                            if (!it.isReleased && it.size.width > 0 && it.size.height > 0) {
                                it
                            } else {
                                null
                            }
                        }
                    }

                    if (gpuLayer != null) {
                        drawScope.drawLayer(gpuLayer)
                    }

                    if (offset.isFinite && offset != Offset.Zero) {
                        drawContext.transform.translate(-offset.x, -offset.y)
                    }
                }
            } finally {
                if (hasCenteredOffset) {
                    drawContext.transform.translate(-centeredOffset.x, -centeredOffset.y)
                }
            }
        } finally {
            SnapshotRestorer.restore(drawContext, originalSize)
        }

        return Unit
    }
}
