// Stand-in for com.google.firebase.inject.Provider (Firebase components, not served by the registry):
// hands out a component, or null while there is none.
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
