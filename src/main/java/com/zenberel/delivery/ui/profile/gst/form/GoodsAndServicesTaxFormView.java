/*
 * Moxy view contract for the tax form screen. The title, list, items, progress and failure calls
 * use the AddToEndSingle default, so each keeps only its latest value for views that attach later.
 * The alert, success, unsaved-warning and file-selector calls are OneExecution, so each is
 * delivered once.
 */
package com.zenberel.delivery.ui.profile.gst.form;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import ru.mibetec.base.ui.adapter.AdapterItem;

@AddToEndSingle
public interface GoodsAndServicesTaxFormView extends MvpView {

    void setScreenTitle(CharSequence title);

    void setListVisibility(boolean visible);

    void setFormItems(List<? extends AdapterItem> items);

    void setProgressVisibility(boolean visible);

    @OneExecution void showAlertDialog(String message);

    @OneExecution void showSavedSuccessfullyMessage(String message);

    void setFailureVisibility(boolean visible);

    void setFailureMessage(CharSequence message);

    @OneExecution void showUnsavedWarning(String message);

    @OneExecution void showFileSelector(UploadableFileSpec file);
}
