/*
 * Immutable pair of a numeric billing-point index and its billing code, built by IndexCodes from
 * one line of the index file.
 */
package mobi.zendanix.sdk.billing.code.index;

/**
 * 游戏的计费点索引与计费代码
 */
public class IndexCode {
    private final int index;
    private final String code;

    public IndexCode(int index, String code) {
        this.index = index;
        this.code = code;
    }

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }
}
