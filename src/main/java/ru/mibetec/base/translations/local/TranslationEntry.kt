/*
 * Local code/value pair built from a network DTO. A null code throws, and a null value is stored
 * as an empty string.
 */
package ru.mibetec.base.translations.local

import translation.TranslationDto

/**
 * Пара код-перевод, представленная в локальном хранилище.
 */
data class TranslationEntry(
  val code: String,

  val value: String
) {
  constructor(dto: TranslationDto) : this(dto.code!!, dto.value ?: "")

  override fun toString(): String {
    return "Translation(code=$code, value=$value)"
  }
}
