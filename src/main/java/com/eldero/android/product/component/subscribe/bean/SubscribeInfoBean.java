package com.eldero.android.product.component.subscribe.bean;


/**
 * Entity of the "SUBSCRIBE_INFO_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class SubscribeInfoBean {
    private Long id;

    public SubscribeInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
