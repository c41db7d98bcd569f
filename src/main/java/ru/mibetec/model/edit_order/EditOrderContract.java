package ru.mibetec.model.edit_order;

import fl.a_2;
import fl.s_2;

import ru.mibetec.model.edit_order.local.EditOrderDraft;
import ru.mibetec.model.edit_order.local.EditOrderValidation;
import ru.mibetec.model.order.local.Order;

public interface EditOrderContract {

    /**
     * Создадим новое состояние заказа для редактирования на основе вначале пришедшего
     */
    EditOrderDraft createDraft(Order initialOrderData);

    /**
     * Emits whether the order may be edited at all.
     */
    s_2<Boolean> observeIsEditable();

    a_2 getDraftState();

    /**
     * Save and submit both report their outcome as an EditOrderValidation for the given draft.
     */
    s_2<EditOrderValidation> saveDraft(EditOrderDraft draft);

    s_2<EditOrderValidation> submitDraft(EditOrderDraft draft);
}
