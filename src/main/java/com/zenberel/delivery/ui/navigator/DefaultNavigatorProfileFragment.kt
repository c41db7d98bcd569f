/*
 * Profile screen for choosing, changing or clearing the default navigator kept by
 * navigatorProvider. The change link always opens the picker, while the choose link and the
 * checkbox share one listener that either opens the picker or clears the stored default. Each path
 * ends in updateNavigatorView, which redraws the controls from what the provider now returns.
 */
package com.zenberel.delivery.ui.navigator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import kotlinx.android.synthetic.main.default_navigator_profile_fragment.*
import app.link.AppLinkTarget
import navigator.NavigatorProvider as NavigatorProviderContract
import ru.mibetec.base.ui.base.BaseScreenFragment
import vn.mibetec.R

class DefaultNavigatorProfileFragment : BaseScreenFragment() {
    /**
     * Must be set before the view is created, because onViewCreated reads it through
     * updateNavigatorView.
     */
    lateinit var navigatorProvider: NavigatorProviderContract

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.default_navigator_profile_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeNavigatorTextView.setOnClickListener {
            showNavigatorPicker()
        }
        chooseNavigatorTextView.setOnClickListener(clickListener)
        defaultNavigatorCheckBox.setOnClickListener(clickListener)
        // Syncs the controls with the stored default before any click happens.
        updateNavigatorView()
    }

    // Picks a default navigator if there is none, otherwise clears the current one
    private val clickListener = View.OnClickListener {
        if (navigatorProvider.getDefaultNavigator() == null) {
            // The click has already ticked the box, so it is unticked here; only
            // updateNavigatorView ticks it again after a pick, which means closing the picker
            // without choosing leaves it clear.
            defaultNavigatorCheckBox.isChecked = false
            showNavigatorPicker()
        } else {
            navigatorProvider.setDefaultNavigator(null)
            // Setting the ask flag lets ShowOnMapDialog offer the default-navigator proposal
            // again on the next selection.
            navigatorProvider.setShouldProposeDefaultNavigator(true)
            updateNavigatorView()
        }
    }

    private fun showNavigatorPicker() {
        // Throws ClassCastException if the host context is not a FragmentActivity.
        ShowOnMapDialog.showNavigatorTypeDialog(
            (context as FragmentActivity),
            showSelectedNavigator = true,
            showWholeRoute = false,
            onNavigatorDialogListener = object :
                NavigatorSelectFragment.NavigatorSelectListener {
                override fun onNavigatorSelected(navigator: AppLinkTarget) {
                    // The pick becomes the stored default, and the redraw then shows its icon and
                    // title.
                    navigatorProvider.setDefaultNavigator(navigator)
                    updateNavigatorView()
                }
            })
    }

    /**
     * Both branches set all five views, so switching between no default and a default leaves no
     * stale visibility or check state behind.
     */
    fun updateNavigatorView() {
        val navigator = navigatorProvider.getDefaultNavigator()
        if (navigator == null) {
            defaultNavigatorCheckBox.isChecked = false
            chooseNavigatorTextView.visibility = View.VISIBLE
            navigatorIconImageView.visibility = View.GONE
            navigatorNameTextView.visibility = View.GONE
            changeNavigatorTextView.visibility = View.GONE
        } else {
            defaultNavigatorCheckBox.isChecked = true
            chooseNavigatorTextView.visibility = View.GONE
            navigatorIconImageView.apply {
                visibility = View.VISIBLE
                setImageResource(navigator.iconResId)
            }
            navigatorNameTextView.apply {
                visibility = View.VISIBLE
                setText(navigator.title)
            }
            changeNavigatorTextView.visibility = View.VISIBLE
        }
    }
}
