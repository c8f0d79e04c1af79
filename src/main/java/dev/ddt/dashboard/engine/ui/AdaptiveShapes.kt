package dev.ddt.dashboard.engine.ui

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CutCornerShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.star
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * The icon shapes offered in Settings. The chosen shape is stored as its index here, so new shapes
 * go at the end and none is reordered.
 */
object AdaptiveShapes {
    val allShapes: List<Pair<String, Shape>> = listOf(
        "Circle" to CircleShape,
        // A superellipse |x|^4 + |y|^4 = 1, in polar form.
        "Squircle" to MathShape { theta -> (abs(cos(theta)).pow(4) + abs(sin(theta)).pow(4)).pow(-0.25f) },
        "Rounded" to RoundedCornerShape(percent = 25),
        "Square" to RoundedCornerShape(percent = 8),
        "Teardrop" to RoundedCornerShape(topStartPercent = 50, topEndPercent = 50, bottomEndPercent = 10, bottomStartPercent = 50),
        "Octagon" to CutCornerShape(percent = 30),
        "Hexagon" to RoundedPolygonShape(RoundedPolygon(numVertices = 6, rounding = CornerRounding(0.2f))),
        "Cookie" to RoundedPolygonShape(RoundedPolygon.star(numVerticesPerRadius = 9, innerRadius = 0.8f, rounding = CornerRounding(0.3f))),
    )
}
