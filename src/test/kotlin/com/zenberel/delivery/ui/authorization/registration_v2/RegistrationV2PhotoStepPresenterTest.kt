/*
 * Drives RegistrationV2PhotoStepPresenter with no fragment. Its form has two steps built from
 * (title resource, fields) pairs, its listener records each position passed to onNextClicked, and
 * its view is a dynamic proxy that records each call by name and arguments. Attaching the view
 * must set the first step's title once. onContinue without a photo must not advance and must end
 * with takePhoto. onPhotoSelected must then fill the face field and report position 0.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import android.graphics.Bitmap
import com.zenberel.delivery.DApplication
import com.zenberel.delivery.di.DaggerApplicationComponent
import com.zenberel.delivery.model.registration.form.items.fields.FacePhotoField
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepPresenter
import com.zenberel.delivery.ui.authorization.registration_v2.steps.photo.RegistrationV2PhotoStepView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registrationflow.RegistrationStepListener
import vn.mibetec.R

/** A photo step of the V2 wizard, titled by its step, goes on to the next step only once its photo is taken. */
@RunWith(RobolectricTestRunner::class)
class RegistrationV2PhotoStepPresenterTest {

    @Test
    fun thePhotoStepGoesOnOnlyWithItsPhoto() {
        // Strings come from the application's component, so the expected title resolves exactly as
        // the presenter resolves it.
        val strings = ((RuntimeEnvironment.getApplication() as DApplication).component as DaggerApplicationComponent).stringResources
        // Kept so its isFilled can be checked later; the second step has its own FacePhotoField
        // instance.
        val face = FacePhotoField()
        val form = RegistrationForm.createFromSpecs(R.string.profile_face_photo_hint to listOf(face),
            R.string.registration_continue to listOf(FacePhotoField()))
        val nextClicked = mutableListOf<Int>()
        val coordinator = object : RegistrationStepListener {
            override fun onNextClicked(fragmentPosition: Int) { nextClicked.add(fragmentPosition) }
            override fun onBackClicked(fragmentPosition: Int) {}
        }
        val shown = mutableListOf<Pair<String, List<Any?>>>()
        // The proxy also receives hashCode, equals and toString, which it answers by identity so
        // the presenter can store and compare the view. Every other call is recorded and returns
        // null.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RegistrationV2PhotoStepView::class.java)) { self, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(self)
                "equals" -> self === args!![0]
                "toString" -> "view"
                else -> { shown.add(method.name to args.orEmpty().toList()); null }
            }
        } as RegistrationV2PhotoStepView
        val presenter = RegistrationV2PhotoStepPresenter(form, form.blocks[0], coordinator, strings)
        presenter.attachView(view)
        // single() fails unless setScreenTitle was called exactly once while the view was
        // attached.
        assertEquals(listOf(strings.getString(R.string.profile_face_photo_hint)), shown.single { it.first == "setScreenTitle" }.second)

        presenter.onContinue()
        assertEquals(emptyList<Int>(), nextClicked)
        // With no photo, the last view call must be the request to take one.
        assertEquals("takePhoto", shown.last().first)

        presenter.onPhotoSelected(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Selecting the photo advances the step by itself; no second onContinue is needed.
        assertEquals(listOf(0), nextClicked)
        assertEquals(true, face.isFilled)
    }
}
