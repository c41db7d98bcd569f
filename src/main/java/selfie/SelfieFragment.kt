/*
 * Shows the courier's selfie and lets the courier take one only while none exists. A click opens
 * the camera through SelectImageUtils. The result returns in onActivityResult, is loaded as an
 * oriented bitmap and is uploaded with setPhoto of ProfileSettingsRepository behind a progress
 * dialog. onCourierUpdated shows the default image when there is no selfie URL. Otherwise it loads
 * the URL sized to the container, retrying every 100 ms on the main thread until the container is
 * measured. onStop cancels any pending retry.
 */
package selfie

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.ProfileSettingsRepository
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.utils.ImageUtils
import com.zenberel.utils.PicassoFactory
import com.zenberel.utils.SelectImageUtils
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.selfie_fragment.*
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.analytics.screens.ProfileAppearanceScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.courier.local.models.Photo
import vn.mibetec.R

/**
 * Fragment for courier selfie.
 */
class SelfieFragment : BaseProfileFragment() {
    @Inject
    lateinit var profileSettingsProviderContract: ProfileSettingsRepository

    @Inject
    lateinit var strings: StringResources

    private var uploadInProgress = false
    /**
     * Set each time an upload starts and dismissed when that upload finishes, whether it succeeds
     * or fails.
     */
    private var progressDialog: Dialog? = null
    override val profileScreen: ProfileScreen = ProfileScreen.SELFIE
    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single shared Runnable instance lets removeCallbacks in onStop find and cancel the delayed
     * retry.
     */
    private val refreshRunnable = Runnable { onCourierUpdated() }

    override val screen: Screen get() {
        return ProfileAppearanceScreen.INSTANCE
    }

    fun getProfileScreenType(): ProfileScreen {
        return profileScreen
    }

    override val isLoaded: Boolean
        get() = uploadInProgress

    override fun onCourierUpdated() {
        val selfieUrl = courier
            ?.model
            ?.findPhotoUrl(Photo.Type.SELFIE)
        // A null courier, a missing photo or a blank URL all fall back to the default drawable at
        // wrap-content size.
        if (selfieUrl.isNullOrBlank()) {
            selfieButton.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            selfieButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            selfieButton.setImageResource(R.drawable.defimg)
            selfieButton.requestLayout()
        } else {
            // Resizing needs positive target sizes. centerInside scales the image to fit within
            // the container, for example 300x400 when the container is that size, without
            // cropping.
            if (selfieContainer.width > 0 && selfieContainer.height > 0) {
                PicassoFactory.createPicasso(requireContext()).load(selfieUrl)
                    .resize(selfieContainer.width, selfieContainer.height).centerInside()
                    .placeholder(R.drawable.defimg).into(selfieButton)
            } else {
                // Container isn't measured yet; try again shortly
                handler.postDelayed(refreshRunnable, 100)
            }
        }
    }

    private fun onSelfieClick(view: View) {
        // Assumes courier is already set, and throws otherwise. A selfie may be taken only once,
        // so an existing URL shows a notice instead of opening the camera.
        val photo: String? = courier!!.model.findPhotoUrl(Photo.Type.SELFIE)
        if (TextUtils.isEmpty(photo)) {
            SelectImageUtils.openCameraForType(this, Photo.Type.SELFIE)
        } else {
            showSnackbar(
                strings.getString(R.string.selfie_only_once),
                SnackbarPlus.Style.NEUTRAL
            )
        }
    }

    private fun uploadSelfie(bitmap: Bitmap) {
        progressDialog = DProgressDialog.showDialog(
            requireContext(),
            strings.getString(R.string.please_wait),
            strings.getString(R.string.profile_uploading_image)
        )
        val single = profileSettingsProviderContract
            .setPhoto(Photo.Type.SELFIE, bitmap)
        // doFinally dismisses the progress dialog after either success or error, and the
        // subscription is handed to disposeOnStop.
        val subscription = single.applySchedulers()
            .doFinally { dismissProgress() }
            .subscribe(
                { onUploadSuccess() },
                { throwable: Throwable? -> onUploadError(throwable) }
            )
        subscription.disposeOnStop()
    }

    private fun dismissProgress() {
        if (progressDialog != null) progressDialog!!.dismiss()
    }

    private fun onUploadSuccess() {
        showSnackbar(
            strings.getString(R.string.profile_upload_complete),
            SnackbarPlus.Style.SUCCESS
        )
        // Redraws the image from whatever courier data the fragment holds at this point.
        onCourierUpdated()
    }

    private fun onUploadError(throwable: Throwable?) {
        showSnackbar(
            strings.getString(R.string.profile_cannot_upload),
            SnackbarPlus.Style.ERROR
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only photo results lead to an upload; media results are ignored. The image file is
        // loaded with its orientation applied before it is uploaded.
        SelectImageUtils.handleFragmentResult(this, object :
            SelectImageUtils.ResultCallback {
            override fun onPhotoSelected(image: File, data: Intent?) {
                val bitmap = ImageUtils.loadOrientedBitmap(image)
                uploadSelfie(bitmap)
            }

            override fun onMediaSelected(video: File, data: Intent?) {}
        },
            false, requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.selfie_fragment, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Stops a queued retry from touching the views after the fragment has stopped.
        handler.removeCallbacks(refreshRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selfieButton.setOnClickListener { v: View -> onSelfieClick(v) }
    }

    companion object {
        fun create(): SelfieFragment {
            return SelfieFragment()
        }
    }
}
