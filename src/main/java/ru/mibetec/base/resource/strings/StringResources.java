/*
 * Lookup interface for text: strings and plurals by integer resource id, formatting by positional
 * arguments, by a name-to-text map or by name-text pairs, and translations found by string key.
 */
package ru.mibetec.base.resource.strings;

import java.util.Map;

import kotlin.Pair;

public interface StringResources {
    String getString(int id);

    String getPlural(int pluralsId, int count, int token, int replacement);

    String getPluralAlt(int pluralsId, int count, int token, int replacement);

    String formatWithMap(int id, Map<String, ? extends CharSequence> replacements);

    String format(int id, Object... args);

    String formatWithPairs(int id, Pair<String, ? extends CharSequence>... replacements);

    String getTranslation(String key);
}
