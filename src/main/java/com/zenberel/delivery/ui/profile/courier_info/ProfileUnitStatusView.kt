/*
 * Inflates its layout into itself and shows a title next to a status icon. setStatus picks the
 * icon from the achievement status, and setCustomIcon replaces the same image, so whichever call
 * runs last decides the icon.
 */
package com.zenberel.delivery.ui.profile.courier_info

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.core2.ViewIds
import ru.mibetec.model.courier.local.models.Achievement
import vn.mibetec.R

class ProfileUnitStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this view as the root attaches the layout's children directly to the
        // LinearLayout, which the findViewById lookups below rely on.
        LayoutInflater.from(context).inflate(R.layout.profile_unit_status_view, this)
    }

    fun setStatus(title: String?, status: Achievement.Status) {
        findViewById<TextView>(ViewIds.statusTitle).text = title
        val icon = when (status) {
            Achievement.Status.SUCCESS -> R.drawable.ic_success_black_24dp
            else -> R.drawable.ic_reorder_black_24dp
        }
        findViewById<ImageView>(ViewIds.statusIcon).setImageResource(icon)
    }

    fun setCustomIcon(@DrawableRes iconRes: Int) {
        findViewById<ImageView>(ViewIds.statusIcon).setImageResource(iconRes)
    }
}
