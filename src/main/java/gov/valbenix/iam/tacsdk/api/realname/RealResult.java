/*
 * Data of a realname reply; Lombok @Data generates the accessors.
 */
package gov.valbenix.iam.tacsdk.api.realname;

import lombok.Data;

@Data
public class RealResult {
    private String realLevel;
}
