/*
 * Chooses among one, few and many word forms by the count's last digits, following the Russian
 * pattern, and loads the chosen string through the application context.
 */
package ru.mibetec.base.utils;

import android.content.Context;

import app.core.BaseApplication;

/**
 * Helper for correct word form in different lang
 */
@Deprecated
public class PluralStrings {
  public PluralStrings() {
  }

  /**
   * Correct form depends on count.
   *
   * @param manyFormId 0, 5-20, 25-30 ...
   */
  @Deprecated
  public static String pluralize(int count, int oneFormId, int fewFormId, int manyFormId) {
    Context context = BaseApplication.getContext();
    // Examples: 11 and 112 give many, 21 gives one, 23 gives few, 25 gives many; a negative count
    // has a negative remainder and always falls to many.
    int lastTwoDigits = count % 100;
    int lastOneDigit = count % 10;
    if (lastTwoDigits >= 10 && lastTwoDigits <= 20) {
      // 10-20 - сообщений
      return context.getString(manyFormId);
    } else if (lastOneDigit == 1) {
      return context.getString(oneFormId);
    } else if (lastOneDigit >= 2 && lastOneDigit <= 4) {
      return context.getString(fewFormId);
    } else {
      return context.getString(manyFormId);
    }
  }

  @Deprecated
  public static String formatCount(int count, int oneFormId, int fewFormId, int manyFormId) {
    return String.valueOf(count) + " " + pluralize(count, oneFormId, fewFormId, manyFormId);
  }
}
