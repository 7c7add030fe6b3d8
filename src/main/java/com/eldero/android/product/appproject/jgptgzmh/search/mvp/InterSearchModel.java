/*
 * Builds two unexecuted GET requests against addresses taken from BaseConfig. The caller supplies
 * the lifecycle and callback through execute.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.product.config.BaseConfig;

public class InterSearchModel {
    public InterSearchModel() {
    }
    /**
     * The pageIndex argument is sent under the query parameter name pageNum, not pageIndex.
     */
    public GetRequest requestRecordList(String keyword, String pageIndex, String pageSize) {
        return HttpUtils
                .get(BaseConfig.getJGRecord)
                .addParam("keyword", keyword)
                .addParam("pageNum", pageIndex)
                .addParam("pageSize", pageSize);
    }
    public GetRequest requestDetail(String uniscid) {
        return HttpUtils
                .get(BaseConfig.getComPanyDetail)
                .addParam("uniscid", uniscid);
    }
}
