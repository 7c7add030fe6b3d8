/*
 * Holds the corporate identity state shared by the corporate screens: the selected corp type and
 * certificate type, the credit code and ID number, and cached lists of corp types and of
 * certificate types per corp type. loadCorpType fetches the corp type list and then the
 * corp-type-to-certificate mapping in one chain. As data arrives it sets default selections and
 * refreshes the certificate list through onCorpTypeChanged. The two dialog methods open a picker
 * from the cached lists. When a list is empty they start loadCorpType instead and set a flag so
 * the requested dialog opens once loading finishes. Picking an item writes the matching observable
 * field.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import gov.valbenix.iam.tacsdk.adapter.CertTypeListAdapter;
import gov.valbenix.iam.tacsdk.adapter.CorpTypeListAdapter;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpType;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpTypeMap;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PopwindowUtils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CorpVm extends UserVm {

    //法人数据缓存
    public MutableLiveData<List<CorpType>> corpTypeListLiveData = new MutableLiveData<>();
    /**
     * Maps a corp type code to its certificate types; loadCorpType fills it and onCorpTypeChanged
     * reads it.
     */
    public MutableLiveData<HashMap<String, List<CertType>>> corpType_Cert_Map_LiveData = new MutableLiveData<>();

    public ObservableField<String> creditCode = new ObservableField<>(); //法人统一社会信用代码
    public ObservableField<String> idNumber = new ObservableField<>(); //证件号码
    public ObservableField<CorpType> corpType = new ObservableField<>();
    public ObservableField<CertType> corpCertType = new ObservableField<>();
    public MutableLiveData<ArrayList<CertType>> certTypeListLiveData = new MutableLiveData<>();
    /**
     * Starts true, so form checks require a certificate type until onCorpTypeChanged decides
     * otherwise for the chosen corp type.
     */
    public ObservableBoolean isShowCertType = new ObservableBoolean(true);

    public SingleLiveEvent<Boolean> showCorpTypeListDialog = new SingleLiveEvent<>();
    public SingleLiveEvent<Boolean> showCorpCerpTypeListDialog = new SingleLiveEvent<>();

    /**
     * Set by the dialog methods when their list is empty; loadCorpType opens the matching dialog
     * and clears the flag, so each request opens at most one dialog.
     */
    boolean showCorpTypeSelectionDialogAlfterLoad;
    boolean showCerpTypeListDialogAlfterLoad;


    public CorpVm(@NonNull Application application) {
        super(application);
    }

    //加载法人类型
    public void loadCorpType(){
        RxUtil.getTacSdkService()
                .corpGetTypeList()
                .flatMap(msg -> {
                    msg.validate();
                    List<CorpType> corpTypeList = msg.getData();
                    if (corpTypeList != null) {
                        // postValue is used here, unlike setValue in onData below, because
                        // postValue may be called from any thread.
                        corpTypeListLiveData.postValue(corpTypeList);
                        // The first corp type becomes the default selection if none is chosen.
                        setDefaultCorpType(corpTypeList);

                        if (showCorpTypeSelectionDialogAlfterLoad) {
                            showCorpTypeListDialog.postValue(true);
                            showCorpTypeSelectionDialogAlfterLoad = false;
                        }
                    }
                    // The mapping request follows even when the type list was null, so the
                    // certificate map is still built.
                    return RxUtil.getTacSdkService().corpTypeRef();
                })
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<CorpTypeMap>>() {
                    @Override
                    protected void onData(List<CorpTypeMap> corpType2CertMapList) {
                        if (corpType2CertMapList == null) {
                            return;
                        }

                        //组装法人-证件对应集合
                        HashMap<String, List<CertType>> corpType_Cert_Map = new HashMap<>();
                        // If two entries share a corp type code, the later one replaces the
                        // earlier.
                        for (CorpTypeMap corpType2CertMap : corpType2CertMapList) {
                            corpType_Cert_Map.put(corpType2CertMap.getCorpType(), corpType2CertMap.getCorpSub());
                        }

                        //保存法人-证件对应集合到LiveData
                        corpType_Cert_Map_LiveData.setValue(corpType_Cert_Map);
                        //法人类型更改，同时需要更新证件类型到UI
                        onCorpTypeChanged();
                        if(showCerpTypeListDialogAlfterLoad){
                            showCorpCerpTypeListDialog.setValue(true);
                            showCerpTypeListDialogAlfterLoad = false;
                        }
                    }
                });
    }

    //法人类型更改，需要更新证计类型
    public void onCorpTypeChanged() {
        // Does nothing until a corp type is selected.
        CorpType corpType = this.corpType.get();
        if (corpType == null) {
            return;
        }

        String corpTypeCode = corpType.getCode();

        // Only the codes C01 and C02 show the certificate type picker; every other code hides it,
        // and the form checks then skip the certificate type.
        isShowCertType.set("C01".equals(corpTypeCode) || "C02".equals(corpTypeCode));

        HashMap<String, List<CertType>> corpType_Cert_Map = this.corpType_Cert_Map_LiveData.getValue();

        // Before the mapping has loaded, the certificate list is left untouched; a code missing
        // from the map publishes a null list, which setDefaultCertType ignores.
        if (corpType_Cert_Map != null) {
            ArrayList<CertType> certTypeList = (ArrayList<CertType>) corpType_Cert_Map.get(corpTypeCode);
            certTypeListLiveData.setValue(certTypeList);
            setDefaultCertType(certTypeList);
        }
    }


    /**
     * 设置默认的法人证件类型数据
     *
     * @param certTypeList 证件类型列表
     */
    private void setDefaultCertType(ArrayList<CertType> certTypeList) {
        // A null or empty list, or one that holds the current choice, leaves it selected.
        if (certTypeList != null && certTypeList.size() > 0 && !certTypeList.contains(this.corpCertType.get())) {
            CertType certType = certTypeList.get(0);
            this.corpCertType.set(certType);
        }
    }

    public void showCorpTypeSelectionDialog(InfoItemEdit infoItemEdit) {

        List<CorpType> corpTypes = corpTypeListLiveData.getValue();

        showCorpTypeSelectionDialogAlfterLoad = corpTypes == null || corpTypes.isEmpty(); //也就是当前还没有法人类型列表数据

        // With no cached corp types, a load starts instead of an empty picker opening, and the
        // certificate dialog flag is cleared so only this dialog appears afterward.
        if (showCorpTypeSelectionDialogAlfterLoad) {
            loadCorpType();
            showCerpTypeListDialogAlfterLoad = false;
            return;

        }

        Context context = infoItemEdit.getContext();
        // Choosing an item sets corpType and closes the popup; a null adapter leaves the selection
        // unchanged.
        PopwindowUtils.showTypeSelectPop(context, infoItemEdit, new CorpTypeListAdapter(corpTypes), (parent, view, position, id) -> {
            CorpTypeListAdapter adapter = (CorpTypeListAdapter) parent.getAdapter();
            if (adapter == null) {
                return;
            }
            CorpType corpType = (CorpType) adapter.getItem(position);
            this.corpType.set(corpType);
            PopwindowUtils.dismiss();
        });
    }

    public void showCertTypeListDlg(InfoItemEdit infoItemEdit) {
        ArrayList<CertType> certTypes = certTypeListLiveData.getValue();

        // Uses the same deferral as the corp type picker: with no cached certificate types the
        // data is reloaded, and this dialog opens once the mapping arrives.
        showCerpTypeListDialogAlfterLoad = certTypes == null || certTypes.isEmpty();

        if(showCerpTypeListDialogAlfterLoad){
            loadCorpType();
            showCorpTypeSelectionDialogAlfterLoad = false;
            return;
        }

        Context context = infoItemEdit.getContext();
        PopwindowUtils.showTypeSelectPop(context, infoItemEdit, new CertTypeListAdapter(certTypes), (parent, view, position, id) -> {
            CertTypeListAdapter adapter = (CertTypeListAdapter) parent.getAdapter();
            if (adapter == null) {
                return;
            }
            CertType certType = (CertType) adapter.getItem(position);
            this.corpCertType.set(certType);
            PopwindowUtils.dismiss();
        });
    }

    // 默认法人类型数据
    private void setDefaultCorpType(List<CorpType> mCorpTypeList) {
        // The first corp type becomes the default unless one is already chosen; a null or empty
        // list leaves the selection unchanged.
        if (this.corpType.get() == null && mCorpTypeList != null && mCorpTypeList.size() > 0) {

           CorpType corpType = mCorpTypeList.get(0);
           this.corpType.set(corpType);
        }
    }


}
