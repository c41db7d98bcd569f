/*
 * Resolves app strings for one locale: first from the translation table, keyed by resource entry
 * name, then from the app's own string resources for that locale. Every lookup uses a
 * locale-specific Resources that is built lazily. Plural forms are chosen from the count's last
 * digits. Named formatting replaces {name} placeholders in the resolved text.
 */
package ru.mibetec.base.resource.strings

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import translations.TranslationsProvider
import java.util.Locale

/**
 * Основной класс, реализующий получение переводов из [TranslationsProvider] с fallback на
 * ресурсы строк приложения.
 */
class AndroidStrings(
  private val context: Context,
  private val locale: Locale,
  private val translations: TranslationsProvider
) : StringResources {
  /**
   * Copies the context configuration before setting the locale, so the context's own configuration
   * is not changed.
   */
  private val resources: Resources by lazy {
    val config = Configuration(context.resources.configuration)
    config.setLocale(locale)
    context.createConfigurationContext(config).resources
  }

  private fun findStringByName(name: String): String? {
    // getIdentifier returns 0 when no string resource with this name exists.
    val id = resources.getIdentifier(name, "string", context.packageName)
    return if (id != 0) {
      resources.getString(id)
    } else {
      null
    }
  }

  private fun findTranslation(id: Int): String? {
    // The entry name, e.g. "title" for R.string.title, serves as the translation code.
    val resourceName = resources.getResourceEntryName(id)
    return translations.getTranslation(resourceName)?.value
  }

  override fun getTranslation(translationName: String): String? {
    return translations.getTranslations().find { it.code == translationName }?.value
      ?: findStringByName(translationName)
  }

  override fun getPlural(
    count: Int,
    one: Int,
    few: Int,
    many: Int
  ): String {
    return "$count " + getPluralAlt(count, one, few, many)
  }

  override fun getPluralAlt(
    count: Int,
    one: Int,
    few: Int,
    many: Int
  ): String {
    // Counts whose last two digits fall in 10..20 take many. For example, 21 gives one, 23 gives
    // few, and 12 and 25 give many.
    val res = if (count % 10 == 1 && (count % 100 !in 10..20)) {
      one
    } else {
      if (count % 10 in 2..4 && (count % 100 !in 10..20)) {
        few
      } else {
        many
      }
    }
    return resources.getString(res)
  }

  override fun formatWithMap(id: Int, namedArguments: Map<String, CharSequence>): String {
    var string = getString(id)
    namedArguments.entries.forEach { (name, value) ->
      // Подстановка аргументов вида {name} без учёта регистра
      string = string.replace("{$name}", value.toString(), true)
    }
    return string
  }

  override fun formatWithPairs(id: Int, vararg args: Pair<String, CharSequence>): String {
    var string = getString(id)
    args.forEach { (name, value) ->
      string = string.replace("{$name}", value.toString(), true)
    }
    return string
  }

  override fun format(id: Int, vararg args: Any): String {
    // A found translation is used as the format pattern; otherwise the resource string is
    // formatted with the same arguments.
    val loadStringResource: String? = findTranslation(id)?.let { String.format(it, *args) }
    return loadStringResource ?: resources.getString(id, *args)
  }

  override fun getString(id: Int): String {
    return findTranslation(id) ?: resources.getString(id)
  }
}
