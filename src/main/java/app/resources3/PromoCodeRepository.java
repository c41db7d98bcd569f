/*
 * Contract for validating or submitting a promo code, each answered by a Completable.
 */
package app.resources3;

import io.reactivex.Completable;
public interface PromoCodeRepository {

    Completable validatePromoCode(String promoCode);

    Completable submitPromoCode(String promoCode);
}
