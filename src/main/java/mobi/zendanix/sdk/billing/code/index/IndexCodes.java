/*
 * Parses index_codes.txt from the assets into IndexCode pairs in file order, one per well-formed
 * line. Any read or number error discards the whole list and returns null.
 */
package mobi.zendanix.sdk.billing.code.index;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.BillingSDK;

/**
 * 计费点索引文件：assets中的index_codes.txt，每行“索引,计费代码”
 */
public class IndexCodes {
    public static final String FILE_NAME = "index_codes.txt";

    private final List<IndexCode> codes = new ArrayList<IndexCode>();

    /**
     * @return 计费点索引，没有索引文件或无法读取时返回null
     */
    public static IndexCodes parse(BillingSDK sdk) {
        IndexCodes indexCodes = new IndexCodes();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(sdk
                    .getCoreSDK().getContext().getAssets().open(FILE_NAME), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // split drops trailing empty parts, so "3," gives one part and is skipped, and
                    // "3,A,B" gives three and is skipped too. " 3 , A " becomes index 3 with code
                    // "A". Duplicate indexes are all kept.
                    String[] parts = line.split(",");
                    if (parts.length == 2) {
                        // A non-numeric index such as "x,A" throws NumberFormatException, which
                        // the catch below turns into a null result for the whole file.
                        indexCodes.codes.add(new IndexCode(Integer
                                .parseInt(parts[0].trim()), parts[1].trim()));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            Logger.e(e);
            return null;
        }
        return indexCodes;
    }

    public List<IndexCode> getCodes() {
        return codes;
    }
}
