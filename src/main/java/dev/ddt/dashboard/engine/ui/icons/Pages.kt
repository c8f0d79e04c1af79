/*
 * Builds, on first read only, a filled square 18 units a side with a five-pointed star cut out of
 * its middle, and caches it in _pages so the builder runs only while that field is null.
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

val pages: ImageVector
    get() {
        _pages?.let { return it }

        _pages = ImageVector.Builder(
            name = "pages",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
            // With stroke set to null only the black fill is painted, so the stroke width, cap,
            // join and miter do not change the image; NonZero filling leaves a region empty where
            // an inner contour winds opposite to the one around it.
            path(
                fill = SolidColor(Color.Black),
                stroke = null,
                strokeLineWidth = 1f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1f,
                pathFillType = PathFillType.NonZero
            ) {
                moveTo(x = 3f, y = 21f)
                verticalLineTo(3f)
                horizontalLineTo(21f)
                verticalLineTo(21f)
                horizontalLineTo(3f)
                close()
                // The square above is traced up, right, down, then left, and this star is traced
                // the other way round, starting at its lower-left point (9.08, 16.25). The
                // windings cancel inside the star, which is therefore not filled.
                moveTo(x = 9.08f, y = 16.25f)
                lineTo(x = 12f, y = 14.48f)
                lineToRelative(dx = 2.93f, dy = 1.78f)
                lineTo(x = 14.15f, y = 12.93f)
                lineToRelative(dx = 2.6f, dy = -2.25f)
                lineTo(x = 13.33f, y = 10.4f)
                lineTo(x = 12f, y = 7.25f)
                lineTo(x = 10.68f, y = 10.4f)
                lineTo(x = 7.25f, y = 10.68f)
                lineToRelative(dx = 2.6f, dy = 2.25f)
                lineTo(x = 9.08f, y = 16.25f)
                close()
            }
        }.build()

        return _pages!!
    }

private var _pages: ImageVector? = null
