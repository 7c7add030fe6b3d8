/*
 * Loads column resources for a channel or category over HTTP, caches them in local database tables
 * and reports them to a fragment's view. requestComppage parses the first-page JSON itself,
 * replacing each resource's info and app rows and then the channel's resource rows, before handing
 * the channel id to queryComppage. requestColUrl sends the category's last stored flag, lets
 * ColumnParser build the entity, rewrites the cached rows only when none exist or the flag
 * changed, and then shows the parsed list. Flags persist in SPUtils under "comppage" and
 * "cates_<id>", and each request is tied to the fragment lifecycle up to DESTROY.
 */
package com.eldero.android.product.appproject.jgptgzmh.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.exception.ApiException;
import com.eldero.android.complat.http.observer.BaseObserver;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.InfoBeanDao;
import com.eldero.android.product.LightAppBeanDao;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.component.column.ColumnEntity;
import com.eldero.android.product.component.column.ColumnParser;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.home.HomeModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JGPTMainPresenter extends BasePresenter<JGPTMainContract.View, FragmentEvent>
		implements JGPTMainContract.Presenter {
	/**
	 * Source of the network observables for all three requests; created once per presenter.
	 */
	private HomeModel mHomeModel;

	public JGPTMainPresenter() {
		mHomeModel = new HomeModel();
	}

	@Override
	public void requestComppage(final String channelid) {
		// Passing the lifecycle and FragmentEvent.DESTROY ties this request to the fragment, as
		// getColInfo does explicitly with bindUntilEvent.
		mHomeModel.requestFirst(channelid).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				try {
					String oldflag = SPUtils.init().getString("comppage", "-1");
					JSONObject object = new JSONObject(response);
					String flag = object.optString("flag", "");
					// The new flag is saved before the resource array is checked, so it is stored
					// even when the response holds no resources; a missing flag is saved as an
					// empty string.
					SPUtils.init().put("comppage", flag);
					JSONArray resource = object.optJSONArray("resource");
					if (resource != null && resource.length() > 0) {
						List<ResourceBean> res_list = new ArrayList<>();
						for (int i = 0; i < resource.length(); i++) {
							JSONObject res = resource.optJSONObject(i);

							// The resource id parsed here is what links the info and app rows
							// below to this resource.
							ResourceBean bean = parserResource(res, channelid);

							JSONArray infos = res.optJSONArray("infos");
							JSONArray apps = res.optJSONArray("apps");

							if (infos != null && infos.length() > 0) {
								List<InfoBean> list = new ArrayList<>();
								for (int j = 0; j < infos.length(); j++) {
									JSONObject info = infos.optJSONObject(j);

									InfoBean infoBean = parserInfos(info, bean.getResourceId());

									list.add(infoBean);
								}

								// Only rows for this resource with mark "c" are removed before the
								// insert, so a re-fetch replaces them rather than duplicating
								// them, and rows under other marks stay.
								DbUtils.getInstance().info().queryBuilder().where(InfoBeanDao.Properties.ResourceId.eq(bean.getResourceId()),
										InfoBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
								DbUtils.getInstance().info().insertInTx(list);

								// The bean carries the parsed lists in memory as well as in the
								// database.
								bean.setInfos(list);
							}
							if (apps != null && apps.length() > 0) {
								List<LightAppBean> apps_list = new ArrayList<>();
								for (int j = 0; j < apps.length(); j++) {
									JSONObject app = apps.optJSONObject(j);

									LightAppBean lightbean = parserApps(app, bean.getResourceId());
									apps_list.add(lightbean);
								}

								// Same delete-then-insert replacement as for infos, applied to
								// light-app rows.
								DbUtils.getInstance().app().queryBuilder().where(LightAppBeanDao.Properties.Resourceid.eq(bean.getResourceId()),
										LightAppBeanDao.Properties.Mark.eq("c")).buildDelete().executeDeleteWithoutDetachingEntities();
								DbUtils.getInstance().app().insertInTx(apps_list);

								bean.setApps(apps_list);
							}

							res_list.add(bean);
						}
						// All resource rows of the channel are deleted and the new batch inserted
						// after the loop, so resources the server no longer returns drop out of
						// the cached resource table.
						DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(channelid))
								.buildDelete().executeDeleteWithoutDetachingEntities();
						DbUtils.getInstance().resource().insertInTx(res_list);
						queryComppage(channelid);
					} else {
						// An absent or empty resource array leaves every cached table untouched
						// and shows the empty view.
						if (getView() != null) {
							getView().showEmptyView();
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is logged and the empty view is shown, without a message.
					e.printStackTrace();
					if (getView() != null) {
						getView().showEmptyView();
					}
				}
			}

			@Override
			public void onFail(int code, String message) {
				// A network failure shows the empty view and the server's message; cached rows are
				// not touched.
				if (getView() != null) {
					getView().showEmptyView();
					getView().toastMessage(message);
				}
			}
		});
	}

	@Override
	public void queryComppage(String channelId) {

	}

	@Override
	public void requestColUrl(final String cateId) {
		// Read before the request so it can be both sent to the server and compared with the
		// returned flag; it is "-1" when nothing has been stored for this category.
		final String oldflag = SPUtils.init().getString("cates_" + cateId, "-1");
		mHomeModel.requestCates(cateId, oldflag).execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				// An empty body returns early, leaving the cache, the stored flag and the view
				// unchanged.
				if (StringUtils.isEmpty(response)) {
					return;
				}
				ColumnParser parser = new ColumnParser();
				ColumnEntity entity = parser.parseCol(response, cateId, false);
				String flag = entity.getFlag();

				// Local presence is tested on the Channelid column, matched against the category
				// id.
				List<ResourceBean> records = DbUtils.getInstance()
						.resource().queryBuilder().where(ResourceBeanDao.Properties.Channelid.eq(cateId)).build().list();
				if (records == null || records.size() == 0) {//本地无数据
					SPUtils.init().put("cates_" + cateId, flag);
					// With no local rows, the flag is saved and the category's rows are replaced
					// unconditionally.
					DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(cateId))
							.buildDelete().executeDeleteWithoutDetachingEntities();
					DbUtils.getInstance().resource().insertInTx(entity.getResource());
				} else {//有数据
					// A null flag leaves the cache as it is. For example, with "3" stored: a
					// returned "4" rewrites the rows and saves "4", while a returned "3" skips the
					// rewrite.
					if (flag != null) {
						if (!flag.equals(oldflag)) {
							SPUtils.init().put("cates_" + cateId, flag);
							DbUtils.getInstance().resource().queryBuilder().where(ResourceBeanDao.Properties.Cateid.eq(cateId))
									.buildDelete().executeDeleteWithoutDetachingEntities();
							DbUtils.getInstance().resource().insertInTx(entity.getResource());
						}
					}
				}

				// The parsed list is shown whether or not the cache was rewritten, so on any
				// non-empty response the view gets the server's version.
				getView().showColumnList(entity.getResource());
			}

			@Override
			public void onFail(int code, String message) {
				if (getView() != null) {
					// Failure passes null rather than any cached list.
					getView().noShowColumnList(null);
				}
			}
		});
	}

	@Override
	public void getColInfo(String cateId, String time) {
		// Unlike the other two requests, this one yields ResourceBeans already built by the model,
		// and bindUntilEvent ends the subscription at DESTROY.
		mHomeModel.queryCates(cateId, time)
				.compose(getLifecycle().bindUntilEvent(FragmentEvent.DESTROY))
				.subscribe(new BaseObserver<List<ResourceBean>>() {
					@Override
					public void onSuccess(List<ResourceBean> response) {
						if (getView() != null) {
							getView().showColumnList(response);
						}
					}

					@Override
					public void onFail(ApiException e) {

					}
				});
	}

	/**
	 * Maps one resource object field by field; missing strings become empty and missing integers
	 * 0, except iscomment, which defaults to 1.
	 */
	private ResourceBean parserResource(JSONObject res, String channelid) {
		ResourceBean bean = new ResourceBean();
		bean.setChannelid(channelid);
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

	/**
	 * Maps one info object and marks it "c", the mark that requestComppage deletes by before
	 * reinserting.
	 */
	private InfoBean parserInfos(JSONObject info, String resid) {
		InfoBean infoBean = new InfoBean();
		infoBean.setMark("c");
		infoBean.setResourceId(resid);
		infoBean.setInfoId(info.optString("titleid", ""));
		infoBean.setInfotitle(info.optString("titletext", ""));
		infoBean.setTitleSubtext(info.optString("titlesubtext", ""));
		infoBean.setTime(info.optString("time", ""));
		infoBean.setSource(info.optString("source", ""));
		infoBean.setOrderId(info.optInt("orderid", 0));
		//切换成小图
		String imageurl = info.optString("imageurl", "");
		// replaceAll treats "_source" as a regex, but it has no special characters, so every
		// literal occurrence is swapped, e.g. "a_source.jpg" becomes "a_middle.jpg".
		imageurl = imageurl.replaceAll("_source", "_middle");
		infoBean.setImageurl(imageurl);
		infoBean.setUrl(info.optString("url", ""));
		infoBean.setTopId(info.optInt("topid", 0));
		infoBean.setPoiLocation(info.optString("poilocation", ""));
		infoBean.setPoitype(info.optString("poitype", ""));
		infoBean.setAddress(info.optString("address", ""));
		infoBean.setInfoType(info.optString("infotype", ""));
		infoBean.setListType(info.optString("listtype", ""));
		infoBean.setZtid(info.optString("ztid", ""));
		infoBean.setZname(info.optString("zname", ""));
		infoBean.setCommentcount(info.optInt("commentcount", 0));
		infoBean.setIscomment(info.optInt("iscomment", 1));
		infoBean.setAudiotime(info.optString("audiotime", ""));
		infoBean.setAudiourl(info.optString("audiourl", ""));
		infoBean.setTagname(info.optString("tagname", ""));
		infoBean.setTagcolor(info.optString("tagcolor", ""));

		return infoBean;
	}

	/**
	 * optString without a fallback yields an empty string for absent keys, matching the explicit
	 * "" fallbacks in the other parsers.
	 */
	private LightAppBean parserApps(JSONObject app, String resourceid) {
		LightAppBean lightbean = new LightAppBean();
		lightbean.setResourceid(resourceid);
		lightbean.setMark("c");
		lightbean.setAppid(app.optString("appid"));
		lightbean.setAppname(app.optString("appname"));
		lightbean.setUrl(app.optString("url"));
		lightbean.setIconpath(app.optString("iconpath"));
		lightbean.setLightapptype(app.optString("lightapptype"));
		lightbean.setHudongtype(app.optString("hudongtype"));
		lightbean.setIsshowtopview(app.optString("isshowtopview"));
		lightbean.setIsopen(app.optString("isopen"));
		return lightbean;
	}
}
