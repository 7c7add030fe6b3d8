/*
 * Shows the signed-in user's list of company authorization records, lets the user accept or reject
 * each one, and shows company details on request. In onCreate the fragment subscribes to RxBus for
 * List events and then requests the list. Each fetched list is posted to the bus, and that
 * subscriber is the only place that stores it and refreshes the adapter. Accepting or rejecting
 * submits the decision, fetches the list again and posts it the same way. Opening details fetches
 * the company user and, when the cached company-type map in SpUtil lacks that user's type, reloads
 * the map before showing the dialog.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.AgenterStatus;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpConfirm;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.tacsdk.widget.SwipeLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 授权公司列表
 */
public class AgenterCorpListFrg extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Takes no arguments, so the fragment needs no Bundle setup before it is shown.
     */
    public static AgenterCorpListFrg newInstance() {
        return new AgenterCorpListFrg();
    }

    /**
     * Subscription to RxBus list events created in onCreate; it is composed with RxLifecycle's
     * bindOnDestroy for this fragment.
     */
    private Disposable rxbus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_agenter_corp_list, container, false);
    }

    private ListView listView;

    @Override
    protected void onValueBind() {
        super.onValueBind();
        listView = (ListView) findViewById(R.id.tacsdk_list);
        // ListView shows this empty view whenever the adapter's getCount is 0, which covers both
        // the time before the first load and an empty result.
        listView.setEmptyView(findViewById(android.R.id.empty));
        listView.setOnItemClickListener(this);
        // The adapter is created with the fragment, so it is already in place here; it reads
        // corpConfirmList, which stays null until the first bus event.
        listView.setAdapter(adapter);
    }

    /**
     * Replaced as a whole by each RxBus event and never edited in place; the adapter and
     * onItemClick index into it by row position.
     */
    private List<CorpConfirm> corpConfirmList;

    /**
     * Binds each CorpConfirm to a swipeable row with accept and reject actions and a company area
     * that opens details.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can bind before any data arrives
            // without reading the list.
            return corpConfirmList == null ? 0 : corpConfirmList.size();
        }

        @Override
        public Object getItem(int position) {
            return corpConfirmList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id, because records carry no numeric key here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final VH vh;
            // Recycles rows: a new row gets its VH stored as the view tag, and a reused row takes
            // that VH back instead of looking up its children again.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tacsdk_corp_confirm_list_item, parent, false);
                vh = new VH(convertView);
                convertView.setTag(vh);
            } else {
                vh = (VH) convertView.getTag();
            }
            // Each row layout's root is a SwipeLayout; it is captured so that a button tap can
            // close the swipe before the dialog opens.
            SwipeLayout sl = (SwipeLayout) convertView;
            // update must run before any click, because the handlers below read the CorpConfirm
            // from the view tags that update sets, not from position.
            vh.update(corpConfirmList.get(position));
            // Handlers are set again on every bind so that the recycled row's swipe layout and
            // tags match the record now shown.
            vh.tacsdkAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sl.quickClose();
                    showAuthorizeConfirmDlg((CorpConfirm) v.getTag(), true);
                }
            });
            vh.tacsdkReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sl.quickClose();
                    showAuthorizeConfirmDlg((CorpConfirm) v.getTag(), false);
                }
            });
            vh.corp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMyCorpDetail((CorpConfirm) v.getTag());
                }
            });
            return convertView;
        }
    };

    // 加载列表
    private void loadCorpConfirms() {
        // Sends the login token's serial number and posts a non-null result to RxBus, so the
        // onCreate subscriber updates the list.
        RxUtil.getTacSdkService()
                .natureGetCorpConfirmList(SpUtil.getLoginToken().getTokenSNO())
                .compose(RxUtil.<List<CorpConfirm>>netTransformer(this))
                .subscribe(new MsgObserver<List<CorpConfirm>>() {
                    @Override
                    protected void onData(List<CorpConfirm> list) {
                        // A null body is not posted, so the list already shown stays as it is.
                        if (list != null) {
                            RxBus.post(list);
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before loadCorpConfirms below so the first posted list already has a
        // receiver; observeOn keeps the field write and the adapter refresh on the main thread.
        rxbus = RxBus.register(List.class)
                .compose(RxLifecycle.with(this).<List>bindOnDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        // Takes the posted List unchecked; the adapter casts its items to
                        // CorpConfirm when rows bind.
                        corpConfirmList = list;
                        adapter.notifyDataSetChanged();
                    }
                });
        loadCorpConfirms();
    }

    // 同意或者拒绝
    private void showAuthorizeConfirmDlg(final CorpConfirm corpConfirm, final boolean accept) {
        // Only records whose status exists and reports canConfirm get a dialog; any other record
        // shows a toast and stops here.
        AgenterStatus bindStatus = corpConfirm.getBindStatus();
        if (bindStatus == null || !bindStatus.canConfirm()) {
            Toast.makeText(getContext(), R.string.tacsdk_agenter_can_not_confirm, Toast.LENGTH_SHORT).show();
            return;
        }
        String message;
        if (accept) {
            // Both prompts show the record's certificate serial number; only the string resource
            // depends on accept.
            message = getString(R.string.tacsdk_agenter_accept_confirm, corpConfirm.getCertificateSno());
        } else {
            message = getString(R.string.tacsdk_agenter_reject_confirm, corpConfirm.getCertificateSno());
        }
        new MyDialog.RoundDialog
                .Builder(getContext())
                .setTitle(R.string.tacsdk_corp_agenter_confirm)
                .setMessage(message)
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                    }
                })
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        // Submits the decision only on OK; Cancel just dismisses the dialog.
                        confirmAccept(corpConfirm, accept);
                        di.dismiss();
                    }
                }).create().show();
    }

    // 先提交确认结果，再加载最新列表来更新ui
    private void confirmAccept(CorpConfirm corpConfirm, boolean accept) {
        // Sends "1" for accept and "0" for reject, with the record's certificate key, and then
        // chains a fresh list request so the UI shows the state after the decision.
        RxUtil.getTacSdkService()
                .natureCorpConfirm(SpUtil.getLoginToken().getTokenSNO(),
                        accept ? "1" : "0", corpConfirm.getCertificateKey())
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<List<CorpConfirm>>>>() {
                    @Override
                    public ObservableSource<Msg<List<CorpConfirm>>> apply(Msg<Void> voidMsg) throws Exception {
                        // If validate throws, flatMap passes the error down the stream, so the
                        // list request never runs and no list is posted.
                        voidMsg.validate();
                        return RxUtil.getTacSdkService()
                                .natureGetCorpConfirmList(SpUtil.getLoginToken().getTokenSNO());
                    }
                })
                .compose(RxUtil.<List<CorpConfirm>>netTransformer(this))
                .subscribe(new MsgObserver<List<CorpConfirm>>() {
                    @Override
                    protected void onData(List<CorpConfirm> list) {
                        // Unlike loadCorpConfirms, this posts the list with no null check.
                        RxBus.post(list);
                    }
                });
    }

    // 获取公司详情，必要时先加载公司类型
    private void getMyCorpDetail(final CorpConfirm corpConfirm) {
        // Fetches the company user for the record's certificate key, then makes sure the cached
        // type map can name that user's account type before the detail dialog opens.
        RxUtil.getTacSdkService()
                .corpGetCorpUser(SpUtil.getLoginToken().getTokenSNO(),
                        corpConfirm.getCertificateKey())
                .flatMap(new Function<Msg<CorpUser>, ObservableSource<Msg<CorpUser>>>() {
                    @Override
                    public ObservableSource<Msg<CorpUser>> apply(final Msg<CorpUser> corpUserMsg) throws Exception {
                        corpUserMsg.validate();

                        // The cache is reused when it already holds the account type; otherwise
                        // the whole type list is fetched again.
                        final Map<String, String> corpType = SpUtil.getCorpType();
                        if (corpType == null ||
                                !corpType.containsKey(corpUserMsg.getData().getAccount().getType())) {
                            return RxUtil.getTacSdkService().corpGetTypeList().map(new Function<Msg<List<CorpType>>, Msg<CorpUser>>() {
                                @Override
                                public Msg<CorpUser> apply(Msg<List<CorpType>> listMsg) throws Exception {
                                    listMsg.validate();
                                    // Builds code to name from the fresh list, with later
                                    // duplicates of a code overwriting earlier ones, and stores it
                                    // in SpUtil, replacing the old cache.
                                    Map<String, String> map = new HashMap<>();
                                    for (CorpType type : listMsg.getData()) {
                                        map.put(type.getCode(), type.getName());
                                    }
                                    SpUtil.setCorpType(map);

                                    String type = corpUserMsg.getData().getAccount().getType();
                                    // Example: with the cache holding only "A" and the account
                                    // type "B", the list is reloaded; if "B" is still absent, an
                                    // ApiException goes to the observer and no dialog appears.
                                    if (!map.containsKey(type)) {
                                        throw new ApiException(getString(R.string.tacsdk_corp_type_map, type));
                                    }
                                    return corpUserMsg;
                                }
                            });
                        }
                        // Cache hit: the already validated message goes on unchanged without a
                        // second request.
                        return Observable.just(corpUserMsg);
                    }
                })
                .compose(RxUtil.<CorpUser>netTransformer(this))
                .subscribe(new MsgObserver<CorpUser>() {
                    @Override
                    protected void onData(CorpUser corpUser) {
                        showCorpDetailDlg(corpUser);
                    }
                });
    }

    // 展示公司详情信息
    private void showCorpDetailDlg(CorpUser corpUser) {
        // Inflated with no parent because the dialog builder takes the view through setView.
        View view = getLayoutInflater().inflate(R.layout.tacsdk_dlg_corp_detail, null);
        InfoItemView tacsdkCorporationUsername = (InfoItemView) view.findViewById(R.id.tacsdk_corporation_username);
        InfoItemView tacsdkCorporationName = (InfoItemView) view.findViewById(R.id.tacsdk_corporation_name);
        InfoItemView tacsdkCorporationType = (InfoItemView) view.findViewById(R.id.tacsdk_corporation_type);
        InfoItemView tacsdkCorporationCreditCode = (InfoItemView) view.findViewById(R.id.tacsdk_corporation_credit_code);
        InfoItemView tacsdkCorporationLegalUsername = (InfoItemView) view.findViewById(R.id.tacsdk_corporation_legal_username);

        tacsdkCorporationUsername.setValue(corpUser.getAccount().getLoginNo());
        tacsdkCorporationName.setValue(corpUser.getAccount().getName());
        // The type name comes from the SpUtil cache, which getMyCorpDetail checked for this
        // account's type before calling here.
        tacsdkCorporationType.setValue(SpUtil.getCorpType().get(corpUser.getAccount().getType()));
        tacsdkCorporationCreditCode.setValue(corpUser.getAccount().getCreditNo());
        tacsdkCorporationLegalUsername.setValue(corpUser.getAccount().getLegalName());

        new MyDialog.RoundDialog
                .Builder(getContext())
                .setTitle(R.string.tacsdk_corp_detail)
                .setView(view)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        di.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click can only come from a bound row, so corpConfirmList is non-null and position is
        // within range.
        getMyCorpDetail(corpConfirmList.get(position));
    }

    /**
     * Holds a row's child views, looked up once per inflated row through its SwipeLayout root.
     */
    private static class VH {
        private TextView tacsdkName;
        private TextView tacsdkCert;
        private TextView tacsdkLegal;
        private TextView tacsdkStatus;
        private TextView tacsdkAccept;
        private TextView tacsdkReject;
        private ViewGroup corp;

        private SwipeLayout parent;

        VH(View view) {
            parent = (SwipeLayout) view;
            assignViews();
        }

        /**
         * Maps bind status codes "0" to "3" to their icon drawables; any other code returns 0.
         */
        int getBindIconRes(String bindStatus) {
            switch (bindStatus) {
                case "0":
                    return R.drawable.ic_tacsdk_agenter_bind_0;
                case "1":
                    return R.drawable.ic_tacsdk_agenter_bind_1;
                case "2":
                    return R.drawable.ic_tacsdk_agenter_bind_2;
                case "3":
                    return R.drawable.ic_tacsdk_agenter_bind_3;
            }
            return 0;
        }

        void update(CorpConfirm corpConfirm) {
            tacsdkName.setText(corpConfirm.getCorpName());
            tacsdkCert.setText(corpConfirm.getCertificateSno());

            // Tags carry the record to the click handlers in getView, so they must be reset
            // whenever a recycled row is bound to another record.
            corp.setTag(corpConfirm);

            AgenterStatus bindStatus = corpConfirm.getBindStatus();
            // A missing status shows an empty label rather than text left over from the record the
            // recycled row showed before.
            tacsdkStatus.setText(bindStatus == null ? "" : bindStatus.getLabel());

            tacsdkAccept.setTag(corpConfirm);
            tacsdkReject.setTag(corpConfirm);
        }

        /**
         * Unchecked cast to the caller's expected view type; a wrong id or type fails with
         * ClassCastException where the result is used.
         */
        private <T extends View> T findViewById(int id) {
            return (T) parent.findViewById(id);
        }

        private void assignViews() {
            corp = (ViewGroup) findViewById(R.id.tacsdk_corp);
            tacsdkName = (TextView) findViewById(R.id.tacsdk_corp_name);
            tacsdkCert = (TextView) findViewById(R.id.tacsdk_corp_cert);
            tacsdkLegal = (TextView) findViewById(R.id.tacsdk_corp_legal);
            tacsdkStatus = (TextView) findViewById(R.id.tacsdk_status);
            tacsdkAccept = (TextView) findViewById(R.id.tacsdk_accept);
            tacsdkReject = (TextView) findViewById(R.id.tacsdk_reject);
        }
    }
}
