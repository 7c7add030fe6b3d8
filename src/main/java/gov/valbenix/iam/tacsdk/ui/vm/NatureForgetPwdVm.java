/*
 * Drives personal password recovery by phone. The user enters a certificate type, name and ID
 * number, the phone on record is looked up, and an SMS code is sent to it. Certificate types start
 * loading in the constructor through loadNatureCertType. getUserInfoByCert stores the full and
 * masked phone numbers and fires onPhoneGeted, or raises needActiveAccount for an account that is
 * not activated. sendVerifyCode then sends to the stored number and fires verifyCodeSended.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.api.ActivateException;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdByphoneFrgBinding;
import gov.valbenix.iam.tacsdk.databinding.FragmentNatureForgetPwdHomeFrgBinding;
import gov.valbenix.iam.tacsdk.rpc.msg.NatureFoegetPwdUserInfo;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

public class NatureForgetPwdVm extends NatureVm {
    /**
     * 验证码找回密码：
     * 证件类型
     * 证件号
     * 姓名
     */

    public ObservableField<String> certType = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> idNo = new ObservableField<>();

    public ObservableField<String> phone = new ObservableField<>(); //获取到手机号
    public ObservableField<String> desensitizationMobilePhone = new ObservableField<>(); //脱敏的手机号

    public ObservableField<String> verifyCode = new ObservableField<>(); //验证码
    public SingleLiveEvent<Boolean> onPhoneGeted = new SingleLiveEvent<>(); //获取到手机号了
    public SingleLiveEvent<Boolean> verifyCodeSended = new SingleLiveEvent<>(); //验证码已经发送了


    public NatureForgetPwdVm(@NonNull Application application) {
        super(application);
        // Starts loading certificate types as soon as the view model is created.
        loadNatureCertType();
    }

    public boolean checkFormValue(FragmentNatureForgetPwdHomeFrgBinding binding){
        // The certificate type is checked on the bound widget's value, not on the certType field.
        if(TextUtils.isEmpty(binding.tacsdkCertType.getValue())){
            Toast.makeText(getApplication(),"请选择证件类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(name.get())){
            Toast.makeText(getApplication(),"请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(idNo.get())){
            Toast.makeText(getApplication(),"请输入证件号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public void getUserInfoByCert(){
        RxUtil.getTacSdkService().natureGetUserInfoByCert(certType.get(),idNo.get())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<NatureFoegetPwdUserInfo>() {
                    @Override
                    protected void onData(NatureFoegetPwdUserInfo userInfo) {
                        // A null user or an empty phone fires no event, so the flow stays on the
                        // first form.
                        if(userInfo!=null && !TextUtils.isEmpty(userInfo.getMobilePhone())){
                            phone.set(userInfo.getMobilePhone());
                            desensitizationMobilePhone.set(userInfo.getDesensitizationMobilePhone());
                            onPhoneGeted.setValue(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An ActivateException is turned into needActiveAccount after the base
                        // observer's own error handling.
                        if(e instanceof ActivateException){
                            needActiveAccount.setValue(true);
                        }
                    }
                });
    }

    public boolean checkFormValue(FragmentNatureForgetPwdByphoneFrgBinding binding){

        // An empty phone here means the lookup did not succeed, hence the retry message rather
        // than a prompt to type a number.
        if(TextUtils.isEmpty(phone.get())){
            Toast.makeText(getApplication(),"未能获取手机号，请重试", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(TextUtils.isEmpty(verifyCode.get())){
            Toast.makeText(getApplication(),"请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    public void findPasswordByPhone(){

    }

    public void findPasswordByFace(){

    }

    public void sendVerifyCode(){
        // Sends to the full number stored by getUserInfoByCert, not the masked one, with the code
        // type taken from VerifyCodeType.MMZH.
        RxUtil.getTacSdkService().sendMobileVerifyCode(phone.get(), VerifyCodeType.MMZH.getType())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void aVoid) {
                        verifyCodeSended.setValue(true); //呼叫者需要进入下一步
                    }
                });
    }




}
