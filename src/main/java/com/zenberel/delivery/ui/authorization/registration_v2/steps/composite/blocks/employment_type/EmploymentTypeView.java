/*
 * Moxy view contract for the employment type block. The class-level AddToEndSingle annotation sets
 * the replay strategy for both methods.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

@AddToEndSingle
public interface EmploymentTypeView extends MvpView {
    void setItems(List<RegistrationV2EmploymentTypeItem> items);
    void setTag(String tag);
}
