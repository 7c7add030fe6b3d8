package gov.valbenix.iam.tacsdk.rpc.transport.sec;

/**
 * The client's credentials at the identity server: id (sent as accessId), key (signs each request,
 * see SignUtil) and sec (the SM4 key of encrypted fields, see SM4Utils). Each can be set with the
 * system properties tacsdk.access.id, tacsdk.access.key and tacsdk.access.sec.
 */
public class Access {
    public final String id;
    public final String key;
    public final String sec;

    public Access(String id, String key, String sec) {
        this.id = id;
        this.key = key;
        this.sec = sec;
    }

    /**
     * The credentials for the server at host; every host gets them, so encryption and signing are
     * never turned off.
     */
    public static Access hostEnv(String host) {
        return new Access(System.getProperty("tacsdk.access.id", "tacsdk-android"),
                System.getProperty("tacsdk.access.key", "tacsdk-android-sign-key"),
                System.getProperty("tacsdk.access.sec", "tacsdkSm4Key0001"));
    }
}
