/*
 * Fills a grid with up to six resource tiles, each showing a name and a remotely loaded icon, and
 * routes a tap by login state and the resource's spec. With no logged-in user, a tap opens the
 * login screen. A spec containing "http" opens a web page with the user's organisation code, login
 * number and name appended as encoded query parameters. Any other spec opens the search screen
 * with "1". setData supplies the list and stores it by reference.
 */
package com.eldero.android.product.appproject.jgptgzmh.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.InterSearchActivity;
import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserEntity;
import com.eldero.android.product.appproject.jgptgzmh.user.mvp.GovUserModel;
import com.eldero.android.product.component.column.ResourceBean;

import gov.valbenix.iam.tacsdk.TacSdk;

import java.util.List;

public class MainLightAdapter extends BaseAdapter {
    private List<ResourceBean> resourceBean;
    private Activity activity;
    /**
     * Read once at construction, so a later login or logout does not change how this adapter
     * handles taps.
     */
    private GovUserEntity govUser;

    MainLightAdapter(Activity activity) {
        this.activity = activity;
        this.govUser = GovUserModel.getInstance().getGovUserEntity();
    }

    /**
     * Must be called before the grid asks for its count, because getCount reads the list's size.
     */
    public void setData(List<ResourceBean> resourceBean) {
        this.resourceBean = resourceBean;
        notifyDataSetChanged();
    }

    /**
     * Capped at six tiles; with 9 entries, only positions 0 to 5 are drawn.
     */
    @Override
    public int getCount() {
        //最多显示6条
        return Math.min(resourceBean.size(),6);
    }

    @Override
    public Object getItem(int position) {
        return resourceBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cell views are recycled; the holder stored as the view tag saves the child lookups on
        // reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_grid_item, parent, false);

            holder.item_title = convertView.findViewById(R.id.item_title);
            holder.item_icon = convertView.findViewById(R.id.item_icon);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.item_title.setText(resourceBean.get(position).getResourceName());

        // The same placeholder is shown while loading and on failure, and cross-fade is turned
        // off.
        new LoaderUtils.Builder().load(resourceBean.get(position).getCateimgUrl()).
                into(holder.item_icon).placeholder(R.drawable.lightapp_placeholder_icon).
                error(R.drawable.lightapp_placeholder_icon).hasCrossFade(false).show();

        //点击处理
        holder.ll_item.setOnClickListener(v -> {
            // A new listener is set on every bind, replacing the one from the view's earlier
            // position, and it captures this call's position.
            if (govUser == null) {
                TacSdk.openLoginActivity(activity);
            } else {

                if ((resourceBean.get(position).getSpec().contains("http"))){
                    if ((resourceBean.get(position).getSpec().equals("监管记录查询"))){
                        InterSearchActivity.intentActivity(activity,"1");
                    }else {
                        if (StringUtils.isTrimEmpty(resourceBean.get(position).getSpec())){
                            ToastUtils.showShort("暂未开放，敬请期待！");
                        }else {
                            String orgCode = "";
                            if (!StringUtils.isTrimEmpty(govUser.getOrgCode())){
                                // A code with an underscore uses the part after the first
                                // underscore, so "A_123_X" gives "123"; otherwise the whole code
                                // is used, and it stays empty when the user has none.
                                if (govUser.getOrgCode().contains("_")){
                                    orgCode = govUser.getOrgCode().split("_")[1];
                                }else {
                                    orgCode = govUser.getOrgCode();
                                }
                            }
                            // Uses & when the spec already has a query string and ? otherwise, so
                            // a spec ending in p?a=1 gets &uniformCode=… while one ending in /p
                            // gets ?uniformCode=…
                            if ((resourceBean.get(position).getSpec().contains("?"))){
                                WebviewActivity.intentActivity(activity, resourceBean.get(position).getSpec()+"&uniformCode="+Uri.encode(orgCode)+"&userId="+Uri.encode(govUser.getLoginNo())+"&userName="+Uri.encode(govUser.getStaffName()), "", "", "");
                            }else {
                                WebviewActivity.intentActivity(activity, resourceBean.get(position).getSpec()+"?uniformCode="+Uri.encode(orgCode)+"&userId="+Uri.encode(govUser.getLoginNo())+"&userName="+Uri.encode(govUser.getStaffName()), "", "", "");
                            }
                        }
                    }
                }else{
                    // Specs without "http" open the search screen with type "1".
                    InterSearchActivity.intentActivity(activity,"1");
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the three child views of one grid cell.
     */
    static class ViewHolder {
        TextView item_title;
        ImageView item_icon;
        LinearLayout ll_item;
    }
}
