/*
 * Screen callbacks for a help article: loading, title, opening a Uri, error, retry, a message and
 * closing.
 */
package com.zenberel.delivery.ui.help.article;

import android.net.Uri;

public interface HelpArticleView {
    void showLoading();

    void hideLoading();

    void showTitle(String title);

    void openLink(Uri uri);

    void showError();

    void close();

    void showMessage(String suggestChange);

    void showRetry();

}
