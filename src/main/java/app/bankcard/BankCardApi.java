package app.bankcard;

import app.bankcard2.BankCardBindingPage;

import rx.Completable;
import rx.Single;

public interface BankCardApi {
    /**
     * Single yields exactly one page or an error.
     */
    Single<BankCardBindingPage> requestBankCardBindingPage();
    Completable unbindBankCard();
}
