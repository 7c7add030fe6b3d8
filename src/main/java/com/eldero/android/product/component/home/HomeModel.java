package com.eldero.android.product.component.home;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home page's requests to the portal server and its cached columns.
 */
public class HomeModel {

    /** The composite page of a channel (interfaces/getcomppage.do). */
    public GetRequest requestFirst(String channelid) {
        return HttpUtils.get(BaseConfig.HOMEPAGE_API)
                .addParam("siteid", BuildConfig.SITEID)
                .addParam("clienttype", "3")
                .addParam("channelid", channelid);
    }

    /** The column rows of a channel; flag is the cache version the app holds ("-1" for none). */
    public GetRequest requestCates(String cateId, String flag) {
        return HttpUtils.get(BaseConfig.CATES_API)
                .addParam("siteid", BuildConfig.SITEID)
                .addParam("clienttype", "3")
                .addParam("cateid", cateId)
                .addParam("flag", flag);
    }

    /** The rows cached for a column, in their order; time is not needed by the local query. */
    public Observable<List<ResourceBean>> queryCates(String cateId, String time) {
        return Observable.fromCallable(() -> DbUtils.getInstance().resource().queryBuilder()
                .where(ResourceBeanDao.Properties.Cateid.eq(cateId))
                .orderAsc(ResourceBeanDao.Properties.Orderid).build().list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
