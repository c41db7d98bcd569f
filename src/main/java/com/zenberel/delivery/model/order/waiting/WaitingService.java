/*
 * Contract for the waiting service: a Flowable of push notifications, a reset, and an interruption
 * lookup between two timestamps.
 */
package com.zenberel.delivery.model.order.waiting;

import app.location.LocatorCallback;
import push.PushNotification;

public interface WaitingService extends LocatorCallback {
  io.reactivex.Flowable<PushNotification> getState();

  void reset();

  PaidWaitingInterruption getInterruption(String startTimestamp, String endTimestamp);
}
