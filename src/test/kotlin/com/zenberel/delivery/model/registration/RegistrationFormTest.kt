package com.zenberel.delivery.model.registration

import android.graphics.Bitmap
import com.zenberel.delivery.model.registration.form.items.decor.HeaderDecor
import com.zenberel.delivery.model.registration.form.items.fields.BicycleField
import com.zenberel.delivery.model.registration.form.items.fields.FacePhotoField
import com.zenberel.delivery.model.registration.form.items.fields.PassportPhotoField
import com.zenberel.delivery.model.registration.form.structure.RegistrationField.ValidationError
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registration.RegistrationRequestBuilder
import vn.mibetec.R

/**
 * The registration form's pages, groups and photo validation, which the registration screens
 * (jobs 4 and 5) step through and submit.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationFormTest {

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
}
