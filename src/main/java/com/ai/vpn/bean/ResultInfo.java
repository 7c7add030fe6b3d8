package com.ai.vpn.bean;

/**
 * The JSON text the gateway returns: "authtype" for the authsite probe, "sessionid" for the VPN auth.
 */
public class ResultInfo {
    private String sessionid;
    private String authtype;

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getAuthtype() {
        return authtype;
    }

    public void setAuthtype(String authtype) {
        this.authtype = authtype;
    }
}
