/*
 * Groups the search screen's view and presenter interfaces. Refresh and more requests each pair
 * with a list callback and an error callback on the view, and a detail request pairs with
 * showDetail.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import com.eldero.android.complat.base.IView;

import java.util.List;

public  class FirstSearchContract {
    public interface View extends IView {
        void showRefreshRecordList(List<Company> recordList);
        void showRefreshError();

        void showMoreRecordList(List<Company> recordList);
        void showMoreError();

        void showDetail(Company company);
    }
    public interface Presenter{
        /**
         * Page index and size are passed as strings, not ints.
         */
        void requestRecordRefresh(String keyword, String pageIndex, String pageSize);

        void requestRecordMore(String keyword, String pageIndex, String pageSize);

        void requestDetail(String id);
    }
}
