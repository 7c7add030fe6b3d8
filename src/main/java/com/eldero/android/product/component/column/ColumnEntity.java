package com.eldero.android.product.component.column;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed column reply: the server's cache flag and the column rows.
 */
public class ColumnEntity {
    private String flag;
    private List<ResourceBean> resource = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /** Never null; empty when the reply held no rows. */
    public List<ResourceBean> getResource() {
        return resource;
    }
}
