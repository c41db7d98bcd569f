/*
 * Lists the screen updates a single-tap booking presenter sends: failure text, title,
 * accept-button text, variant choices, progress state and opening a conversation.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

import chat.ChatLauncher;

/**
 * In Moxy, this annotation sets the default view-state strategy for the interface's methods.
 */
@AddToEndSingle
public interface SingleTapBookingView extends MvpView {
    void showFailureMessage(String message);

    void showPrimaryTitle(String title);

    void showAcceptButtonText(String text);

    void showAvailableVariants(List<String> variants);

    void showNewConversation(ChatLauncher conversation, String message);

    void showProgressState();
}
