package com.zenberel.delivery.model;

import io.reactivex.Completable;

/**
 * The signed-in courier's actions waiting to be sent to the server; clear() drops them when the courier signs out.
 */
public interface SyncRepository {
    Completable clear();
}
