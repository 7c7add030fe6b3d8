/*
 * Decides which requests need the VPN and performs the login that must come before the VPN
 * connects. authBeforeVpnConnect works through AuthUtil in order. It resolves the VPN host and
 * port from a scheduling server, asks that server for its auth type, and sends a "login" request
 * using the device id as the user name. It then pulls "sessionId" from the JSON reply and packs
 * all of this, plus the organization and raw reply, into a VpnStartParam.
 */
package com.jalnovia.tac_module_vpn;

import com.ai.vpn.bean.CommonBean;
import com.ai.vpn.bean.ResultInfo;
import com.ai.vpn.common.AuthUtil;
import com.jalnovia.tac_module_vpn.bean.VpnStartParam;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gov.valbenix.iam.tacsdk.utils.DeviceUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

public class VpnUtils {


    /**
     * 是否需要vpn 判断
     *
     * @param url
     */

    public static boolean checkIsNeedVpn(String url) {
        // Only an exact suffix matches, so "…/staff/login?x=1" returns false.
        if (url.endsWith("staff/login")) {
            return true;
        }
        return false;
    }


    public static VpnStartParam authBeforeVpnConnect(String params) {

        VpnStartParam vpnStartParam = null;
        try {
            CommonBean.ResServer response;
            String authtype;
            String serverport = null;
            String servername = null;
            String userName = "";

            // The scheduling host and port come from the system properties declared below.
            response = AuthUtil.getInstance().getServerInfo(SERVERNAME, SERVERPORT);
            servername = response.content.host;
            serverport = response.content.port;

            System.out.println("servername-------11---" + servername);
            System.out.println("serverport-------11---" + serverport);

            String authSiteRlt = AuthUtil.getInstance().authSite(servername, serverport);
            ResultInfo authSite = new Gson().fromJson(authSiteRlt, ResultInfo.class);
            authtype = authSite.getAuthtype();

            System.out.println("authType-------11---" + authtype);

            // The device id serves as the VPN user name.
            userName = DeviceUtils.getDeviceId();
            String rlt = AuthUtil.getInstance().commonReq(servername, serverport, authtype, userName, "login", params);

            System.out.println("rlt-------11---");

            String subPwd = null;
            // A reply that is not JSON, or that lacks sessionId, leaves subPwd null, but the
            // parameter object is still built.
            try {
                JsonObject object = new JsonParser().parse(rlt).getAsJsonObject();
                JsonElement sessionId = object.get("sessionId");
                subPwd = sessionId.getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            System.out.println("subPwd---" + (subPwd != null));
            vpnStartParam = new VpnStartParam();
            vpnStartParam.setUsername(userName);
            vpnStartParam.setServername(servername);
            vpnStartParam.setServerport(serverport);
            vpnStartParam.setAuthType(authtype);
            vpnStartParam.setSubPwd(subPwd);
            vpnStartParam.setStrOrg(strOrg);
            vpnStartParam.setRsp_body(rlt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return vpnStartParam;
    }

    /**
     * These are read once at class initialization and fall back to the given defaults when the
     * properties are unset.
     */
    private static final String SERVERNAME = System.getProperty("vpn.sched.host", "203.0.113.1");
    private static final String SERVERPORT = System.getProperty("vpn.sched.port", "55403");
    private static final String strOrg = System.getProperty("vpn.organization", "203.0.113.2");

}
