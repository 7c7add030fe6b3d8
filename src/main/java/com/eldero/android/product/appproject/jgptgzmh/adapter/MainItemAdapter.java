/*
 * Turns a flat list of resources into grouped rows for a vlayout delegate; each row shows a group
 * title and a grid of that group's entries. notifyRefresh splits the list into title entries
 * (empty spec) and find or look entries (non-empty spec). Each bound row picks the find or look
 * list by its title's type and passes it to a new MainLightAdapter for its grid.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.config.TypeConfig;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MainItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private LayoutHelper layoutHelper;
    /**
     * Reassigned on every bind, so it refers only to the grid adapter of the most recently bound
     * row.
     */
    private MainLightAdapter lightAdapter;
    private Activity activity;
    /**
     * These lists are filled only by notifyRefresh and are passed to grid adapters by reference,
     * so bound grids read the same list objects.
     */
    private List<ResourceBean> resourceFindBeans = new ArrayList<>();
    private List<ResourceBean> resourceLookBeans = new ArrayList<>();
    private List<ResourceBean> resourceTitleBeans = new ArrayList<>();

    public MainItemAdapter(LayoutHelper helper, Activity activity) {
        this.layoutHelper = helper;
        this.activity = activity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    /**
     * All three lists are rebuilt on each call; for A(FIND, empty spec), B(FIND, spec x) and
     * C(LOOK, spec y), titles are [A], find is [B] and look is [C], giving one row.
     */
    public void notifyRefresh(List<ResourceBean> resourceBeans) {
        resourceTitleBeans.clear();
        resourceFindBeans.clear();
        resourceLookBeans.clear();
        //记录了该分组下的哪些是 分组标题和组下数据
        for (ResourceBean bean : resourceBeans) {
            // A bean with an empty spec is a title whatever its type, and the two checks below
            // exclude it from the find and look lists.
            if (StringUtils.isEmpty(bean.getSpec())) {
                //获取所有name为类型的  此为分组标题
                resourceTitleBeans.add(bean);
            }
            if (bean.getInventtype().equals(TypeConfig.FIND) && !StringUtils.isEmpty(bean.getSpec())) {
                //获取发现细则
                resourceFindBeans.add(bean);
            }
            if (bean.getInventtype().equals(TypeConfig.LOOK) && !StringUtils.isEmpty(bean.getSpec())) {
                //获取查看细则
                resourceLookBeans.add(bean);
            }
        }
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ItemHolder holder1 = (ItemHolder) holder;
            // Row position indexes the title list directly, giving one row per title.
            holder1.setData(resourceTitleBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return resourceTitleBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type, so every row uses the main_item layout.
        return 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item)
        MyGridView item;
        @BindView(R.id.title)
        TextView tv_title;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(ResourceBean bean) {
            tv_title.setText(bean.getResourceName());
            // A new grid adapter is made per bind, and it reads the logged-in user when it is
            // created.
            lightAdapter = new MainLightAdapter(activity);

            // Titles of any other type get an empty grid.
            if (bean.getInventtype().equals(TypeConfig.FIND))
                lightAdapter.setData(resourceFindBeans);
            else if (bean.getInventtype().equals(TypeConfig.LOOK))
                lightAdapter.setData(resourceLookBeans);
            else
                lightAdapter.setData(new ArrayList<ResourceBean>());
            item.setAdapter(lightAdapter);
        }

    }
}
