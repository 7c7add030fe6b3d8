/*
 * View model base for a paged list behind a SmartRefreshLayout, which BindingUtils registers as
 * the layout's refresh and load-more listener. A pull-to-refresh resets the page to 1, clears
 * finishRefresh and fires loadingData. A load-more only switches the mode and clears
 * finishLoadmore. Subclasses fetch the data and then call loadingFinish, which sets the flag that
 * matches the current loadMode, so the bound finish adapters stop the right spinner.
 */
package gov.valbenix.iam.tacsdk.base.vm;

import android.app.Application;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

import java.util.List;

public abstract class ListVm extends BaseViewModel implements OnRefreshLoadmoreListener {
    public static final int REFRESH = 1;
    public static final int LOADMORE = 2;
    /**
     * Decides which finish flag loadingFinish sets; it is changed only by onRefresh and
     * onLoadmore.
     */
    public int loadMode = REFRESH;
    /**
     * Reset to 1 by onRefresh; nothing in this class advances it, so that is left to subclasses.
     */
    protected int currentPage = 1;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = false;

    //无数据时的提示文字
    public final ObservableField<String> noDataLabel = new ObservableField<>("暂无数据");
    //数据加载
    public final ObservableField data = new ObservableField<>();
    //是否显示无数据页
    public final ObservableBoolean empty = new ObservableBoolean(false);
    //加载数据事件
    public final SingleLiveEvent<Boolean> loadingData = new SingleLiveEvent<>();

    //数据是否加载完成
    public final ObservableBoolean finishLoadmore = new ObservableBoolean(false);
    public final ObservableBoolean finishRefresh = new ObservableBoolean(false);

    public ListVm(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadMode = LOADMORE;
        // Clearing the flag first means the later set(true) is a real change, and an
        // ObservableBoolean only notifies on a change. Unlike onRefresh, this fires no loadingData
        // event and leaves currentPage as it is.
        finishLoadmore.set(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadMode = REFRESH;
        currentPage = 1;
        finishRefresh.set(false);
        loadingData.setValue(true);
    }

    public boolean isEmpty(List data) {
        // A null list and an empty list both count as empty.
        return data == null || data.size() == 0;
    }

    public void loadingFinish() {
        // For example, after onLoadmore sets loadMode to 2, only finishLoadmore becomes true and
        // the refresh spinner is untouched.
        if (loadMode == REFRESH) {
            finishRefresh.set(true);
        } else if (loadMode == LOADMORE) {
            finishLoadmore.set(true);
        }
    }
}
