// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout, not served in this package):
// the layout as the refresh and load-more listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /**
     * Ends the running load-more after the given number of milliseconds.
     */
    RefreshLayout finishLoadMore(int delayed);
}
