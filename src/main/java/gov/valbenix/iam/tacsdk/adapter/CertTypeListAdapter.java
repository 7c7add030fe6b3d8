/*
 * Adapts a list of CertType into rows that each show the type's code name and carry the CertType
 * as their view tag.
 */
package gov.valbenix.iam.tacsdk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;

import java.util.List;

/**
 * 证件类型列表适配器。
 */
public class CertTypeListAdapter extends BaseAdapter {
    /**
     * A null list shows no rows.
     */
    private List<CertType> certTypeList;

    public CertTypeListAdapter(List<CertType> certTypeList) {
        this.certTypeList = certTypeList;
    }

    @Override
    public int getCount() {
        return certTypeList == null ? 0 : certTypeList.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no null check here, but with a null list getCount is 0, so no row is asked for.
        return certTypeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given. The inflated layout's root must be a
        // TextView, or the cast throws.
        TextView item = (TextView) view;
        if (item == null) {
            item = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tacsdk_corp_type_item, viewGroup, false);
        }
        CertType certType = (CertType) getItem(i);
        item.setText(certType.getCodeName());
        item.setTag(certType);
        return item;
    }
}
