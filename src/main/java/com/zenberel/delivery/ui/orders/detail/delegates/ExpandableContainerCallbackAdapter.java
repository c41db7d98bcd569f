/*
 * Lets a Kotlin one-argument function serve as an ExpandableContainer expansion listener,
 * forwarding each expanded flag to it.
 */
package com.zenberel.delivery.ui.orders.detail.delegates;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class ExpandableContainerCallbackAdapter implements ExpandableContainer.ExpansionListener {

    final Function1<Boolean, Unit> callback;

    ExpandableContainerCallbackAdapter(Function1<? super Boolean, Unit> callback) {
        // The unchecked cast only drops the wildcard: a function accepting any supertype of
        // Boolean can accept a Boolean.
        this.callback = (Function1<Boolean, Unit>) callback;
    }

    @Override
    public final void onExpansionChanged(boolean expanded) {
        callback.invoke(expanded);
    }

}
