/*
 * Frames one settings block for editing. newInstance packs the block and title into arguments.
 * onViewCreated then sets the toolbar title, shows the send button, and adds the fragment that
 * ProfileSettingsBlockFragmentFactory builds for the block into fragmentContainer. Focus moves to
 * that container on every start, and the keyboard is hidden before back handling runs.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.profile.settings.blocks.ProfileSettingsBlockFragmentFactory
import io.intercom.android.sdk.utilities.KeyboardUtils
import kotlinx.android.synthetic.main.profile_settings_block_edit_fragment.*
import ru.mibetec.base.ui.base.BaseScreenFragment
import vn.mibetec.R

class ProfileSettingsBlockEditFragment : BaseScreenFragment() {

    companion object {
        fun newInstance(block: ProfileSettingsBlock, title: String): ProfileSettingsBlockEditFragment {
            val fragment = ProfileSettingsBlockEditFragment()
            val bundle = Bundle()
            bundle.putParcelable("block", block)
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read lazily, so arguments are first touched after they are set; the non-null cast throws if
     * the argument is absent.
     */
    val block: ProfileSettingsBlock by lazy {
        requireArguments().getParcelable<ProfileSettingsBlock>("block") as ProfileSettingsBlock
    }

    override fun onBackPressed(): Boolean {
        KeyboardUtils.hideKeyboard(view)
        return super.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.profile_settings_block_edit_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        fragmentContainer.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityBar.setTitle(requireArguments().getString("title"))
        activityBar.setSendButtonVisibility(true)

        // The child fragment manager restores the tagged block fragment on recreation. commitNow
        // attaches it synchronously, before onViewCreated returns.
        if (savedInstanceState == null) {
            val blockFragment = ProfileSettingsBlockFragmentFactory.createFragment(R.id.fragmentContainer, block)
            childFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, blockFragment, "block_fragment")
                .commitNow()
        }
    }
}
