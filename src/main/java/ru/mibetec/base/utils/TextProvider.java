/*
 * A single method supplies text on demand; implementations decide its source.
 */
package ru.mibetec.base.utils;

public interface TextProvider {
  String getText();
}
