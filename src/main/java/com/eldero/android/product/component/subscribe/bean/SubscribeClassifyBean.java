package com.eldero.android.product.component.subscribe.bean;


/**
 * Entity of the "SUBSCRIBE_CLASSIFY_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class SubscribeClassifyBean {
    private Long id;

    public SubscribeClassifyBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
