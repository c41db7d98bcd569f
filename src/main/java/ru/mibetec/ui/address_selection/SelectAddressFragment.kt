/*
 * Implements the address-selection screen as a Moxy view: it forwards user input to
 * SelectAddressPresenter and applies the presenter's commands back to the views. A BottomPanel
 * switches between two modes: collapsed for picking a point on the map, expanded for text search
 * with suggestions. Two global-layout listeners run on every layout pass. One detects the soft
 * keyboard from the visible display frame. The other keeps the panel's minimum height, the map
 * padding and the pin offsets equal to the search and confirm panel heights. Mutable fields are
 * shared between presenter commands and those listeners, and onStart must run before onStop so the
 * saved soft-input mode exists when it is restored.
 */
package ru.mibetec.ui.address_selection

import android.Manifest
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.zenberel.utils.ViewTouchUtils
import app.ui.list.SectionHeaderItem
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.openAppSettings
import ru.mibetec.base.utils.PlanarDistance
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.hideKeyboard
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.showKeyboard
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.model.shared.AddressSelectionMode
import suggestions.SuggestionsAdapter

/**
 * Every view method finds its views through requireView, so presenter commands must arrive only
 * while the fragment's view exists, or requireView throws IllegalStateException.
 */
class SelectAddressFragment : BaseMoxyFragment<SelectAddressPresenter>(),
    AddressSelectionView {

    /**
     * Holds the launch arguments carried in the fragment Bundle, parcelled by hand.
     */
    data class Parameters(
        val title: String,
        val emptyQueryHint: String,
        val initialSelectionMode: AddressSelectionMode,
        val initialAddress: String
    ) : Parcelable {
        /**
         * Writes four strings in a fixed order and stores the mode by its enum name, so
         * createFromParcel must read in exactly this order, and renaming an AddressSelectionMode
         * constant makes saved instances unreadable.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeString(title)
                writeString(emptyQueryHint)
                writeString(initialSelectionMode.name)
                writeString(initialAddress)
            }
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Parameters> = object : Parcelable.Creator<Parameters> {
                // Reads the fields back in write order; a null string fails at the non-null
                // assertion, and an unknown mode name makes valueOf throw
                // IllegalArgumentException.
                override fun createFromParcel(parcel: Parcel) = Parameters(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    AddressSelectionMode.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Parameters?>(size)
            }
        }
    }

    companion object {
        /**
         * Stores the Parameters under the key "parameters", the same key the parameters property
         * reads, so fragments built without this factory fail on first access to parameters.
         */
        fun create(
            title: String,
            emptyQueryHint: String,
            initialSelectionMode: AddressSelectionMode,
            initialAddress: String
        ): SelectAddressFragment {
            return SelectAddressFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "parameters",
                        Parameters(title, emptyQueryHint, initialSelectionMode, initialAddress)
                            as Parcelable
                    )
                }
            }
        }
    }

    /**
     * Moxy's delegate obtains the presenter from presenterProvider and keeps it for the
     * presenter's scope instead of creating one per view.
     */
    override val presenter: SelectAddressPresenter by moxyPresenter { presenterProvider.get() }

    /**
     * Read lazily on first access, and cached for the fragment's lifetime after that.
     */
    val parameters by lazy { requireArguments().getParcelable<Parameters>("parameters")!! }

    /**
     * Resolved on first use from the child fragment manager, so it needs the inflated layout with
     * a map fragment in mapFragmentContainer; the cast throws if that fragment is absent or of
     * another type.
     */
    private val mapFragment by lazy {
        childFragmentManager
            .findFragmentById(R.id.mapFragmentContainer) as BaseMapWrapperFragment
    }

    /**
     * Last known keyboard state, set at once by showKeyboard and hideKeyboard and otherwise taken
     * from layout measurements.
     */
    private var keyboardVisible = false
    /**
     * True after a requested show or hide until the layout shows that state, so
     * onKeyboardLayoutChanged does not overwrite keyboardVisible halfway through the animation.
     */
    private var keyboardTransitioning = false
    /**
     * Start point of a touch on the suggestions list, used to tell a drag from a tap.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Raised while displaySearchString writes text so the text watcher does not send the
     * presenter's own text back to it.
     */
    private var ignoreTextChanges = false
    private var savedSoftInputMode: Int? = null
    /**
     * Camera target requested before the map was ready, used later to re-centre after the padding
     * changes.
     */
    private var lastCoordinates: LatLng? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.select_address_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners stay attached to rootLayout and fire on every layout pass, which is why
        // each one returns early when the view is gone.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .viewTreeObserver.addOnGlobalLayoutListener(::onKeyboardLayoutChanged)
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
            .viewTreeObserver.addOnGlobalLayoutListener(::updateBottomPanelInset)

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener(::onBackButtonClicked)
        requireView().findViewById<FrameLayout>(R.id.overlay).setOnClickListener(::onOverlayClicked)
        requireView().findViewById<TextView>(R.id.titleText).setOnClickListener(::onTitleClicked)
        // Without a middle stop, the panel settles only collapsed or expanded, matching the two
        // presenter modes below.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).middlePositionEnabled = false
        // The panel asks this before taking a drag, so a drag inside a suggestions list that is
        // not at its top scrolls the list and does not move the panel.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).canChildScrollUpCallback = { _, ev ->
            canSuggestionsScrollUp(ev)
        }
        // Mode switches happen only after the settle animation ends, not while the user is still
        // dragging.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).onPositionChangeAnimationEndedCallback = {
            when (it) {
                BottomPanel.Position.COLLAPSED -> presenter.switchToMap()
                BottomPanel.Position.EXPANDED -> presenter.switchToTextSearch()
                else -> Unit
            }
        }
        // Drag progress is forwarded continuously so the presenter can track partial positions
        // between the two modes.
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).onScrollPercentageChange = {
            presenter.onSlideOffsetChanged(it)
        }
        mapFragment.setOnCameraMovedListener { presenter.onCameraMoving() }
        // Idle reports the camera centre coordinates, which is where the fixed pin points.
        mapFragment.setOnCameraIdleListener { presenter.onCameraStopped(it.latitude, it.longitude) }
        requireView().findViewById<FrameLayout>(R.id.mapTouchArea).setOnTouchListener(::onMapTouched)

        requireView().findViewById<RecyclerView>(R.id.suggestionsRecyclerView)
            .apply {
                layoutManager = LinearLayoutManager(this@SelectAddressFragment.context)
                adapter = suggestionsAdapter
                // Lets a drag on the list hide the keyboard while the list still scrolls.
                setOnTouchListener(::onSuggestionsTouched)
            }
        requireView().findViewById<EditText>(R.id.searchInput).addTextChangedListener(CallbackTextWatcher {
            if (!ignoreTextChanges) {
                presenter.setSearchText(it)
            }
        })
        // Only the IME Done action is handled; other actions fall through to the default
        // behaviour.
        requireView().findViewById<EditText>(R.id.searchInput).setOnEditorActionListener(::onSearchDone)
        requireView().findViewById<ImageButton>(R.id.searchClearButton)
            .setOnClickListener(::onSearchClearClicked)
        requireView().findViewById<ImageButton>(R.id.locateButton).setOnClickListener(::onLocateClicked)
        requireView().findViewById<ImageView>(R.id.myLocationButton).setOnClickListener(::onMyLocationClicked)
        // setOnClickListener replaces the onTitleClicked listener set earlier; both handlers call
        // confirmSelection.
        requireView().findViewById<TextView>(R.id.titleText).setOnClickListener(::onHeaderClicked)
        requireView().findViewById<Button>(R.id.confirmButton).setOnClickListener(::onConfirmClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen reapplies the presenter's search-input
        // state.
        presenter.showSearchInput()
    }

    override fun onStart() {
        super.onStart()
        // The activity's mode is captured before switching to ADJUST_PAN, which pans the window
        // instead of resizing it when the keyboard opens; onStop relies on this value having been
        // set.
        savedSoftInputMode = requireActivity().window.attributes.softInputMode
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.setSoftInputMode(savedSoftInputMode!!)
    }

    /**
     * Always consumes Back and leaves closing to the presenter.
     */
    override fun onBackPressed(): Boolean {
        presenter.close()
        return true
    }

    override fun setScreenTitle(title: String) {
        requireView().findViewById<TextView>(R.id.screenTitle).text = title
    }

    override fun setConfirmButtonTitle(title: String) {
        // One title is shared by the header text and the confirm button.
        requireView().findViewById<TextView>(R.id.titleText).text = title
        requireView().findViewById<Button>(R.id.confirmButton).text = title
    }

    override fun displaySearchString(searchString: String) {
        // TextWatcher callbacks fire synchronously inside setText, so the flag must be set before
        // setText and cleared after it.
        ignoreTextChanges = true
        requireView().findViewById<EditText>(R.id.searchInput).apply {
            setText(searchString, TextView.BufferType.EDITABLE)
            // Puts the cursor at the end, for example after the 5th character for a 5-character
            // text.
            setSelection(searchString.length)
        }
        ignoreTextChanges = false
    }

    override fun showLocationPermissionRationale(
        title: String,
        message: String,
        positiveButton: String,
        negativeButton: String,
        token: PermissionToken?
    ) {
        // The dialog buttons show their own string resources. Each path hands the Dexter token to
        // a handler: confirm, the negative button, or cancel by Back or an outside tap.
        val alertBuilder = AlertDialogBuilder(requireContext()).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(true)
            setPositiveButtonRes(R.string.positiveButton) { dialog, which ->
                onRationaleConfirmed(token, dialog, which)
            }
            setNegativeButtonRes(R.string.negativeButton) { dialog, which ->
                onRationaleCancelled(token, dialog, which)
            }
            setOnCancelListener { dialog ->
                onRationaleDismissed(token, dialog)
            }
        }
        DAlertDialog(requireContext(), alertBuilder.build()).show()
    }

    /**
     * Flags are set before the delayed post, so repeated calls within the 100 ms delay post only
     * one focus request, and the layout listener waits for the keyboard to actually appear.
     */
    override fun showKeyboard() {
        if (!keyboardVisible) {
            keyboardVisible = true
            keyboardTransitioning = true
            // показываем клавиатуру с небольшой задержкой
            Handler(Looper.getMainLooper()).postDelayed({ focusSearchInput() }, 100)
        }
    }

    /**
     * The keyboard is hidden right away; keyboardTransitioning stays raised until the layout shows
     * it gone.
     */
    override fun hideKeyboard() {
        if (keyboardVisible) {
            keyboardVisible = false
            keyboardTransitioning = true
            requireView().findViewById<EditText>(R.id.searchInput).hideKeyboard()
        }
    }

    override fun setTextControlAlpha(alpha: Float) {
        requireView().findViewById<ConstraintLayout>(R.id.searchContainer).alpha = alpha
        requireView().findViewById<RecyclerView>(R.id.suggestionsRecyclerView).alpha = alpha
        requireView().findViewById<ImageButton>(R.id.locateButton).alpha = alpha
        requireView().findViewById<TextView>(R.id.titleText).alpha = alpha
    }

    override fun setMapControlAlpha(alpha: Float) {
        requireView().findViewById<FrameLayout>(R.id.overlay).alpha = alpha
        requireView().findViewById<ConstraintLayout>(R.id.searchPanel).apply {
            this.alpha = alpha
            // The panel is removed from layout once nearly transparent: alpha 0.04 gives GONE and
            // 0.05 gives VISIBLE, so a faded panel does not intercept taps.
            visibility = if (alpha < 0.05f) View.GONE else View.VISIBLE
        }
    }

    override fun expandBottomPanel(animated: Boolean) {
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).expand(animated)
    }

    override fun collapseBottomPanel(animated: Boolean) {
        requireView().findViewById<BottomPanel>(R.id.bottomPanel).collapse(animated)
    }

    override fun setConfirmButtonEnabled(enabled: Boolean) {
        requireView().findViewById<Button>(R.id.confirmButton).isEnabled = enabled
    }

    override fun setMyLocationButtonEnabled(enabled: Boolean) {
        requireView().findViewById<ImageView>(R.id.myLocationButton).isEnabled = enabled
    }

    override fun setMapPinState(state: MapPinState) {
        // Each state swaps the pin drawable, and only LOADING also shows the spinner over the pin.
        when (state) {
            MapPinState.IDLE -> {
                requireView().findViewById<ImageView>(R.id.mapPin).setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.address_pin)
                )
                requireView().findViewById<ProgressBar>(R.id.mapPinProgress).visibility = View.GONE
            }
            MapPinState.LOADING -> {
                requireView().findViewById<ImageView>(R.id.mapPin).setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.address_pin_dark)
                )
                requireView().findViewById<ProgressBar>(R.id.mapPinProgress).visibility = View.VISIBLE
            }
            MapPinState.MOVING -> {
                requireView().findViewById<ImageView>(R.id.mapPin).setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.address_pin_progress)
                )
                requireView().findViewById<ProgressBar>(R.id.mapPinProgress).visibility = View.GONE
            }
            MapPinState.ERROR -> {
                requireView().findViewById<ImageView>(R.id.mapPin).setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.address_pin_error)
                )
                requireView().findViewById<ProgressBar>(R.id.mapPinProgress).visibility = View.GONE
            }
        }
    }

    override fun moveCamera(latitude: Double, longitude: Double, zoom: Float, animate: Boolean) {
        // When the map is not ready, the target is remembered so updateBottomPanelInset can
        // re-centre on it after changing the padding; the move request is still passed on.
        if (!mapFragment.isMapReady()) {
            lastCoordinates = LatLng(latitude, longitude)
        }
        mapFragment.moveCamera(latitude, longitude, zoom, animate)
    }

    override fun requestLocationPermissions() {
        // Dexter checks fine location and reports to the presenter: it asks for a rationale, moves
        // to the current location when granted, and calls presenter.onPause when denied.
        Dexter.withContext(requireContext())
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : PermissionListener {
                override fun onPermissionRationaleShouldBeShown(
                    request: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    presenter.showPermissionRationale(token)
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    presenter.moveToCurrentLocation()
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    presenter.onPause()
                }
            }).check()
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.GONE
    }

    override fun showError(errorText: String) {
        // Suggestion errors and map errors are shown in separate text views with separate hide
        // calls.
        requireView().findViewById<TextView>(R.id.suggestionsErrorView).setHtmlTextOrHide(errorText)
    }

    override fun hideError() {
        requireView().findViewById<TextView>(R.id.suggestionsErrorView).visibility = View.GONE
    }

    override fun displaySuggestions(suggestions: List<SectionHeaderItem>) {
        suggestionsAdapter.submitList(suggestions)
    }

    override fun showMapLoadingError(errorText: String) {
        requireView().findViewById<TextView>(R.id.inputErrorTextView).setHtmlTextOrHide(errorText)
    }

    override fun hideMapLoadingError() {
        requireView().findViewById<TextView>(R.id.inputErrorTextView).visibility = View.GONE
    }

    /**
     * The my-location button margin is kept above the bottom panel; for example, an inset of 300
     * px at density 2 gives 300 + 32 = 332 px.
     */
    private fun updatePinBottomMargin(inset: Int) {
        requireView().findViewById<ImageView>(R.id.myLocationButton)
            .layoutParams.apply {
                // The cast assumes the button's parent uses margin layout params; otherwise it
                // throws ClassCastException.
                this as ViewGroup.MarginLayoutParams
                bottomMargin = inset + dpToPxInt(16)
            }
        requireView().findViewById<ImageView>(R.id.myLocationButton).requestLayout()
    }

    private fun canSuggestionsScrollUp(ev: MotionEvent): Boolean {
        requireView().findViewById<RecyclerView>(R.id.suggestionsRecyclerView).apply {
            return if (ViewTouchUtils.isTouchInside(ev, this)) {
                // Direction -1 checks upward scrolling, so this is true only when the list is not
                // at its first item.
                canScrollVertically(-1)
            } else {
                false
            }
        }
    }

    /**
     * Property initializers run during construction, so the adapter exists before onViewCreated
     * attaches it.
     */
    private val suggestionsAdapter = SuggestionsAdapter {
        presenter.onSuggestionSelected(it)
    }

    /**
     * The minimum height equals searchPanel height plus confirmPanel height, for example 120 + 180
     * = 300 px. All updates run only when that sum changes, so ordinary layout passes do nothing.
     */
    private fun updateBottomPanelInset() {
        if (view == null) return // onGlobalLayout может вызываться и позже
        requireView().findViewById<ConstraintLayout>(R.id.searchPanel)
            .height.let {
                requireView().findViewById<ConstraintLayout>(R.id.confirmPanel).height + it
            }.also {
                if (requireView().findViewById<BottomPanel>(R.id.bottomPanel).minHeight != it) {
                    // The camera centre is read before the padding changes and restored after it,
                    // so the point under the pin stays the same when the visible map area shrinks
                    // or grows.
                    val coordinates = if (mapFragment.isMapReady()) {
                        mapFragment.getCameraCenter()
                    } else {
                        lastCoordinates
                    }
                    requireView().findViewById<BottomPanel>(R.id.bottomPanel).minHeight = it
                    updatePinBottomMargin(it)
                    mapFragment.setPadding(dpToPxInt(8), it)
                    // The pin container gets the same bottom padding as the map, so the pin stays
                    // over the centre of the padded map area.
                    requireView().findViewById<FrameLayout>(R.id.mapPinContainer).setPaddingValues(
                        bottom = it
                    )
                    // The move is not animated, so the correction is instant and is not reported
                    // as a user move.
                    coordinates?.let { mapFragment.moveCameraTo(it.latitude, it.longitude, false) }
                }
            }
    }

    private fun onKeyboardLayoutChanged() {
        if (view == null) return // onGlobalLayout может вызываться и позже
        val r = Rect()
        val contentView = requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
        contentView.getWindowVisibleDisplayFrame(r)
        val screenHeight = contentView.rootView.height
        // Keyboard height is the root height minus the bottom of the visible frame; for example, a
        // 2000 px root with the frame ending at 1200 gives 800 px.
        val keypadHeight = screenHeight - r.bottom

        // The 15% threshold treats 800 > 300 as visible, while 100 px from system bars stays below
        // it and counts as hidden.
        val kbVisible = keypadHeight > screenHeight * 0.15
        // Игнорируем изменения клавиатуры только при "полной" анимации
        if (keyboardTransitioning) {
            // During a requested transition, only matching the requested state ends the
            // transition; intermediate frames are ignored.
            if (kbVisible == keyboardVisible) {
                // лейаут стабилизировался
                keyboardTransitioning = false
            }
        } else {
            // Outside a transition the detected state is adopted, which covers the keyboard opened
            // by tapping the input directly.
            keyboardVisible = keypadHeight > screenHeight * 0.15
            if (keyboardVisible) {
                // Если у нас может быть полностью свернутая панель
                // то при отображении клавиатуры надо ее развернуть
                requireView().findViewById<BottomPanel>(R.id.bottomPanel).expand(true)
            }
        }
    }

    /**
     * Runs from the delayed post in showKeyboard on the main looper.
     */
    private fun focusSearchInput() {
        requireView().findViewById<EditText>(R.id.searchInput).showKeyboard()
    }

    private fun onTitleClicked(v: View) {
        presenter.confirmSelection()
    }

    private fun onMapTouched(v: View, event: MotionEvent): Boolean {
        presenter.markAwaitingLocation()
        // Returns false so the touch continues to the map for panning; the presenter is only told
        // a new position is coming.
        return false
    }

    private fun onBackButtonClicked(v: View) {
        presenter.close()
    }

    private fun onOverlayClicked(v: View) {
        presenter.close()
    }

    private fun onSuggestionsTouched(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A move of more than 8 dp from the down point counts as a drag; at density 1, a
                // move from (100,100) to (100,110) is 10 px > 8, so the keyboard hides.
                if (PlanarDistance.INSTANCE.distance(touchDownX, touchDownY, event.x, event.y) > dpToPxInt(8)) {
                    hideKeyboard()
                }
            }
        }
        // Never consumes the event, so the list still scrolls and item clicks still work.
        return false
    }

    private fun onSearchDone(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Done confirms the current selection, just like the confirm button.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            presenter.confirmSelection()
            true
        } else {
            false
        }
    }

    private fun onSearchClearClicked(v: View) {
        presenter.clearSearch()
    }

    private fun onConfirmClicked(v: View) {
        presenter.confirmSelection()
    }

    private fun onHeaderClicked(v: View) {
        presenter.confirmSelection()
    }

    private fun onMyLocationClicked(v: View) {
        // This button only asks the presenter to dismiss the keyboard.
        presenter.dismissKeyboard()
    }

    private fun onLocateClicked(v: View) {
        // The locate button starts location loading through the presenter, which decides whether
        // permissions are requested.
        presenter.showLocationLoading()
    }

    // Диалог с просьбой разрешить
    private fun onRationaleConfirmed(
        token: PermissionToken?,
        dialog: DialogInterface?,
        which: Int
    ) {
        // With a token, Dexter continues to the system permission dialog; without one, the
        // rationale came from outside a Dexter request, so the user is sent to the app settings
        // instead.
        if (token != null) {
            token.continuePermissionRequest()
        } else {
            openAppSettings(requireActivity())
        }
    }

    private fun onRationaleCancelled(
        token: PermissionToken?,
        dialog: DialogInterface?,
        which: Int
    ) {
        // Cancelling the token ends the pending Dexter request; with no token there is nothing to
        // end.
        token?.cancelPermissionRequest()
    }

    private fun onRationaleDismissed(
        token: PermissionToken?,
        dialog: DialogInterface
    ) {
        // Cancelling by Back or an outside tap ends the request the same way as the negative
        // button.
        token?.cancelPermissionRequest()
    }
}
