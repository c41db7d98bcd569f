/*
 * Declares a handler contract that takes a list of network errors or a set of API error codes and
 * answers with an Action, NO_ACTION or RETRY; separate handler types can be added and removed for
 * each of the two inputs.
 */
package ru.mibetec.base.model.network.global_error_handler;

import java.util.List;
import java.util.Set;

import ru.mibetec.base.model.network.Consts;
import ru.mibetec.base.model.network.error.ApiErrorCode;

public interface GlobalErrorHandlerContract {

    enum Action {
        NO_ACTION,
        RETRY
    }

    interface ErrorsHandler {
        Action handle(Consts.Errors errors);
    }

    interface ApiErrorHandler {
        Action handle(ApiErrorCode code);
    }

    Action handleErrors(List<? extends Consts.Errors> errorsList);
    Action handleErrorCodes(Set<? extends ApiErrorCode> codes);

    void addErrorsHandler(ErrorsHandler handler);

    void removeErrorsHandler(ErrorsHandler handler);

    void addApiErrorHandler(ApiErrorHandler handler);

    void removeApiErrorHandler(ApiErrorHandler handler);
}
