/*
 * Defines a push hub where listeners register and unregister and each incoming PushNotification is
 * handled. The result is an Action telling the caller whether to ignore the push or discard it.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler;

import push.PushNotification;

public interface GlobalPushHandlerContract {
   void registerListener(GlobalPushHandlerContract.PushListener listener);

   void unregisterListener(GlobalPushHandlerContract.PushListener listener);

   GlobalPushHandlerContract.Action handlePush(PushNotification notification);

   public interface PushListener {
      GlobalPushHandlerContract.Action onPush(PushNotification notification);
   }

   /**
    * NO_ACTION and THROW_AWAY are the only results that handlePush and listeners can return.
    */
   public static enum Action {
      NO_ACTION,
      THROW_AWAY;
   }
}
