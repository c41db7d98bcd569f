/*
 * Shows a dialog that lists navigators from navigatorProvider in a RecyclerView and, after
 * closing, reports the tapped one to listener. Two boolean arguments steer it: the whole-route
 * flag narrows the list to DirectionsNavigator entries, and the show-selected flag, copied into a
 * field in onViewCreated, lets the adapter put a mark on the provider's default navigator. The
 * adapter and view holder are inner classes, so they can read that field and call dismiss and
 * listener on the fragment. Cancel only closes the dialog.
 */
package com.zenberel.delivery.ui.navigator

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dialogs.BaseDialogFragment
import app.link.AppLinkTarget
import app.link.DirectionsNavigator
import navigator.NavigatorProvider
import app.core2.ViewIds
import vn.mibetec.R

class NavigatorSelectFragment : BaseDialogFragment() {

    companion object {
        val showSelectedKey = "SHOW_SELECTED_NAVIGATOR"
        val showWholeRouteKey = "SHOW_WHOLE_ROUTE"

        fun newInstance(showSelectedNavigator: Boolean, showWholeRoute: Boolean): NavigatorSelectFragment {
            val fragment = NavigatorSelectFragment()
            val args = Bundle()
            args.putBoolean(showSelectedKey, showSelectedNavigator)
            args.putBoolean(showWholeRouteKey, showWholeRoute)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Must be set before onViewCreated, which reads both the navigator list and the default
     * navigator from it.
     */
    lateinit var navigatorProvider: NavigatorProvider

    var listener: NavigatorSelectListener? = null

    /**
     * Read by the adapter on every bind; it is set from the arguments before the adapter is
     * created.
     */
    private var showSelectedNavigator: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.navigator_select_fragment, container)

        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment has no arguments bundle, which newInstance
        // always supplies; a missing key falls back to false.
        showSelectedNavigator = requireArguments().getBoolean(showSelectedKey, false)
        val showWholeRoute = requireArguments().getBoolean(showWholeRouteKey, false)

        // For example, with showWholeRoute true, a provider holding three navigators of which one
        // is a DirectionsNavigator yields a one-row list.
        val navigators = if (showWholeRoute) {
            navigatorProvider.navigators.filterIsInstance<DirectionsNavigator>()
        } else {
            navigatorProvider.navigators
        }

        view.findViewById<RecyclerView>(ViewIds.list).adapter = NavigatorAdapter(requireContext(), navigators, navigatorProvider.getDefaultNavigator())
        view.findViewById<RecyclerView>(ViewIds.list).layoutManager = LinearLayoutManager(context)
        view.findViewById<TextView>(ViewIds.cancel).setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    inner class NavigatorAdapter(
        private var context: Context,
        private var navigators: List<AppLinkTarget>,
        private var selectedNavigator: AppLinkTarget?
    ) : RecyclerView.Adapter<NavigatorViewHolder>() {

        override fun onBindViewHolder(holder: NavigatorViewHolder, position: Int) {
            // Matches by id rather than by object; with showSelectedNavigator false, no row gets
            // the mark even when it holds the default.
            val selected = navigators[position].id == selectedNavigator?.id
            holder.bind(navigators[position], showSelectedNavigator && selected)
        }

        @SuppressLint("InflateParams")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigatorViewHolder {
            // Inflated with no parent, so layout params declared on the item's root are not
            // applied; the lint warning about that is suppressed above.
            val view = LayoutInflater.from(context).inflate(R.layout.navigator_view_holder, null)
            return NavigatorViewHolder(view)
        }

        override fun getItemCount(): Int {
            return navigators.size
        }

    }

    inner class NavigatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(navigator: AppLinkTarget, selected: Boolean) {
            itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(navigator.iconResId)
            itemView.findViewById<TextView>(ViewIds.name).setText(navigator.title)

            // Visibility is set in both branches because holders are recycled, and a reused row
            // must lose a mark from its earlier position.
            if (selected) itemView.findViewById<ImageView>(ViewIds.selected).visibility = View.VISIBLE else itemView.findViewById<ImageView>(ViewIds.selected).visibility = View.GONE

            // Registered again on each bind, so a recycled row reports the navigator it now shows.
            itemView.setOnClickListener { onItemClick(navigator, it) }
        }

        private fun onItemClick(
            navigator: AppLinkTarget,
            view: View
        ) {
            dismiss()
            // With no listener set, the tap only closes the dialog.
            listener?.onNavigatorSelected(navigator)
        }
    }

    interface NavigatorSelectListener {
        fun onNavigatorSelected(navigator: AppLinkTarget)
    }
}
