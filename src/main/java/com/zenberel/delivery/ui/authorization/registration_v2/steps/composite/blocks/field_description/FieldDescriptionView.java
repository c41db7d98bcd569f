/*
 * Moxy view contract for the field description block. Its single method is replayed under
 * AddToEndSingle.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface FieldDescriptionView extends MvpView {
    void setText(String text);
}
