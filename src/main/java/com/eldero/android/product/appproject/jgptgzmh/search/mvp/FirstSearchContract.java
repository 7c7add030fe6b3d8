package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import com.eldero.android.complat.base.IView;

import java.util.List;

/**
 * Pairs the search screen with its presenter. Page size and page number travel as strings.
 */
public  class FirstSearchContract {
    public interface View extends IView {
        void showRefreshRecordList(List<Company> recordList);
        void showRefreshError();

        void showMoreRecordList(List<Company> recordList);
        void showMoreError();

        void showDetail(Company recordList);
    }
    public interface Presenter{
        void requestRecordRefresh(String key, String cityid, String pagesize);

        void requestRecordMore(String key, String cityid, String pagenum);

        void requestDetail(String id);
    }
}
