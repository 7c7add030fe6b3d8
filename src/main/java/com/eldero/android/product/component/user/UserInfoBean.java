/*
 * Holds one logged-in user as four plain fields; UserPresenter fills loginid, name and type from a
 * successful reply and leaves id unset before UserModel inserts it.
 */
package com.eldero.android.product.component.user;


/**
 * The portal user who logged in (e-mail, phone or third-party account), at most one row.
 */
public class UserInfoBean {
    private Long id;
    private String loginid;
    private String name;
    /**
     * The account-kind code copied from the server's reply, not the type the caller asked to log
     * in with.
     */
    private String type;

    public UserInfoBean() {
    }

    public UserInfoBean(Long id, String loginid, String name, String type) {
        this.id = id;
        this.loginid = loginid;
        this.name = name;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginid() {
        return loginid;
    }

    public void setLoginid(String loginid) {
        this.loginid = loginid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
