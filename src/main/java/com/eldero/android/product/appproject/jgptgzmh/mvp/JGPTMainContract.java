/*
 * Defines the view and presenter pair for a column screen: the presenter loads column resources by
 * channel or category id, and the view shows or withholds the resulting list.
 */
package com.eldero.android.product.appproject.jgptgzmh.mvp;

import com.eldero.android.complat.base.IView;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.List;

public class JGPTMainContract {
    public interface View extends IView {
        void showColumnList(List<ResourceBean> resourceBeans);

        /**
         * The presenter in this package passes null here when a category request fails.
         */
        void noShowColumnList(List<ResourceBean> resourceBeans);
    }

    public interface  Presenter {

        void requestComppage(String channelid);

        void queryComppage(String channelid);

        void requestColUrl(String cateId);

        void getColInfo(String cateId, String time);
    }
}
