/*
 * Lombok @Data generates accessors for these fields, and Gson maps the JSON by field name.
 */
package com.jalnovia.tac_module_vpn.bean;

import lombok.Data;

@Data
public class VpnStartParam {
    private String strOrg;
    private String username;
    private String subPwd;
    private String servername;
    private String serverport;
    private String authType;
    private String rsp_body;
}
