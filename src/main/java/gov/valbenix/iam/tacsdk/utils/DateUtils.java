package gov.valbenix.iam.tacsdk.utils;

/**
 * Date text of the SDK's forms.
 */
public class DateUtils {

    /**
     * yyyyMMdd as yyyy-MM-dd; any other text is returned unchanged.
     */
    public static String parseTacSdkTime(String yyyyMMdd) {
        if (yyyyMMdd == null || yyyyMMdd.length() != 8) {
            return yyyyMMdd;
        }
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6, 8);
    }
}
