/*
 * Draws a closed polar outline around the center of the bounds by sampling radiusFunc at 121
 * angles from 0 to 2π and joining them with straight segments.
 */
package dev.ddt.dashboard.engine.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class MathShape(val radiusFunc: (theta: Float) -> Number) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val midX = size.width / 2f
        val midY = size.height / 2f
        // Both axes scale by half the width, so a radiusFunc that returns 1 for every angle gives
        // a circle of radius width/2, even when the height differs.
        val maxR = size.width / 2f
        val steps = 120

        for (i in 0..steps) {
            // When i equals steps, theta is 2π, which repeats the first point before close.
            val theta = (i.toFloat() / steps) * 2f * Math.PI.toFloat()

            // Radius as a fraction of half the width
            val r = radiusFunc(theta).toFloat() * maxR

            val x = midX + r * kotlin.math.cos(theta)
            val y = midY + r * kotlin.math.sin(theta)

            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }

        path.close()
        return Outline.Generic(path)
    }
}
