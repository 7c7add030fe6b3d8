/*
 * Lombok data holder for a stream number and a random data string.
 */
package gov.valbenix.iam.tacsdk.rpc.msg;

import lombok.Data;

@Data
public class Realname {
    private String streamNumber;
    private String randomData;
}
