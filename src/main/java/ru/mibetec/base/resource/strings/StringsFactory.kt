package ru.mibetec.base.resource.strings

import android.content.Context
import ru.mibetec.base.model.country.Country
import translations.TranslationsProvider

/**
 * Фабрика для создания экземпляров [StringResources].
 */
object StringsFactory {
  /**
   * Создать экземпляр [StringResources].
   *
   * @param context Контекст, из которого берутся ресурсы строк.
   * @param country Страна, для которой создается [StringResources].
   * @param translations Модуль, предоставляющий таблицу переводов.
   */
  fun create(context: Context, country: Country, translations: TranslationsProvider): StringResources {
    // Strings follow the country's system locale, not the device language.
    return AndroidStrings(context, country.systemLocale, translations)
  }
}
