/*
 * Opens an external navigator app for one point, for a route from the device's last known
 * location, or for a whole multi-point route. Each public entry leads into selectNavigator, which
 * uses the stored default navigator if there is one. Otherwise it shows NavigatorSelectFragment
 * and then, through proposeNavigator, may offer to save the pick as default before the map action
 * runs. Dialogs go on the activity's support fragment manager, with listeners attached right after
 * show. The object holds no state of its own; the navigator and region providers passed in carry
 * the stored default and the current region.
 */
package com.zenberel.delivery.ui.navigator

import androidx.fragment.app.FragmentActivity
import com.zenberel.delivery.model.navigator.local.DirectionPoint
import com.zenberel.delivery.ui.DeliveryActivity
import app.link.AppLinkTarget
import app.link.DirectionsNavigator
import app.link.GeoPoint2
import app.location.BaseLocator
import app.region.RegionProvider as RegionProviderContract
import navigator.NavigatorProvider as NavigatorProviderContract
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.utils.alert
import vn.mibetec.R

object ShowOnMapDialog {
    private fun proposeNavigator(
        activity: FragmentActivity,
        navigatorProviderContract: NavigatorProviderContract,
        navigator: AppLinkTarget,
        onDone: () -> Unit
    ) {
        // When the prompt is suppressed, the proposal is skipped and onDone runs at once, so the
        // selected navigator still opens.
        if (!navigatorProviderContract.isDefaultNavigatorPromptSuppressed()) {
            val fragment = NavigatorProposalFragment.newInstance(navigator.scheme)
            fragment.show(
                activity.supportFragmentManager,
                "default_navigator_proposal_dialog"
            )
            fragment.setListener(object : NavigatorProposalFragment.NavigatorProposalListener {
                override fun onNavigatorChosen(navigatorId: String, isSaved: Boolean, isChosen: Boolean) {
                    // isChosen stores the navigator as default; otherwise isSaved only turns off
                    // future proposals, and with both false nothing is stored. onDone runs in
                    // every case, so navigation continues after the dialog.
                    if (isChosen) {
                        navigatorProviderContract.setDefaultNavigator(navigator)
                    } else if (isSaved) {
                        navigatorProviderContract.setShouldProposeDefaultNavigator(false)
                    }
                    onDone.invoke()
                }
            })
        } else {
            onDone.invoke()
        }
    }

    private fun selectNavigator(
        activity: FragmentActivity,
        navigatorProviderContract: NavigatorProviderContract,
        wholeRoute: Boolean,
        onSelected: (AppLinkTarget) -> Unit
    ) {
        val navigatorSelectListener = object : NavigatorSelectFragment.NavigatorSelectListener {
            override fun onNavigatorSelected(navigator: AppLinkTarget) {
                proposeNavigator(activity, navigatorProviderContract, navigator) {
                    onSelected.invoke(navigator)
                }
            }
        }
        val sentNavigator = navigatorProviderContract.getDefaultNavigator()
        // With a stored default, no picker or proposal is shown and the default goes straight to
        // onSelected. Only a fresh pick passes through proposeNavigator.
        if (sentNavigator == null) {
            showNavigatorTypeDialog(
                activity, showSelectedNavigator = false,
                showWholeRoute = wholeRoute,
                onNavigatorDialogListener = navigatorSelectListener
            )
        } else {
            onSelected.invoke(sentNavigator)
        }
    }

    private fun showDirectionFromCurrentPoint(
        activity: FragmentActivity,
        navigatorProviderContract: NavigatorProviderContract,
        regionProviderContract: RegionProviderContract,
        point: GeoPoint2
    ) {
        val startPosition = BaseLocator.getInstance().lastLocation
        // With no last known location, the alert's yes option falls back to showing the point
        // alone, and the no option carries no action here.
        if (startPosition == null) {
            val title = activity.getString(R.string.error)
            val msg = activity.getString(R.string.map_cannot_determine_location)
            activity.alert(
                title = title,
                message = msg,
                positiveOption = AlertMessageOption(
                    activity.getString(R.string.yes),
                    AlertMessageOption.Style.PRIMARY
                ) {
                    showPoint(activity, navigatorProviderContract, regionProviderContract, point)
                },
                negativeOption = AlertMessageOption(
                    activity.getString(R.string.no),
                    AlertMessageOption.Style.FLAT
                )
            )
        } else {
            // The route starts at the last location, wrapped as a DirectionPoint, and ends at the
            // given point.
            selectNavigator(activity, navigatorProviderContract, false) { navigatorTarget ->
                navigatorTarget.openDualSelection(
                    activity,
                    DirectionPoint(startPosition),
                    point,
                    regionProviderContract.currentRegion
                )
            }
        }
    }

    private fun showPoint(
        activity: FragmentActivity,
        navigatorProviderContract: NavigatorProviderContract,
        regionProviderContract: RegionProviderContract,
        point: GeoPoint2
    ) {
        // Opens only the destination point, with the current region passed along to the navigator.
        selectNavigator(activity, navigatorProviderContract, false) { target ->
            target.openSelection(
                activity,
                point,
                regionProviderContract.currentRegion
            )
        }
    }

    fun showMapActionChoice(
        activity: FragmentActivity,
        subtitle: String?,
        navigatorProviderContract: NavigatorProviderContract,
        regionProviderContract: RegionProviderContract,
        point: GeoPoint2,
    ) {
        val dialog: MapActionTypeFragment = MapActionTypeFragment.newInstance(subtitle)
        dialog.show(activity.supportFragmentManager, "map_action_selection")
        dialog.setListener(object : MapActionTypeFragment.OnOptionSelectedListener {
            override fun onPointSelected() {
                // Each option dismisses this chooser before starting the navigator flow, which may
                // open further dialogs.
                dialog.dismiss()
                showPoint(activity, navigatorProviderContract, regionProviderContract, point)
            }

            override fun onCurrentLocationSelected() {
                dialog.dismiss()
                showDirectionFromCurrentPoint(
                    activity,
                    navigatorProviderContract,
                    regionProviderContract,
                    point
                )
            }
        })
    }

    /**
     * @param showWholeRoute true - когда показывается маршрут,
     * false - когда показывается конкретная точка
     */
    fun showNavigatorTypeDialog(
        activity: FragmentActivity,
        showSelectedNavigator: Boolean,
        showWholeRoute: Boolean,
        onNavigatorDialogListener: NavigatorSelectFragment.NavigatorSelectListener
    ) {
        val dialog: NavigatorSelectFragment =
            NavigatorSelectFragment.newInstance(showSelectedNavigator, showWholeRoute)
        dialog.show(activity.supportFragmentManager, "navigator_type_fragment")
        dialog.listener = onNavigatorDialogListener
    }

    fun showWholeRoute(
        activity: DeliveryActivity,
        navigatorProviderContract: NavigatorProviderContract,
        regionProviderContract: RegionProviderContract,
        points: List<DirectionPoint>
    ) {
        // A single point is shown as a point; several as a route.
        points.singleOrNull()?.let {
            // singleOrNull yields a value only for exactly one element. A list of one point opens
            // showPoint, while an empty list or, for example, three points go on to the route path
            // below.
            showPoint(activity, navigatorProviderContract, regionProviderContract, it)
            return
        }

        selectNavigator(activity, navigatorProviderContract, true) {
            // A picked navigator that cannot draw routes is replaced by the first
            // DirectionsNavigator in the provider's list; first throws NoSuchElementException if
            // the list has none.
            val directionsNavigator = it as? DirectionsNavigator
                ?: navigatorProviderContract.navigators.first { it is DirectionsNavigator } as DirectionsNavigator
            directionsNavigator.showRoute(
                activity,
                points,
                regionProviderContract.currentRegion
            )
        }
    }
}
