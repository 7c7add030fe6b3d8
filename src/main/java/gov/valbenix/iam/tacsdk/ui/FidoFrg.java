/*
 * A settings screen that shows, for four FIDO authenticator types (fingerprint, gesture, face,
 * voice) and a password-free login switch, whether the logged-in user is enrolled, and lets a tap
 * enroll or withdraw. onCreate loads the stored user and initialises the injected FIDO service,
 * then assignViews chains one registration query per supported type into a single observable that
 * fills a shared four-slot Boolean array. Its result updates the stored marks and the switches.
 * Taps go through onClick to a toggle that registers or unregisters and flips the switch only on
 * success; the login switch binds or unbinds the account's cert key after fetching a ticket.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.tbruyelle.rxpermissions2.RxPermissions;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class FidoFrg extends BaseFragment implements View.OnClickListener {
    /**
     * Both services are assigned by FidoFrg$$ARouter$$Autowired.inject and may be null if no
     * provider exists.
     */
    @Autowired
    IFidoService fidoService;
    @Autowired
    IHoofooService hoofooService;
    private InfoItemView tacsdkFingerprint;
    private InfoItemView tacsdkGesture;
    private InfoItemView tacsdkFace;
    private InfoItemView tacsdkVoice;
    private InfoItemView login_no_sec;
    /**
     * Loaded once in onCreate; assignViews, the toggles and the login-switch handlers read its
     * account and cert key, so it must be set before the view is bound.
     */
    private NaturalUser user;
    private String userId;

    public static FidoFrg newInstance() {
        return new FidoFrg();
    }


    /**
     * Runs before onValueBind, so user and userId are ready when assignViews queries registration
     * state; init receives the host activity before any other service call here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SpUtil.getLoginNature();
        userId = user.getExtInfo().getUserId();
        fidoService.init(getActivity());
    }


    /**
     * Binds the five rows, sets their visibility and listeners, and starts the asynchronous query
     * whose result sets the four FIDO switches and the stored marks.
     */
    private void assignViews() {
        tacsdkFingerprint = (InfoItemView) findViewById(R.id.tacsdk_fingerprint);
        tacsdkGesture = (InfoItemView) findViewById(R.id.tacsdk_gesture);
        tacsdkFace = (InfoItemView) findViewById(R.id.tacsdk_3dface);
        tacsdkVoice = (InfoItemView) findViewById(R.id.tacsdk_voice);

        // Hides the four FIDO rows when no FIDO provider was injected.
        if (fidoService == null) {

            tacsdkFingerprint.setVisibility(View.GONE);
            tacsdkGesture.setVisibility(View.GONE);
            tacsdkFace.setVisibility(View.GONE);
            tacsdkVoice.setVisibility(View.GONE);
        }

        // The four FIDO rows get the listener through ClickUtils.onClickProxy, while the login row
        // below gets it directly; both paths end in onClick.
        tacsdkFace.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkVoice.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkGesture.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkFingerprint.setOnClickListener(ClickUtils.onClickProxy(this));
        login_no_sec = (InfoItemView) findViewById(R.id.tacsdk_login_no_sec);
        login_no_sec.setOnClickListener(this);
        login_no_sec.setVisibility(hoofooService == null ? View.GONE : View.VISIBLE);
        // The login switch starts from the service's local prepared state for this account's cert
        // key, with no network call.
        if (hoofooService != null) {

            boolean prepared = hoofooService.isPrepared(user.getAccount().getCertKey());
            login_no_sec.setChecked(prepared);

        }


        // Starts with "is supported" flags; each supported type is replaced by its registration state
        Boolean[] data = new Boolean[4];
        data[0] = fidoService.isSupportFingerprint();
        data[1] = fidoService.isSupportGesture();
        data[2] = fidoService.isSupportFace();
        data[3] = fidoService.isSupportVoice();

        // Code "0" marks the seed message as a success so it can travel through the same Msg
        // pipeline as the registration queries.
        Msg<Boolean[]> booleanMsg = new Msg<>();
        booleanMsg.setCode("0");
        booleanMsg.setData(data);

        // Each supported type appends one flatMap, so the queries run one after another and each
        // mutates the same array inside the seed message; unsupported types are never queried and
        // keep false. Example: support [true, false, true, false] builds just(seed) -> FINGER
        // query -> FACE_LOCAL query, ending with [fingerprintRegistered, false, faceRegistered,
        // false].
        Observable<Msg<Boolean[]>> observable = Observable.just(booleanMsg);
        // These checks read the support flags when the chain is built, before any query has
        // replaced them.
        if (data[0]) {
            observable = observable.flatMap(new Function<Msg<Boolean[]>, ObservableSource<Msg<Boolean[]>>>() {
                @Override
                public ObservableSource<Msg<Boolean[]>> apply(Msg<Boolean[]> resp) throws Exception {

                    return fidoService
                            .isUserRegister(getActivity(), userId, fidoService.getFidoType("FINGER"))
                            .map(new Function<Msg<Boolean>, Msg<Boolean[]>>() {
                                @Override
                                public Msg<Boolean[]> apply(Msg<Boolean> booleanMsg) throws Exception {
                                    // Writes into the array carried by resp, which is the seed
                                    // message, rather than creating a new one, so earlier slots
                                    // survive later steps.
                                    resp.getData()[0] = booleanMsg.getData();
                                    return resp;
                                }
                            });


                }
            });
        }


        // Same pattern as above for the GESTURE type, filling slot 1.
        if (data[1]) {
            observable = observable.flatMap(new Function<Msg<Boolean[]>, ObservableSource<Msg<Boolean[]>>>() {
                @Override
                public ObservableSource<Msg<Boolean[]>> apply(Msg<Boolean[]> resp) throws Exception {

                    return fidoService
                            .isUserRegister(getActivity(), userId, fidoService.getFidoType("GESTURE"))
                            .map(new Function<Msg<Boolean>, Msg<Boolean[]>>() {
                                @Override
                                public Msg<Boolean[]> apply(Msg<Boolean> booleanMsg) throws Exception {
                                    resp.getData()[1] = booleanMsg.getData();
                                    return resp;
                                }
                            });


                }
            });
        }

        // FACE_LOCAL fills slot 2.
        if (data[2]) {
            observable = observable.flatMap(new Function<Msg<Boolean[]>, ObservableSource<Msg<Boolean[]>>>() {
                @Override
                public ObservableSource<Msg<Boolean[]>> apply(Msg<Boolean[]> resp) throws Exception {

                    return fidoService
                            .isUserRegister(getActivity(), userId, fidoService.getFidoType("FACE_LOCAL"))
                            .map(new Function<Msg<Boolean>, Msg<Boolean[]>>() {
                                @Override
                                public Msg<Boolean[]> apply(Msg<Boolean> booleanMsg) throws Exception {
                                    resp.getData()[2] = booleanMsg.getData();
                                    return resp;
                                }
                            });


                }
            });
        }
        // VOICE_REMOTE fills slot 3.
        if (data[3]) {
            observable = observable.flatMap(new Function<Msg<Boolean[]>, ObservableSource<Msg<Boolean[]>>>() {
                @Override
                public ObservableSource<Msg<Boolean[]>> apply(Msg<Boolean[]> resp) throws Exception {

                    return fidoService
                            .isUserRegister(getActivity(), userId, fidoService.getFidoType("VOICE_REMOTE"))
                            .map(new Function<Msg<Boolean>, Msg<Boolean[]>>() {
                                @Override
                                public Msg<Boolean[]> apply(Msg<Boolean> booleanMsg) throws Exception {
                                    resp.getData()[3] = booleanMsg.getData();
                                    return resp;
                                }
                            });


                }
            });
        }


        // The combined chain passes through RxUtil's shared transformer bound to this fragment,
        // and MsgObserver hands the final array to onData.
        observable
                .compose(RxUtil.<Boolean[]>netTransformer(this))
                .subscribe(new MsgObserver<Boolean[]>() {
                    // For each slot the XOR is true only when the registration state and the
                    // presence of a stored mark disagree, and only then is the mark rewritten: the
                    // userId if registered, or an empty string if not. Example: registered true
                    // with an empty mark gives true ^ false = true, so userId is stored;
                    // registered false with a non-empty mark gives false ^ true = true, so it is
                    // cleared; matching values cause no write.
                    @Override
                    protected void onData(Boolean[] resp) {
                        // Sync the stored registration marks with the actual state
                        if (resp[0] ^ !TextUtils.isEmpty(SpUtil.getFidoFp())) {
                            SpUtil.setFidoFp(resp[0] ? userId : "");
                        }
                        if (resp[1] ^ !TextUtils.isEmpty(SpUtil.getFidoGesture())) {
                            SpUtil.setFidoGesture(resp[1] ? userId : "");
                        }
                        if (resp[2] ^ !TextUtils.isEmpty(SpUtil.getFidoFace())) {
                            SpUtil.setFidoFace(resp[2] ? userId : "");
                        }
                        if (resp[3] ^ !TextUtils.isEmpty(SpUtil.getFidoVoice())) {
                            SpUtil.setFidoVoice(resp[3] ? userId : "");
                        }

                        // The switches reflect the queried state, which the toggle methods later
                        // read to decide between register and unregister.
                        tacsdkFingerprint.setChecked(resp[0]);
                        tacsdkGesture.setChecked(resp[1]);
                        tacsdkFace.setChecked(resp[2]);
                        tacsdkVoice.setChecked(resp[3]);
                    }
                });
    }

    /**
     * Inflates without attaching (attachToRoot false); view lookup and data loading happen later
     * in onValueBind.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_frg_fido, container, false);
    }


    /**
     * assignViews runs after the base class's binding step.
     */
    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    /**
     * Dispatches by view id to the matching toggle; ids outside these five are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tacsdk_fingerprint) {
            tonggleFingerprint();
        } else if (view.getId() == R.id.tacsdk_gesture) {
            tonggleGesture();
        } else if (view.getId() == R.id.tacsdk_3dface) {
            tonggleFace();
        } else if (view.getId() == R.id.tacsdk_voice) {
            tonggleVoice();
        } else if (view.getId() == R.id.tacsdk_login_no_sec) {

            toggleHufoo();

        }
    }

    /**
     * The switch's current checked state picks the action: checked means unbind, unchecked means
     * bind.
     */
    private void toggleHufoo() {
        if (login_no_sec.isChecked()) {

            hoofooUnbind(user.getAccount().getCertKey());

        } else {
            String mobile = null;
            // Any exception while reading the stored user's mobile leaves mobile null, which the
            // emptiness check below treats as not set.
            try {
                mobile = SpUtil.getLoginNature().getAccount().getMobile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Binding is refused, with a toast, when no mobile number is on record.
            if (TextUtils.isEmpty(mobile)) {

                Toast.makeText(getActivity(), "您还未设置手机号，请先去设置", Toast.LENGTH_SHORT).show();
                return;
            }

            // Binding proceeds only after READ_PHONE_STATE is granted; RxPermissions emits the
            // grant result as a Boolean to onNext.
            new RxPermissions(getActivity())
                    .request(Manifest.permission.READ_PHONE_STATE)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean aBoolean) {

                            if (aBoolean) {

                                hoofooBind(user.getAccount().getCertKey());
                            } else {


                                Toast.makeText(getActivity(), "用户未授权[获取状态信息]", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // onError and onComplete have empty bodies, so a failure in the permission
                        // request gives no feedback here.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }
    }

    /**
     * Checks support again at tap time; the switch's checked state then decides unRegister versus
     * register for the GESTURE type.
     */
    private void tonggleGesture() {
        if (!fidoService.isSupportGesture()) {
            Toast.makeText(getContext(), R.string.tacsdk_fido_no_support_gesture, Toast.LENGTH_SHORT).show();
            return;
        }
        if (tacsdkGesture.isChecked()) {

            fidoService.unRegister(getActivity(), userId, fidoService.getFidoType("GESTURE"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {

                    // Only onSuccess is overridden, so the switch changes only after the service
                    // reports success; the stored gesture mark is not touched here and is next
                    // synced in assignViews.
                    tacsdkGesture.setChecked(false);
                    Toast.makeText(getActivity(), "手势注销成功", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            fidoService.register(getActivity(), userId, fidoService.getFidoType("GESTURE"), new Callback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    tacsdkGesture.setChecked(true);
                    Toast.makeText(getActivity(), "手势注册成功", Toast.LENGTH_SHORT).show();
                }
            });


        }


    }

    /**
     * Same flow as tonggleGesture for the FINGER type.
     */
    private void tonggleFingerprint() {
        if (!fidoService.isSupportFingerprint()) {
            Toast.makeText(getContext(), R.string.tacsdk_fido_no_support_fingerprint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (tacsdkFingerprint.isChecked()) {
            fidoService.unRegister(getActivity(), userId, fidoService.getFidoType("FINGER"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {

                    tacsdkFingerprint.setChecked(false);
                    Toast.makeText(getActivity(), "指纹注销成功", Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            fidoService.register(getActivity(), userId, fidoService.getFidoType("FINGER"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {

                    tacsdkFingerprint.setChecked(true);
                    Toast.makeText(getActivity(), "指纹注册成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same flow for FACE_LOCAL.
     */
    private void tonggleFace() {
        if (!fidoService.isSupportFace()) {
            Toast.makeText(getContext(), R.string.tacsdk_fido_no_support_face, Toast.LENGTH_SHORT).show();
            return;
        }
        if (tacsdkFace.isChecked()) {

            fidoService.unRegister(getActivity(), userId, fidoService.getFidoType("FACE_LOCAL"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {

                    tacsdkFace.setChecked(false);
                    Toast.makeText(getActivity(), "3D人脸注销成功", Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            fidoService.register(getActivity(), userId, fidoService.getFidoType("FACE_LOCAL"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {
                    tacsdkFace.setChecked(true);
                    Toast.makeText(getActivity(), "3D人脸注册成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same flow for VOICE_REMOTE.
     */
    private void tonggleVoice() {
        if (!fidoService.isSupportVoice()) {
            Toast.makeText(getContext(), R.string.tacsdk_fido_no_support_voice, Toast.LENGTH_SHORT).show();
            return;
        }
        if (tacsdkVoice.isChecked()) {

            fidoService.unRegister(getActivity(), userId, fidoService.getFidoType("VOICE_REMOTE"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {

                    tacsdkVoice.setChecked(false);
                    Toast.makeText(getActivity(), "声纹注销成功", Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            fidoService.register(getActivity(), userId, fidoService.getFidoType("VOICE_REMOTE"), new Callback<Object>() {
                @Override
                public void onSuccess(Object s) {
                    tacsdkVoice.setChecked(true);
                    Toast.makeText(getActivity(), "声纹注册成功", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Fetches a ticket for the current login token's serial number, then binds certKey with that
     * ticket inside map, so a bind failure becomes a stream error rather than a value.
     */
    private void hoofooBind(final String certKey) {
        RxUtil
                .getTacSdkService()
                .getTicket(SpUtil.getLoginToken().getTokenSNO())
                .map(new Function<Msg<String>, Msg<Void>>() {
                    @Override
                    public Msg<Void> apply(Msg<String> sMsg) throws Exception {
                        Msg<Void> resp = new Msg<>();

                        // Already prepared counts as success without calling bindUser, so a
                        // repeated bind does nothing further.
                        if (hoofooService.isPrepared(certKey)) {
                            resp.setCode("0");
                            return resp;
                        }

                        // A bindUser exception becomes code "300" with the bind-failed text and is
                        // rethrown as ApiException, so the stream ends in error and onData is not
                        // reached.
                        try {
                            hoofooService.bindUser(certKey, sMsg.getData());
                            resp.setCode("0");
                        } catch (Exception e) {
                            e.printStackTrace();

                            resp.setCode("300");
                            resp.setMsg(getString(R.string.tacsdk_hoofoo_bind_failed));

                            throw new ApiException(resp, e);
                        }
                        return resp;
                    }
                })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    // The Void payload carries nothing; reaching onData means the bind succeeded
                    // or the key was already prepared.
                    @Override
                    public void onData(Void aVoid) {
                        Toast.makeText(getActivity(), "免密登录注册成功", Toast.LENGTH_SHORT).show();
                        login_no_sec.setChecked(true);
                    }
                });
    }


    /**
     * Mirror of hoofooBind: fetches a ticket for the same token, then calls unbindUser with the
     * cert key and that ticket.
     */
    private void hoofooUnbind(final String certKey) {
        RxUtil
                .getTacSdkService()
                .getTicket(SpUtil.getLoginToken().getTokenSNO())
                .map(new Function<Msg<String>, Msg<Void>>() {
                    @Override
                    public Msg<Void> apply(Msg<String> msg) throws Exception {
                        Msg<Void> resp = new Msg<>();
                        // A key that is not prepared has nothing to unbind and is reported as
                        // success.
                        if (!hoofooService.isPrepared(certKey)) {
                            resp.setCode("0");
                            return resp;
                        }
                        try {
                            hoofooService.unbindUser(certKey, msg.getData());
                            resp.setCode("0");
                        } catch (Exception e) {
                            e.printStackTrace();

                            resp.setCode("300");
                            resp.setMsg(getString(R.string.tacsdk_hoofoo_unbind_failed));

                            // As in hoofooBind, failure is code "300" with the unbind-failed text,
                            // thrown as ApiException so the switch stays checked.
                            throw new ApiException(resp, e);
                        }
                        return resp;
                    }
                })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {
                    // Clears the switch only after the unbind succeeded or was not needed.
                    @Override
                    public void onData(Void v) {

                        Toast.makeText(getActivity(), "免密登录注销成功", Toast.LENGTH_SHORT).show();
                        login_no_sec.setChecked(false);
                    }
                });
    }


}
