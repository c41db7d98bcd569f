package ru.mibetec.base.translations.local;

import java.util.List;

/**
 * Stored translations, table Translation of DDatabase. TranslationDaoImpl is the Room
 * implementation.
 */
public interface TranslationDao {
  List<TranslationEntry> getAll();

  void insertAll(List<TranslationEntry> entries);
}
