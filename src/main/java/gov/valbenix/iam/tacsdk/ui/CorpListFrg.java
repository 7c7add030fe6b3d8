/*
 * Shows a list of corporations, loaded once in onCreate from SpUtil: either the user's own
 * corporations or their proxy corporations, chosen by an int argument that the static factories
 * store in the fragment's arguments. Tapping a row fetches the corporation user record, makes sure
 * its type code has a cached display name, and shows the details in a dialog. In the proxy list,
 * each SwipeLayout row also shows a switch button. That button asks for confirmation, then calls
 * the corp-switch service, hands the returned login user to Manager, opens the profile screen and
 * finishes the host activity.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.MyCorp;
import gov.valbenix.iam.tacsdk.utils.DeviceUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.tacsdk.widget.SwipeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpListFrg extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String EXTRA_LIST_TYPE = "list_type";
    private static final int LIST_TYPE_MY_CORPS = 1;
    private static final int LIST_TYPE_MY_PROXY_CORPS = 2;
    /**
     * Stays null if the argument matches neither list type, so the adapter must treat null as an
     * empty list.
     */
    private List<MyCorp> corporations;
    private ListView listView;
    /**
     * Fixed for the fragment's lifetime. It picks the title, the data source and whether rows show
     * the switch button.
     */
    private int listType;

    public static CorpListFrg newCorpListFrg() {
        return newCorpListFrg(LIST_TYPE_MY_CORPS);
    }

    public static CorpListFrg newProxyCorpListFrg() {
        return newCorpListFrg(LIST_TYPE_MY_PROXY_CORPS);
    }

    /**
     * Arguments go in a Bundle rather than a constructor, so the list type can be read back in
     * onCreate.
     */
    private static CorpListFrg newCorpListFrg(int listType) {
        CorpListFrg frg = new CorpListFrg();
        Bundle b = new Bundle();
        b.putInt(EXTRA_LIST_TYPE, listType);
        frg.setArguments(b);
        return frg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was built through the factories. Any
        // other int leaves corporations null.
        listType = getArguments().getInt(EXTRA_LIST_TYPE);
        if (listType == LIST_TYPE_MY_CORPS) {
            corporations = SpUtil.getMyCorps();
        } else if (listType == LIST_TYPE_MY_PROXY_CORPS) {
            corporations = SpUtil.getMyProxyCorps();
        }
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();

        if (listType == LIST_TYPE_MY_CORPS) {
            setTitle(getString(R.string.tacsdk_my_corps));
        } else if (listType == LIST_TYPE_MY_PROXY_CORPS) {
            setTitle(getString(R.string.tacsdk_my_proxy_corps));
        }
        listView = (ListView) findViewById(R.id.tacsdk_corp_list);
        listView.setAdapter(new CorpListAdatper());
        // The empty view appears when getCount returns 0, which includes a null list.
        listView.setEmptyView(findViewById(android.R.id.empty));
        // Row-level clicks route to onItemClick. The adapter also sets its own click listener on
        // each row's first child.
        listView.setOnItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_corp_list, container, false);
    }

    private void switchCorp(final MyCorp c) {
        // Sends the device id, the current token's SNO and the chosen corporation's certificate
        // SNO. The success path runs only in onData.
        RxUtil.getTacSdkService().corpSwitch(DeviceUtils.getDeviceId(), SpUtil.getLoginToken().getTokenSNO(), c.getCertificateSno())
                .compose(RxUtil.<LoginUser<CorpUser>>netTransformer(this))
                .subscribe(new MsgObserver<LoginUser<CorpUser>>() {
                    @Override
                    public void onData(LoginUser<CorpUser> user) {
                        // The account type code from the new token is mapped to a LoginMode before
                        // Manager is told about the corporation login.
                        LoginMode loginMode = LoginMode.fromCode(user.getToken().getAccountType());
                        Manager.getInst().onCorpLogin(loginMode, user, SpUtil.getLastLoginCorp());
                        TacSdk.openLoginUserProfileActivity(getActivity());
                        // The host activity closes after the profile screen is opened, so the old
                        // list is not left on the back stack.
                        finishActivity();
                    }
                });
    }

    private void showCorpDetail(CorpUser user) {
        View v = getLayoutInflater().inflate(R.layout.tacsdk_dlg_corp_detail, null);
        InfoItemView itemUsername = (InfoItemView) v.findViewById(R.id.tacsdk_corporation_username);
        InfoItemView itemName = (InfoItemView) v.findViewById(R.id.tacsdk_corporation_name);
        InfoItemView itemType = (InfoItemView) v.findViewById(R.id.tacsdk_corporation_type);
        InfoItemView itemCreditCode = (InfoItemView) v.findViewById(R.id.tacsdk_corporation_credit_code);
        InfoItemView itemLegalUsername = (InfoItemView) v.findViewById(R.id.tacsdk_corporation_legal_username);
        itemUsername.setValue(user.getAccount().getLoginNo());
        itemName.setValue(user.getAccount().getName());
        // The lookup by type code finds a name because getMyCorpDetail calls this only after that
        // code is found in the cached map, or after a refreshed map is stored.
        itemType.setValue(SpUtil.getCorpType().get(user.getAccount().getType()));
        itemCreditCode.setValue(user.getAccount().getCreditNo());
        itemLegalUsername.setValue(user.getAccount().getLegalName());
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_corp_detail)
                .setView(v)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Builds the chain fetch corp user, then resolve its type name if needed, then show the detail
     * dialog. A failure at any step ends the stream before onData, so no dialog appears.
     */
    private void getMyCorpDetail(final MyCorp c) {
        RxUtil.getTacSdkService().corpGetCorpUser(SpUtil.getLoginToken().getTokenSNO(), c.getCertificateKey())
                .flatMap(new Function<Msg<CorpUser>, ObservableSource<Msg<CorpUser>>>() {
                    @Override
                    public ObservableSource<Msg<CorpUser>> apply(final Msg<CorpUser> corpUserMsg) throws Exception {
                        // validate() runs before getData() is read, in both branches.
                        corpUserMsg.validate();
                        Map<String, String> corpTypes = SpUtil.getCorpType();
                        if (corpTypes != null && corpTypes.containsKey(corpUserMsg.getData().getAccount().getType())) { //企业类型在本地列表中存在，不需要远程查询列表。
                            return Observable.just(corpUserMsg);
                        }
                        // The type code is missing from the cache, so the full type list is
                        // fetched and the original corp user message is returned once the map is
                        // refreshed.
                        return RxUtil.getTacSdkService().corpGetTypeList().map(new Function<Msg<List<CorpType>>, Msg<CorpUser>>() {
                            @Override
                            public Msg<CorpUser> apply(Msg<List<CorpType>> listMsg) throws Exception {
                                listMsg.validate();
                                // The map is rebuilt from code to name. A repeated code keeps the
                                // last name seen, and the result replaces the cached map
                                // completely.
                                Map<String, String> newTypes = new HashMap<>();
                                for (CorpType t : listMsg.getData()) {
                                    newTypes.put(t.getCode(), t.getName());
                                }
                                SpUtil.setCorpType(newTypes);
                                String type = corpUserMsg.getData().getAccount().getType();
                                // For example, user type "X" with fetched codes A and B: the new
                                // map is saved without X, then an ApiException formatted with "X"
                                // ends the stream.
                                if (!newTypes.containsKey(type)) {
                                    throw new ApiException(getString(R.string.tacsdk_corp_type_map, type));
                                }

                                return corpUserMsg;
                            }
                        });
                    }
                })
                .compose(RxUtil.<CorpUser>netTransformer(this))
                .subscribe(new MsgObserver<CorpUser>() {
                    @Override
                    protected void onData(CorpUser corpUser) {
                        showCorpDetail(corpUser);
                    }
                });
    }

    /**
     * The corporation's name is put into the confirmation text. Only the positive button goes on
     * to switchCorp, and it dismisses the dialog first.
     */
    private void showSwitchConfirmDlg(final MyCorp corp) {
        String msg = getString(R.string.tacsdk_corp_switch_cofirm_msg, corp.getCorpName());
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_corp_switch)
                .setMessage(msg)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switchCorp(corp);
                    }
                }).setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Loads and shows details for the tapped row's corporation, with no same-corporation
        // check.
        getMyCorpDetail((MyCorp) listView.getItemAtPosition(position));
    }

    private class CorpListAdatper extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, which is what lets the empty view show.
            return corporations == null ? 0 : corporations.size();
        }

        @Override
        public Object getItem(int position) {
            return corporations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, because MyCorp exposes no id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VH vh;
            // Rows are recycled. The VH is stored in the view's tag so that the findViewById
            // lookups happen only when a row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tacsdk_corp_list_item, parent, false);
                vh = new VH(convertView);
                convertView.setTag(vh);
                // Visibility is set only on inflation, which works because listType never changes
                // while the fragment exists.
                vh.to.setVisibility(listType == LIST_TYPE_MY_PROXY_CORPS ? View.VISIBLE : View.GONE);
            } else {
                vh = (VH) convertView.getTag();
            }

            // The row's root view is a SwipeLayout. Its reference is captured so that the switch
            // tap can close the swiped row before the dialog opens.
            final SwipeLayout layout = (SwipeLayout) convertView;

            // The listener reads the corporation from the button's tag, which update sets, rather
            // than capturing the position. A recycled row therefore always acts on its current
            // item.
            vh.to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.quickClose();
                    MyCorp corp = (MyCorp) v.getTag();
                    showSwitchConfirmDlg(corp);
                }
            });

            ViewGroup vg = (ViewGroup) convertView;
            // The first child holds the visible row content. It carries the current MyCorp as its
            // tag for the click handler below.
            vg.getChildAt(0).setTag(getItem(position));
            vg.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyCorp myCorp = (MyCorp) v.getTag();
                    // If the logged-in corporation's credit number equals this row's certificate
                    // SNO, a toast is shown instead of fetching details.
                    if (TextUtils.equals(SpUtil.getLoginCorporation().getAccount().getCreditNo(), myCorp.getCertificateSno())) {
                        Toast.makeText(getContext(), R.string.tacsdk_corp_same, Toast.LENGTH_SHORT).show();
                    } else {
                        getMyCorpDetail(myCorp);
                    }
                }
            });

            // Runs on every bind, so recycled rows show the current item's text and the switch
            // button's tag is refreshed.
            vh.update((MyCorp) getItem(position));


            return convertView;
        }

        /**
         * Caches the four text views of one row: the switch button, the name, the certificate SNO
         * and the legal user name.
         */
        class VH {
            TextView to;
            TextView name;
            TextView cert;
            TextView legal;

            VH(View v) {
                to = (TextView) v.findViewById(R.id.tacsdk_switch);
                name = (TextView) v.findViewById(R.id.tacsdk_corporation_name);
                cert = (TextView) v.findViewById(R.id.tacsdk_corp_cert);
                legal = (TextView) v.findViewById(R.id.tacsdk_corp_legal);
            }

            /**
             * Besides filling the text, this tags the switch button with the corporation its click
             * handler will read.
             */
            void update(MyCorp c) {
                name.setText(c.getCorpName());
                cert.setText(c.getCertificateSno());
                legal.setText(c.getLegalUserName());
                to.setTag(c);
            }
        }
    }
}
