/*
 * Data of a getStreamNum reply; Lombok @Data generates the accessors.
 */
package gov.valbenix.iam.tacsdk.api.realname;

import lombok.Data;

@Data
public class RandomData {
    private String streamNumber;
    private String randomData;
}
