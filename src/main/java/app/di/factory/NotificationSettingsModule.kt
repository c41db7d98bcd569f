/*
 * Factory that builds a NotificationSettingsPresenter and hands the given AppConfigRepository to
 * its constructor.
 */
package app.di.factory

import app.fragment.factory.FragmentBase
import appconfig.AppConfigRepository

class NotificationSettingsModule:FragmentBase<NotificationSettingsFragment>() {

    fun createPresenter(appConfigProvider: AppConfigRepository) :NotificationSettingsPresenter{
        return NotificationSettingsPresenter(appConfigProvider)
    }
}
