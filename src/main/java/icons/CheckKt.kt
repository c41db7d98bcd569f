/*
 * Defines a filled check mark icon as a 24 by 24 vector. The getter builds it on first access,
 * caches it in the file-level field and returns the cached instance after that.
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

public val Icons.Filled.Check: ImageVector
    get() {
        if (_check != null) {
            return _check!!
        }
        _check = ImageVector.Builder(name = "Filled.Check", defaultWidth = Dp(24.0f),
                defaultHeight = Dp(24.0f), viewportWidth = 24.0f, viewportHeight = 24.0f).addPath(
            pathData = PathBuilder().apply {
                // Outlines a check mark of fixed width. The short arm runs from (9,16.17) to
                // (4.83,12) and steps to (3.41,13.41), then back to (9,19). The long arm rises to
                // (21,7), steps to (19.59,5.59) and closes at (9,16.17).
                moveTo(9.0f, 16.17f)
                lineTo(4.83f, 12.0f)
                lineToRelative(-1.42f, 1.41f)
                lineTo(9.0f, 19.0f)
                lineTo(21.0f, 7.0f)
                lineToRelative(-1.41f, -1.41f)
                close()
            }.getNodes(),
            pathFillType = DefaultFillType, name = "", fill = SolidColor(Color.Black),
            fillAlpha = 1.0f, stroke = null, strokeAlpha = 1.0f, strokeLineWidth = 1.0f,
            strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
            strokeLineMiter = 1.0f
        ).build()
        return _check!!
    }

/**
 * Holds the built vector and stays null until the getter first runs.
 */
private var _check: ImageVector? = null
