package app.registration.fields

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.zenberel.delivery.model.registration.form.structure.RegistrationField

/**
 * A registration field that makes one V2 step by itself: the step's title, its description and an
 * explanation layout (0 where there is none) come with it.
 */
abstract class FormItemGroup(
    @StringRes val titleResId: Int,
    @StringRes val descriptionRes: Int,
    @LayoutRes val explanationLayoutRes: Int,
    required: Boolean,
    isDetailField: Boolean = false
) : RegistrationField(required, isDetailField) {
    /** Whether every part of the group is filled. */
    abstract fun isComplete(): Boolean

    val isFilled: Boolean
        get() = isComplete()
}
