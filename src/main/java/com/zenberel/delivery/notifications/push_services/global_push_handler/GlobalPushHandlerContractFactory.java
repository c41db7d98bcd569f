/*
 * Dagger factory that gets the GlobalPushHandlerContract from a GlobalPushHandlerModule. get and
 * the static provideContract both call the module's provide method every time and cache nothing.
 */
package com.zenberel.delivery.notifications.push_services.global_push_handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GlobalPushHandlerContractFactory implements Factory<GlobalPushHandlerContract> {
   private final GlobalPushHandlerModule module;

   public GlobalPushHandlerContractFactory(GlobalPushHandlerModule module) {
      this.module = module;
   }

   public static GlobalPushHandlerContractFactory create(GlobalPushHandlerModule module) {
      return new GlobalPushHandlerContractFactory(module);
   }

   public static GlobalPushHandlerContract provideContract(GlobalPushHandlerModule instance) {
      // Throws a NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(instance.provideGlobalPushHandlerContract());
   }

   @Override
   public GlobalPushHandlerContract get() {
      // Each call asks the stored module again, so any reuse of the result depends on the module.
      return provideContract(this.module);
   }
}
