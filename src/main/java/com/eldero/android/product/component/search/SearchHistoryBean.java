package com.eldero.android.product.component.search;


/**
 * Entity of the "SEARCH_HISTORY_BEAN" table; the app keeps no data in it yet beyond its key.
 */
public class SearchHistoryBean {
    private Long id;

    public SearchHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
