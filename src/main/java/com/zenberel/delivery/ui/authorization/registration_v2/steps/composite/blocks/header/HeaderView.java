/*
 * Moxy view contract for the header block: a title, a top space size and a required mark, all
 * under AddToEndSingle.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface HeaderView extends MvpView {
    void setTitle(String title);
    void addTopSpace(int size);
    void showRequiredMark();
}
