/*
 * Runs a keyword search screen with paged results. The keyboard opens on start, and a search key
 * action reads the trimmed keyword, resets the page to 1 and asks FirstSearchPresenter for the
 * first page. Pulling up for more increments the page and requests the next one with the same
 * keyword. The presenter answers through the View callbacks, which switch the progress, result and
 * no-data views and either replace or append the adapter's list; a failed load-more rolls the page
 * back.
 */
package com.eldero.android.product.appproject.jgptgzmh.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.adapter.InterSearchAdapter;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.Company;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.FirstSearchContract;
import com.eldero.android.product.appproject.jgptgzmh.search.mvp.FirstSearchPresenter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.EditTextWithDelete;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InterSearchActivity extends BaseActivity<FirstSearchPresenter> implements FirstSearchContract.View {

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    //搜索输入框
    @BindView(R.id.search_et)
    EditTextWithDelete keywordEdit;
    //搜索加载进度
    @BindView(R.id.proRelLayout)
     LinearLayout proRelLayout;

    @BindView(R.id.search_rl)
    RelativeLayout search_rl;
    @BindView(R.id.search_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.info_rv)
    RecyclerView infoRv;
    @BindView(R.id.res_rl)
    RelativeLayout res_rl;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    @BindView(R.id.info_nodata_tv)
    TextView nodata;

    private InterSearchAdapter searchAdapter;
    /**
     * Current page, starting at 1; shared by the search and load-more paths and decremented when a
     * load-more fails.
     */
    protected  int nowpage = 1;

    private List<Company> companyList = new ArrayList<>();
    private List<Company> companyMoreList = new ArrayList<>();
    /**
     * Keyword of the latest search, reused by load-more so paging stays on that query even if the
     * box was edited since.
     */
    private String keyword = "";

    /**
     * Intent extra key for the type passed to intentActivity.
     */
    private static  String TYPE="TYPE";
    private String type;


    public static void intentActivity(Activity activity,String type) {
        Intent intent = new Intent(activity, InterSearchActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Once results have been shown, the search bar container becomes focusable in touch mode
        // when the screen resumes.
        if (companyList != null && companyList.size() > 0) {
            search_rl.setFocusable(true);
            search_rl.setFocusableInTouchMode(true);
        }
    }
    @Override
    protected void initView() {



        back_rl.setOnClickListener((v)->{finish();});
        cancel_tv.setOnClickListener((v)->{finish();});

        showSoftInputFromWindow(keywordEdit);
        type = getIntent().getStringExtra(TYPE);

        // Pull-to-refresh is off; a new query comes only from the keyboard action, and the layout
        // is used for load-more.
        refreshLayout.setEnableRefresh(false);
        searchAdapter = new InterSearchAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoRv.setLayoutManager(layoutManager);
        infoRv.setAdapter(searchAdapter);

        //键盘软键盘
        keywordEdit.setOnEditorActionListener((v,actionId, event) -> {
            // Accepts the IME search, send or done actions, or a hardware Enter on key down only,
            // so one press does not search twice; returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                search_txtClick();
                return true;
            }
            return false;
        });


        //加载
        refreshLayout.setOnLoadMoreListener(refresh -> {
            // The page is bumped before the request and showMoreError undoes it, e.g. a failure on
            // page 3 resets nowpage to 2, so the next pull asks for 3 again.
            nowpage++;
            presenter.requestRecordMore(keyword,nowpage+"", BaseConfig.LIST_COUNT+"");
        });

    }
    //强制在EditView中输入文字
    public void showSoftInputFromWindow(EditTextWithDelete editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard when it gains focus, together with
        // the focus request above.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    private void search_txtClick() {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden even when the keyword turns out to be empty.
        imm.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0); //隐藏键盘

        keyword = keywordEdit.getText().toString().trim();
        // An empty keyword shows the first toast and sends no request.
        if (!"".equals(keyword)) {
            keyword = keyword.trim();
            if(!"".equals(keyword)) {
                // The old list is hidden and progress is shown until showRefreshRecordList or
                // showRefreshError arrives.
                infoRv.setVisibility(View.GONE);
                // Reset so that the following load-more asks for page 2.
                nowpage = 1;
                proRelLayout.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
                presenter.requestRecordRefresh(keyword, nowpage + "", BaseConfig.LIST_COUNT +"");
            } else {
                ToastUtils.showShort(R.string.search_toast_two);
            }
        } else {
            ToastUtils.showShort(R.string.search_toast_one);
        }
    }




    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {
        presenter = new FirstSearchPresenter();
    }


    @Override
    public void showRefreshRecordList(List<Company> companyList) {
        // The load-more state is reset here too, so a pending load-more indicator ends and further
        // loading stays enabled after a new search.
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        res_rl.setVisibility(View.VISIBLE);
        proRelLayout.setVisibility(View.GONE);
        if(companyList != null && companyList.size() > 0){
            infoRv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // The presenter's list replaces the field. On an empty result the old list stays in
            // the adapter, but infoRv was hidden by the search, so only the no-data text shows.
            this.companyList = companyList;
            searchAdapter.notifyData(this.companyList);
        }else{
            nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showMoreRecordList(List<Company> companyMoreList) {
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        // A null or empty page toasts that there is no more data, yet setNoMoreData(false) keeps
        // load-more enabled.
        this.companyMoreList =companyMoreList;
        if(this.companyMoreList != null && this.companyMoreList.size() > 0){
            searchAdapter.notifyMore(companyMoreList);
        } else {
            // 没有加载到数据的处理
            ToastUtils.showShort("没有更多数据了！");
        }
    }

    @Override
    public void showDetail(Company company) {

    }

    @Override
    public void showRefreshError() {
        // The whole result area is hidden, so a failed new search removes the previous results
        // from view.
        res_rl.setVisibility(View.GONE);
        proRelLayout.setVisibility(View.GONE);
        ToastUtils.showShort("请求数据失败");
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMoreError() {
        companyMoreList.clear();
        // The guard keeps the page at 1 or more.
        if (nowpage > 1) {
            nowpage--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.setNoMoreData(false);
        ToastUtils.showShort("加载更多失败");
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    protected int getContentViewId() {
        // This layout must contain every id that InterSearchActivity_ViewBinding looks up.
        return R.layout.inter_search_activity;
    }
}
