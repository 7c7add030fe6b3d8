package com.eldero.android.product.component.favorite;


/**
 * Entity of the "SCINFO_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class SCInfoBean {
    private Long id;

    public SCInfoBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
