/*
 * Delegation adapter for the tag info list that registers two delegates, the tag info one and the
 * shared message one, so one list can mix both item kinds.
 */
package com.zenberel.delivery.ui.timeslots.taginfo;

import com.zenberel.delivery.ui.adapters.items.message.MessageAdapterDelegateKt;

import ru.mibetec.base.ui.adapter.AdapterItem;
import ru.mibetec.base.ui.adapter.DelegationAdapter;

public final class TagInfoAdapter extends DelegationAdapter<AdapterItem> {

  public TagInfoAdapter() {
    super(TagInfoAdapterDelegateKt.tagInfoAdapterDelegate(), MessageAdapterDelegateKt.messageAdapterDelegate());
  }

}
