/*
 * Shows the skipped-address drawable with 4dp of vertical padding.
 */
package app.order.address

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class SkippedAddressIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        setImageResource(R.drawable.ic_order_list_skipped_address)
        // FIT_START keeps the image's aspect ratio and aligns it to the start.
        scaleType = ImageView.ScaleType.FIT_START
        setPadding(0, dpToPxInt(4), 0, dpToPxInt(4))
    }
}
