/*
 * Builds, on first read only, a filled 24 by 24 unit image cached in _rocket_launch, from five
 * closed contours. They are a shape on the body's upper-left side, a diagonal body whose tip
 * points to the upper right, a round hole inside it, a shape below the body and a separate shape
 * reaching into the lower-left corner at (2.18, 22.15). Stroke is null, so only the black fill
 * paints and the stroke settings do not affect the result.
 */
package dev.ddt.dashboard.engine.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

val rocket_launch: ImageVector
    get() {
        _rocket_launch?.let { return it }

        _rocket_launch = ImageVector.Builder(
            name = "rocket_launch",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(x = 6.13f, y = 12.15f)
                quadTo(x1 = 6.78f, y1 = 10.5f, x2 = 7.69f, y2 = 8.98f)
                reflectiveQuadTo(x1 = 9.75f, y1 = 6.1f)
                lineTo(x = 8.45f, y = 5.82f)
                quadTo(x1 = 7.95f, y1 = 5.72f, x2 = 7.48f, y2 = 5.88f)
                quadTo(x1 = 7f, y1 = 6.02f, x2 = 6.65f, y2 = 6.38f)
                lineTo(x = 3.5f, y = 9.52f)
                quadTo(x1 = 3.13f, y1 = 9.9f, x2 = 3.21f, y2 = 10.43f)
                reflectiveQuadTo(x1 = 3.8f, y1 = 11.15f)
                // This lands at (6.12, 12.15), a hundredth of a unit short of the start (6.13,
                // 12.15), and close draws that tiny last edge.
                lineToRelative(dx = 2.32f, dy = 1f)
                close()
                // The body outline begins near the upper-right tip at (20.83, 2.4) and runs down
                // the upper-left flank to about (7.83, 12). It then crosses the lower end and
                // climbs the other flank, and small curves round off the tip.
                moveTo(x = 20.83f, y = 2.4f)
                quadTo(x1 = 18.18f, y1 = 2.27f, x2 = 15.79f, y2 = 3.42f)
                reflectiveQuadTo(x1 = 11.53f, y1 = 6.45f)
                quadToRelative(dx1 = -1.2f, dy1 = 1.2f, dx2 = -2.11f, dy2 = 2.6f)
                reflectiveQuadTo(x1 = 7.83f, y1 = 12f)
                quadTo(x1 = 7.7f, y1 = 12.33f, x2 = 7.7f, y2 = 12.66f)
                // Mirrors the control (7.7, 12.33) about (7.7, 12.66) to get (7.7, 12.99) and ends
                // at (7.95, 13.25). The relative line then moves to (11.08, 16.38).
                reflectiveQuadToRelative(dx1 = 0.25f, dy1 = 0.59f)
                lineToRelative(dx = 3.13f, dy = 3.13f)
                quadToRelative(dx1 = 0.25f, dy1 = 0.25f, dx2 = 0.59f, dy2 = 0.25f)
                reflectiveQuadTo(x1 = 12.33f, y1 = 16.5f)
                quadToRelative(dx1 = 1.55f, dy1 = -0.68f, dx2 = 2.95f, dy2 = -1.59f)
                reflectiveQuadToRelative(dx1 = 2.6f, dy1 = -2.11f)
                quadTo(x1 = 19.75f, y1 = 10.93f, x2 = 20.9f, y2 = 8.54f)
                reflectiveQuadTo(x1 = 21.93f, y1 = 3.5f)
                quadToRelative(dx1 = 0f, dy1 = -0.2f, dx2 = -0.1f, dy2 = -0.4f)
                reflectiveQuadTo(x1 = 21.58f, y1 = 2.75f)
                reflectiveQuadTo(x1 = 21.23f, y1 = 2.5f)
                reflectiveQuadTo(x1 = 20.83f, y1 = 2.4f)
                close()
                // A circle of radius about 2 around (15.89, 8.44), whose first curve goes from
                // (13.9, 8.44) up to (14.48, 7.03). It is traced opposite to the body, so NonZero
                // filling leaves it empty.
                moveTo(x = 13.9f, y = 8.44f)
                quadToRelative(dx1 = 0f, dy1 = -0.84f, dx2 = 0.58f, dy2 = -1.41f)
                reflectiveQuadTo(x1 = 15.89f, y1 = 6.45f)
                reflectiveQuadTo(x1 = 17.3f, y1 = 7.02f)
                reflectiveQuadToRelative(dx1 = 0.57f, dy1 = 1.41f)
                quadToRelative(dx1 = 0f, dy1 = 0.84f, dx2 = -0.57f, dy2 = 1.41f)
                reflectiveQuadToRelative(dx1 = -1.41f, dy1 = 0.57f)
                reflectiveQuadTo(x1 = 14.48f, y1 = 9.85f)
                quadTo(x1 = 13.9f, y1 = 9.27f, x2 = 13.9f, y2 = 8.44f)
                close()
                moveTo(x = 12.18f, y = 18.2f)
                // Steps to (13.18, 20.52) and curves through (13.9, 21.12) to (14.8, 20.85) before
                // the straight run to (17.95, 17.7).
                lineToRelative(dx = 1f, dy = 2.32f)
                quadToRelative(dx1 = 0.2f, dy1 = 0.5f, dx2 = 0.72f, dy2 = 0.6f)
                reflectiveQuadToRelative(dx1 = 0.9f, dy1 = -0.27f)
                lineTo(x = 17.95f, y = 17.7f)
                quadToRelative(dx1 = 0.35f, dy1 = -0.35f, dx2 = 0.5f, dy2 = -0.84f)
                reflectiveQuadTo(x1 = 18.5f, y1 = 15.88f)
                lineToRelative(dx = -0.25f, dy = -1.3f)
                quadToRelative(dx1 = -1.38f, dy1 = 1.15f, dx2 = -2.89f, dy2 = 2.06f)
                reflectiveQuadTo(x1 = 12.18f, y1 = 18.2f)
                close()
                // A standalone shape that curves from (4.05, 16.05) round to (8.3, 20.27), sweeps
                // out to the corner point (2.18, 22.15) and curves back to its start.
                moveTo(x = 4.05f, y = 16.05f)
                quadTo(x1 = 4.93f, y1 = 15.18f, x2 = 6.18f, y2 = 15.16f)
                reflectiveQuadTo(x1 = 8.3f, y1 = 16.02f)
                reflectiveQuadToRelative(dx1 = 0.88f, dy1 = 2.13f)
                reflectiveQuadTo(x1 = 8.3f, y1 = 20.27f)
                quadTo(x1 = 7.1f, y1 = 21.48f, x2 = 5.46f, y2 = 21.7f)
                quadTo(x1 = 3.83f, y1 = 21.93f, x2 = 2.18f, y2 = 22.15f)
                quadTo(x1 = 2.4f, y1 = 20.5f, x2 = 2.64f, y2 = 18.86f)
                reflectiveQuadTo(x1 = 4.05f, y1 = 16.05f)
                close()
            }
        }.build()

        return _rocket_launch!!
    }

private var _rocket_launch: ImageVector? = null
