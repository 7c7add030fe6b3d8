/*
 * Lombok @Data holder for an application record, with every field kept as a string and accessors,
 * equals, hashCode and toString generated.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class AppInfo {
    private String dataStamp;
    private String createTime;
    private String appScheme;
    private String appUrl;
    private String appId;
    private String appType;
    private String appForward;
    private String appStatus;
    private String appLogo;
    private String appName;
    private String createUser;
    private String appSname;


}
