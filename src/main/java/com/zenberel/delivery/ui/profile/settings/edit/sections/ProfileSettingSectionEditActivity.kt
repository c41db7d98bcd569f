/*
 * Opens the section editing screen. start and createIntent copy a ProfileSettingsSection into an
 * EditableSection stored under EXTRA_SECTION. onCreate reads it back on first creation and makes
 * ProfileSettingSectionEditFragment the root fragment, with no animation. If the extra is missing
 * or has the wrong type, IllegalArgumentException is thrown.
 */
package com.zenberel.delivery.ui.profile.settings.edit.sections

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zenberel.delivery.model.profile_settings.structure.ProfileSettingsSection
import com.zenberel.delivery.ui.DeliveryActivity
import ru.mibetec.base.ui.base.ScreenAnimation
import vn.mibetec.R

class ProfileSettingSectionEditActivity : DeliveryActivity() {

    companion object {

        fun start(context: Context, section: ProfileSettingsSection) {
            context.startActivity(createIntent(context, section))
        }

        /**
         * Fields map by position: editTitle becomes the title, isSaveButtonVisible shows the save
         * button and isFullScreen makes it full screen. Keep this order in step with the
         * constructor.
         */
        fun createIntent(context: Context, section: ProfileSettingsSection): Intent {
            return Intent(context, ProfileSettingSectionEditActivity::class.java)
                .putExtra(
                    EXTRA_SECTION,
                    EditableSection(
                        section.editTitle,
                        section.isSaveButtonVisible,
                        section.bgColorRes,
                        section.isFullScreen,
                        section.blocks
                    )
                )
        }
    }

    override val containerId: Int
        get() = R.id.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.routing_activity)
        // Skipped on recreation, because the restored fragment manager already holds the root
        // fragment and the intent need not be read again.
        if (savedInstanceState == null) {
            setRootFragment(
                ProfileSettingSectionEditFragment.newInstance(
                    (intent.getSerializableExtra(EXTRA_SECTION) as? EditableSection
                        ?: throw IllegalArgumentException("extra 'extras.section' should exist"))
                ),
                ScreenAnimation.NONE
            )
        }
    }
}

/**
 * File-private, so only createIntent and onCreate in this file use this key.
 */
private const val EXTRA_SECTION = "extras.section"
