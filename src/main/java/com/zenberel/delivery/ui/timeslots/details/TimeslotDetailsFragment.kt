/*
 * Shows a timeslot's details as a map with a pin above a draggable bottom panel, which holds a
 * list of items and a footer of action buttons and an optional caption. The presenter drives the
 * screen through the view methods: showContent fills the list and rebuilds the footer, and the
 * other show methods open alerts, dialogs, web pages or the next booking screen. Footer buttons
 * and list item callbacks call back into the presenter. A layout listener sizes the panel from the
 * first list row and the footer, and applyPanelHeight turns the panel position into map padding
 * before asking the presenter for the map location again. lastPoint skips redrawing a marker that
 * is already shown, and isAnalyticsSent carries the presenter's analytics flag across a saved
 * state.
 */
package com.zenberel.delivery.ui.timeslots.details

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.adapters.items.confirmation.contractConfirmationAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.priceHeaderAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.progress.progressAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.retry.retryAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.slotRulesAdapterDelegate
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.booking.TimeSlotBooking
import com.zenberel.delivery.ui.timeslots.booking.TimeslotBookingFragment
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.delivery.ui.timeslots.details.viewholders.descriptionAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.doubleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.singleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.tagsAdapterDelegate
import com.zenberel.delivery.ui.timeslots.details.viewholders.titleLabelAdapterDelegate
import com.zenberel.delivery.ui.timeslots.repeat_booking.TimeslotRepeatBookingFragment
import com.zenberel.delivery.ui.web_view.WebViewActivity
import java.util.Objects
import onboardingmodel.Onboarding
import ru.mibetec.base.model.location.GeoPoint
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.bottom_panel.BottomPanel
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.getDrawableCompat
import ru.mibetec.base.utils.setPaddingValues
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.withParcelableArgument
import ru.mibetec.map.base.BaseMapWrapperFragment
import ru.mibetec.map.base.MapMarker
import ru.mibetec.map.base.MarkerImage
import ru.mibetec.map.base.lazyMapWrapper
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsShiftDetailsScreen
import vn.mibetec.R

class TimeslotDetailsFragment : BasePresenterScreenFragment<TimeslotDetailsView, TimeslotDetailsPresenter>(), TimeslotDetailsView {

    companion object {
        private const val KEY_TIMESLOT_DETAILS = "args.timeslot-details"
        private const val KEY_ANALYTICS_SENT = "args.analytics-sent"

        /**
         * The argument is stored as a Parcelable under KEY_TIMESLOT_DETAILS, and
         * timeslotDetailsArg reads it back from there.
         */
        fun newInstance(arg: TimeslotDetailsArg): TimeslotDetailsFragment {
            return TimeslotDetailsFragment().withParcelableArgument(KEY_TIMESLOT_DETAILS, arg)
        }
    }

    private val mapWrapper: BaseMapWrapperFragment by lazyMapWrapper(R.id.wrapper)
    /**
     * Read on first access. It throws IllegalStateException when the fragment was created without
     * the argument, for example by a bare constructor call instead of newInstance.
     */
    val timeslotDetailsArg: TimeslotDetailsArg by lazy {
        val parcelable = requireArguments().getParcelable<Parcelable>(KEY_TIMESLOT_DETAILS)
            ?: throw IllegalStateException("arg '$KEY_TIMESLOT_DETAILS' should not be null")
        parcelable as TimeslotDetailsArg
    }
    /**
     * Starts false and is replaced in onCreate by the value saved from presenter.analyticsSent, if
     * there is one.
     */
    var isAnalyticsSent: Boolean = false
        private set

    /**
     * Lazy because the bound references like presenter::retry read presenter when the
     * adapter is built. The adapter must not be touched before the presenter exists. After that it
     * stays bound to that presenter instance.
     */
    private val adapter: DelegationAdapter<AdapterItem> by lazy(::getListDelegationAdapter)

    override val screen: Screen
        get() = TimeSlotsShiftDetailsScreen.INSTANCE
    /**
     * The point whose marker was drawn last. Null means the next showFinishKeyPoint call draws a
     * marker whatever the point is.
     */
    private var lastPoint: GeoPoint? = null

    /**
     * Each delegate renders one kind of list item. The interactive ones get bound presenter
     * references, so taps on onboarding, price header, slot rules and retry items go straight to
     * the presenter.
     */
    private fun getListDelegationAdapter(): DelegationAdapter<AdapterItem> {
        return DelegationAdapter<AdapterItem>(
            descriptionAdapterDelegate(),
            doubleLabelAdapterDelegate(),
            singleLabelAdapterDelegate(),
            titleLabelAdapterDelegate(),
            onboardingAdapterDelegate(presenter::showContractOnboarding),
            progressAdapterDelegate(),
            priceHeaderAdapterDelegate(
                presenter::setPriceExpanded,
                presenter::showFullTariffDetails,
            ),
            slotRulesAdapterDelegate(presenter::openUrl),
            retryAdapterDelegate(presenter::retry),
            tagsAdapterDelegate(),
            contractConfirmationAdapterDelegate(),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.timeslots_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The back arrow behaves like the system back button.
        view.findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener {
            requireActivity().onBackPressed()
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = this@TimeslotDetailsFragment.adapter

            // Scrolling changes whether the list can scroll further down, so the footer's selected
            // state is recomputed on every scroll event.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    refreshFooterSelection()
                }
            })
        }

        view.findViewById<BottomPanel>(R.id.panel).run {
            middlePositionEnabled = true
            // Runs after each panel position animation. The view check keeps the padding update
            // from touching a destroyed view if the animation ends after the view is gone.
            onPositionChangeAnimationEndedCallback = {
                refreshFooterSelection()
                if (this@TimeslotDetailsFragment.view != null) {
                    applyPanelHeight(requireView().findViewById(R.id.panel))
                }
            }
        }

        // Applies map padding once using the panel's current heights, before the layout listener
        // below has computed them from the content.
        view.findViewById<BottomPanel>(R.id.panel).run {
            applyPanelHeight(this)
        }

        // Runs on every layout pass, so the heights follow content changes from showContent. Min
        // height is the list's top margin plus the first row's height plus the footer's height.
        // Example: margin 24, row 80 and footer 120 give a min of 224, and with a max of 1000 the
        // middle is 224 + 776/2 = 612. A row that is not laid out yet counts as 0.
        view.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (this.view == null) return@addOnLayoutChangeListener

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            val topMarginPx = (recyclerView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

            val panel = requireView().findViewById<BottomPanel>(R.id.panel)
            val footerView = requireView().findViewById<LinearLayout>(R.id.footer)

            val rv2 = recyclerView.layoutManager?.findViewByPosition(0)?.height ?: 0
            panel.minHeight = topMarginPx + rv2 + footerView.height
            panel.middleHeight = panel.minHeight + ((panel.maxHeight - panel.minHeight) / 2)

            // Reserves the footer's height at the bottom of the panel, then re-applies map padding
            // with the new heights.
            panel.setPaddingValues(bottom = footerView.height)
            applyPanelHeight(panel)
        }
    }

    override fun setLoading(visible: Boolean) {
        requireView().findViewById<FrameLayout>(R.id.progress).setVisibleOrGone(visible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so that onCreate of the recreated fragment can restore it.
        outState.putBoolean(KEY_ANALYTICS_SENT, presenter.analyticsSent)
        // Clearing this makes the next showFinishKeyPoint call redraw the marker, even for the
        // same point.
        lastPoint = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already restored while the base class creates
        // the screen. With no saved state, the current value (false) is kept.
        isAnalyticsSent = savedInstanceState?.getBoolean(KEY_ANALYTICS_SENT, isAnalyticsSent) ?: isAnalyticsSent
        super.onCreate(savedInstanceState)
    }

    override fun showBookingConfirmation(booking: TimeSlotBooking) {
        // Replaces this screen with the booking screen through the router.
        getRouter().replaceFragment(TimeslotBookingFragment.newInstance(booking))
    }

    override fun showAbandonError() {
        showAlert(
            icon = AlertIcon.Warning,
            message = getString(R.string.contract_cancel_error),
        )
    }

    override fun showMessage(message: CharSequence) {
        showAlert(
            icon = AlertIcon.Success,
            title = message,
        )
    }

    /**
     * Bottom-sheet alert whose primary option opens the booking. The flat option carries no
     * callback.
     */
    override fun showConfirmationRequiredDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        showAlert(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            icon = AlertIcon.ResourceIcon(R.drawable.ic_timeslot_booking_confirmation),
            title = title,
            message = message,
            positiveOption = AlertMessageOption(positiveButton, AlertMessageOption.Style.PRIMARY) {
                presenter.openBooking()
            },
            negativeOption = AlertMessageOption(negativeButton, AlertMessageOption.Style.FLAT),
        )
    }

    /**
     * The primary option confirms the booking in the presenter. The flat option carries no
     * callback.
     */
    override fun showConfirmBookingDialog(title: CharSequence, message: CharSequence, positiveButton: CharSequence, negativeButton: CharSequence) {
        showAlert(
            icon = AlertIcon.Warning,
            title = title,
            message = message,
            positiveOption = AlertMessageOption(positiveButton, AlertMessageOption.Style.PRIMARY) {
                presenter.confirmBooking()
            },
            negativeOption = AlertMessageOption(negativeButton, AlertMessageOption.Style.FLAT),
        )
    }

    /**
     * The contractId from the presenter is passed back unchanged to abandonBooking when the user
     * picks the danger-styled "yes".
     */
    override fun showAbandonConfirmation(message: CharSequence, contractId: Long) {
        showAlert(
            icon = AlertIcon.Info,
            title = getString(R.string.route_cancel_dialog_title),
            message = message,
            positiveOption = AlertMessageOption(resources.getString(R.string.yes), AlertMessageOption.Style.DANGER) {
                presenter.abandonBooking(contractId)
            },
            negativeOption = AlertMessageOption(resources.getString(R.string.no), AlertMessageOption.Style.FLAT),
        )
    }

    override fun openWebPage(url: String) {
        WebViewActivity.start(
            requireContext(),
            url,
            getString(R.string.help_contracts_title),
            getString(R.string.error)
        )
    }

    /**
     * The footer is cleared and rebuilt on every call, so repeated content updates never duplicate
     * buttons or captions.
     */
    override fun showContent(model: TimeslotDetailsView.TimeslotDetailsContent) {
        adapter.setItems(model.items)

        requireView().findViewById<LinearLayout>(R.id.footer).run {
            removeAllViews()

            // The footer is padded only when it shows buttons or a caption
            val hasFooterContent = model.buttons.isNotEmpty() || !model.header.isNullOrBlank()
            val footerPadding = if (hasFooterContent) {
                dpToPxInt(16)
            } else {
                0
            }
            setPadding(footerPadding, footerPadding, footerPadding, footerPadding)

            // Buttons are stacked full width. childCount counts views already added, so only
            // buttons after the first get the 10dp top gap.
            if (model.buttons.isNotEmpty()) {
                model.buttons.forEach {
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    if (childCount > 0) {
                        layoutParams.topMargin = dpToPxInt(10)
                    }
                    // The style is passed as defStyleRes of the four-argument constructor. The
                    // when is an expression without else, so every button type must map to a style
                    // for the code to compile.
                    val button = Button(
                        context, null, 0, when (it.type) {
                            is FooterButton.FooterButtonType.Accept,
                            is FooterButton.FooterButtonType.Confirm,
                            -> R.style.Button_Primary
                            is FooterButton.FooterButtonType.Cancel,
                            -> R.style.Button_Primary_Completed
                            is FooterButton.FooterButtonType.Reject,
                            -> R.style.Button_Outline_Danger
                            is FooterButton.FooterButtonType.Repeat,
                            -> R.style.Button_Neutral
                        }
                    )

                    button.text = it.text
                    // The outer lambda's button model is captured, so each click reports that
                    // button's own type to the presenter.
                    button.setOnClickListener { _ ->
                        presenter.handleAction(it.type)
                    }

                    addView(button, layoutParams)
                }
            }

            // The caption goes below any buttons, with an 8dp gap only when at least one button
            // precedes it.
            if (model.header != null && model.header.isNotBlank()) {
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                if (childCount > 0) {
                    layoutParams.topMargin = dpToPxInt(8)
                }
                val footer = TextView(
                    context,
                    null,
                    0,
                    R.style.Text_Caption1_Regular_Secondary,
                )
                footer.gravity = Gravity.CENTER_HORIZONTAL
                footer.text = model.header
                addView(footer, layoutParams)
            }
        }
    }

    /**
     * Shown in the child fragment manager, so the dialog belongs to this fragment.
     */
    override fun showFullTariffDetails(args: TariffDetailsArgs) {
        FullTariffDetailsDialogFragment.show(childFragmentManager, args)
    }

    override fun showRepeatBooking(booking: TimeSlotBooking) {
        getRouter().replaceFragment(TimeslotRepeatBookingFragment.newInstance(booking))
    }

    override fun showAbandonSuccess() {
        showAlert(
            title = getString(R.string.contract_cancel_success_title),
            message = getString(R.string.contract_cancel_success_message),
            positiveOption = AlertMessageOption(text = getString(R.string.ok), style = AlertMessageOption.Style.NEUTRAL) {
                requireActivity().onBackPressed()
            },
            cancelable = false,
        )
    }

    override fun showOnboardingDialog(onboarding: Onboarding) {
        OnboardingDialogFragment.newInstance(onboarding).show(childFragmentManager, null)
    }

    /**
     * Moves the camera only and leaves any existing marker in place.
     */
    override fun showRegionLocation(point: GeoPoint) {
        // Uses the same zoom level 16 as showFinishKeyPoint.
        mapWrapper.moveCamera(point.lat, point.lon, 16f, true)
    }

    /**
     * The camera moves on every call, but the marker is redrawn only when the point differs from
     * lastPoint by equals.
     */
    override fun showFinishKeyPoint(point: GeoPoint) {
        mapWrapper.moveCamera(point.lat, point.lon, 16f, true)

        if (point == lastPoint) return
        lastPoint = point

        // Removes the previous marker before the new one is added.
        mapWrapper.clearMap()

        val context = requireContext()
        // Rasterizes the pin drawable at its intrinsic size, because the marker takes a bitmap. A
        // missing drawable throws NullPointerException with this message.
        val drawable: Drawable = Objects.requireNonNull<Drawable>(context.getDrawableCompat(R.drawable.timeslots_details_pin_ic), "marker drawable should not be null")
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // Anchoring at horizontal centre and bottom edge puts the pin's tip on the coordinate.
        val bitmapAnchor = PointF(0.5f, 1f)
        val markerImage = MarkerImage(bitmap, bitmapAnchor)
        val mapMarker = MapMarker(markerImage, point.lat, point.lon)
        mapWrapper.showMarkerInfo(mapMarker)
    }

    /**
     * Footer is selected unless the panel is fully expanded and the list cannot scroll further
     * down. Returns early when the view is gone, since callbacks can fire after destruction.
     */
    private fun refreshFooterSelection() {
        if (view == null) return
        val selectedState = requireView().findViewById<RecyclerView>(R.id.recyclerView).canScrollVertically(1) ||
            requireView().findViewById<BottomPanel>(R.id.panel).position != BottomPanel.Position.EXPANDED

        requireView().findViewById<LinearLayout>(R.id.footer).isSelected = selectedState
    }

    /**
     * Map padding follows the panel position: collapsed uses minHeight and middle uses
     * middleHeight. Expanded uses maxHeight only when it is at most two thirds of the root height,
     * computed with integer division (1800 gives 1200). Otherwise the previous padding stays. The
     * presenter is then asked for the map location even if the padding did not change.
     */
    private fun applyPanelHeight(panel: BottomPanel) {
        val view = view ?: return
        val panelMinWidth = dpToPxInt(64)
        if (panel.position == BottomPanel.Position.COLLAPSED) {
            mapWrapper.setPadding(panelMinWidth, panel.minHeight)
        } else if (panel.position == BottomPanel.Position.MIDDLE) {
            mapWrapper.setPadding(panelMinWidth, panel.middleHeight)
        } else if (panel.position == BottomPanel.Position.EXPANDED) {
            if (panel.maxHeight <= view.height / 3 * 2) {
                mapWrapper.setPadding(panelMinWidth, panel.maxHeight)
            }
        }
        presenter.showMapLocation()
    }
}
