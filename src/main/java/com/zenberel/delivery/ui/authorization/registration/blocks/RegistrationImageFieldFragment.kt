/*
 * Lets the user supply one photo for an image registration field, from the camera or, if the field
 * allows it, the gallery. The layout is chosen from displayStyle: SMALL uses the small layout, and
 * both LARGE styles use the large one. A tap opens either a source-choice dialog or the camera
 * directly. The result comes back in onActivityResult. Only RESULT_OK results are handed to
 * SelectImageUtils.handleFragmentResult, which reports back through imageCallback. The callback
 * stores a bitmap loaded from the image file in field.bitmap and displays it. Because the bitmap
 * lives on the field, onViewCreated can show it again on a recreated view and toggle the
 * empty-image label.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.registration.form.structure.RegistrationSingleImageField
import com.zenberel.delivery.ui.authorization.registration.appendRequiredMarkToText
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.SelectImageUtils
import kotlinx.android.synthetic.main.registration_image_small_field_fragment.*
import ru.mibetec.base.utils.photoSourceChoiceDialog
import ru.mibetec.base.utils.PhotoSource
import vn.mibetec.R
import java.io.File
import java.util.EnumSet

class RegistrationImageFieldFragment : RegistrationFieldFragment<RegistrationSingleImageField>() {
    private val imageCallback: SelectImageUtils.ResultCallback =
        object : SelectImageUtils.ResultCallback {
            override fun onPhotoSelected(image: File, data: Intent?) {
                // The bitmap is kept on the field, so it survives view recreation and is shown
                // again in onViewCreated.
                field.bitmap = ImageUtils.loadOrientedBitmap(image)
                imageButton.setImageBitmap(field.bitmap)

                // The safe call means nothing happens when the inflated layout has no such label.
                val numberLabel = emptyImageLabel
                numberLabel?.visibility = View.GONE
            }

            // Only photos are requested from the gallery and the camera, so video results are
            // ignored.
            override fun onMediaSelected(video: File, data: Intent?) {
            }
        }

    private fun pickPhotoFromGallery() {
        SelectImageUtils.pickFromGallery(this, EnumSet.of(SelectImageUtils.MediaType.PHOTO))
    }

    private fun showImageSourceDialog() {
        requireContext().photoSourceChoiceDialog { source ->
            when (source) {
                PhotoSource.CAMERA -> takePhoto()
                PhotoSource.GALLERY -> pickPhotoFromGallery()
                else -> {
                }
            }
        }
    }

    private fun takePhoto() {
        SelectImageUtils.openCameraForType(this, field.getPhotoType())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are not passed on, so a previously chosen bitmap stays on
        // the field and on screen.
        if (resultCode == Activity.RESULT_OK) {
            SelectImageUtils.handleFragmentResult(
                this, imageCallback, false, requestCode,
                resultCode, data
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = when (field.displayStyle) {

        RegistrationSingleImageField.ImageFieldDisplayStyle.SMALL -> inflater.inflate(
            R.layout.registration_image_small_field_fragment, container, false
        )

        RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE, RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED -> inflater.inflate(
            R.layout.registration_image_large_field_fragment, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isSaveFromParentEnabled = false

        // Offer a choice of photo source only when the field allows it, otherwise open the camera
        imageButton.setOnClickListener {
            if (field.isGalleryAllowed) {
                showImageSourceDialog()
            } else {
                takePhoto()
            }
        }
        // The button is tagged with the field's parameter name.
        imageButton.tag = field.param.paramName

        title.setText(field.title)
        // A hintResId of 0 means there is no hint, so the description is hidden.
        if (field.hintResId == 0) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.setText(field.hintResId)
        }

        // With no bitmap, the button keeps the layout's default image.
        field.bitmap?.let {
            imageButton.setImageBitmap(it)
        }

        val numberLabel = emptyImageLabel
        // The label is visible only while no photo has been chosen, the same rule the callback
        // applies when it hides the label.
        numberLabel?.visibility = if (field.bitmap == null) View.VISIBLE else View.GONE

        // Only the centered style changes gravity, since the other styles keep the layout's own
        // alignment.
        if (field.displayStyle == RegistrationSingleImageField.ImageFieldDisplayStyle.LARGE_CENTERED) {
            title.gravity = Gravity.CENTER
            description.gravity = Gravity.CENTER
        }

        // This runs after setText so the mark is added to the final title text.
        if (field.isRequired) {
            appendRequiredMarkToText(title)
        }
    }

    companion object
}
