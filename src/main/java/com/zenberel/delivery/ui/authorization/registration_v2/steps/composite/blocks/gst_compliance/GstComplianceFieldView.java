/*
 * Moxy view for the GST compliance field. It takes a required flag, label text and a checked
 * state, each replayed under AddToEndSingle.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface GstComplianceFieldView extends MvpView {
    void setRequired(boolean required);
    void setText(String text);
    void setChecked(boolean checked);
}
