/*
 * Base for fragments that each edit one field of a registration step. The parent fragment must be
 * a RegistrationStepFragment. In onCreate the child takes the parent's step and picks its field by
 * the index that createArguments stored in its arguments. The field is the same object held in the
 * step's blocks, so subclasses that edit it change the step's data directly.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import app.registration.fields.FormPage
import com.zenberel.delivery.model.registration.form.structure.RegistrationField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration.RegistrationStepFragment
import ru.mibetec.base.ui.base.BaseScreenFragment

abstract class RegistrationFieldFragment<T : RegistrationField> : BaseScreenFragment() {
    protected lateinit var registrationStep: FormPage
    protected lateinit var field: T

    protected fun setForm(registrationForm: RegistrationForm) {
    }

    val containerId by lazy {
        // requireArguments throws if the fragment was created without a bundle, so create it with
        // createArguments.
        requireArguments().getInt(ARGUMENT_CONTAINER_ID)
    }

    val fieldIndex by lazy {
        requireArguments().getInt(ARGUMENT_FIELD_INDEX)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This cast throws if the fragment sits under any other parent. Subclasses may touch field
        // only after this onCreate has run.
        val parent = parentFragment as RegistrationStepFragment
        setForm(parent.registrationForm)
        this.registrationStep = parent.registrationStep

        // The cast is unchecked because of type erasure, so a block of the wrong type fails only
        // when a subclass first uses a member specific to T.
        @Suppress("UNCHECKED_CAST")
        field = registrationStep.blocks[fieldIndex] as T
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val ARGUMENT_CONTAINER_ID = "ARGUMENT_CONTAINER_ID"

        private const val ARGUMENT_FIELD_INDEX = "ARGUMENT_FIELD_INDEX"

        fun createArguments(
            containerId: Int,
            registrationStep: FormPage,
            field: RegistrationField
        ): Bundle {
            val arguments = Bundle()
            arguments.putInt(ARGUMENT_CONTAINER_ID, containerId)
            // indexOf compares with equals and stores the first match, or -1 if the field is not
            // in the step's blocks.
            arguments.putInt(
                ARGUMENT_FIELD_INDEX,
                registrationStep.blocks.indexOf(field)
            )
            return arguments
        }
    }
}
