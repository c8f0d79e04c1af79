/*
 * Builds a 24 by 24 black house outline with a door on the first read, caches it, and returns the
 * same ImageVector on each later read.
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

val home: ImageVector
	get() {
		if (_home != null) {
			return _home!!
		}
		_home = ImageVector.Builder(
            name = "home",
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
				// Inner edge: walls at x 6 and 18, roof peak at (12, 5.5), and a door opening from
				// x 9 to 15 below y 13; it winds opposite to the outer edge, so NonZero leaves it
				// empty.
				moveTo(6.0f, 19.0f)
				horizontalLineTo(9.0f)
				verticalLineTo(13.0f)
				horizontalLineToRelative(6.0f)
				verticalLineToRelative(6.0f)
				horizontalLineToRelative(3.0f)
				verticalLineTo(10.0f)
				lineTo(12.0f, 5.5f)
				lineTo(6.0f, 10.0f)
				verticalLineToRelative(9.0f)
				close()
				// Outer edge: walls at x 4 and 20, peak at (12, 3), and a door gap from x 11 to 13
				// up to y 15, which makes every stroke 2 units thick.
				moveTo(4.0f, 21.0f)
				verticalLineTo(9.0f)
				lineTo(12.0f, 3.0f)
				lineToRelative(8.0f, 6.0f)
				verticalLineTo(21.0f)
				horizontalLineTo(13.0f)
				verticalLineTo(15.0f)
				horizontalLineTo(11.0f)
				verticalLineToRelative(6.0f)
				horizontalLineTo(4.0f)
				close()
				moveToRelative(8.0f, -8.75f)
				close()
			}
		}.build()
		return _home!!
	}

private var _home: ImageVector? = null
