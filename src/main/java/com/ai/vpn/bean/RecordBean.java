/*
 * Holds one record's id, user, ip, time, organization and result as public fields, with no
 * behavior.
 */
package com.ai.vpn.bean;

public class RecordBean {
    public int id;
    public String user;
    public String ip;
    public String time;
    public String organization;
    public String result;

}
