/*
 * Handles corporate password recovery either by SMS code or by face. The two checkFormValue
 * overloads check the identity form and the phone form; each toasts the first problem and returns
 * false. sendVerifyCode chains three requests: it fetches a recovery serial number into sessionNo,
 * checks the certificate and phone and keeps the returned loginNo, then sends the SMS keyed by
 * sessionNo. verifyMobileCode reuses that sessionNo, so it must follow sendVerifyCode. On the face
 * path, getCorpInfoByDoubleCertNo needs faceImg to be set and either fills loginNo or raises the
 * inherited needActiveAccount.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.api.ActivateException;
import gov.valbenix.iam.tacsdk.databinding.FragmentCorpForgetPwdHomeFrgBinding;
import gov.valbenix.iam.tacsdk.databinding.TacsdkFragmentCorpForgetPwdByPhoneBinding;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

public class CorpForgetPwdVm extends CorpVm{

    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> verifyCode = new ObservableField<>();

    public SingleLiveEvent<Boolean> verifyCodeSended = new SingleLiveEvent<>(); //验证码是否发送
    public SingleLiveEvent<Boolean> verifyCodeValidated = new SingleLiveEvent<>(); //验证码验证通过
    public SingleLiveEvent<Boolean> loginNoGeted = new SingleLiveEvent<>(); //获取到loginNo、

    /**
     * Starts empty and is filled only by the first response in sendVerifyCode; the SMS request and
     * verifyMobileCode both read it.
     */
    public String sessionNo = ""; //找回密码的流水号
    /**
     * Written either by the certificate check in sendVerifyCode or by getCorpInfoByDoubleCertNo,
     * depending on which path the user took.
     */
    public String loginNo = "";
    /**
     * Never assigned in this class; callers set it, and getCorpInfoByDoubleCertNo refuses to run
     * while it is empty.
     */
    public String faceImg = "";

    public CorpForgetPwdVm(@NonNull Application application) {
        super(application);
    }

    public boolean checkFormValue(TacsdkFragmentCorpForgetPwdByPhoneBinding binding){
        if(TextUtils.isEmpty(phone.get())){
            Toast.makeText(getApplication(),"请输入手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The format check is delegated to the bound mobile widget's own validate().
        if(!binding.tacsdkMobile.validate()){
            Toast.makeText(getApplication(),"手机号码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(verifyCode.get())){
            Toast.makeText(getApplication(),"请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public boolean checkFormValue(FragmentCorpForgetPwdHomeFrgBinding binding){
        if(corpType.get() == null){ //选择法人类型的状态没有改变
            Toast.makeText(getApplication(),"请选择法人类型", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(TextUtils.isEmpty(creditCode.get())){
            // The message reuses the field's hint, so a hint X produces the toast 请输入 followed by
            // X.
            Toast.makeText(getApplication(),"请输入"+binding.tacsdkCorporationCreditCode.getHint().toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
        if(isShowCertType.get() && corpCertType.get() == null){ //证件类型选项没有改变
            Toast.makeText(getApplication(),"请选择证件类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(idNumber.get())){
            Toast.makeText(getApplication(),"请输入"+binding.tacsdkUserId.getHint().toString(), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void sendVerifyCode(){
        if(TextUtils.isEmpty(phone.get())){
            Toast.makeText(getApplication(),"请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        RxUtil.getTacSdkService().getRetrievePasswordCertificateSno()
                .flatMap(msg -> {
                    msg.validate();
                    // The serial number is saved before the certificate check because the SMS
                    // request in the next step and verifyMobileCode both need it.
                    sessionNo = msg.getData();
                    return RxUtil.getTacSdkService()
                            .corpCheckCorpCertificateTel(msg.getData(), creditCode.get(), phone.get(), corpType.get().getCode(), (corpCertType.get() == null ? null : corpCertType.get().getCodeId()), idNumber.get());
                })
                .flatMap(msg -> {
                    msg.validate();
                    loginNo = msg.getData();
                    // The SMS request takes only the serial number, not the phone entered in the
                    // form.
                    return RxUtil.getTacSdkService().corpSendMobileVerifyCode_2(sessionNo);
                })
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<Void>() {

                    @Override
                    public void onData(Void msg) {
                        verifyCodeSended.setValue(true);
                    }
                });
    }

    public void verifyMobileCode(){
        RxUtil.getTacSdkService().corpCheckMobileVerifyCodeCreditCode(sessionNo,verifyCode.get())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void aVoid) {
                        verifyCodeValidated.setValue(true);
                    }
                });
    }



    public void getCorpInfoByDoubleCertNo(){
        if(TextUtils.isEmpty(faceImg)){
            Toast.makeText(getApplication(), "请扫描人脸",Toast.LENGTH_SHORT).show();
            return;
        }
        RxUtil.getTacSdkService().getCorpInfoByDoubleCertNo(creditCode.get(),corpType.get().getCode(),(corpCertType.get() == null ? null : corpCertType.get().getCodeId()), idNumber.get())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    protected void onData(String loginNo) {
                        // An empty or null loginNo fires no event, so the flow does not advance.
                        if(!TextUtils.isEmpty(loginNo)){
                            CorpForgetPwdVm.this.loginNo = loginNo;
                            loginNoGeted.setValue(true);
                        }
                    }

                    // Errors still go through the base observer's handling first; only an
                    // ActivateException additionally sets needActiveAccount.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(e instanceof ActivateException){
                               //如果是未激活，就需要去根据账号进行激活操作
                                needActiveAccount.setValue(true);
                        }
                    }
                });
    }


}
