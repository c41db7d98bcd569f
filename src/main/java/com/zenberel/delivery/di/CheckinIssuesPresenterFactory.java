/*
 * Supplies a CheckInIssuesPresenterAssistedFactory to the dependency graph by delegating to the
 * held NavigationModule, and throws a NullPointerException if the module returns null.
 */
package com.zenberel.delivery.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ru.mibetec.ui.checkin_issues.CheckInIssuesPresenterAssistedFactory;

public final class CheckinIssuesPresenterFactory implements Factory<CheckInIssuesPresenterAssistedFactory> {
    private final NavigationModule provider;

    public CheckinIssuesPresenterFactory(NavigationModule provider) {
        this.provider = provider;
    }

    /**
     * This method is static, so the module can be called without creating this factory. get()
     * routes through it with the stored module.
     */
    public static CheckInIssuesPresenterAssistedFactory providePresenter(NavigationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideCheckinIssuesScreenFactory());
    }

    public static CheckinIssuesPresenterFactory create(NavigationModule provider) {
        return new CheckinIssuesPresenterFactory(provider);
    }

    @Override
    public CheckInIssuesPresenterAssistedFactory get() {
        return providePresenter(this.provider);
    }
}
