/*
 * Lets GeofenceBroadcastReceiver receive injected members. The interface is its injector, and the
 * nested factory builds that injector from a receiver instance.
 */
package com.zenberel.delivery.di;

import com.zenberel.delivery.location.geofence.GeofenceBroadcastReceiver;
import dagger.android.AndroidInjector;

public interface GeofenceBroadcastReceiverSubcomponent extends AndroidInjector<GeofenceBroadcastReceiver> {

    public interface GeofenceBroadcastReceiverSubcomponentBuilder extends AndroidInjector.Factory<GeofenceBroadcastReceiver> {
    }
}
