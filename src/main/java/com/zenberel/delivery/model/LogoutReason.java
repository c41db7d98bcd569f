package com.zenberel.delivery.model;

/**
 * Reasons passed to AuthorizationManager.logout(); NONE until the first logout.
 */
public enum LogoutReason {
    NONE, ERROR_ANOTHER_DEVICE, ERROR_CONNECTION, USER
}
