package com.zenberel.delivery.ui.orders.detail.delegates;

import com.zenberel.delivery.ui.expandable.ExpandableContainer;

import kotlin.Unit;

import vl.l_2;

final class ExpandableContainerCallbackAdapter implements ExpandableContainer.ExpansionListener {

    final l_2<Boolean, Unit> callback;

    ExpandableContainerCallbackAdapter(l_2<? super Boolean, Unit> callback) {
        // The cast drops the wildcard. Only a Boolean is ever passed in, and a callback that
        // accepts a supertype of Boolean can take it.
        this.callback = (l_2<Boolean, Unit>) callback;
    }

    @Override
    public final void onExpansionChanged(boolean expanded) {
        callback.invoke(expanded);
    }

}
