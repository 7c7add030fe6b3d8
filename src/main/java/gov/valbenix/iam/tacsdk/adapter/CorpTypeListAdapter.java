/*
 * Shows a list of CorpType entries, one TextView row per entry, inflated from the corp type item
 * layout. Each row shows the type's name and carries the CorpType itself as its tag, so a click
 * handler can read it back. Row ids are list positions. The list is kept by reference, so later
 * changes to it are what the count and rows report.
 */
package gov.valbenix.iam.tacsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;

import java.util.List;

/**
 * 企业类型列表适配器。
 */
public class CorpTypeListAdapter extends BaseAdapter {
    private List<CorpType> corpTypeList;

    public CorpTypeListAdapter(List<CorpType> corpTypeList) {
        this.corpTypeList = corpTypeList;
    }

    @Override
    public int getCount() {
        return corpTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        return corpTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is; a new one is inflated only when none is passed in, with
        // attach false so the parent supplies layout params without adding the row itself.
        TextView item = (TextView) view;
        if (item == null) {
            item = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tacsdk_corp_type_item, viewGroup, false);
        }
        CorpType corp = (CorpType) getItem(i);
        item.setText(corp.getName());
        item.setTag(corp);
        return item;
    }
}
