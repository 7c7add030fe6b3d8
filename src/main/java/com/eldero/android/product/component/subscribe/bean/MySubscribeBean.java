package com.eldero.android.product.component.subscribe.bean;


/**
 * Entity of the "MY_SUBSCRIBE_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class MySubscribeBean {
    private Long id;

    public MySubscribeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
