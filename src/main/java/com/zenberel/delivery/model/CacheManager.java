package com.zenberel.delivery.model;

/**
 * The signed-in courier's cached data; reset() drops it when the courier signs out.
 */
public interface CacheManager {
    void reset();
}
