// Stand-in for ZBar scanner's Result (me.dm7.barcodescanner:zbar is not served by a registry): one read barcode.
package me.dm7.barcodescanner.zbar;

public class Result {
    private final String contents;

    public Result(String contents) {
        this.contents = contents;
    }

    /** The barcode's text. */
    public String getContents() {
        return contents;
    }
}
