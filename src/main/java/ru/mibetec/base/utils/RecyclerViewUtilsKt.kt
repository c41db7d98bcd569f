/*
 * Attach one ScrollOrientationLock as both touch and scroll listener; the pager variant applies
 * this to ViewPager2's first child, cast to RecyclerView.
 */
package ru.mibetec.base.utils

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

fun RecyclerView.lockScrollOrientation() {
    val listener = ScrollOrientationLock()
    addOnItemTouchListener(listener)
    addOnScrollListener(listener)
}

fun ViewPager2.lockScrollOrientationOfPager() = (this[0] as RecyclerView).lockScrollOrientation()
