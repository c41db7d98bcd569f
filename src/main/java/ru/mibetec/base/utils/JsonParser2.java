/*
 * Converts loosely typed JSON values into Java types with lenient defaults: a null reference or
 * JSON null gives null, 0 or false, and numeric or boolean text is accepted where a number or
 * boolean is expected. The to* converters throw ClassCastException only for value types they
 * cannot interpret. safeParse wraps a whole parsing block, so any exception is logged and reported
 * and null is returned. The regex patterns are compiled once and reused.
 */
package ru.mibetec.base.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.CrashReporter;
import logging.Logger;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser2 {
  /**
   * Finds the first digits-dot-digits run; group 1 is the integer part used by toInt, e.g. "12.7"
   * gives 12.
   */
  private static final Pattern int_pat = Pattern.compile("(\\d+)\\.(\\d+)");
  private static final Pattern date_time_pat = Pattern.compile("(\\d+)-(\\d+)-(\\d+)\\s(\\d+):(\\d+):(\\d+)");

  public static String getString(JSONObject obj, String key) {
    // isNull is true both for a missing key and for an explicit JSON null, so either yields null
    // rather than optString's empty string.
    if (obj.isNull(key)) {
      return null;
    }
    return obj.optString(key);
  }

  public static DateTime getDateTime(JSONObject obj, String key) {
    // A non-null value must be text that DateTime.parse accepts in ISO format; other text makes
    // this throw IllegalArgumentException.
    return obj.isNull(key) ? null : DateTime.parse(getString(obj, key));
  }

  public static JSONArray toJsonArray(Object obj) throws JSONException {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return null;
    } else if (obj instanceof JSONArray) {
      return (JSONArray) obj;
    } else if (obj instanceof JSONObject) {
      // An object is turned into an array of its values, ordered by key
      JSONObject jsonObject = (JSONObject)obj;
      ArrayList<String> sortedNames = new ArrayList<>();
      Iterator<String> keysIt = jsonObject.keys();
      while(keysIt.hasNext()) {
        sortedNames.add(keysIt.next());
      }
      // Keys sort as strings, so "10" comes before "2"; for {"b":2,"a":1} the result is [1,2]. An
      // object with no keys makes toJSONArray return null.
      Collections.sort(sortedNames);
      JSONArray names = new JSONArray();
      for(String key : sortedNames) {
        names.put(key);
      }
      return jsonObject.toJSONArray(names);
    } else {
      throw new ClassCastException("Cannot parse json array from " + obj.getClass().toString());
    }
  }

  public static String toText(Object obj) {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return null;
    } else if (obj instanceof String) {
      return (String) obj;
    } else if (obj instanceof Number) {
      // Numbers keep their Java text form, so a Double 1.0 becomes "1.0", not "1".
      return ((Number)obj).toString();
    } else if (obj instanceof Boolean) {
      return ((Boolean) obj).toString();
    } else {
      throw new ClassCastException("Cannot parse string from " + obj.getClass().toString());
    }
  }

  public static double toDouble(Object obj) {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return 0d;
    } else if (obj instanceof String) {
      // Non-numeric strings yield 0
      try {
        return Double.parseDouble((String)obj);
      } catch (NumberFormatException ignored) {
        return 0d;
      }
    } else if (obj instanceof Number) {
      return ((Number)obj).doubleValue();
    } else {
      throw new ClassCastException("Cannot parse double from " + obj.getClass().toString());
    }
  }

  public static int toInt(Object obj) {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return 0;
    } else if (obj instanceof String) {
      // Empty strings yield 0, decimals are truncated to their integer part
      String str = (String)obj;
      if (TextUtils.isEmpty(str)) {
        return 0;
      }
      try {
        // Whole-number text parses directly; out-of-range text like "99999999999" fails here and,
        // having no dot, ends as 0.
        return Integer.parseInt(str);
      } catch (NumberFormatException ignored) {
        try {
          Matcher matcher = int_pat.matcher(str);
          if (matcher.find()) {
            return Integer.parseInt(matcher.group(1));
          } else {
            return 0;
          }
        } catch (Exception ignored2) {
          return 0;
        }
      }
    } else if (obj instanceof Number) {
      // intValue drops the fraction toward zero, e.g. 2.9 gives 2.
      return ((Number)obj).intValue();
    } else {
      throw new ClassCastException("Cannot parse int from " + obj.getClass().toString());
    }
  }

  public static long toLong(Object obj) {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return 0L;
    } else if (obj instanceof String) {
      // Empty or non-numeric strings yield 0
      String str = (String) obj;
      if (TextUtils.isEmpty(str)) {
        return 0L;
      }
      try {
        return Long.parseLong(str);
      } catch (NumberFormatException ignored) {
        return 0L;
      }
    } else if (obj instanceof Number) {
      return ((Number)obj).longValue();
    } else {
      throw new ClassCastException("Cannot parse long from " + obj.getClass().toString());
    }
  }

  public static boolean toBoolean(Object obj) {
    if (obj == null || obj.equals(JSONObject.NULL)) {
      return false;
    } else if (obj instanceof String) {
      String str = (String)obj;
      // Only "1" and case-insensitive "true" give true; "0", "yes" and any other text give false.
      if (str.equals("1")) {
        return true;
      } else {
        try {
          return Boolean.parseBoolean(str);
        } catch (NumberFormatException ignored) {
          return false;
        }
      }
    } else if (obj instanceof Number) {
      // Only the integer part is tested, so 0.5 truncates to 0 and gives false.
      return ((Number)obj).intValue() != 0;
    } else if (obj instanceof Boolean) {
      return ((Boolean)obj).booleanValue();
    } else {
      throw new ClassCastException("Cannot parse boolean from " + obj.getClass().toString());
    }
  }

  /**
   * Lets parsing lambdas throw checked exceptions such as JSONException, which safeParse then
   * catches.
   */
  public interface ThrowingSupplier<T> {
    T get() throws Exception;
  }

  /**
   * Safely parses the data and sends crash reports in case of error
   */
  public static <T> T safeParse(ThrowingSupplier<T> block) {
    T result = null;
    try {
      result = block.get();
    } catch (Exception ex) {
      Logger.error("Safe parsing failed");
      // The report keeps the original exception as its cause; the result stays null, so callers
      // must handle a null return.
      CrashReporter.report(new Exception("Parsing exception", ex));
    }

    return result;
  }
}
