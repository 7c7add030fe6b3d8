/*
 * Lombok data holder of string fields describing a staff member, with organisation, region, name,
 * phone, login number and certificate key.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class GovStaff {
    private String orgName;
    private String province;
    private String certKey;
    private String city;
    private String staffRegion;
    private String orgCode;
    private String regionName;
    private String staffName;
    private String staffOrg;
    private String staffPhone;
    private String loginNo;
    private String staffLvl;
}
