/*
 * Callbacks a help menu screen implements: progress, content, empty, retry and refresh states; a
 * title and item list; showing a phone, email, support, link or dialog; and closing.
 */
package com.zenberel.delivery.ui.help.menu;

import java.util.List;

import ru.mibetec.base.ui.adapter.AdapterItem;

public interface HelpMenuView {

    void showProgress();

    void showContent();

    void showRetry();

    void showRefresh();

    void showEmpty();

    void hideLoading();

    void showTitle(String title);

    void showItems(List<? extends AdapterItem> items);

    void close();

    void showPhone(String phoneNumber);

    void showEmail(String email);

    void showSupport();

    void showLink(String link);

    void showDialog(String caption, String message);

    void hideRefresh();

}
