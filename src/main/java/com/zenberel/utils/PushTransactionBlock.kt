/*
 * A function object that fills a FragmentTransaction so that it replaces container id with cls and
 * records the step on the back stack, using the tag as both fragment tag and back stack name.
 */
package com.zenberel.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import ru.mibetec.base.ui.base.ScreenAnimation

private class PushTransactionBlock(
    private val animation: ScreenAnimation,
    private val id: Int,
    private val cls: Class<out Fragment>,
    private val args: Bundle?,
    private val tag: String?
) : (FragmentTransaction) -> Unit {
    override fun invoke(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        transaction.replace(id, cls, args, tag)
        // The back stack entry makes back navigation undo this replace, with the pop animations.
        transaction.addToBackStack(tag)
    }
}
