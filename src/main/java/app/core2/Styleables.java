/*
 * Groups arrays of attribute resource IDs per widget kind. switchAttrs refers to its attribute
 * through the generated R class, while the other arrays hold raw numeric IDs, so their entries and
 * order must be kept as they are.
 */
package app.core2;

import vn.mibetec.R;

public final class Styleables {

    public static final int[] switchAttrs = {R.attr.hideBackButton};
    public static final int[] toolbarAttrs = {16842948, 2130903419, 2130903420, 2130903421, 2130903422, 2130903590, 2130903707};
    public static final int[] sliderAttrs = {2130903385, 2130903636, 2130904244};
    public static final int[] chipAttrs = {2130903397};
    public static final int[] rangeAttrs = {2130903927, 2130903928, 2130903929, 2130903930, 2130903931};
}
