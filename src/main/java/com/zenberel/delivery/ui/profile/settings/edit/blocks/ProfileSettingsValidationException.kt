/*
 * Carries a message that the section edit screen shows in its save-failure alert.
 */
package com.zenberel.delivery.ui.profile.settings.edit.blocks

class ProfileSettingsValidationException(val errorMessage: String) : Exception()
