package ru.mibetec.base.ui.base

import android.os.Parcelable
import com.github.terrakok.cicerone.Screen

/**
 * Builds a flow's first screen; Parcelable so it travels in the fragment arguments (see TrivialFlowFragment).
 */
interface ScreenNotificationManager : Parcelable {
    fun createScreen(): Screen
}
