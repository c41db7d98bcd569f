/*
 * View and ViewGroup extensions for keyboard show and hide, a single-child check, colour from a
 * resource, partial padding updates and visibility toggles.
 */
@file:JvmName("ViewKt")

package ru.mibetec.base.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * Hide keyboard from this view
 */
fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard for this view's window, identified by windowToken.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Ensure there's only one child in the group
 */
fun ViewGroup.assertSingleChild() {
    // Zero or one child passes. A second child throws IllegalArgumentException.
    if (childCount > 1) {
        throw IllegalArgumentException("group allows only one child, which is added automatically")
    }
}

/**
 * Shortcut to set view's background color from resources
 */
fun View.setBackgroundColorRes(colorRes: Int) {
    setBackgroundColor(context.getColorCompat(colorRes))
}

/**
 * Each side defaults to its current padding, so setPaddingValues(top = 8) changes only the top.
 * The sides are absolute left and right, not start and end.
 */
fun View.setPaddingValues(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

fun View.setVisibleOrGone(visible: Boolean) {
    // GONE removes the view from layout, while setVisibleOrInvisible below keeps its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

/**
 * Requests the soft keyboard for this view with no flags.
 */
fun View.showKeyboard() {
    context.getSystemService(Context.INPUT_METHOD_SERVICE)
        .let { it as InputMethodManager }
        .showSoftInput(this, 0)
}
