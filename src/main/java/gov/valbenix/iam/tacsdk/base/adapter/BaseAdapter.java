/*
 * Base RecyclerView adapter with two refreshData hooks that do nothing by default; BindingUtils
 * calls the Object form.
 */
package gov.valbenix.iam.tacsdk.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**通用列表数据刷新*/
    public void refreshData(List data) {
    }

    /**通用列表数据刷新*/
    public void refreshData(Object data) {
    }
}
