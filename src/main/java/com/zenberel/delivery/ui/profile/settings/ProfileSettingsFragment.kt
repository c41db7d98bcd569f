/*
 * Shows the profile settings list in a RecyclerView and passes taps and selected paths to
 * ProfileSettingsPresenter. The presenter is attached in onStart and detached in onStop, and it
 * sends rows back through showItems into SettingsAdapter, which picks a section or support holder
 * by view type. A tag from onPathsSelected or from saved state waits in pendingTag until the
 * presenter exists, and onStart then replays it through openSectionByTag. A section tap goes back
 * to the presenter, which answers with showSection or showEmptyState to start an activity, while a
 * support tap starts a phone call.
 */
package com.zenberel.delivery.ui.profile.settings

import app.ui.adapter.ItemListAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.expandable.ExpandableContainer
import com.zenberel.delivery.ui.orders.detail.ContactView
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.gst.form.GoodsAndServicesTaxFormActivity
import com.zenberel.delivery.ui.profile.settings.edit.sections.ProfileSettingSectionEditActivity
import com.zenberel.utils.PathSelectionListener
import com.zenberel.utils.startCallIntent
import app.core2.ViewIds
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.model.analytics.screens.ProfileSettingsScreen
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

class ProfileSettingsFragment :
    BaseProfileFragment(),
    ProfileSettingsView,
    PathSelectionListener {

    override fun getPath(): String = "settings"

    override val profileScreen: ProfileScreen = ProfileScreen.SETTINGS
    override val screen: Screen
        get() = ProfileSettingsScreen.INSTANCE

    // Tag of the block to focus once the presenter is available
    private var pendingTag: String? = null
    private var sections = ArrayList<Pair<ProfileSettingsSection, ExpandableContainer>>()
    /**
     * Actions queued here run once at the next onStart, after the presenter has its view, and are
     * then dropped.
     */
    private val pendingActions = ArrayList<() -> Unit>()

    /**
     * The lambdas read presenter only when a row is tapped, so the lateinit presenter only has to
     * be set before the first tap, not before construction.
     */
    private val adapter = SettingsAdapter(
        onSectionPressed = { presenter.openSection(it) },
        onSupportPressed = { requireActivity().startCallIntent(it) }
    )

    lateinit var presenter: ProfileSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a tag that was saved before onStart could use it.
        savedInstanceState?.getString(SECTIONS_FOCUSED_TAG)?.let { pendingTag = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.profile_settings_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        sections.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // pendingTag is null once onStart has used it, so only a tag that was never used is kept
        // across recreation.
        outState.putString(SECTIONS_FOCUSED_TAG, pendingTag)
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before the tag is replayed so that openSectionByTag has a view to
        // open the section in, not just a stored pendingSection.
        presenter.attachView(this)
        pendingTag?.let {
            presenter.openSectionByTag(it)
            // Cleared so the same section is not opened again at the next onStart.
            pendingTag = null
        }
        pendingActions.forEach { action ->
            action()
        }
        pendingActions.clear()
    }

    override fun onStop() {
        super.onStop()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recyclerView: RecyclerView = requireView().findViewById(ViewIds.recycler)
        recyclerView.adapter = adapter
    }

    override fun onPathsSelected(paths: List<String>) {
        // Only the last path segment counts as the tag, and an empty list is ignored.
        val tag = paths.lastOrNull() ?: return
        // Before injection the tag is kept for onStart; afterwards the presenter stores it as
        // pendingSection if no view is attached and opens it on the next attach.
        if (!this::presenter.isInitialized) pendingTag = tag
        else presenter.openSectionByTag(tag)
    }

    override fun showItems(items: List<AdapterItem>) {
        adapter.setItems(items)
    }

    override fun showSection(section: ProfileSettingsSection) {
        ProfileSettingSectionEditActivity.start(requireContext(), section)
    }

    override fun showEmptyState() {
        // Starts the tax form activity instead of the section editor; the presenter uses this only
        // for the goods and services tax section.
        Intent(requireContext(), GoodsAndServicesTaxFormActivity::class.java).startActivityIntent()
    }

    override val isLoaded: Boolean = true
    override fun onLoadRequested() {
        // The presenter refreshes the courier wrapper, and the update listener re-renders the rows
        // when it completes.
        presenter.update()
    }

    companion object {

        fun newInstance() = ProfileSettingsFragment()

        private const val SECTIONS_FOCUSED_TAG = "sections.focused.tag"
    }

    private class SettingsAdapter(
        private val onSectionPressed: (ProfileSettingsSection) -> Unit,
        private val onSupportPressed: (PhoneNumber) -> Unit
    ) : ItemListAdapter() {

        /**
         * Maps each item's viewType, profile_section or profile_support, to its holder; other
         * types get no holder here.
         */
        override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>? {
            return when (viewType) {
                R.id.profile_section -> SectionViewHolder(parent, onSectionPressed)
                R.id.profile_support -> SupportViewHolder(parent, onSupportPressed)
                else -> null
            }
        }
    }

    private class SectionViewHolder(parent: ViewGroup, private val onSectionPressed: (ProfileSettingsSection) -> Unit) :
        BaseViewHolder<SectionItem>(parent, R.layout.profile_settings_item_section),
        View.OnClickListener {

        private var item: SectionItem? = null

        override fun bind(data: SectionItem) {
            // Stored so onClick can tell which section this row shows.
            item = data

            val iconView: ImageView = itemView.findViewById(ViewIds.icon)
            iconView.setImageResource(data.section.iconResId)

            val titleView: TextView = itemView.findViewById(ViewIds.title)
            titleView.setText(data.section.title)

            val valueView: TextView = itemView.findViewById(ViewIds.value)
            // The value is the text the presenter resolved, for example the region name; sections
            // without one get null.
            valueView.setHtmlTextOrHide(data.value)

            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A tap before the first bind does nothing because item is still null.
            item?.section?.let { onSectionPressed(it) }
        }
    }

    private class SupportViewHolder(
        parent: ViewGroup,
        private val onSupportPressed: (PhoneNumber) -> Unit
    ) : BaseViewHolder<SupportItem>(parent, R.layout.profile_settings_item_support),
        View.OnClickListener {

        private var item: SupportItem? = null

        override fun bind(data: SupportItem) {
            item = data

            val contactView: ContactView = itemView.findViewById(ViewIds.contact)
            contactView.setContactInfo(data.number)
            contactView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // The plain number string is wrapped as a direct PhoneNumber before it is passed to
            // startCallIntent.
            onSupportPressed(PhoneNumber.Direct(item!!.number))
        }
    }
}
