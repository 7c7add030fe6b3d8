package gov.valbenix.iam.third.zxing;

/**
 * Whether the QR scanner can be offered.
 */
public class ZxingManager {

    /**
     * True when the decoder library is on the class path.
     */
    public static boolean hasInstalled() {
        try {
            Class.forName("com.google.zxing.MultiFormatReader");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
