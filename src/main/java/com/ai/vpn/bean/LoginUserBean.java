/*
 * Holds an organization, user name and password given at construction, as public mutable fields.
 */
package com.ai.vpn.bean;

public class LoginUserBean {
    public String organization;
    public String username;
    public String pwd;
    public LoginUserBean(String organization, String username, String pwd){
        super();
        this.organization = organization;
        this.username = username;
        this.pwd = pwd;
    }
}
