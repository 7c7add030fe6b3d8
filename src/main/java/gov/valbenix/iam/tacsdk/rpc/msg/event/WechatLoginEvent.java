/*
 * Lombok-generated accessors carry the single code string of a login event.
 */
package gov.valbenix.iam.tacsdk.rpc.msg.event;

import lombok.Data;

@Data
public class WechatLoginEvent {
    private String code;
}
