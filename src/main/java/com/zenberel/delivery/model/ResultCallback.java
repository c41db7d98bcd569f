/*
 * Receives an operation's outcome as an error code, or its cancellation.
 */
package com.zenberel.delivery.model;

import ru.mibetec.base.model.network.Consts;

public interface ResultCallback {
    void onResult(Consts.Errors error);

    void onCancel();
}
