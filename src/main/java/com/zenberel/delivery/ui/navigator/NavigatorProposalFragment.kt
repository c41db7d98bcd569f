/*
 * Shows a dialog for one navigator, found by the id passed through newInstance, with two buttons
 * that both close the dialog and report the choice to the listener. The caller must set
 * navigatorProvider before the view is created and may set a listener. The id travels in the
 * arguments bundle, while the provider and listener are plain fields and are not kept there. The
 * remember flag is false for the plain select button and true for the select-and-mark-default one.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import dialogs.BaseDialogFragment
import navigator.NavigatorProvider
import app.core2.ViewIds
import vn.mibetec.R

class NavigatorProposalFragment : BaseDialogFragment() {

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the id, and onViewCreated, which reads it
         * back.
         */
        val navigatorIdKey = "NAVIGATOR_ID_ARGUMENT"

        fun newInstance(navigatorId: String): NavigatorProposalFragment {
            val fragment = NavigatorProposalFragment()
            val args = Bundle()
            args.putString(navigatorIdKey, navigatorId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be assigned before onViewCreated runs; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigatorProvider: NavigatorProvider

    private var listener: NavigatorProposalListener? = null

    fun setListener(listener: NavigatorProposalListener?) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.default_navigator_proposal_fragment, container)

        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navigatorId = arguments?.getString(navigatorIdKey)
        // The id must equal the id of one of the provider's navigators; if none matches,
        // firstOrNull yields null and the !! throws NullPointerException.
        val navigator = navigatorProvider.navigators.firstOrNull { it.id == navigatorId }!!
        view.findViewById<ImageView>(ViewIds.icon).setImageResource(navigator.iconResId)
        view.findViewById<TextView>(ViewIds.name).setText(navigator.title)

        view.findViewById<TextView>(ViewIds.select).setOnClickListener { selectNavigator(navigatorId, it) }
        view.findViewById<TextView>(ViewIds.select_and_mark_default).setOnClickListener { selectNavigatorAndRemember(navigatorId, it) }
    }

    private fun selectNavigator(navigatorId: String?, view: View) {
        dismiss()
        // The auto_select checkbox state is passed as alwaysAsk and remember is false; with no
        // listener set, the click only closes the dialog.
        listener?.onNavigatorChosen(navigatorId!!, requireView().findViewById<CheckBox>(ViewIds.auto_select).isChecked, false)
    }

    private fun selectNavigatorAndRemember(
        navigatorId: String?,
        view: View
    ) {
        dismiss()
        listener?.onNavigatorChosen(navigatorId!!, requireView().findViewById<CheckBox>(ViewIds.auto_select).isChecked, true)
    }


    interface NavigatorProposalListener {
        fun onNavigatorChosen(navigatorId: String, alwaysAsk: Boolean, remember: Boolean)
    }
}
