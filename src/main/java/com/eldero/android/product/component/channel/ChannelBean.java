package com.eldero.android.product.component.channel;


/**
 * Entity of the "CHANNEL_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class ChannelBean {
    private Long id;

    public ChannelBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
