/*
 * Declares the bank card calls: fetching a binding page as a Single, and unbinding as a
 * Completable.
 */
package app.bankcard;

import app.bankcard2.BankCardBindingPage;

import io.reactivex.Completable;
import io.reactivex.Single;
public interface BankCardApi {
    Single<BankCardBindingPage> requestBankCardBindingPage();
    Completable unbindBankCard();
}
