/*
 * Declares the edit-order operations: building a draft from an initial Order, then RxJava Single
 * and Completable calls that check editability, load draft state, and save or submit a draft,
 * returning a validation result.
 */
package ru.mibetec.model.edit_order;

import io.reactivex.Completable;
import io.reactivex.Single;
import ru.mibetec.model.edit_order.local.EditOrderDraft;
import ru.mibetec.model.edit_order.local.EditOrderValidation;
import ru.mibetec.model.order.local.Order;

public interface EditOrderContract {

    /**
     * Создадим новое состояние заказа для редактирования на основе вначале пришедшего
     */
    EditOrderDraft createDraft(Order initialOrderData);

    Single<Boolean> observeIsEditable();

    Completable getDraftState();

    Single<EditOrderValidation> saveDraft(EditOrderDraft draft);

    Single<EditOrderValidation> submitDraft(EditOrderDraft draft);
}
