/*
 * Shows a settings block whose content is a child offer fragment hosted inside this block's own
 * layout. The block is built through create, which stores the container id and the block in
 * arguments for the base class to read back.
 */
package com.zenberel.delivery.ui.profile.settings.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.profile_settings.items.ProfileSettingsBackpackBlock
import ru.mibetec.base.utils.replaceIfContainerEmpty
import ui.BackpackPublicOfferFragment
import vn.mibetec.R

class ProfileSettingsBackpackFragment : ProfileSettingsBlockFragment<ProfileSettingsBackpackBlock>() {

    companion object {
        fun create(containerId: Int, block: ProfileSettingsBackpackBlock): ProfileSettingsBlockFragment<*> {
            return ProfileSettingsBackpackFragment().apply {
                arguments = createArguments(containerId, block)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before any view exists; the child fragment manager puts the child's
        // view into R.id.container once the layout from onCreateView has been created.
        childFragmentManager.replaceIfContainerEmpty(R.id.container) {
            BackpackPublicOfferFragment.create()
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the parent
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.profile_settings_block_fragment_backpack,
            container,
            false
        )
    }

}
