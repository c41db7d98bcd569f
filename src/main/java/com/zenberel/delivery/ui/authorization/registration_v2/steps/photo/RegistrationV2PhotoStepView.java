/*
 * Declares the calls a presenter makes on the photo step screen: titles and descriptions,
 * action-button progress, retake-button visibility, an explanation layout id, and three one-shot
 * actions. Under the interface-level AddToEndSingle, each command is kept for replay after the
 * view reattaches, and only the newest of each kind is kept. OneExecution marks the camera,
 * gallery and source-dialog calls to run only once.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout;
import ru.mibetec.model.courier.local.models.Photo;

@AddToEndSingle
public interface RegistrationV2PhotoStepView extends MvpView {

    void showActionButtonProgress();

    void setStepTitle(String stepTitle);

    void setActionButtonTitle(String actionButtonTitle);

    void setRetakeDescription(String retakeDescription);

    @OneExecution
    void takePhoto(Photo.Type photoType);

    void setScreenTitle(String screenTitle);

    void setRetakeButtonTitle(String retakeButtonTitle);

    void showRetakeButton();

    @OneExecution
    void selectImageFromGallery();

    void hideActionButtonProgress();

    @OneExecution
    void showImageSourceDialog(String dialogTitle, List<SingleChoiceLayout.SingleChoiceItem> sources);

    void setPhotoDescription(String photoDescription);

    void hideRetakeButton();

    void setExplanationLayout(int layout);
}
