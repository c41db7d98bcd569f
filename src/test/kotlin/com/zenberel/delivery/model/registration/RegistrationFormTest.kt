package com.zenberel.delivery.model.registration

import android.graphics.Bitmap
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import backend.BackendRule
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.ProgramStart
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.BankDetailsField
import com.zenberel.delivery.model.registration.form.items.fields.BicycleField
import com.zenberel.delivery.model.registration.form.items.fields.FacePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhotoField
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration.RegistrationFormFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import registration.RegistrationRequestBuilder
import vn.mibetec.R

/**
 * The registration form's pages, groups and photo validation, which the registration screens
 * (V1 and V2) step through and submit, and Malaysia's and Mexico's forms as a new courier fills them.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationFormTest {

    @get:Rule
    val server = BackendRule()

    @Test
    fun pagesAreLinkedInOrderAndTheFirstIsCurrent() {
        val face = FacePhotoField()
        val passport = PassportPhotoField()
        val form = RegistrationForm.create(listOf(HeaderDecor(R.string.profile_face_photo), face), listOf(passport))

        val first = form.blocks[0]
        val last = form.blocks[1]
        assertSame(first, form.currentBlock)
        assertSame(last, first.next)
        assertSame(first, last.previous)
        assertTrue(last.isLast())
        assertFalse(first.isLast())
        assertSame(passport, form.findField(PassportPhotoField::class.java))
        assertSame(face, form.findField(FacePhotoField::class.java))
    }

    @Test
    fun disablingAGroupHidesOnlyItsBlocks() {
        val bicycle = BicycleField().apply { group = "has_bicycle" }
        val face = FacePhotoField()
        val form = RegistrationForm.create(listOf(face, bicycle))

        form.setGroupEnabled("has_bicycle", false)
        assertFalse(bicycle.isVisible)
        assertTrue(face.isVisible)

        form.setGroupEnabled("has_bicycle", true)
        assertTrue(bicycle.isVisible)
    }

    @Test
    fun aRequiredPhotoIsEmptyUntilTakenAndSurvivesSaveAndRestore() {
        val field = FacePhotoField(required = true)
        assertEquals(ValidationError.REQUIRED_FIELD_EMPTY, field.validationError)
        assertFalse(field.isValid)

        field.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        assertNull(field.validationError)

        val saved = RegistrationRequestBuilder()
        field.writeTo(saved)
        val restored = FacePhotoField(required = true)
        restored.readFrom(saved)
        assertSame(field.bitmap, restored.bitmap)
        assertTrue(restored.isValid)
    }

    /**
     * Signs in with [number] from the launcher onto the V1 registration form; its photos, region and bank given and the
     * rest filled by [fill] (the form's root), its pages are completed until the registration ends.
     */
    private fun registerWithTheForm(number: String, prefix: String, fill: (View) -> Unit) {
        val activity = ProgramStart.signInFromLauncher(server, number, prefix) as FragmentActivity
        fun form() = ProgramStart.fragments(activity).filterIsInstance<RegistrationFormFragment>().firstOrNull { it.view != null }
        ProgramStart.until("the registration form") { form() != null }
        val regions = (DApplication.getInstance().component as DaggerApplicationComponent).regionProvider
        ProgramStart.until("regions") { regions.regions.isNotEmpty() }
        for (block in form()!!.presenter.registrationForm.pages.flatMap { it.blocks }) when (block) {
            is RegistrationSingleImageField -> block.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
            is RegionField -> block.region = regions.regions.first()
            is BankDetailsField -> block.bankId = 1
        }
        val root = activity.window.decorView
        fill(root)
        val pager = form()!!.requireView().findViewById<ViewPager2>(R.id.pager2)
        while (!activity.isFinishing) {
            val page = pager.currentItem
            root.findViewWithTag<View>("complete_step_${page}_button").performClick()
            ProgramStart.until("the next page or the registration") { activity.isFinishing || pager.currentItem != page }
        }
    }

    /**
     * From the program's start in Malaysia (the device's locale), a new courier fills the V1 form: the account number
     * reads its hint with the required mark, and the passport number typed is also sent as the driving licence number.
     */
    @Test
    @Config(qualifiers = "en-rMY")
    fun aMalaysianPassportNumberIsAlsoTheDrivingLicenceNumber() {
        registerWithTheForm("120003344", "60") { root ->
            assertEquals("Account number *", root.findViewWithTag<EditText>("bank_account_number").hint.toString())
            mapOf("user_name" to "Aisyah", "email" to "aisyah@example.com", "id_card_number" to "900101-14-5678", "bank_account_number" to "1234567890")
                .forEach { (tag, value) -> ProgramStart.type(root.findViewWithTag(tag), value) }
        }
        assertEquals("900101-14-5678", server.backend.courierField("60120003344", "driving_license_number"))
    }

    /**
     * The V1 form from the program's start in Mexico: a new courier fills the V1 form, ticks the legal-entity box that it
     * requires and registers; the server holds a legal entity waiting for approval.
     */
    @Test
    @Config(qualifiers = "es-rMX")
    fun aMexicanLegalEntityRegisters() {
        registerWithTheForm("5512345678", "52") { root ->
            mapOf("user_name" to "Ana", "user_surname" to "Diaz", "mother_last_name" to "Lopez", "email" to "ana@example.com",
                "curp_number" to "DILA900101MDFZPN09", "tax_id_number" to "DILA900101AB1", "clabe_number" to "012180001234567897")
                .forEach { (tag, value) -> root.findViewWithTag<EditText>(tag).setText(value) }
            root.findViewWithTag<CheckBox>("is_legal").performClick()
        }
        assertEquals(listOf("true", "waiting_approval"), listOf("is_legal", "registration_state").map { server.backend.courierField("525512345678", it) })
    }

    /** From the program's start in Indonesia, the V1 form's account holder name reads its hint with the required mark. */
    @Test
    @Config(qualifiers = "in-rID")
    fun anIndonesianHolderNameReadsItsHint() {
        val activity = ProgramStart.signInFromLauncher(server, "810002233", "62") as FragmentActivity
        ProgramStart.until("the holder name") { activity.window.decorView.findViewWithTag<EditText>("bank_account_holder_name") != null }
        assertEquals("Account holder name *", activity.window.decorView.findViewWithTag<EditText>("bank_account_holder_name").hint.toString())
    }
}
