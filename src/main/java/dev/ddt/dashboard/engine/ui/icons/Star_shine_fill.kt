/*
 * Builds a filled 24 by 24 vector icon: a five-pointed star with rounded tips, centred on x = 12,
 * plus four small rounded bars set diagonally near the corners. The public property builds the
 * image on its first read, keeps it in the private backing field and returns that same instance on
 * every later read. Each shape is one closed subpath of a single black path, so the whole icon is
 * drawn with one solid fill.
 */
package dev.ddt.dashboard.engine.ui.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Cache for the built image. It is null until the getter first runs, and only that getter assigns
 * it.
 */
private var _star_shine_fill: ImageVector? = null

val star_shine_fill: ImageVector
    get() {
        // After the first build, later reads skip the Builder and return the cached instance.
        if (_star_shine_fill != null) {
            return _star_shine_fill!!
        }

        // The default size of 24 dp matches the 24-unit viewport, so at default size one path unit
        // draws as one dp.
        _star_shine_fill = Builder(
            name = "star_shine",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // Because stroke is null, the width, cap, join and miter settings have no visible
            // effect, and only the fill draws. NonZero fill makes no holes here because none of
            // the five subpaths overlap.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f,
                pathFillType = PathFillType.NonZero
            ) {
                // This bar sits near the lower right and runs diagonally from about (19, 15) to
                // (22, 18). Each end is rounded by a quad and then reflective quads, which mirror
                // the previous control point so the curve stays smooth.
                moveTo(19.71f, 14.7f)
                quadToRelative(0.41f, 0.0f, 0.71f, 0.3f)
                lineTo(22.0f, 16.6f)
                quadToRelative(0.3f, 0.3f, 0.3f, 0.7f)
                reflectiveQuadTo(22.0f, 18.0f)
                reflectiveQuadToRelative(-0.7f, 0.3f)
                reflectiveQuadTo(20.6f, 18.0f)
                lineTo(19.0f, 16.43f)
                quadToRelative(-0.3f, -0.3f, -0.3f, -0.71f)
                reflectiveQuadTo(19.0f, 15.0f)
                reflectiveQuadToRelative(0.71f, -0.3f)
                close()
                // This bar sits near the upper right and runs diagonally from about (20, 3)
                // down-left to (17, 6).
                moveTo(20.3f, 3.71f)
                quadToRelative(0.0f, 0.41f, -0.3f, 0.71f)
                lineTo(18.43f, 6.0f)
                quadToRelative(-0.3f, 0.3f, -0.71f, 0.3f)
                reflectiveQuadTo(17.0f, 6.0f)
                reflectiveQuadTo(16.7f, 5.29f)
                quadTo(16.7f, 4.88f, 17.0f, 4.57f)
                lineTo(18.6f, 3.0f)
                quadTo(18.9f, 2.7f, 19.3f, 2.7f)
                reflectiveQuadTo(20.0f, 3.0f)
                reflectiveQuadToRelative(0.3f, 0.71f)
                close()
                // This bar sits near the upper left and runs from about (4, 3) down-right to (7,
                // 6).
                moveTo(4.71f, 2.7f)
                quadTo(5.13f, 2.7f, 5.43f, 3.0f)
                lineTo(7.0f, 4.6f)
                quadTo(7.3f, 4.9f, 7.3f, 5.3f)
                reflectiveQuadTo(7.0f, 6.0f)
                reflectiveQuadTo(6.29f, 6.3f)
                reflectiveQuadTo(5.58f, 6.0f)
                lineTo(4.0f, 4.42f)
                quadTo(3.7f, 4.13f, 3.7f, 3.71f)
                reflectiveQuadTo(4.0f, 3.0f)
                reflectiveQuadTo(4.71f, 2.7f)
                close()
                // This bar sits near the lower left and runs from about (5, 15) down-left to (2,
                // 18).
                moveTo(5.3f, 15.71f)
                quadToRelative(0.0f, 0.41f, -0.3f, 0.71f)
                lineTo(3.43f, 18.0f)
                quadToRelative(-0.3f, 0.3f, -0.71f, 0.3f)
                reflectiveQuadTo(2.0f, 18.0f)
                reflectiveQuadTo(1.7f, 17.29f)
                reflectiveQuadTo(2.0f, 16.58f)
                lineTo(3.6f, 15.0f)
                quadTo(3.9f, 14.7f, 4.3f, 14.7f)
                reflectiveQuadTo(5.0f, 15.0f)
                reflectiveQuadToRelative(0.3f, 0.71f)
                close()
                // The star outline starts at the inner notch (12, 17.27) between the two lower
                // tips and runs clockwise. The relative line lands on (12 - 4.15, 17.27 + 2.5) =
                // (7.85, 19.77), the lower-left tip. Each pair of points mirrors about x = 12, for
                // example 9.2 and 14.8, or 3.78 and 20.23.
                moveTo(12.0f, 17.27f)
                lineToRelative(-4.15f, 2.5f)
                quadTo(7.58f, 19.95f, 7.28f, 19.93f)
                reflectiveQuadTo(6.75f, 19.73f)
                reflectiveQuadTo(6.4f, 19.29f)
                quadTo(6.28f, 19.02f, 6.35f, 18.7f)
                lineToRelative(1.1f, -4.72f)
                lineTo(3.78f, 10.8f)
                quadTo(3.53f, 10.58f, 3.46f, 10.29f)
                reflectiveQuadTo(3.5f, 9.73f)
                reflectiveQuadTo(3.8f, 9.27f)
                reflectiveQuadTo(4.35f, 9.05f)
                lineTo(9.2f, 8.63f)
                lineTo(11.08f, 4.17f)
                quadTo(11.2f, 3.88f, 11.46f, 3.72f)
                // This reflective quad ends at (12, 3.57), the highest point of the star and the
                // rounded top tip.
                reflectiveQuadTo(12.0f, 3.57f)
                quadToRelative(0.28f, 0.0f, 0.54f, 0.15f)
                quadToRelative(0.26f, 0.15f, 0.39f, 0.45f)
                lineTo(14.8f, 8.63f)
                lineToRelative(4.85f, 0.42f)
                quadTo(20.0f, 9.1f, 20.2f, 9.27f)
                reflectiveQuadToRelative(0.3f, 0.45f)
                reflectiveQuadToRelative(0.04f, 0.56f)
                reflectiveQuadTo(20.23f, 10.8f)
                // From the right tip near (20.23, 10.8), this line ends at (16.55, 13.98), which
                // mirrors the left side's (7.45, 13.98).
                lineToRelative(-3.68f, 3.18f)
                lineToRelative(1.1f, 4.72f)
                quadToRelative(0.07f, 0.32f, -0.05f, 0.59f)
                reflectiveQuadToRelative(-0.35f, 0.44f)
                quadToRelative(-0.22f, 0.17f, -0.52f, 0.2f)
                reflectiveQuadTo(16.15f, 19.77f)
                // The outline returns to the starting notch so the closed shape meets itself
                // exactly.
                lineTo(12.0f, 17.27f)
                close()
            }
        }.build()

        // The value is non-null here because the assignment above has just stored the built image.
        return _star_shine_fill!!
    }
