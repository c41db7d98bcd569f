/*
 * Moxy view for the tag info screen. AddToEndSingle at type level makes the latest call of each
 * method the one that is replayed.
 */
package com.zenberel.delivery.ui.timeslots.taginfo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

import ru.mibetec.base.ui.adapter.AdapterItem;

@AddToEndSingle
public interface TagInfoView extends MvpView {

  void showButtonTitle(String title);

  void show(List<? extends AdapterItem> items);

}
