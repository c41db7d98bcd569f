/*
 * Shows a subway address row. The init block inflates the layout, and the secondary constructor
 * then styles and fills the inflated views with the index, name, HTML address and metro distance.
 */
package app.order.address

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getColorCompat
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setTextOrHide
import vn.mibetec.R

class SubwayAddressView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Delegates to this(context), so init has already inflated the layout before these
     * findViewById calls run.
     */
    constructor(
        context: Context,
        color: Int,
        index: String,
        name: String,
        address: String? = null,
        metroDistance: CharSequence? = null
    ) : this(context) {

        // Inside address view
        findViewById<TextView>(ViewIds.indexView).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // 1dp outline in the given colour around a background_front fill, the same badge
                // style the regular address row uses.
                setStroke(this@SubwayAddressView.dpToPxInt(1), color)
                setColor(context.getColorCompat(R.color.background_front))
            }
        }
        findViewById<TextView>(ViewIds.indexView).setTextColor(color)

        // Tints the name view's background drawable from the layout, which must therefore be set
        // there.
        findViewById<TextView>(ViewIds.nameView).background.setTint(color)

        // Texts
        findViewById<TextView>(ViewIds.indexView).text = index
        findViewById<TextView>(ViewIds.nameView).text = name
        // The address goes through setHtmlTextOrHide, so it is handled as HTML, unlike the plain
        // metro distance.
        findViewById<TextView>(ViewIds.addressView).setHtmlTextOrHide(address)
        findViewById<TextView>(ViewIds.distanceView).setTextOrHide(metroDistance)
    }

    /**
     * Runs for both constructors, and before the secondary constructor's body.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.order_list_subway_address_view, this, true)
        setPadding(0, dpToPxInt(4), 0, dpToPxInt(4))
    }
}
