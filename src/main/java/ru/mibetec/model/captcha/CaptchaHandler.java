package ru.mibetec.model.captcha;

import fl.n_2;
import fl.s_2;

import ru.mibetec.model.captcha.local.CaptchaExpectancy;

public interface CaptchaHandler {

    n_2<CaptchaExpectancy> getExpectancy();

    void refresh();

    void dismiss();

    s_2<String> observeAnswer();

    void onDestroy();
}
