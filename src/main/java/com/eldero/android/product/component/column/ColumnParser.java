package com.eldero.android.product.component.column;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the portal's column reply {"flag": ..., "resource": [...]} into ResourceBean rows.
 */
public class ColumnParser {

    /**
     * Each row is tagged with the column it came from, as both channelid and cateid, which the
     * home presenter queries and deletes the cached rows by. A body that is not JSON gives a null
     * flag and no rows. The third argument is not used by this reply.
     */
    public ColumnEntity parseCol(String response, String cateId, boolean isSub) {
        ColumnEntity entity = new ColumnEntity();
        try {
            JSONObject object = new JSONObject(response);
            entity.setFlag(object.optString("flag", ""));
            JSONArray resource = object.optJSONArray("resource");
            if (resource != null) {
                for (int i = 0; i < resource.length(); i++) {
                    JSONObject res = resource.optJSONObject(i);
                    if (res != null) {
                        entity.getResource().add(parseResource(res, cateId));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entity;
    }

    private ResourceBean parseResource(JSONObject res, String cateId) {
        ResourceBean bean = new ResourceBean();
        bean.setChannelid(cateId);
        bean.setCateid(cateId);
        bean.setResourceId(res.optString("resourceid", ""));
        bean.setParid(res.optString("parid", ""));
        bean.setResourceName(res.optString("resourcename", ""));
        bean.setInventtype(res.optString("inventtype", ""));
        bean.setCommonType(res.optString("commontype", ""));
        bean.setHudongType(res.optString("hudongtype", ""));
        bean.setHudongUrl(res.optString("hudongurl", ""));
        bean.setLightapptype(res.optString("lightapptype", ""));
        bean.setLightappurl(res.optString("lightappurl", ""));
        bean.setResourceType(res.optString("resourcetype", ""));
        bean.setCateimgUrl(res.optString("cateimgurl", ""));
        bean.setIslogin(res.optString("islogin", ""));
        bean.setBannerid(res.optString("bannerid", ""));
        bean.setOrderid(res.optInt("orderid", 0));
        bean.setIscomment(res.optInt("iscomment", 1));
        bean.setIssearch(res.optInt("issearch", 0));
        bean.setTime(res.optString("time", ""));
        bean.setApplayout(res.optString("applayout", ""));
        bean.setSpec(res.optString("spec", ""));
        return bean;
    }
}
