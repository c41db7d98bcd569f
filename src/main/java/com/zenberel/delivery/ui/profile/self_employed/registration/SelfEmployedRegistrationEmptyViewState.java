/*
 * A Moxy view state for a plain MvpView, which declares no commands of its own.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SelfEmployedRegistrationEmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
