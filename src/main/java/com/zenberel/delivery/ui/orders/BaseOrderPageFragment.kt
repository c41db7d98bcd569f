package com.zenberel.delivery.ui.orders

import dagger.android.support.DaggerFragment

/**
 * A page of the orders tabs: injected when it is attached, it names the page it shows.
 */
abstract class BaseOrderPageFragment : DaggerFragment(), OrderPageHolder
