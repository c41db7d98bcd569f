/*
 * Lets the user edit the phone number used for the delayed check-in. The starting number is kept
 * in the fragment's argument bundle through a property delegate and is shown in the edit field. A
 * listener enables saving only for valid input. On save, the digits are wrapped as a direct number
 * and passed to the target fragment, which must implement PhoneNumberView, and the fragment then
 * pops itself off the back stack.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenberel.utils.hideKeyboard2
import app.kotlin.delegates.ReadWriteDelegate
import javax.inject.Inject
import kotlin.reflect.KProperty
import kotlinx.android.synthetic.main.fragment_check_in_delayed_edit_phone.*
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.formatter.phone.local.PhoneValueListener
import ru.mibetec.base.formatter.phone.local.attachStringListener
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.base.BaseScreenFragment
import vn.mibetec.R

class DelayedEditPhoneFragment : BaseScreenFragment() {

    @Inject
    lateinit var phoneFormatUtils: PhoneFormat

    /**
     * Reads and writes the number straight in the arguments bundle, so it lasts as long as the
     * fragment's arguments. requireArguments throws if the fragment was created without arguments,
     * so instances should come from newInstance.
     */
    class NumberArgumentProperty(private val key: String) : ReadWriteDelegate<Fragment, PhoneNumber?> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): PhoneNumber? {
            return thisRef.requireArguments().getSerializable(key) as PhoneNumber?
        }

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: PhoneNumber?) {
            thisRef.requireArguments().putSerializable(key, value)
        }
    }

    /**
     * This key must match the one used in createArguments.
     */
    private var number: PhoneNumber? by NumberArgumentProperty("args.number")

    // Enables saving only while the entered number is valid
    private val phoneTextWatcher = object : PhoneValueListener {
        override fun onValueChanged(complete: Boolean, normalized: String, formatted: String) {
            saveButton.isEnabled = phoneFormatUtils.isValid(normalized)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_check_in_delayed_edit_phone, container, false)
        return view
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle(R.string.delayed_check_in_edit_phone_title)

        phoneFormatUtils.attachStringListener(phoneEditText, listener = phoneTextWatcher)
        // A null number leaves the field empty.
        phoneEditText.setText(number?.raw)

        saveButton.setOnClickListener(::onSaveClick)
    }

    private fun onSaveClick(view: View) {
        // The non-null assertion relies on the save button being enabled only while the input
        // passed isValid.
        val digits = phoneFormatUtils.extractDigits(phoneEditText.text.toString())!!
        // The result is always a Direct number, which is the kind the presenter's SMS sharing
        // requires.
        val direct = PhoneNumber.Direct(digits)

        (targetFragment as PhoneNumberView).showPhoneNumber(direct)

        // The number is handed to the target before popping, so the previous screen already has it
        // when it returns.
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Stores the number under the key that the delegated number property reads.
         */
        private fun createArguments(number: PhoneNumber?): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("args.number", number)
            return bundle
        }

        fun newInstance(number: PhoneNumber?): DelayedEditPhoneFragment {
            val fragment = DelayedEditPhoneFragment()
            fragment.arguments = createArguments(number)
            return fragment
        }
    }

}
