/*
 * Converts between dp and px using the display density. The Float variants keep the exact product,
 * the Int variants round to nearest, and pxToDp truncates.
 */
@file:JvmName("DimensionsKt")

package ru.mibetec.base.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

fun Context.dpToPx(dp: Float): Float = resources.dpToPx(dp)

fun Resources.dpToPx(dp: Float): Float = (dp * displayMetrics.density)

fun View.dpToPx(dp: Float): Float = resources.dpToPx(dp)

fun Fragment.dpToPx(dp: Float): Float = resources.dpToPx(dp)

fun Context.dpToPxInt(dp: Int): Int = resources.dpToPxInt(dp)

/**
 * With density 2.625, 10 dp gives 26.25, which rounds to 26 px.
 */
fun Resources.dpToPxInt(dp: Int): Int = (displayMetrics.density * dp).roundToInt()

fun View.dpToPxInt(dp: Int): Int = resources.dpToPxInt(dp)

fun androidx.appcompat.app.AlertDialog.dpToPxInt(dp: Int): Int = context.dpToPxInt(dp)

fun Fragment.dpToPxInt(dp: Int): Int = resources.dpToPxInt(dp)

fun RecyclerView.ViewHolder.dpToPxInt(dp: Int): Int = itemView.dpToPxInt(dp)

/**
 * Truncation loses precision on a round trip: 5 dp at 2.625 gives 13 px, and 13 / 2.625 = 4.95
 * gives back 4 dp.
 */
fun Resources.pxToDp(px: Int): Int = (px / displayMetrics.density).toInt()

fun Fragment.pxToDp(px: Int): Int = resources.pxToDp(px)
