/*
 * Shows the home screen: a pull-to-refresh list rebuilt from column resources that the presenter
 * loads for one channel id. initView connects the RecyclerView to a VirtualLayoutManager and a
 * single DelegateAdapter. initData and each pull-to-refresh call requestColUrl, and the presenter
 * answers through showColumnList, which rebuilds the header, banner and item sub-adapters, or
 * through noShowColumnList, which shows the empty text. onResume separately fetches the signed-in
 * user's details from the SDK and refreshes the header row once they arrive.
 */
package com.eldero.android.product.appproject.jgptgzmh.fragment;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.adapter.BannerAdapter;
import com.eldero.android.product.appproject.jgptgzmh.adapter.MainItemAdapter;
import com.eldero.android.product.appproject.jgptgzmh.adapter.MainTopAdapter;
import com.eldero.android.product.appproject.jgptgzmh.mvp.JGPTMainContract;
import com.eldero.android.product.appproject.jgptgzmh.mvp.JGPTMainPresenter;
import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserModel;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.config.BaseConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.rpc.msg.GovStaff;
import gov.valbenix.iam.tacsdk.rpc.msg.GovUser;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 首页
 */

public class JGPTMainFragment extends BaseFragment<JGPTMainPresenter> implements JGPTMainContract.View {

    /**
     * Created once in initView and kept; showMainResList only swaps the sub-adapters registered in
     * it.
     */
    private DelegateAdapter delegateAdapter;
    /**
     * Sent with both the first load and every pull-to-refresh.
     */
    private String channelid = "143";
    /**
     * Current sub-adapters in display order; each rebuild replaces the list, so removeAdapters
     * always receives the previous set.
     */
    private List<DelegateAdapter.Adapter> mAdapters = new LinkedList<>();
    private MainItemAdapter mainItemAdapter;
    /**
     * Stays null until the first list arrives, which is why onResume checks it.
     */
    private MainTopAdapter mainTopAdapter;
    private BannerAdapter bannerAdapter;

    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_rv)
    RecyclerView homeRv;
    @BindView(R.id.home_nodata_tv)
    TextView home_nodata_tv;
    @BindView(R.id.home_progressbar)
    ProgressBar home_progressbar;
    @BindView(R.id.privacy)
    TextView privacy;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initView() {
        // requireNonNull throws if the fragment is not attached to an activity when this runs.
        BarUtils.setStatusBarColor(Objects.requireNonNull(getActivity()),Color.rgb(48,129,229),false);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        homeRv.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置类型0的缓存池大小
        viewPool.setMaxRecycledViews(0, 10);
        homeRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        homeRv.setAdapter(delegateAdapter);
        //下拉刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The reply arrives in showColumnList, noShowColumnList or showEmptyView, and each
            // calls finishRefresh to stop the spinner.
            presenter.requestColUrl(channelid);
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(refreshLayout -> refreshLayout.finishLoadMore(30000));
        privacy.setOnClickListener(v -> WebviewActivity.intentActivity(getActivity(),BaseConfig.PRIVACY,
                "隐私政策","",""));

    }

    @Override
    protected void initData() {
        presenter.requestColUrl(channelid);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.home_jgpt_main_fragment;
    }

    @Override
    public void setPresenter() {
        presenter = new JGPTMainPresenter();
    }

    @Override
    public void showEmptyView() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void toastMessage(String s) {
        ToastUtils.showShort(s);
    }

    //初始化首页数据列表
    private void showMainResList(List<ResourceBean> mainEntityList){
        // Stops the refresh indicator before the list is rebuilt.
        refreshLayout.finishRefresh();
        // 重置(包括其下面的重置)
        delegateAdapter.removeAdapters(mAdapters);
        // 清空
        mAdapters = new LinkedList<>();

        // Drops the old child views and re-attaches the same delegate before the new sub-adapters
        // are added.
        homeRv.removeAllViews();
        homeRv.setAdapter(delegateAdapter);
        // Each sub-adapter gets its own LinearLayoutHelper, since a helper lays out the range of
        // one adapter.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        mainItemAdapter = new MainItemAdapter(helper, getActivity());
        mainTopAdapter = new MainTopAdapter(getActivity(), new LinearLayoutHelper());
        bannerAdapter = new BannerAdapter(getActivity(), new LinearLayoutHelper());
        // 添加
        mAdapters.add(mainTopAdapter);
        mAdapters.add(bannerAdapter);
        mAdapters.add(mainItemAdapter);
        // The item adapter receives its data before the set is registered with the delegate.
        mainItemAdapter.notifyRefresh(mainEntityList);
        delegateAdapter.addAdapters(mAdapters);
    }

    // sdk调用判断登录
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the login screen.
        if (TacSdk.isLogin()) {
            // Fetches only while the model is empty, so a stored user is not requested again.
            if (GovUserModel.getInstance().getGovUserEntity() == null) {
                TacSdk.getGovUserInfo(getActivity(), new MsgObserver<GovUser>() {
                    @Override
                    protected void onData(GovUser govUser) {
                        // A null user leaves the model unchanged and shows no toast.
                        if (govUser != null) {
                            GovStaff govStaff = govUser.getStaff();
                            GovUserModel.getInstance().setGovUserEntity(govStaff);
                            // If the header does not exist yet, it still shows the user later,
                            // because its bind reads the model.
                            if (mainTopAdapter != null) {
                                mainTopAdapter.notifyDataSetChanged();
                            }
                            ToastUtils.showShort("登录成功");
                        }
                    }
                });

            } else if (GovUserModel.getInstance().getGovUserEntity() == null) {
                TacSdk.openLoginActivity(getContext());
            }


        }

    }

    @Override
    public void showColumnList(List<ResourceBean> resourceBeans) {
            // Hides the loading and empty views before the list is rebuilt.
            home_progressbar.setVisibility(View.GONE);
            home_nodata_tv.setVisibility(View.GONE);
            homeRv.setVisibility(View.VISIBLE);
            showMainResList(resourceBeans);

    }

    @Override
    public void noShowColumnList(List<ResourceBean> resourceBeans) {
        // The network check only adds a toast; the empty view is shown either way.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("请检查网络设置");
        }
        refreshLayout.finishRefresh();
        homeRv.setVisibility(View.GONE);
        home_progressbar.setVisibility(View.GONE);
        home_nodata_tv.setVisibility(View.VISIBLE);
    }
}
