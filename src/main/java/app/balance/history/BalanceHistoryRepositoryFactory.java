/*
 * Dagger factory that builds a BalanceHistoryRepository by handing an ApiBuilder, an AppDatabase2
 * and a TimeProvider to BalanceTransactionRepositoryFactory.create. The static create only stores
 * the module and the three providers; nothing is resolved until get, which pulls one value from
 * each provider at that moment and passes them to the static provide. Provide can also be called
 * directly by code that already holds the three values.
 */
package app.balance.history;

import app.db.dao.AppDatabase2;
import app.network.ApiBuilder;
import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
public final class BalanceHistoryRepositoryFactory implements Factory<BalanceHistoryRepository> {
    /**
     * Module whose create method does the actual construction; this factory only gathers its
     * arguments.
     */
    private final BalanceTransactionRepositoryFactory module;

    private final Provider<ApiBuilder> apiBuilderProvider;

    private final Provider<AppDatabase2> databaseProvider;

    private final Provider<TimeProvider> clockProvider;

    public BalanceHistoryRepositoryFactory(
            BalanceTransactionRepositoryFactory module,
            Provider<ApiBuilder> apiBuilderProvider,
            Provider<AppDatabase2> databaseProvider,
            Provider<TimeProvider> clockProvider) {
        this.module = module;
        this.apiBuilderProvider = apiBuilderProvider;
        this.databaseProvider = databaseProvider;
        this.clockProvider = clockProvider;
    }

    public static BalanceHistoryRepository provide(
            BalanceTransactionRepositoryFactory module,
            ApiBuilder apiBuilder,
            AppDatabase2 database,
            TimeProvider clock) {
        // checkNotNullFromProvides throws if module.create returns null, so this path never hands
        // a null repository to its caller.
        return Preconditions.checkNotNullFromProvides(
                module.create(
                        apiBuilder,
                        database,
                        clock
                )
        );
    }

    public static BalanceHistoryRepositoryFactory create(
            BalanceTransactionRepositoryFactory module,
            Provider<ApiBuilder> apiBuilderProvider,
            Provider<AppDatabase2> databaseProvider,
            Provider<TimeProvider> clockProvider) {
        return new BalanceHistoryRepositoryFactory(
                module,
                apiBuilderProvider,
                databaseProvider,
                clockProvider
        );
    }

    @Override
    public BalanceHistoryRepository get() {
        // Providers are queried on every call and no instance is kept here, so each get yields
        // whatever module.create returns for the current provider values.
        return provide(
                module,
                apiBuilderProvider.get(),
                databaseProvider.get(),
                clockProvider.get()
        );
    }
}
