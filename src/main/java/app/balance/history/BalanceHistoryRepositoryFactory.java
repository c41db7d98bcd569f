package app.balance.history;

import app.db.dao.AppDatabase2;
import app.network.ApiBuilder;
import clock.TimeProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
/**
 * Dagger factory that calls module.create on every get; this class keeps no built repository
 * between calls.
 */
public final class BalanceHistoryRepositoryFactory implements Factory<BalanceHistoryRepository> {
    private final BalanceTransactionRepositoryFactory module;

    private final Provider<ApiBuilder> balanceProvider;

    private final Provider<AppDatabase2> historyProvider;

    private final Provider<TimeProvider> dataProvider;

    public BalanceHistoryRepositoryFactory(
            BalanceTransactionRepositoryFactory module,
            Provider<ApiBuilder> apiProvider,
            Provider<AppDatabase2> databaseProvider,
            Provider<TimeProvider> schedulerProvider) {
        // balanceProvider holds the ApiBuilder, historyProvider the AppDatabase2 and dataProvider
        // the TimeProvider, matching the order of create arguments.
        this.module = module;
        this.balanceProvider = apiProvider;
        this.historyProvider = databaseProvider;
        this.dataProvider = schedulerProvider;
    }

    public static BalanceHistoryRepository provide(
            BalanceTransactionRepositoryFactory module,
            ApiBuilder apiBuilder,
            AppDatabase2 appDatabase,
            TimeProvider timeProvider) {
        // Throws if module.create returns null, so get never hands out null.
        return Preconditions.checkNotNullFromProvides(
                module.create(
                        apiBuilder,
                        appDatabase,
                        timeProvider
                )
        );
    }

    public static BalanceHistoryRepositoryFactory create(
            BalanceTransactionRepositoryFactory module,
            Provider<ApiBuilder> apiProvider,
            Provider<AppDatabase2> databaseProvider,
            Provider<TimeProvider> schedulerProvider) {
        return new BalanceHistoryRepositoryFactory(
                module,
                apiProvider,
                databaseProvider,
                schedulerProvider
        );
    }

    @Override
    public BalanceHistoryRepository get() {
        return provide(
                module,
                balanceProvider.get(),
                historyProvider.get(),
                dataProvider.get()
        );
    }
}
