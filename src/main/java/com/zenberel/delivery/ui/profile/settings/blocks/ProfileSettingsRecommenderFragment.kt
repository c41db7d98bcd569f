/*
 * Edits one recommender entry of the courier's profile settings: name, phone, a type chosen from a
 * shared list, and a date and time to call. Starting values come from the courier model's
 * recommender at the block's index. The type and date-time the user chooses are kept in this
 * fragment's own fields, and collectRequisites turns the whole entry into form parameters or an
 * error message. The fragment listens to the singleton type list between onResume and onPause, so
 * the type name is redrawn once the list loads. Each picker replaces only its own part of
 * selectedDateTime and then redraws both fields.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.picker.DatePickerDialog
import app.picker.TimePickerDialog
import app.util.datetime.formatIsoDateTime
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.RecommenderTypesList
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsRecommender
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragment.Payload
import data.timezones.ZoneProvider
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_settings_recommender_fragment.*
import org.joda.time.DateTime
import org.joda.time.LocalDateTime
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.formatter.phone.local.PhoneFormat
import ru.mibetec.base.formatter.phone.local.attachPhoneListener
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.bottom_panel.SingleChoiceBottomDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.StringValue
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.model.courier.local.models.Note
import vn.mibetec.R

class ProfileSettingsRecommenderFragment : ProfileSettingsBlockFragment<ProfileSettingsRecommender>() {

    @Inject
    lateinit var profileSettings: ProfileSettingsRepository

    @Inject
    lateinit var phoneFormatUtils: PhoneFormat

    @Inject
    lateinit var dateFormatter: DateFormatter2

    @Inject
    lateinit var dataStore: AppConfigRepository

    @Inject
    lateinit var timeZoneProvider: ZoneProvider

    /**
     * Текущая выбранная дата и время звонка (локальные, без часового пояса).
     */
    private var selectedDateTime: LocalDateTime? = null

    /**
     * Type chosen in this session; null means no choice yet, and currentTypeId then falls back to
     * the stored entry's type.
     */
    private var selectedTypeId: Int? = null

    private val typesList: RecommenderTypesList
        get() = RecommenderTypesList.getInstance()

    /**
     * Re-reads the entry on every access; when the index is past the end of the recommenders list
     * it returns a fresh blank, editable Note, so a new block starts empty.
     */
    private val blockRecommender: Note
        get() {
            val recommender = courierWrapper.model.recommenders.getOrNull(block.index)
            return recommender ?: createEmptyRecommender()
        }

    private val updateListener = object : Updatable.UpdateListener {
        override fun onUpdateComplete2(updatable: Updatable) {
            // The name is drawn into synthetic view fields, so it is skipped when the fragment
            // currently has no view.
            if (view != null) {
                renderRecommenderName()
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }

        override fun onUpdateStarted(updatable: Updatable) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_recommender_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        typesList.removeOnUpdateListener(updateListener)
    }

    override fun onResume() {
        super.onResume()
        // The listener is added before update() is started, so the completion of an update started
        // here also reaches renderRecommenderName.
        typesList.addOnUpdateListener(updateListener)
        if (typesList.needsUpdate())
            typesList.update()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A Bundle cannot hold a null Int, so Int.MIN_VALUE stands for "no selection", and the
        // takeIf in onViewCreated turns it back into null.
        outState.putInt(ARG_RECOMMENDERS_SELECTED_TYPE_ID, selectedTypeId ?: Int.MIN_VALUE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        selectedTypeId = savedInstanceState?.getInt(ARG_RECOMMENDERS_SELECTED_TYPE_ID, Int.MIN_VALUE)
                ?.takeIf { it != Int.MIN_VALUE }

        recommender_index_label.text = (block.index + 1).toString()
        recommender_name_button.setOnClickListener { showTypePicker(it) }

        phoneFormatUtils.attachPhoneListener(number, false)

        date_button.setOnClickListener { onDateFieldClick(it) }
        time_button.setOnClickListener { onTimeFieldClick(it) }

        // Views are filled from the entry only on first creation; after recreation only the type
        // name is redrawn from the restored selectedTypeId.
        if (savedInstanceState == null) {
            // Инициализация данных блока при первом запуске.
            blockRecommender.date?.let {
                if (selectedDateTime == null) {
                    // The stored instant becomes a zone-free wall-clock time in the provider's
                    // zone; for example 12:00 UTC in a +03:00 zone becomes 15:00.
                    selectedDateTime = DateTime(it, timeZoneProvider.timeZone).toLocalDateTime()
                }
            }
            bindBlock()
        } else {
            renderRecommenderName()
        }
    }

    override fun collectRequisites(): Payload {
        val name = recommender_name_edit.text?.toString() ?: ""
        val phone = phoneFormatUtils.extractDigits(number.text?.toString())
        val isPhoneValid = phoneFormatUtils.isValid(phone)
        // Int.MIN_VALUE serves as the lookup key when no type is set, so the lookup yields null.
        val type = typesList.getTypeById(currentTypeId ?: Int.MIN_VALUE)
        val dateTime = selectedDateTime

        // The order of the branches matters. A read-only entry sends nothing, whatever is filled
        // in. An entry with every field empty is skipped. Only a fully filled entry with a valid
        // phone is sent. Any partial entry produces an error that names the block by its 1-based
        // number, so index 0 reports as 1.
        return when {

            // редактировать нельзя
            blockRecommender.readonly -> {
                Payload.ValuesPayload()
            }

            // ничего не указано
            name.isBlank() && (phone == null || phone.isBlank()) && type == null && dateTime == null ->
                Payload.ValuesPayload()

            // все указано?
            !name.isBlank() && isPhoneValid && type != null && dateTime != null -> {
                val authorType = type.id
                // Turns the local wall-clock value back into an instant in the provider's zone,
                // the reverse of the conversion in onViewCreated.
                val authorDateTime: Date? = selectedDateTime!!.toDateTime(timeZoneProvider.timeZone).toDate()
                val item = Note(name, phone, authorType, false, authorDateTime)

                Payload.fromMap(buildRequestParams(block.index, item), false)
            }

            else -> {
                Payload.MessagePayload(getString(R.string.profile_invalid_recommender, (block.index + 1)))
            }
        }
    }

    /**
     * Keys are built as recomm[index][field]; for example, index 2 gives recomm[2][author_name].
     * The name is always written. Phone, type and date are added only when present.
     */
    private fun buildRequestParams(index: Int, recommender: Note): HashMap<String, String> {
        val formParams = hashMapOf<String, String>()
        formParams["recomm[$index][author_name]"] = recommender.name
        if (!recommender.phone.isNullOrBlank()) {
            formParams["recomm[$index][author_phone]"] = phoneFormatUtils.normalizePhone(recommender.phone)!!
        }
        if (recommender.typeId != null) {
            formParams["recomm[$index][author_type]"] = recommender.typeId.toString()
        }
        if (recommender.date != null) {
            val dateTime = DateTime(recommender.date)
            formParams["recomm[$index][author_date]"] = dateTime.formatIsoDateTime()
        }

        return formParams
    }

    // Date Picker

    private var datePickerDialog: DatePickerDialog? = null

    private fun onDateFieldClick(view: View) {
        showDatePickerDialog()
    }

    private fun showDatePickerDialog() {
        requireView().hideKeyboard()

        // With nothing picked yet, the dialog opens on the current time in the provider's zone.
        val dateTime = selectedDateTime ?: LocalDateTime.now(timeZoneProvider.timeZone)

        val alert = AlertDialogBuilder().apply {
            setTitleRes(R.string.profile_recommender_when_to_call_date_hint)
            // The lambda keeps the dateTime captured here, so onDatePicked keeps that value's time
            // of day and changes only its date.
            setPositiveButtonRes(R.string.ok, { di, i -> onDatePicked(dateTime, di, i) })
        }.build()

        datePickerDialog = DatePickerDialog(context, alert, dateTime.toDate().time, false, true)
        datePickerDialog!!.show()
    }

    private fun onDatePicked(dateTime: LocalDateTime, di: DialogInterface?, i: Int) {

        val selectedDate = datePickerDialog!!.selectedDate

        // Calendar months start at 0 and Joda months start at 1, hence the +1. For example,
        // Calendar.MARCH (2) becomes month 3. Hour and minute are left unchanged.
        selectedDateTime =
                dateTime
                        .withYear(selectedDate.get(Calendar.YEAR))
                        .withMonthOfYear(selectedDate.get(Calendar.MONTH) + 1)
                        .withDayOfMonth(selectedDate.get(Calendar.DAY_OF_MONTH))
        renderDateTime()
        // Focus moves to the time field, so time is picked next.
        time_edit.requestFocus()
    }

    // Time Picker

    private var timePickerDialog: TimePickerDialog? = null

    private fun onTimeFieldClick(view: View) {
        showTimePickerDialog()
    }

    private fun showTimePickerDialog() {
        requireView().hideKeyboard()

        val dateTime = selectedDateTime ?: LocalDateTime.now(timeZoneProvider.timeZone)

        val alert = AlertDialogBuilder().apply {
            setTitleRes(R.string.profile_recommender_when_to_call_time_hint)
            setPositiveButtonRes(R.string.ok, { di, i -> onTimePicked(dateTime, di, i) })
        }.build()

        timePickerDialog = TimePickerDialog(context, alert, dateTime.hourOfDay, dateTime.minuteOfHour)
        timePickerDialog!!.show()
    }

    private fun onTimePicked(dateTime: LocalDateTime, di: DialogInterface?, i: Int) {
        // Only the hour and minute are replaced. Seconds and milliseconds stay from the captured
        // value, which is the current time when nothing was selected before.
        selectedDateTime = dateTime
                .withHourOfDay(timePickerDialog!!.selectedHour)
                .withMinuteOfHour(timePickerDialog!!.selectedMinute)

        renderDateTime()
    }


    // Recommender type

    private fun showTypePicker(view: View) {
        val recommenderTypes = typesList.types

        SingleChoiceBottomDialog(requireContext(),
                title = getString(R.string.profile_recommender_type_hint),
                items = recommenderTypes.map { SingleChoiceLayout.SingleChoiceItem(StringValue.Raw(it.name)) },
                selectedIndex = recommenderTypes.indexOfFirst {
                    // Elvis binds tighter than ==, so each type is compared against the session
                    // choice or else the stored type. When nothing matches, indexOfFirst gives -1.
                    it.id == selectedTypeId ?: blockRecommender.typeId
                },
                onItemSelected = { index ->
                    val recommenderType = recommenderTypes[index]

                    selectedTypeId = recommenderType.id
                    renderRecommenderName()
                }
        ).show()
    }

    /**
     * A type picked in this session wins over the type stored in the entry.
     */
    private val currentTypeId: Int?
        get() {
            return selectedTypeId ?: blockRecommender.typeId
        }

    // view

    private fun renderDateTime() {
        // Converted into the provider's zone for formatting. A null selection clears both fields.
        val dateTime = selectedDateTime?.toDateTime(timeZoneProvider.timeZone)

        if (dateTime != null) {
            date_edit.setText(dateFormatter.formatDateTimeWith(DateFormatter.Format.DATE_LONG, dateTime))
            time_edit.setText(dateFormatter.formatDateTimeWith(DateFormatter.Format.TIME, dateTime))
        } else {
            date_edit.setText("")
            time_edit.setText("")
        }
    }

    private fun renderRecommenderName() {
        // Shows an empty string while the type list has no matching type, for example before it
        // loads; updateListener redraws it after an update completes.
        recommender_type_edit.setText(
                typesList.getTypeById(currentTypeId ?: Int.MIN_VALUE)?.name ?: ""
        )

    }

    private fun bindBlock() {
        val item = blockRecommender

        recommender_name_edit.setText(item.name)
        number.setText(phoneFormatUtils.extractNumber(item.phone))

        renderRecommenderName()
        renderDateTime()

        // For a read-only entry, the name and phone inputs are disabled and unfocusable, and a
        // click on edit_block shows the cannot-change message. For an editable entry, that click
        // listener is removed.
        edit_block.isBlockTouches = item.readonly
        val canEdit = !item.readonly

        recommender_name_edit.isEnabled = canEdit
        recommender_name_edit.isFocusable = canEdit
        recommender_name_edit.isFocusableInTouchMode = canEdit

        number.isEnabled = canEdit
        number.isFocusable = canEdit
        number.isFocusableInTouchMode = canEdit

        if (item.readonly) {
            edit_block.setOnClickListener { v -> onRecommenderClick(v) }
        } else {
            edit_block.setOnClickListener(null)
        }

    }

    private fun onRecommenderClick(v: View) {
        showCannotChangeError()
    }

    companion object {
        private const val ARG_RECOMMENDERS_SELECTED_TYPE_ID = "args.recommenders.type.id"

        /**
         * Index and field travel in the fragment arguments through the base class helper, so they
         * survive recreation.
         */
        fun newInstance(index: Int, field: ProfileSettingsRecommender): ProfileSettingsRecommenderFragment {
            val fragment = ProfileSettingsRecommenderFragment()
            val arguments = ProfileSettingsBlockFragment.createArguments(index, field)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Blank placeholder used when the model has no recommender at this index; it is editable,
         * so the user can fill it in.
         */
        private fun createEmptyRecommender(): Note {
            return Note(
                    name = "",
                    phone = null,
                    typeId = null,
                    readonly = false,
                    date = null
            )
        }
    }
}
