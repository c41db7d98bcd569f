/*
 * Fixed region constants compared by their int value. getCode maps 1 to 4 onto two-letter codes
 * and any other value onto UNKNOWN.
 */
package core.instance;

import java.util.Arrays;

public final class Region2 {
    public static final Region2 UNKNOWN = new Region2(0);
    public static final Region2 CN = new Region2(1);
    public static final Region2 DE = new Region2(2);
    public static final Region2 RU = new Region2(3);
    public static final Region2 SG = new Region2(4);

    private final int value;

    private Region2(int n) {
        this.value = n;
    }

    private int hashOf(Object... objArr) {
        return Arrays.hashCode(objArr);
    }

    public String getCode() {
        int i = this.value;
        // Each test that differs moves one step deeper. For value 3, i != 1 and i != 2 hold and i
        // != 3 fails, giving RU. Value 0 passes all four tests and yields UNKNOWN.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "UNKNOWN" : "SG" : "RU" : "DE" : "CN";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses an exact class comparison, so only Region2 instances with the same value compare
        // equal.
        if (obj == null || Region2.class != obj.getClass()) {
            return false;
        }
        return this.value == ((Region2) obj).value;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of one Integer gives 31 + value, for example 34 for RU, and stays
        // consistent with equals.
        return hashOf(Integer.valueOf(this.value));
    }
}
