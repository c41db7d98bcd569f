/*
 * View state for the country flow that has no commands to record or replay.
 */
package com.zenberel.delivery.ui.country;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class SelectCountryFlowViewState extends MvpViewState<MvpView> implements MvpView {}
