/*
 * Groups the plain data holders used in messaging with the server: public mutable fields and no
 * behavior beyond toString on some. One group models binary messages with short, byte or raw
 * byte[] fields. The other models JSON, with fields marked by Gson's @Expose, so a Gson built to
 * require that annotation handles only the marked fields. LoginAuth reads ResponseAuth after
 * DataManager.parsemsg fills it.
 */
package com.ai.vpn.bean;

import com.google.gson.annotations.Expose;

public class CommonBean {
    public static class Response {
        public short result;
        public short reason;
        /**
         * Value of result that counts as success; it equals ResponseAuth.SUCCESS_CODE.
         */
        public static final short SUCCESS_CODE = 1;
        public String comment;

        @Override
        public String toString() {
            return "Response [result=" + result + ", reason=" + reason + ",comment=" + comment + "]";
        }
    }

    public static class VAddRes {
        public String vip;
        public String mask;

        @Override
        public String toString() {
            return "VAddRes [vip=" + vip + ", mask=" + mask + "]";
        }
    }

    public static class DnsS {
        public String dns1;
        public String dns2;

        @Override
        public String toString() {
            return "DnsS [dns1=" + dns1 + ", dns2=" + dns2 + "]";
        }
    }

    public static class Routes {
        public String routes;

        @Override
        public String toString() {
            return "Routes [routes=" + routes + "]";
        }
    }

    public static class PublicParam {
        /**
         * Fields are raw bytes rather than strings, so encoding is left to whoever fills them.
         */
        public byte[] jsonStr;
        public byte[] sessionid;
        public byte[] organization;
        public byte csvpnattrproxy;
    }

    public static class WhiteApp {
        public String whiteApp;

        @Override
        public String toString() {
            return "WhiteApp [whiteApp=" + whiteApp + "]";
        }
    }

    public static class Sched {
        public String server;
        public int port;

        @Override
        public String toString() {
            return "Sched [server=" + server + ", port=" + port + "]";
        }
    }

    /**
     * LoginAuth returns content only when result equals SUCCESS_CODE, and an empty string for any
     * other result.
     */
    public static class ResponseAuth {
        public short result;
        public short reason;
        public String content;
        public static final short SUCCESS_CODE = 1;
    }

    public static class AttrHeader {
        public short len;
        public short type;
    }

    public static class Auth {
        /**
         * Each field is a raw byte array, so the holder carries no length or encoding of its own.
         */
        public byte[] organization;
        public byte[] username;
        public byte[] password;
        public byte[] authtype;
        public byte[] devId;
    }

    public static class PacketHeader {
        public short len;
        public byte type;
        public byte version;
    }

    public static class AuthServer {
        @Expose
        public String version;
        @Expose
        public int method;
        @Expose
        public String reason;
        @Expose
        public Content content;
        /**
         * Gson skips static fields, so SUCCESS never appears in JSON; it is a constant for callers
         * to compare with.
         */
        public static final String SUCCESS = "success";
    }

    public static class ResServer {
        @Expose
        public String version;
        @Expose
        public int method;
        @Expose
        public String reason;
        @Expose
        public Content content;

        @Override
        public String toString() {
            return "ResServer [version=" + version + ", method=" + method + ", reason=" + reason + ", content=" + content + "]";
        }

        public static final String SUCCESS = "success";
    }

    /**
     * Shared by AuthServer and ResServer; port is kept as a string, like the port string LoginAuth
     * receives.
     */
    public static class Content {
        @Expose
        public String host;
        @Expose
        public String port;

        @Override
        public String toString() {
            return "Content [host=" + host + ", port=" + port + "]";
        }
    }

    /**
     * The only request parameter carried is orgname, nested inside Parameter.
     */
    public static class ReqServer {
        @Expose
        public String version;
        @Expose
        public int method;
        @Expose
        public Parameter parameter;

        @Override
        public String toString() {
            return "ReqServer [version=" + version + ", method=" + method + ", parameter=" + parameter + "]";
        }
    }

    public static class Parameter {
        @Expose
        public String orgname;
    }

    public static class SocketReq {
        public byte[] id;
        public byte[] addr;
        public byte[] port;
    }
}
