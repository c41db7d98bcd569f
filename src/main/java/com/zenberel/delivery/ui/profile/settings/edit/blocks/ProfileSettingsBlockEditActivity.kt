/*
 * Hosts the screen for editing a single settings block. On first creation it reads the "block" and
 * "title" extras and installs ProfileSettingsBlockEditFragment as the root fragment, with no
 * animation.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

import android.os.Bundle
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsBlock
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class ProfileSettingsBlockEditActivity : DeliveryActivity() {

    companion object {}

    override val containerId: Int = R.id.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.self_employed_activity)

        // On recreation the restored fragment manager already holds the root fragment, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            val block = intent.getSerializableExtra("block") as ProfileSettingsBlock
            val title = intent.getStringExtra("title")!!
            setRootFragment(
                ProfileSettingsBlockEditFragment.newInstance(block = block, title = title),
                animation = ScreenAnimation.NONE
            )
        }
    }
}
