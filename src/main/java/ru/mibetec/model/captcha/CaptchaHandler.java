/*
 * Captcha contract: expectancy stream, refresh, dismiss, a single answer string, and teardown.
 */
package ru.mibetec.model.captcha;

import io.reactivex.Observable;
import io.reactivex.Single;
import ru.mibetec.model.captcha.local.CaptchaExpectancy;

public interface CaptchaHandler {

    Observable<CaptchaExpectancy> getExpectancy();

    void refresh();

    void dismiss();

    Single<String> observeAnswer();

    void onDestroy();
}
