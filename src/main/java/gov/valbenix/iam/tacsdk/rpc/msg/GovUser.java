/*
 * Lombok data holder that wraps one GovStaff record as its only field.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class GovUser {
    private GovStaff staff;
}
