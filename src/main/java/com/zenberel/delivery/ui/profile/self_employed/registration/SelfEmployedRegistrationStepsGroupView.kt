package com.zenberel.delivery.ui.profile.self_employed.registration

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import vn.mibetec.R

/**
 * The registration's steps in order, one line each: the steps before the active one under their completed title
 * (where they have one), the active one and those after it under their incomplete title.
 */
class SelfEmployedRegistrationStepsGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    fun setActiveStep(active: SelfEmployedRegistrationStep) {
        removeAllViews()
        for (step in SelfEmployedRegistrationStep.values()) {
            val done = step.ordinal < active.ordinal && step.titleWhenComplete != 0
            addView(TextView(context).apply {
                setText(if (done) step.titleWhenComplete else step.titleWhenIncomplete)
                isSelected = step == active
                isEnabled = step.ordinal >= active.ordinal
                setTextColor(ContextCompat.getColorStateList(context, R.color.selected_text))
            })
        }
    }
}
