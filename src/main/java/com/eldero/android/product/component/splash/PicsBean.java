package com.eldero.android.product.component.splash;


/**
 * Entity of the "PICS_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class PicsBean {
    private Long id;

    public PicsBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
