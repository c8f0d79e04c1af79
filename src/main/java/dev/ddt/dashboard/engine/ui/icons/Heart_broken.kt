/*
 * Builds a 24 by 24 filled black heart cut by a jagged crack on the first read, caches it, and
 * returns the same ImageVector on every later read.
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

val heart_broken: ImageVector
	get() {
		if (_heart_broken != null) {
			return _heart_broken!!
		}
		_heart_broken = ImageVector.Builder(
            name = "heart_broken",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f
        ).apply {
			path(
    			fill = SolidColor(Color(0xFF000000)),
    			stroke = null,
    			strokeLineWidth = 1.0f,
    			strokeLineCap = StrokeCap.Butt,
    			strokeLineJoin = StrokeJoin.Bevel,
    			strokeLineMiter = 1.0f,
    			pathFillType = PathFillType.NonZero
			) {
				// One closed outline: it starts at the bottom tip (12.03, 21.93) and runs up the
				// left lobe to the top dip at (11.55, 4.6).
				moveTo(12.03f, 21.93f)
				quadTo(8.68f, 18.55f, 6.69f, 16.48f)
				reflectiveQuadTo(3.66f, 13.02f)
				reflectiveQuadTo(2.31f, 10.68f)
				reflectiveQuadTo(2.0f, 8.5f)
				quadTo(2.0f, 6.2f, 3.6f, 4.6f)
				reflectiveQuadTo(7.5f, 3.0f)
				quadTo(8.63f, 3.0f, 9.68f, 3.41f)
				reflectiveQuadTo(11.55f, 4.6f)
				// Crack: down to (10, 10), right to (13, 10), down to (12.15, 18.38), back up to
				// (15, 9), left to (12, 9), up to (13.78, 3.7); the two strands never cross, so a
				// jagged unfilled gap lies between them.
				lineTo(10.0f, 10.0f)
				horizontalLineToRelative(3.0f)
				lineToRelative(-0.85f, 8.38f)
				lineTo(15.0f, 9.0f)
				horizontalLineTo(12.0f)
				lineTo(13.78f, 3.7f)
				quadTo(14.4f, 3.35f, 15.09f, 3.17f)
				reflectiveQuadTo(16.5f, 3.0f)
				quadToRelative(2.3f, 0.0f, 3.9f, 1.6f)
				reflectiveQuadTo(22.0f, 8.5f)
				quadToRelative(0.0f, 1.2f, -0.32f, 2.2f)
				reflectiveQuadTo(20.3f, 13.09f)
				quadToRelative(-1.05f, 1.39f, -3.02f, 3.45f)
				reflectiveQuadToRelative(-5.25f, 5.39f)
				close()
			}
		}.build()
		return _heart_broken!!
	}

private var _heart_broken: ImageVector? = null
