/*
 * Fragment helpers that run FragmentManager transactions, fill fragment arguments, and reach a
 * fragment's view. The with*Argument functions return the fragment itself, so calls can be chained
 * right after construction.
 */
@file:JvmName("FragmentUtilsKt")

package ru.mibetec.base.utils

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.io.Serializable

fun FragmentManager.commit(allowStateLoss: Boolean = false, transform: (FragmentTransaction) -> Unit) {
    val tx = this.beginTransaction()
    transform(tx)
    // allowStateLoss picks commitAllowingStateLoss(); otherwise commit() is used.
    when {
        // commitAllowingStateLoss does not throw when the manager's state has already been saved.
        // Changes made after that point can be lost if the activity is restored.
        allowStateLoss -> tx.commitAllowingStateLoss()
        else -> tx.commit()
    }
}

fun Fragment.getFragmentColor(@ColorRes colorRes: Int): Int {
    val ctx = requireContext()
    return ctx.getColorCompat(colorRes)
}

fun FragmentManager.replaceIfContainerEmpty(@IdRes containerViewId: Int, factory: () -> Fragment) {
    val existingFragment = findFragmentById(containerViewId)
    // After recreation, the restored fragment is found here and kept. factory is called only when
    // the container is empty.
    if (existingFragment == null) {
        commit { tx -> tx.replace(containerViewId, factory()) }
    }
}

fun <T : Fragment> T.withParcelableArgument(key: String, parcelable: Parcelable): T {
    // An existing bundle is reused, so arguments set by earlier chained calls are kept.
    val args = arguments ?: Bundle()
    args.putParcelable(key, parcelable)
    arguments = args

    return this
}

fun <T : Fragment> T.withSerializableArgument(key: String, serializable: Serializable): T {
    val args = arguments ?: Bundle()
    args.putSerializable(key, serializable)
    arguments = args

    return this
}

fun <T : Fragment> T.withStringListArgument(key: String, strings: List<String>): T {
    val args = arguments ?: Bundle()
    // The list is copied into an ArrayList because putStringArrayList accepts only that type.
    args.putStringArrayList(key, ArrayList(strings))
    arguments = args

    return this
}

fun Fragment.withView(action: (View) -> Unit) {
    // Before the view is created or after it is destroyed, view is null and the action is skipped
    // silently.
    action.invoke(view ?: return)
}
