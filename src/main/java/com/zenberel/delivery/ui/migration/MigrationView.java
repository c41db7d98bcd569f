/*
 * Display operations for the migration screen: dialog title and text, button label, loading,
 * dismissal and phone number.
 */
package com.zenberel.delivery.ui.migration;

public interface MigrationView {

    void showDialog(String title, String description);

    void setTitle(String title);

    void setButtonText(String buttonText);

    void showLoading();

    void hideDialog();

    void dismiss();

    void showPhone(String phone);
}
