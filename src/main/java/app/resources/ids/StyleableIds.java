/*
 * Collects styleable attribute arrays and the index constants used to read values from a
 * TypedArray obtained with such an array. The first group re-exports arrays and indexes from
 * generated R. The second defines literal arrays in the static block, paired with constants giving
 * each attribute's position. An index constant is only valid with its own array, so any insertion
 * or reordering in an array must be matched by updating its constants.
 */
package app.resources.ids;

/**
 * Attribute arrays are named after the attribute ids they hold (hex); index constants
 * are named after the attribute they point to within their array.
 */
public final class StyleableIds {
  /**
   * Pass this array to obtainStyledAttributes and read BottomPanel_dragIndicator from the result.
   */
  public static final int[] BottomPanel = vn.mibetec.R.styleable.BottomPanel;

  public static final int BottomPanel_dragIndicator = vn.mibetec.R.styleable.BottomPanel_dragIndicator;

  public static final int[] ErrorView = vn.mibetec.R.styleable.ErrorView;

  /**
   * Constant names drop the android_ part of the R names they mirror, e.g. ErrorView_background
   * points at ErrorView_android_background.
   */
  public static final int ErrorView_background = vn.mibetec.R.styleable.ErrorView_android_background;

  public static final int[] SelectField = vn.mibetec.R.styleable.SelectField;

  public static final int SelectField_title = vn.mibetec.R.styleable.SelectField_title;

  public static final int SelectField_minHeight = vn.mibetec.R.styleable.SelectField_android_minHeight;

  public static final int SelectField_background = vn.mibetec.R.styleable.SelectField_android_background;

  public static final int[] ShadowFrameLayout = vn.mibetec.R.styleable.ShadowFrameLayout;

  public static final int ShadowFrameLayout_topShadowEnabled = vn.mibetec.R.styleable.ShadowFrameLayout_topShadowEnabled;

  public static final int ShadowFrameLayout_bottomShadowEnabled = vn.mibetec.R.styleable.ShadowFrameLayout_bottomShadowEnabled;

  public static final int[] ShadowView = vn.mibetec.R.styleable.ShadowView;

  public static final int ShadowView_position = vn.mibetec.R.styleable.ShadowView_position;

  public static final int[] TextField = vn.mibetec.R.styleable.TextField;

  /**
   * From here the TextField indexes lose their TextField_ prefix, so inputType and the rest belong
   * to the TextField array only.
   */
  public static final int inputType = vn.mibetec.R.styleable.TextField_android_inputType;

  public static final int imeOptions = vn.mibetec.R.styleable.TextField_android_imeOptions;

  public static final int singleLine = vn.mibetec.R.styleable.TextField_android_singleLine;

  public static final int autofillHints = vn.mibetec.R.styleable.TextField_android_autofillHints;

  public static final int hint = vn.mibetec.R.styleable.TextField_android_hint;

  public static final int minHeight = vn.mibetec.R.styleable.TextField_android_minHeight;

  public static final int digits = vn.mibetec.R.styleable.TextField_android_digits;

  public static final int inputEnabled = vn.mibetec.R.styleable.TextField_inputEnabled;

  public static final int clearIconEnabled = vn.mibetec.R.styleable.TextField_clearIconEnabled;

  /**
   * The blank finals below get their contents in the static block, which Java requires to assign
   * each of them exactly once.
   */
  public static final int[] ATTRS_7F030135;

  /**
   * A single-entry array, so its only index is 0.
   */
  public static final int ATTRS_7F030135_INDEX = 0;

  /**
   * Holds the same value as ATTRS_7F030135 but is a separate array object, so changing one leaves
   * the other intact.
   */
  public static final int[] ATTRS_7F030135_COPY;

  public static final int ATTRS_7F030135_COPY_INDEX = 0;

  public static final int[] ATTRS_7F030167;

  public static final int ATTRS_7F030167_INDEX = 0;

  public static final int[] ATTRS_010100D4;

  public static final int ATTRS_010100D4_INDEX = 0;

  /**
   * Three entries whose first equals the only entry of ATTRS_010100D4; the indexes 0, 1 and 2
   * follow array order.
   */
  public static final int[] ATTRS_010100D4_TO_010101E1;

  public static final int ATTRS_010100D4_TO_010101E1_AT_010100D4 = 0;

  public static final int ATTRS_010100D4_TO_010101E1_AT_01010140 = 1;

  public static final int ATTRS_010100D4_TO_010101E1_AT_010101E1 = 2;

  /**
   * Two entries, indexed 0 and 1 in array order.
   */
  public static final int[] ATTRS_7F0303CE_TO_7F0303D8;

  public static final int ATTRS_7F0303CE_TO_7F0303D8_AT_7F0303CE = 0;

  public static final int ATTRS_7F0303CE_TO_7F0303D8_AT_7F0303D8 = 1;

  public static final int[] ATTRS_7F03036E;

  public static final int ATTRS_7F03036E_INDEX = 0;

  /**
   * Nine entries with one constant per position, 0 through 8; its first entry also appears as the
   * second entry of ATTRS_010100D4_TO_010101E1.
   */
  public static final int[] ATTRS_01010140_TO_7F030224;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010140 = 0;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010150 = 1;

  public static final int ATTRS_01010140_TO_7F030224_AT_0101015D = 2;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010166 = 3;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010220 = 4;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010264 = 5;

  public static final int ATTRS_01010140_TO_7F030224_AT_01010556 = 6;

  public static final int ATTRS_01010140_TO_7F030224_AT_7F0300D9 = 7;

  public static final int ATTRS_01010140_TO_7F030224_AT_7F030224 = 8;

  /**
   * Sixty-five entries at positions 0 to 64; only some positions have constants, so, for example,
   * nothing names position 0.
   */
  public static final int[] ATTRS_0101000E_TO_7F03040F;

  /**
   * Index 1 is the second entry of the first row of this array in the static block.
   */
  public static final int ATTRS_0101000E_TO_7F03040F_AT_0101009A = 1;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_01010150 = 4;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F03013D = 18;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F03013F = 20;

  /**
   * Positions count across all the wrapped initializer rows, not within one row.
   */
  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F03018C = 28;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F03018D = 29;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030191 = 33;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030192 = 34;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F0301F5 = 36;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F0301F6 = 37;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F0301F7 = 38;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F0301F8 = 39;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030201 = 40;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030202 = 41;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030203 = 42;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030204 = 43;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030362 = 49;

  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030363 = 50;

  /**
   * The highest named position, 51, is still below the array's 65 entries.
   */
  public static final int ATTRS_0101000E_TO_7F03040F_AT_7F030364 = 51;

  static {
    // Each array's order here must match its index constants above.
    ATTRS_7F030135 = new int[]{2130903349};
    ATTRS_7F030135_COPY = new int[]{2130903349};
    ATTRS_7F030167 = new int[]{2130903399};
    ATTRS_010100D4 = new int[]{16842964};
    ATTRS_010100D4_TO_010101E1 = new int[]{16842964, 16843072, 16843233};
    ATTRS_7F0303CE_TO_7F0303D8 = new int[]{2130904014, 2130904024};
    ATTRS_7F03036E = new int[]{2130903918};
    // Entries ascend in each multi-entry array built here.
    ATTRS_01010140_TO_7F030224 = new int[]{16843072, 16843088, 16843101, 16843110, 16843296,
        16843364, 16844118, 2130903257, 2130903588};
    ATTRS_0101000E_TO_7F03040F = new int[]{16842766, 16842906, 16843039, 16843071, 16843088,
        2130903162, 2130903163, 2130903164, 2130903165,
        2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903355,
        2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903427, 2130903428, 2130903429,
        2130903430, 2130903431, 2130903432, 2130903436, 2130903437, 2130903438, 2130903439, 2130903440,
        2130903441, 2130903442, 2130903445, 2130903541, 2130903542, 2130903543, 2130903544, 2130903553,
        2130903554, 2130903555, 2130903556, 2130903893, 2130903894, 2130903895, 2130903896, 2130903897,
        2130903906, 2130903907, 2130903908, 2130903920, 2130903921, 2130903922, 2130903985, 2130903988,
        2130904054, 2130904055, 2130904056, 2130904057, 2130904058, 2130904077, 2130904078, 2130904079};
  }
}
