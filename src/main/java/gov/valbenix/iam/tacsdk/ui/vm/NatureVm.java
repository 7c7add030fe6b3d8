/*
 * Holds the identity fields shared by the natural-person screens and adds two helpers.
 * loadNatureCertType fetches the certificate type list and caches it in certTypeList.
 * checkFourInfo gates requests that need a name, an ID number and both validity dates.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import java.util.List;

public class NatureVm extends UserVm {

    public ObservableField<String> idNumber = new ObservableField<>();

    public ObservableField<String> name = new ObservableField<>();

    public ObservableField<String> validateBeginTime = new ObservableField<>();

    public ObservableField<String> validateEndTime = new ObservableField<>();

    public NatureVm(@NonNull Application application) {
        super(application);
    }

    /**
     * Skips the request once certTypeList is set; a null response leaves it null, so the next call
     * tries again.
     */
    public void loadNatureCertType() {
        if (certTypeList == null)
            RxUtil.getTacSdkService()
                    .natureGetIDTypeList()
                    .compose(RxUtil.netTransformer(this))
                    .subscribe(new MsgObserver<List<CertType>>() {
                        @Override
                        protected void onData(List<CertType> l) {
                            if (l != null)
                                certTypeList = l;
                        }
                    });
    }

    /**
     * Stays null until the first non-null list arrives from loadNatureCertType.
     */
    public List<CertType> certTypeList;


    /**
     * Returns true when a field is missing, after posting a toast for the first empty one in the
     * order name, ID number, begin date, end date; callers stop on true.
     */
    public boolean checkFourInfo() {

        if (TextUtils.isEmpty(name.get())) {
            showToast.setValue("请输入姓名");
            return true;
        }
        if (TextUtils.isEmpty(idNumber.get())) {
            showToast.setValue("请输入证件号码");
            return true;
        }
        if (TextUtils.isEmpty(validateBeginTime.get())) {
            showToast.setValue("请选择证件有效期开始时间");
            return true;
        }
        if (TextUtils.isEmpty(validateEndTime.get())) {
            showToast.setValue("请选择证件有效期结束时间");
            return true;
        }
        return false;
    }

}
