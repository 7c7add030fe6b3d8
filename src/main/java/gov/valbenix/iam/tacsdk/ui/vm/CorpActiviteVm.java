/*
 * Runs corporate account activation in three steps on top of the corp type, credit code and
 * certificate fields inherited from CorpVm. corpActiveGetSerialNumber checks the identity inputs,
 * obtains a serial number, keeps it in serialNumbeLiveData and sets step to 2; each later request
 * sends that number back. sendVerifyCode checks the mobile against the certificate and only then
 * asks for an SMS code, and verifyTheCode checks the entered code and sets step to 3.
 * corpActiveBySerialNumber then activates the account, logs in and publishes the result to
 * corpLoginLiveData. The calls must follow this order, since the later ones need the serial
 * number.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.utils.DeviceUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;

public class CorpActiviteVm extends CorpVm {

    //法人激活输入数据
    public ObservableField<String> companyName = new ObservableField<>(); //企业名称
    public ObservableField<String> corpName = new ObservableField<>(); //企业法人姓名
    public ObservableField<String> mobile = new ObservableField<>(); //手机号
    public ObservableField<String> verifyCode = new ObservableField<>();
    public ObservableField<String> userName = new ObservableField<>();
    public ObservableField<String> passWord = new ObservableField<>();
    public ObservableField<String> passWordConfirm = new ObservableField<>();

    /**
     * Serial number returned by step one; sendVerifyCode, verifyTheCode and
     * corpActiveBySerialNumber all read it, so it must be set before any of them runs.
     */
    public MutableLiveData<String> serialNumbeLiveData = new MutableLiveData<>();
    /**
     * Only the values 2 and 3 are set in this class: 2 after the serial number arrives and 3 after
     * the code is verified.
     */
    public SingleLiveEvent<Integer> step = new SingleLiveEvent<>(); //当前第几步
    public SingleLiveEvent<Boolean> sendVerifyCodeSuccess = new SingleLiveEvent<>();

    public MutableLiveData<LoginUser<CorpUser>> corpLoginLiveData = new MutableLiveData<>();

    public CorpActiviteVm(@NonNull Application application) {
        super(application);
    }


    /**
     * 法人激活，获取流水号
     */
    public void corpActiveGetSerialNumber(Activity activity) {

        // Checks run top to bottom, and each failure shows a toast and returns before any request,
        // so only the first missing field is reported.
        if (corpType.get() == null) {
            Toast.makeText(getApplication(), "请选择法人类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(companyName.get())) {
            Toast.makeText(getApplication(), "请输入企业名称", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(creditCode.get())) {
            Toast.makeText(getApplication(), "请输入统一社会信用代码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(corpName.get())) {
            Toast.makeText(getApplication(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }

        // A certificate type is required only while isShowCertType is true; when CorpVm hides the
        // picker, a null type passes and is sent as null below.
        if (isShowCertType.get() && corpCertType.get() == null) {
            Toast.makeText(getApplication(), "请选择证件类型", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(idNumber.get())) {
            Toast.makeText(getApplication(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }

        RxUtil.getTacSdkService()
                .corpActiveGetSerialNumber(corpType.get().getCode(),
                        companyName.get(),
                        creditCode.get(),
                        idNumber.get(),
                        corpName.get(),
                        (corpCertType.get() == null ? null : corpCertType.get().getCodeId()))
                .compose(RxUtil.netTransformer(activity))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    protected void onData(String sessionNo) {
                        // A null session number neither stores anything nor advances the step, so
                        // the user stays on step one.
                        if (sessionNo != null) {
                            serialNumbeLiveData.setValue(sessionNo);
                            step.setValue(2);
                        }
                    }
                });

    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(Activity activity) {

        // The certificate and phone check is keyed by the step-one serial number; the SMS request
        // in the flatMap is made only after its response passes validate().
        RxUtil.getTacSdkService().corpCheckCorpCertificateTel_activite(
                serialNumbeLiveData.getValue(),
                creditCode.get(),
                mobile.get(),
                corpType.get().getCode(),
                (corpCertType.get() == null ? null : corpCertType.get().getCodeId()),
                idNumber.get(),
                "1")
                .flatMap(msg -> {
                    msg.validate();
                    //checkCreditCode 成功后发送验证码
                    return RxUtil.getTacSdkService().corpSendMobileVerifyCode_2(serialNumbeLiveData.getValue());
                })
                .compose(RxUtil.netTransformer(activity))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void msg) {
                        // Fires only when the whole chain completes, that is after both the check
                        // and the SMS request succeed.
                        sendVerifyCodeSuccess.setValue(true);
                    }
                });
    }

    /**
     * 校验验证码
     */
    public void verifyTheCode(Activity activity) {
        // Only emptiness is checked locally; whether the code is right is decided by the service,
        // which receives it together with the serial number.
        if (TextUtils.isEmpty(verifyCode.get())) {
            Toast.makeText(getApplication(), "请填写验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        RxUtil.getTacSdkService().
                corpCheckMobileVerifyCodeCreditCode(serialNumbeLiveData.getValue(), verifyCode.get())
                .compose(RxUtil.netTransformer(activity))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void v) {
                        step.setValue(3);
                    }
                });
    }


    /**
     * 法人激活第三步,激活
     */
    public void corpActiveBySerialNumber(Activity activity) {

        // Empty fields are rejected before the equality test, so TextUtils.equals never compares
        // two nulls here; for example "abc" and "abd" stop at the mismatch toast.
        if (TextUtils.isEmpty(userName.get())) {
            Toast.makeText(getApplication(), "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(passWord.get())) {
            Toast.makeText(getApplication(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(passWordConfirm.get())) {
            Toast.makeText(getApplication(), "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.equals(passWord.get(), passWordConfirm.get())) {
            Toast.makeText(getApplication(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // Activation and login are chained. Login uses the username and password just submitted
        // and runs only if the activation response passes validate(); like every corporate login
        // it then stores the corporation-type names (loadCorpType).
        RxUtil.getTacSdkService()
                .corpActiveBySerialNumber(serialNumbeLiveData.getValue(),
                        mobile.get(),
                        userName.get(),
                        passWord.get())
                .flatMap(msg -> {
                    msg.validate();
                    // Logs in with the device id and the same username and password that were just
                    // sent for activation.
                    return RxUtil.getTacSdkService().corpLogin(DeviceUtils.getDeviceId(), userName.get(), passWord.get());
                })
                .flatMap(new LoginManager(null).loadCorpType)
                .compose(RxUtil.netTransformer(activity))
                .subscribe(new MsgObserver<LoginUser<CorpUser>>() {
                    @Override
                    protected void onData(LoginUser<CorpUser> corpUserLoginUser) {
                        // A null login result is not published, so corpLoginLiveData keeps its
                        // previous value.
                        if (corpUserLoginUser != null) {
                            corpLoginLiveData.setValue(corpUserLoginUser);
                        }
                    }

                });
    }

}
