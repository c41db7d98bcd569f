/*
 * Defines a filled close (X) icon as a 24 by 24 vector. The getter builds it from one black-filled
 * path on first access, stores it in the file-level field and returns that same instance on every
 * later read.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.material.icons.Icons
import androidx.compose.ui.unit.Dp

public val Icons.Filled.Close: ImageVector
    get() {
        if (_close != null) {
            return _close!!
        }
        _close = ImageVector.Builder(name = "Filled.Close", defaultWidth = Dp(24.0f),
                defaultHeight = Dp(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f).addPath(
            pathData = PathBuilder().apply {
                // Traces the outline of an X made of two crossing bars. Near each corner the
                // outline takes two points 1.41 apart, such as (19,6.41) and (17.59,5). Between
                // corners it passes an inner notch point 1.41 from the centre (12,12), such as
                // (12,10.59) above the centre.
                moveTo(19.0f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                close()
            }.getNodes(),
            pathFillType = DefaultFillType, name = "", fill = SolidColor(Color.Black),
            fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return _close!!
    }

/**
 * Holds the built vector and stays null until the getter first runs.
 */
private var _close: ImageVector? = null
