/*
 * Reads an entire input stream into a String, decoding it as UTF-8 in chunks of 8K characters.
 */
package ru.mibetec.base.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class StreamUtils {
  public static String readToString(InputStream is) {
    Writer writer = new StringWriter();

    char[] buffer = new char[8 * 1024];
    // Any read error is rethrown as an unchecked exception, so partial text is never returned.
    try {
      Reader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
      int n;
      while ((n = reader.read(buffer)) != -1) {
        writer.write(buffer, 0, n);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    } finally {
      try {
        // The stream is closed on both success and failure, and a failing close is ignored, so the
        // caller hands the stream over for good.
        is.close();
      } catch (Exception e) {
      }
    }
    return writer.toString();
  }
}
