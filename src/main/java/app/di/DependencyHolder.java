/*
 * Empty holder; its constructor takes a DependencyProvider but stores nothing.
 */
package app.di;

import dependencies.DependencyProvider;

public class DependencyHolder {

    public DependencyHolder(DependencyProvider baseProvider) {
    }

}
