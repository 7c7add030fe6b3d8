/*
 * Turns search and detail responses from InterSearchModel into Company objects for the view. Each
 * request method gets a GET request from the model and runs it with execute(getLifecycle(),
 * callback), then parses the body inside the callback. The refresh and more calls read MESSAGE as
 * an array of companies for a list. The detail call reads MESSAGE as an object holding company
 * info and four action arrays, all gathered into one Company. Each callback reads the view through
 * getView() and skips the call when that returns null. The refresh and more calls differ only in
 * which view methods get the list and the error.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstSearchPresenter extends BasePresenter<FirstSearchContract.View, ActivityEvent>
        implements FirstSearchContract.Presenter {


    /**
     * Builds the GET requests. It is created once in the constructor, and the model has no fields
     * of its own, so all three request methods can share it.
     */
    private InterSearchModel interSearchModel;

    public FirstSearchPresenter() {
        interSearchModel = new InterSearchModel();
    }

    @Override
    public void requestRecordRefresh(String keyword, String pageIndex, String pageSize) {
        // The keyword and page arguments are passed through unchanged. The request is tied to this
        // presenter's lifecycle by execute.
        interSearchModel.requestRecordList(keyword, pageIndex, pageSize).execute(getLifecycle(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(String body) {
                // An empty body returns with no view call at all, so in that case the view gets
                // neither a list nor an error.
                if (StringUtils.isEmpty(body)) {
                    return;
                }
                // The list starts empty so every non-error branch below has something to hand
                // over. The view gets an empty list when CODE is not 200, when MESSAGE is absent
                // or the text "null", or when the array has no elements.
                List<Company> companyList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // optString gives "" for a missing CODE. That fails the 200 check and takes
                    // the else branch, which shows an empty list.
                    String code = jsonObject.optString("CODE");
                    //结果为200
                    if (code.equals("200")) {
                        String message = jsonObject.optString("MESSAGE", "");
                        // A missing MESSAGE (the "" fallback) or the literal text "null" counts as
                        // no results and is not parsed, because new JSONArray would throw on
                        // either value.
                        if (!message.equals("") && !message.equals("null")) {
                            // MESSAGE holds the array as a string, so it is parsed a second time.
                            // Text that is not a JSON array throws here and ends in the catch
                            // block.
                            JSONArray jsonArray = new JSONArray(message);
                            if (jsonArray.length() > 0) {

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Company company = new Company();
                                    // getJSONObject throws if an element is not an object. That
                                    // drops the whole page and shows the refresh error, so partly
                                    // parsed companies never reach the view.
                                    JSONObject companyObj = jsonArray.getJSONObject(i);
                                    // A missing key becomes "", so these three Company fields are
                                    // never set to null from this response.
                                    String uniscid = companyObj.optString("uniscid", "");
                                    String regno = companyObj.optString("regno", "");
                                    String entname = companyObj.optString("entname", "");
                                    company.setUniscid(uniscid);
                                    company.setRegno(regno);
                                    company.setEntname(entname);
                                    companyList.add(company);
                                }
                                if (getView() != null) {
                                    getView().showRefreshRecordList(companyList);
                                }
                            } else {
                                if (getView() != null) {
                                    getView().showRefreshRecordList(companyList);
                                }
                            }

                        } else {
                            if (getView() != null) {
                                getView().showRefreshRecordList(companyList);
                            }
                        }

                    } else {
                        if (getView() != null) {
                            getView().showRefreshRecordList(companyList);
                        }
                    }


                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed and the view gets the refresh
                    // error.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showRefreshError();
                    }
                }


            }

            // Any failure reported through onFail shows the refresh error. The code and msg are
            // not passed on to the view.
            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });

    }

    @Override
    public void requestRecordMore(String keyword, String pageIndex, String pageSize) {
        // Uses the same request and the same parsing as requestRecordRefresh. The results go to
        // showMoreRecordList and the errors go to showMoreError.
        interSearchModel.requestRecordList(keyword, pageIndex, pageSize).execute(getLifecycle(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(String body) {
                // As with refresh, an empty body ends the callback with no view call.
                if (StringUtils.isEmpty(body)) {
                    return;
                }
                List<Company> companyList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("CODE");
                    //结果为200
                    if (code.equals("200")) {
                        String message = jsonObject.optString("MESSAGE", "");
                        // Folds the empty and "null" MESSAGE cases into an empty array so they
                        // share the empty-result branch. For example, a MESSAGE of "null" gives
                        // length 0, and showMoreRecordList receives an empty list.
                        JSONArray jsonArray = message.equals("") || message.equals("null") ? new JSONArray() : new JSONArray(message);
                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                Company company = new Company();
                                JSONObject companyObj = jsonArray.getJSONObject(i);
                                String uniscid = companyObj.optString("uniscid", "");
                                String regno = companyObj.optString("regno", "");
                                String entname = companyObj.optString("entname", "");
                                company.setUniscid(uniscid);
                                company.setRegno(regno);
                                company.setEntname(entname);
                                companyList.add(company);
                            }
                            if (getView() != null) {
                                getView().showMoreRecordList(companyList);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showMoreRecordList(companyList);
                            }
                        }
                    } else {
                        if (getView() != null) {
                            getView().showMoreRecordList(companyList);
                        }
                    }


                } catch (JSONException e) {
                    // Malformed JSON anywhere, whether in the body, MESSAGE or an element, ends up
                    // here and shows showMoreError instead of a partial list.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showMoreError();
                    }
                }


            }

            @Override
            public void onFail(int code, String msg) {
                if (getView() != null) {
                    getView().showMoreError();
                }
            }
        });
    }

    @Override
    public void requestDetail(String uniscid) {
        // Fetches one company by uniscid. The response carries the company's basic fields plus
        // check, punish, force and other action sections.
        interSearchModel.requestDetail(uniscid).execute(getLifecycle(), new RequestCallBack<String>() {
            // The Company lives on the callback, and a new callback is created per call, so each
            // detail request fills its own object. Fields that are never set keep Company's
            // defaults.
            private Company company = new Company();

            @Override
            public void onSuccess(String body) {
                if (StringUtils.isEmpty(body)) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String code = jsonObject.optString("CODE");
                    //结果为200
                    if (code.equals("200")) {
                        String message = jsonObject.optString("MESSAGE", "");
                        // Unlike the list calls, MESSAGE is not checked first. An empty or
                        // non-object MESSAGE throws here, and the view gets showRefreshError
                        // instead of a detail.
                        JSONObject messageObj = new JSONObject(message);
                        // Each section is itself a JSON string inside MESSAGE. An absent key gives
                        // "", and the matching block below is skipped by the isEmpty check.
                        String companyInfo = messageObj.optString("companyInfo", "");
                        String checkAction = messageObj.optString("checkAction", "");
                        String punishAction = messageObj.optString("punishAction", "");
                        String forceAction = messageObj.optString("forceAction", "");
                        String otherAction = messageObj.optString("otherAction", "");
                        if (!StringUtils.isEmpty(companyInfo)) {

                            JSONArray jsonArray = new JSONArray(companyInfo);
                            if (jsonArray.length() > 0) {
                                // Every element writes into the same Company. With several
                                // elements, the values from the last one are what remain.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject companyObj = jsonArray.getJSONObject(i);
                                    // Server keys and setter names do not match one to one, for
                                    // example dom, lerep, opscope and regorg_cn. Keep each key
                                    // paired with its setter when editing.
                                    company.setUniscid(companyObj.optString("uniscid", ""));
                                    company.setEstdate(companyObj.optString("estdate", ""));
                                    company.setAdress(companyObj.optString("dom", ""));
                                    company.setQy_type(companyObj.optString("enttype_cn", ""));
                                    company.setDbr(companyObj.optString("lerep", ""));
                                    company.setJyfw(companyObj.optString("opscope", ""));
                                    company.setState(companyObj.optString("regstate_cn", ""));
                                    company.setDjjg(companyObj.optString("regorg_cn", ""));
                                    company.setEntname(companyObj.optString("entname", ""));
                                }
                            }
                        }
                        if (!StringUtils.isEmpty(checkAction)) {
                            JSONArray jsonArray = new JSONArray(checkAction);
                            if (jsonArray.length() > 0) {
                                // A list is attached only when its array has elements. An absent
                                // or empty section leaves that Company list at its default.
                                List<ComanyCheckEntity> checkList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    ComanyCheckEntity checkEntity = new ComanyCheckEntity();
                                    JSONObject checkObj = jsonArray.getJSONObject(i);
                                    checkEntity.setSsDept(checkObj.optString("implement_institution", ""));
                                    checkEntity.setCheck_action_name(checkObj.optString("check_action_name", ""));
                                    checkEntity.setCheck_date(checkObj.optString("check_date", ""));
                                    checkEntity.setWtDept(checkObj.optString("entrust_dept", ""));
                                    checkEntity.setCheck_form(checkObj.optString("check_form", ""));
                                    checkEntity.setCheck_type(checkObj.optString("check_type", ""));
                                    checkEntity.setCheck_mode(checkObj.optString("check_mode", ""));
                                    checkEntity.setCheck_result(checkObj.optString("check_result", ""));
                                    checkList.add(checkEntity);
                                }
                                company.setActionList(checkList);
                            }
                        }
                        if (!StringUtils.isEmpty(punishAction)) {
                            JSONArray jsonArray = new JSONArray(punishAction);
                            if (jsonArray.length() > 0) {
                                List<CompanyPunishEntity> punishList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CompanyPunishEntity companyPunishEntity = new CompanyPunishEntity();
                                    JSONObject punishObj = jsonArray.getJSONObject(i);
                                    // As in the other sections, each missing key becomes "". Here
                                    // illegal_fact, punish_document_code and penalty_result feed
                                    // setters with different names.
                                    companyPunishEntity.setPunish_action_name(punishObj.optString("punish_action_name", ""));
                                    companyPunishEntity.setSet_date(punishObj.optString("set_date", ""));

                                    companyPunishEntity.setSsDept(punishObj.optString("implement_institution", ""));
                                    companyPunishEntity.setWtDept(punishObj.optString("entrust_dept", ""));
                                    companyPunishEntity.setWf_fact(punishObj.optString("illegal_fact", ""));
                                    companyPunishEntity.setPunish_accord(punishObj.optString("punish_accord", ""));
                                    companyPunishEntity.setPunish_code(punishObj.optString("punish_document_code", ""));
                                    companyPunishEntity.setPunish_type(punishObj.optString("punish_type", ""));
                                    companyPunishEntity.setPunish_result(punishObj.optString("penalty_result", ""));

                                    punishList.add(companyPunishEntity);
                                }


                                company.setPunishList(punishList);

                            }
                        }
                        if (!StringUtils.isEmpty(forceAction)) {
                            JSONArray jsonArray = new JSONArray(forceAction);
                            if (jsonArray.length() > 0) {
                                List<CompanyForceEntity> forceList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CompanyForceEntity forceEntity = new CompanyForceEntity();
                                    JSONObject forceObj = jsonArray.getJSONObject(i);
                                    // The start time comes from mandatory_decision_sev_date and
                                    // the end time from end_date, so the server's date keys differ
                                    // from the other sections.
                                    forceEntity.setForce_action_name(forceObj.optString("force_action_name", ""));
                                    forceEntity.setForce_starttime(forceObj.optString("mandatory_decision_sev_date", ""));
                                    forceEntity.setForce_endtime(forceObj.optString("end_date", ""));
                                    forceEntity.setSsDept(forceObj.optString("implement_institution", ""));
                                    forceEntity.setWf_fact(forceObj.optString("illegal_fact", ""));
                                    forceEntity.setForce_accord(forceObj.optString("mandatory_basis", ""));
                                    forceEntity.setForce_num(forceObj.optString("mandatory_decision_number", ""));
                                    forceEntity.setForce_type(forceObj.optString("coercive_measure_type", ""));
                                    forceList.add(forceEntity);
                                }
                                company.setForceList(forceList);
                            }
                        }
                        if (!StringUtils.isEmpty(otherAction)) {
                            JSONArray jsonArray = new JSONArray(otherAction);
                            if (jsonArray.length() > 0) {
                                List<CompanyOtherEntity> otherList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    CompanyOtherEntity otherEntity = new CompanyOtherEntity();
                                    JSONObject otherObj = jsonArray.getJSONObject(i);
                                    // The end date key end_date is stored through setEnd_time,
                                    // which differs in name from setStart_date.
                                    otherEntity.setAction_name(otherObj.optString("action_name", ""));
                                    otherEntity.setStart_date(otherObj.optString("start_date", ""));
                                    otherEntity.setEnd_time(otherObj.optString("end_date", ""));
                                    otherEntity.setSsDept(otherObj.optString("implement_institution", ""));
                                    otherEntity.setWtDept(otherObj.optString("entrust_dept", ""));
                                    otherEntity.setJg_measure(otherObj.optString("supervise_measure", ""));
                                    otherList.add(otherEntity);
                                }
                                company.setOtherList(otherList);
                            }
                        }

                        // This is reached only after all four sections parse without error, so the
                        // view never sees a Company with some sections missing because of a parse
                        // failure.
                        if (getView() != null) {
                            getView().showDetail(company);
                        }

                    } else {

                        // A non-200 CODE still calls showDetail, passing the Company with only its
                        // defaults, rather than reporting an error.
                        if (getView() != null) {
                            getView().showDetail(company);
                        }
                    }


                } catch (JSONException e) {
                    // A parse failure in any section discards the whole Company and shows
                    // showRefreshError, the same view method the list refresh uses.
                    e.printStackTrace();
                    if (getView() != null) {
                        getView().showRefreshError();
                    }
                }

            }

            @Override
            public void onFail(int code, String msg) {
                // A request failure also maps to showRefreshError. The code and msg are ignored.
                if (getView() != null) {
                    getView().showRefreshError();
                }
            }
        });
    }

}
