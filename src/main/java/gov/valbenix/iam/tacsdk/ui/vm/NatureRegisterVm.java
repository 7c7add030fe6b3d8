/*
 * Drives the natural-person registration screens by checking bound form fields, calling the
 * service from RxUtil, and reporting outcomes through LiveData and single-shot events that the UI
 * observes. Face registration chains three steps: an account-nonexistence check, a face capture
 * through a service resolved by ARouter, and an upload of the image as Base64. It observes on the
 * main thread for the capture and switches to an io scheduler for the upload. Four-element
 * registration and account completion first pass the inherited checkFourInfo gate, and
 * sendVerifyCode starts the on-screen countdown only after the server accepts the request. Input
 * problems are reported by posting text to the inherited showToast field.
 */
package gov.valbenix.iam.tacsdk.ui.vm;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.VerifyCodeType;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SingleLiveEvent;
import gov.valbenix.iam.tacsdk.widget.CountDownTextView;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NatureRegisterVm extends NatureVm {

    /**
     * Records which registration path succeeded, so the result screen can tell face success from
     * four-element success.
     */
    public MutableLiveData<Register_result> register_result_LiveData = new MutableLiveData<>();
    /**
     * Fired once per successful registration, right after register_result_LiveData is set, so an
     * observer reacting to it reads the matching result.
     */
    public SingleLiveEvent<Boolean> showResultPage = new SingleLiveEvent<>();

    public ObservableField<String> mobile = new ObservableField<>();
    public ObservableField<String> verifyCode = new ObservableField<>();

    /**
     * Fired once when completeInfo's supplyAccount call returns data.
     */
    public SingleLiveEvent<Boolean> completeInfoSuccess = new SingleLiveEvent<>();

    public SingleLiveEvent<Integer> showTab = new SingleLiveEvent<>();


    public enum Register_result {
        face_success,
        _4_elements_success,
    }

    /**
     * Receives face_error only when the face chain fails with an ApiException whose code is "700";
     * other failures reach only MsgObserver's toast handling.
     */
    public SingleLiveEvent<Register_error> error_flow = new SingleLiveEvent<>();

    public enum Register_error {
        face_error,
    }

    public NatureRegisterVm(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns silently when ARouter has no ISenstimeService, and posts a toast and returns if name
     * or idNumber is empty; otherwise the outcome arrives asynchronously through the observer
     * below.
     */
    public void registerByFace(Fragment fragment) {
        ISenstimeService service = ARouter.getInstance().navigation(ISenstimeService.class);

        if (service == null) {
            return;
        }

        if (TextUtils.isEmpty(name.get())) {
            showToast.setValue("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(idNumber.get())) {
            showToast.setValue("请输入身份证号");
            return;
        }

        // The check result is passed to toGetFace, which calls validate() on it before capture
        // starts; capture is driven from the main thread because it is given the fragment's
        // activity, and the upload then runs on io.
        RxUtil.getTacSdkService()
                .natureCheckAccountInexistence(idNumber.get())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(toGetFace(fragment, service))
                .observeOn(Schedulers.io())
                .flatMap(base64 -> RxUtil.getTacSdkService()
                        .registerWithCardInfo(idNumber.get(), name.get(), service.getVersion(), base64)
                )
                .flatMap(new Function<Msg<String>, ObservableSource<Msg<String>>>() {
                    @Override
                    public ObservableSource<Msg<String>> apply(Msg<String> msg) throws Exception {
                        // A reply with code "700" is turned into an ApiException so it takes the
                        // error path, where onError maps it to face_error; every other reply
                        // passes through unchanged to netTransformer.
                        if ("700".equals(msg.getCode())) {
                            throw new ApiException(msg);
                        }
                        return Observable.just(msg);
                    }
                })
                .compose(RxUtil.netTransformer(fragment))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        register_result_LiveData.setValue(Register_result.face_success);
                        showResultPage.setValue(true);
                    }

                    // super.onError runs first, so the usual toast still appears and face_error is
                    // an extra signal on top of it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        if (e instanceof ApiException) {
                            if ("700".equals(((ApiException) e).getCode())) {
                                error_flow.setValue(Register_error.face_error);
                            }
                        }

                    }
                });


    }

    /**
     * Raw bytes of the most recently captured face image, set inside toGetFace just before the
     * Base64 form is emitted downstream.
     */
    public byte[] pictureBase64;

    /**
     * Builds the flatMap step that turns the account-check message into the face image as Base64
     * text. It validates the message, then wraps the callback-based capture in an Observable that
     * emits one string and completes on success, or errors with an ApiException on failure.
     */
    private Function<Msg<Void>, ObservableSource<String>> toGetFace(Fragment fragment, ISenstimeService service) {

        return msg -> {
            msg.validate();
            return Observable.create(emitter -> {
                service.goToGetFaceImg(fragment.getActivity(), new Callback<byte[]>() {
                    @Override
                    public void onSuccess(byte[] bytes) {
                        // Base64.DEFAULT wraps long output with line breaks, and the string is
                        // sent in that form to registerWithCardInfo.
                        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);

                        if (TextUtils.isEmpty(base64)) {
                            emitter.onError(new NullPointerException());
                        }

                        pictureBase64 = bytes;

                        emitter.onNext(base64);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(String s) {
                        // The failure text is passed downstream as the error message.
                        emitter.onError(new ApiException(s));
                    }
                });
            });

        };
    }

    /**
     * Checks, in order, the four identity fields, mobile, verification code, password presence,
     * the password rule via psw.validate(), confirmation presence and equality. The first failure
     * posts a toast, focuses the offending field when one is passed, and returns, so supplyAccount
     * is called only when every check passes.
     */
    public void completeInfo(Fragment fragment, InfoItemEdit psw, InfoItemEdit psw2) {

        if (checkFourInfo()) return;

        if (TextUtils.isEmpty(mobile.get())) {
            showToast.setValue("请输入手机号码");
            return;
        }

        if (TextUtils.isEmpty(verifyCode.get())) {
            showToast.setValue("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(psw.getValue())) {
            showToast.setValue("请输入密码");
            psw.focus();
            return;
        }
        if (!psw.validate()) {
            showToast.setValue(fragment.getString(R.string.tacsdk_setup_password_hint));
            psw.focus();
            return;
        }
        if (TextUtils.isEmpty(psw2.getValue())) {
            showToast.setValue("请再次输入密码");
            psw2.focus();
            return;
        }
        if (!psw.getValue().equals(psw2.getValue())) {
            showToast.setValue("两次输入密码不一致");
            psw2.focus();
            return;
        }

        // When the end date equals the long-term label, it is replaced by
        // InfoItemEdit.DATE_LONG_PERIOD before sending; any other value, such as a concrete date,
        // is sent unchanged.
        String validDate = validateEndTime.get();
        if ("长期有效".equals(validateEndTime.get())) {
            validDate = InfoItemEdit.DATE_LONG_PERIOD;
        }

        RxUtil.getTacSdkService().supplyAccount(psw.getValue(),
                mobile.get(),
                verifyCode.get(),
                idNumber.get(),
                name.get(),
                validateBeginTime.get(),
                validDate
        )
                .compose(RxUtil.netTransformer(fragment))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        completeInfoSuccess.setValue(true);
                        NatureRegisterVm.this.showToast.setValue("信息完善成功，已自动登录");
                    }
                });


    }


    /**
     * Uses the same four-field gate and end-date substitution as completeInfo but needs no mobile
     * or password; on success it sets _4_elements_success and then opens the result page.
     */
    public void registerBy_4_Info(Fragment fragment) {

        if (checkFourInfo()) return;

        String validDate = validateEndTime.get();
        if ("长期有效".equals(validateEndTime.get())) {
            validDate = InfoItemEdit.DATE_LONG_PERIOD;
        }

        RxUtil.getTacSdkService().registerWithFour(idNumber.get(),
                name.get(),
                validateBeginTime.get(),
                validDate
        )
                .compose(RxUtil.netTransformer(fragment))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    protected void onData(String s) {
                        register_result_LiveData.setValue(Register_result._4_elements_success);
                        showResultPage.setValue(true);
                    }
                });

    }


    /**
     * The emptiness check reads the bound mobile field, but the number sent comes from
     * infoItemEdit.getValue(). The countdown starts only from onData, so a failed send leaves the
     * button usable.
     */
    public void sendVerifyCode(Fragment fragment, InfoItemEdit infoItemEdit, CountDownTextView tacsdkSendVerifyCode) {

        if (TextUtils.isEmpty(mobile.get())) {
            showToast.setValue("请输入手机号码");
            infoItemEdit.focus();
            return;
        }
        if (!infoItemEdit.validate()) {
            showToast.setValue("手机号码格式不正确");
            infoItemEdit.focus();
            return;
        }


        RxUtil.getTacSdkService().sendMobileVerifyCode(infoItemEdit.getValue(), VerifyCodeType.ZCYW.getType())
                .compose(RxUtil.netTransformer(NatureRegisterVm.this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    public void onData(Void aVoid) {
                        tacsdkSendVerifyCode.countdown();
                    }
                });
    }


}
