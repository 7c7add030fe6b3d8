/*
 * Shows and edits the signed-in natural person's profile. It has rows for login number, name,
 * certificate, phone, real-name level and IC registration, plus rows for the optional hoofoo,
 * ESSC, FIDO, CTID and QR-scan modules. assignViews wires the rows and hides those whose module is
 * absent. Every onResume fetches the user with natureGetInfo, and assignViewValue fills the rows,
 * keeping the decrypted user in the user field that most handlers need. onClick first requires a
 * stored login token. It then either pushes an edit fragment carrying a Transaction, or calls the
 * service and re-reads the user. RxBus events repaint the rows or close the page on logout.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.Status;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UiConf;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.router.business.ICtidService;
import gov.valbenix.iam.tacsdk.router.business.IEsscService;
import gov.valbenix.iam.tacsdk.router.business.IFidoService;
import gov.valbenix.iam.tacsdk.router.business.IHoofooService;
import gov.valbenix.iam.tacsdk.router.business.ISenstimeService;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.rpc.msg.Callback;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalInfo;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PermissionsUtils;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.DatePickerDialog;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;
import gov.valbenix.iam.third.zxing.CaptureActivity;
import gov.valbenix.iam.third.zxing.ZxingManager;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NatureProfileFrg extends BaseFragment implements View.OnClickListener {

    private InfoItemView tacsdkLoginNo;
    private InfoItemView tacsdkNatureName;
    private InfoItemView tacsdkIdcard;
    private InfoItemView tacsdkPhoneNumber;
    private InfoItemView tacsdkRealnameLevel;
    private InfoItemView tacsdkPassport;
    private InfoItemView tacsdkOfficerIdcard;
    private InfoItemView tacsdkHongkongMacaoPassport;
    private InfoItemView tacsdkDrivingLicense;
    private InfoItemView tacsdkModifyPassword;
    private InfoItemView tacsdkHoofoo;
    private InfoItemView tacsdkHoofooProtect;
    private TextView tacsdkLogout;
    private InfoItemView tacsdkIdcardType;
    private InfoItemView tacsdkAgenterConfirm;
    private InfoItemView icReg;
    private InfoItemView icRegEndDate;
    private InfoItemView tacsdkEsscIssue;
    private InfoItemView tacsdkFido;
    /**
     * Decrypted copy of the latest fetched user. It is null until the first assignViewValue, so
     * handlers that read it return early before then.
     */
    private NaturalUser user;
    /**
     * Obtained in onCreate straight from ARouter rather than by injection. It stays null when no
     * FIDO provider is registered, and assignViews then hides the FIDO row.
     */
    private IFidoService fidoService;

    /**
     * 账户注销
     */
    private View cancellation;

    @Autowired
    IHoofooService hoofooService;
    @Autowired
    IEsscService esscService;
    @Autowired
    ISenstimeService senstimeService;
    @Autowired
    ICtidService ctidService;
    /**
     * Holds the NatureProfileFrg's NaturalUser subscription from onCreate. That stream is also
     * composed with RxLifecycle's bindOnDestroy.
     */
    private Disposable userObserver;
    private View ctid_open;
    private View ctid_download;
    private View ctid_show;

    public NatureProfileFrg() {
    }

    public static NatureProfileFrg newInstance() {
        return new NatureProfileFrg();
    }

    /**
     * Request code for the READ_PHONE_STATE request made in ensurePermissions.
     * onRequestPermissionsResult acts only on this code.
     */
    private static final int REQ_PERMISSIONS = 0x0010;
    /**
     * Request code for CaptureActivity. A result reaches onQrInfo only with this code and
     * RESULT_OK.
     */
    private static final int REQ_QRCODE = 0x0020;
    private static final String TAG = "NatureProfileFrg";

    /**
     * Returns the picker's selected day with hours, minutes and seconds set to zero.
     * showIcRegEndDateDlg calls it on a freshly created picker to get the earliest selectable
     * date.
     */
    private static Calendar toCalendar(DatePicker datePicker) {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        return c;
    }

    /**
     * Finds every row by id, so it must run after the layout is inflated; onValueBind calls it.
     * The visibility checks here decide which modules are offered, and the listeners route taps
     * either to onClick or to the lambdas below.
     */
    private void assignViews() {

        tacsdkLoginNo = findViewById(R.id.tacsdk_nickname);
        // The arrow of the login-number row goes through onClick to gotoModifyLoginNo. The row
        // body itself gets a separate mask toggle in assignViewValue.
        tacsdkLoginNo.getArrowView().setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkNatureName = findViewById(R.id.tacsdk_nature_name);

        tacsdkIdcard = findViewById(R.id.tacsdk_idcard);
        tacsdkIdcardType = findViewById(R.id.tacsdk_idcard_type);

        tacsdkPhoneNumber = findViewById(R.id.tacsdk_mobile);
        tacsdkPhoneNumber.setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkRealnameLevel = (InfoItemView) findViewById(R.id.tacsdk_realname_level);
        tacsdkRealnameLevel.setOnClickListener(this);

        tacsdkPassport = (InfoItemView) findViewById(R.id.tacsdk_passport);
        tacsdkOfficerIdcard = (InfoItemView) findViewById(R.id.tacsdk_officer_idcard);
        tacsdkHongkongMacaoPassport = (InfoItemView) findViewById(R.id.tacsdk_hongkong_macao_passport);
        tacsdkDrivingLicense = (InfoItemView) findViewById(R.id.tacsdk_driving_license);
        tacsdkModifyPassword = (InfoItemView) findViewById(R.id.tacsdk_modify_password);
        tacsdkLogout = (TextView) findViewById(R.id.tacsdk_logout);
        tacsdkModifyPassword.setOnClickListener(this);
        tacsdkLogout.setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkHoofoo = findViewById(R.id.tacsdk_hoofoo_cert);
        tacsdkHoofooProtect = findViewById(R.id.tacsdk_hoofoo_protect);
        tacsdkHoofoo.setOnClickListener(ClickUtils.onClickProxy(this));
        tacsdkHoofooProtect.setOnClickListener(ClickUtils.onClickProxy(this));
        // isShowHfProtect returns true in this class, so this condition holds and both hoofoo rows
        // are hidden. If an override returns false, the rows stay visible only when the hoofoo
        // service exists and reports isHasHoofoo.
        if (hoofooService == null || !hoofooService.isHasHoofoo() || isShowHfProtect()) {
            tacsdkHoofoo.setVisibility(View.GONE);
            tacsdkHoofooProtect.setVisibility(View.GONE);
        }

        tacsdkAgenterConfirm = findViewById(R.id.tacsdk_corp_agenter_confirm);
        // The corporate-agent row is shown or hidden purely from
        // UiConf.isShowNaturalCorpAuthorize.
        tacsdkAgenterConfirm.setVisibility(UiConf.isShowNaturalCorpAuthorize() ? View.VISIBLE : View.GONE);
        tacsdkAgenterConfirm.setOnClickListener(ClickUtils.onClickProxy(this));

        icReg = findViewById(R.id.tacsdk_ic_reg);
        icReg.setOnClickListener(ClickUtils.onClickProxy(this));

        icRegEndDate = findViewById(R.id.tacsdk_ic_reg_end_date);
        icRegEndDate.setOnClickListener(ClickUtils.onClickProxy(this));

        tacsdkEsscIssue = findViewById(R.id.tacsdk_essc_issue);
        tacsdkEsscIssue.setOnClickListener(this);
        // The ESSC row needs both the injected service and its isHasEsscSdk check. The click
        // itself opens ESSC through TacSdk in gotoEsscIssue.
        if (esscService == null || !esscService.isHasEsscSdk()) {
            tacsdkEsscIssue.setVisibility(View.GONE);
        }

        tacsdkFido = findViewById(R.id.tacsdk_fido);
        tacsdkFido.setOnClickListener(this);
        // fidoService was looked up in onCreate. A missing or unsupported FIDO module hides its row.
        if (fidoService == null || !fidoService.isSupport()) {
            tacsdkFido.setVisibility(View.GONE);
        }
        cancellation = findViewById(R.id.tacsdk_cancellation);
        cancellation.setOnClickListener(ClickUtils.onClickProxy(this));

        ctid_open = findViewById(R.id.tacsdk_open_ctid);
        // The three CTID rows follow one rule: they are visible only when ctidService was
        // injected. Their listeners call it directly.
        ctid_open.setVisibility(ctidService == null ? View.GONE : View.VISIBLE);
        ctid_open.setOnClickListener(view0 -> ctidService.openCtid(getActivity(), null));

        ctid_download = findViewById(R.id.tacsdk_download_ctid);
        ctid_download.setVisibility(ctidService == null ? View.GONE : View.VISIBLE);
        // Downloading asks for confirmation first. The callback shows a success toast, or the
        // failure's message as a toast.
        ctid_download.setOnClickListener(v0 -> new MyDialog.RoundDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您将要下载CTID网证")
                .setPositiveButton("下载", ((dialog, which) -> {
                    ctidService.downloadCtidByToken(getActivity(), new Callback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            Toast.makeText(getActivity(), "网证下载成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailed(Throwable e) {
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }))
                .setNegativeButton("取消", ((dialog, which) -> dialog.dismiss()))
                .show());

        ctid_show = findViewById(R.id.tacsdk_show_ctid);
        ctid_show.setVisibility(ctidService == null ? View.GONE : View.VISIBLE);
        ctid_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ctidService.showCtid(getActivity());
            }
        });

        ImageView menu = getTitlebarView().getMenu();
        // The scan menu is hidden when UiConf turns QR scanning off or ZxingManager reports the
        // scanner is not installed.
        if (!UiConf.isShowQrinfoScan()) {
            menu.setVisibility(View.GONE);
        } else {
            if (!ZxingManager.hasInstalled()) {
                menu.setVisibility(View.GONE);
            } else {
                menu.setOnClickListener(v -> {
                    // Camera permission is requested first. Once it is granted, CaptureActivity
                    // starts with REQ_QRCODE, and its result comes back in onActivityResult.
                    PermissionsUtils.getPermissions(getActivity(),
                            o -> startActivityForResult(new Intent(getContext(), CaptureActivity.class), REQ_QRCODE),
                            Manifest.permission.CAMERA);
                });
            }
        }
    }

    /**
     * The one place where a fetched user is copied into the rows. It is called from
     * refreshUserInfo, from RxBus NaturalUser events and after IC registration updates. The
     * decrypted user is stored both in the field and through SpUtil.setLoginNature; the IC
     * registration click later reads it back from there.
     */
    private void assignViewValue(NaturalUser user) {
        this.user = user.decrypte();
        SpUtil.setLoginNature(this.user);
        tacsdkLoginNo.setValue(this.user.getAccount().getLoginNoSec());
        final int focus = getResources().getColor(R.color.tacsdk_text_focus);
        final TextView loginNo = tacsdkLoginNo.getValueView();
        loginNo.setTextColor(focus);
        // The masked login number is shown first, in the focus colour. A tap compares the shown
        // text with the plain number: if they differ, it shows the plain number in the normal
        // colour; otherwise it switches back to the masked form.
        tacsdkLoginNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!loginNo.getText().equals(NatureProfileFrg.this.user.getAccount().getLoginNo())) {
                    final int normal = getResources().getColor(R.color.tacsdk_text_normal);
                    loginNo.setText(NatureProfileFrg.this.user.getAccount().getLoginNo());
                    loginNo.setTextColor(normal);
                } else {
                    loginNo.setText(NatureProfileFrg.this.user.getAccount().getLoginNoSec());
                    loginNo.setTextColor(focus);
                }
            }
        });

        String certType = this.user.getAccount().getCertType();
        // 111-身份证；516-港澳通行证；511-台湾居民来往大陆通行证；414-护照；114-军官证
        if ("111".equals(certType)) {
            tacsdkIdcardType.setValue("身份证");
        } else if ("516".equals(certType)) {
            tacsdkIdcardType.setValue("港澳通行证");
        } else if ("511".equals(certType)) {
            tacsdkIdcardType.setValue("台胞证");
        } else if ("414".equals(certType)) {
            tacsdkIdcardType.setValue("护照");
        } else if ("114".equals(certType)) {
            tacsdkIdcardType.setValue("军官证");
        }
        // The real-name and certificate rows get actions only when the type row reads 身份证, that is
        // for code 111. Only then does a certificate click reach onClick and gotoModifyCertInfo.
        boolean isIdcard = "身份证".equals(tacsdkIdcardType.getValue());

        tacsdkRealnameLevel.setHasAction(isIdcard);
        tacsdkIdcard.setHasAction(isIdcard);
        tacsdkIdcard.setOnClickListener(isIdcard ? this : null);

        tacsdkIdcard.setValue(this.user.getAccount().getCertSec());
        tacsdkNatureName.setValue(this.user.getAccount().getNameSec());
        tacsdkPhoneNumber.setValue(this.user.getAccount().getMobileSec());
        AutonymClass autonym = (this.user.getAccount().getAutonym());
        tacsdkRealnameLevel.setValue(autonym.getLabel());
        NaturalInfo extInfo = this.user.getExtInfo();
        // IC registration counts as on only when the gong tag is exactly "1". The end date is
        // shown as stored; showIcRegEndDateDlg later parses it as yyyymmdd.
        boolean isGongTag = "1".equals(extInfo.getGongTag());
        icReg.setChecked(isGongTag);
        icRegEndDate.setValue(extInfo.getGongEndDate());
        updateHoofooStatus(this.user);
    }


    /**
     * The hoofoo row shows whether binding is on. The protect row can be toggled only while bound,
     * and it shows checked only when binding and protection are both on.
     */
    private void updateHoofooStatus(NaturalUser user) {
        tacsdkHoofoo.setChecked(user.getAccount().isHoofoo());
        tacsdkHoofooProtect.setCheckEnable(user.getAccount().isHoofoo());
        tacsdkHoofooProtect.setChecked(user.getAccount().isHoofoo() && user.getAccount().isHoofooProtect());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up directly through ARouter rather than injected.
        fidoService = ARouter.getInstance().navigation(IFidoService.class);
        // init is called only when a FIDO provider was found, and it is given the host activity.
        if (fidoService != null) {
            fidoService.init(getActivity());
        }
        // Every non-null NaturalUser posted on RxBus repaints the rows. Like the Status
        // subscription below, it is composed with RxLifecycle's bindOnDestroy for this fragment.
        userObserver = RxBus.register(NaturalUser.class)
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new Consumer<NaturalUser>() {
                    @Override
                    public void accept(NaturalUser user) throws Exception {
                        if (user != null) {
                            assignViewValue(user);
                        }
                    }
                });
        RxBus.register(Status.class)
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        // Only a LOGOUT status closes the host activity; other statuses are
                        // ignored.
                        if (status == Status.LOGOUT) {
                            finishActivity();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the user on every resume shows changes made in fragments pushed from this
        // page once the user returns.
        refreshUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_nature_profile, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        // Views are wired only after the base class has bound its values.
        assignViews();
    }

    /**
     * Shared end point of logout and account cancellation. It ends the session through
     * TacSdk.logout, then closes the host activity.
     */
    final void onLogout() {
        TacSdk.logout();
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Every click first needs a stored login token. Without one the page closes, whatever was
        // tapped.
        Token token = SpUtil.getLoginToken();
        if (token == null) {
            finishActivity();
            return;
        }

        if (v.getId() == R.id.tacsdk_modify_password) {
            if (user != null) {
                Transaction trans = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_MODIFY_PASSWORD);
                trans.setLoginNumber(user.getAccount().getCert());
                trans.setTokenSno(token.getTokenSNO());

                ResetPasswordFrg natureModifyPasswordFrg = ResetPasswordFrg.newInstance();
                natureModifyPasswordFrg.setTransaction(trans);

                pushFragment(natureModifyPasswordFrg);
            }
        } else if (v.getId() == R.id.tacsdk_mobile) {
            if (user != null) {
                ModifyPhoneFrg natureModifyPhoneFrg = ModifyPhoneFrg.newInstance();

                Transaction trans = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_MODIFY_PHONE);
                trans.setMobile(user.getAccount().getMobileSec());
                natureModifyPhoneFrg.setTransaction(trans);

                pushFragment(natureModifyPhoneFrg);
            }
        } else if (v.getId() == R.id.tacsdk_logout) {
            // The server's reply is not inspected. Success and error both run onLogout, so the
            // local session ends even when the request fails.
            RxUtil.getTacSdkService()
                    .logout(token.getTokenSNO())
                    .compose(RxUtil.<Void>netTransformer(this))
                    .subscribe(new Consumer<Msg<Void>>() {
                        @Override
                        public void accept(Msg<Void> msg) throws Exception {
                            // ignore
                            onLogout();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // ignore
                            onLogout();
                        }
                    });
        } else if (v.getId() == R.id.tacsdk_realname_level) {
            pushFragment(AutonymClassFrg.newInstance());
        } else if (v.getId() == R.id.tacsdk_hoofoo_cert) {
            if (user == null) {
                return;
            }
            // Unbinding is refused while login protection is checked. The protect row can only be
            // checked while hoofoo is bound, per updateHoofooStatus.
            if (user.getAccount().isHoofoo()) {
                if (tacsdkHoofooProtect.isChecked()) {
                    Toast.makeText(getActivity(), "请先关闭登录安全保护", Toast.LENGTH_SHORT).show();
                    return;
                }
                showUnbindConfirmDialog();
            } else {
                showBindConfirmDialog();
            }
        } else if (v.getId() == R.id.tacsdk_hoofoo_protect) {
            changeHoofooProtectStatus();
        } else if (v.getId() == R.id.tacsdk_corp_agenter_confirm) {
            gotoAsAgenterCorpList();
        } else if (v.getId() == R.id.tacsdk_essc_issue) {
            gotoEsscIssue();
        } else if (v.getId() == R.id.tacsdk_ic_reg) {
            // Turning registration off sends today's date as the end date. Turning it on needs
            // real-name level CLASS_4 or higher, read from the stored user; a lower level shows
            // the upgrade dialog. Otherwise a confirm dialog leads to the date picker, and only
            // the chosen date sends the request.
            if (icReg.isChecked()) {
                this.updateIcReg(false, getCurrentDate());
            } else {
                if (SpUtil.getLoginNature().getAccount().getAutonym().lt(AutonymClass.CLASS_4)) {
                    showUpgradeReallevelDlg();
                } else {
                    // show reg confirm dlg
                    showIcRegConfirmDlg();
                }
            }
        } else if (v.getId() == R.id.tacsdk_ic_reg_end_date) {
            showIcRegEndDateDlg();
        } else if (v.getId() == R.id.tacsdk_fido) {
            gotoFidoCfgPage();
        } else if (v.getId() == R.id.tacsdk_info_item_arrow) {
            gotoModifyLoginNo();
        } else if (v.getId() == R.id.tacsdk_idcard) {
            gotoModifyCertInfo();
        } else if (v.getId() == R.id.tacsdk_cancellation) {
            natureCancellation();
        }
    }

    /**
     * 账户注销
     */
    private void natureCancellation() {
        // Cancellation takes two steps: confirm in this dialog, then grant camera permission and
        // capture a face in scanFace. The request is sent only after a capture.
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("您确定要注销账号吗？")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 注销账号
                        PermissionsUtils.getPermissions(getActivity(), o -> scanFace(), Manifest.permission.CAMERA);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Without the face module the user only gets a toast. Otherwise the captured photo drives the
     * cancellation request.
     */
    final void scanFace() {
        if (senstimeService == null) {
            Toast.makeText(getActivity(), "公安扫脸模块未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        senstimeService.goToGetFaceImg(getActivity(), (byte[] photo) -> {
            // The photo is Base64-encoded and sent with the face module's version. An empty image
            // or empty token serial stops before any request.
            String faceimg = Base64.encodeToString(photo, Base64.DEFAULT);
            // 去注销账号
            String tokenSno = SpUtil.getLoginToken().getTokenSNO();
            if (TextUtils.isEmpty(faceimg) || TextUtils.isEmpty(tokenSno)) {
                return;
            }
            RxUtil.getTacSdkService()
                    .natureCancelAccount(tokenSno, senstimeService.getVersion(), faceimg)
                    .compose(RxUtil.<String>netTransformer(this))
                    .subscribe(new MsgObserver<String>(true, true) {

                        @Override
                        protected void onData(String s) {
                            // After a successful cancellation the local session ends just as it
                            // does after a normal logout.
                            Toast.makeText(getActivity(), "注销成功", Toast.LENGTH_SHORT).show();
                            onLogout();
                        }
                    });
        });


    }

    /**
     * 跳转修改证件信息
     */
    private void gotoModifyCertInfo() {
        // Passes both the masked and plain certificate numbers, the name and the certificate's
        // validity dates to the edit fragment through its Transaction.
        if (user == null) {
            return;
        }
        NatureModifyCertInfoFrg frg = NatureModifyCertInfoFrg.newInstance();
        Transaction transaction = Transaction.newInstance(UserType.NATURE, 18);
        transaction.setNatureIdcardNumberSec(user.getAccount().getCertSec());
        transaction.setNatureIdcardNumber(user.getAccount().getCert());
        transaction.setNatureIdcardName(user.getAccount().getName());
        transaction.setNatureIdcardFromDate(user.getAccount().getCertFromDate());
        transaction.setNatureIdcardToDate(user.getAccount().getCertToDate());
        frg.setTransaction(transaction);
        pushFragment(frg);
    }

    /**
     * 跳转修改用户名
     */
    private void gotoModifyLoginNo() {
        if (user == null) {
            return;
        }
        // The login-number edit receives only the masked mobile number in its Transaction.
        ModifyLoginNoFrg frg = ModifyLoginNoFrg.newInstance();
        Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_MODIFY_LOGINNO);
        transaction.setMobile(user.getAccount().getMobileSec());
        frg.setTransaction(transaction);
        pushFragment(frg);
    }

    /**
     * OK leads straight into the end-date picker, which sends the request once a date is chosen.
     * Cancel leaves registration off.
     */
    private void showIcRegConfirmDlg() {
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_nature_ic_reg)
                .setMessage(R.string.tacsdk_ic_hint)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showIcRegEndDateDlg();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void gotoFidoCfgPage() {
        pushFragment(FidoFrg.newInstance());
    }

    private void gotoAutonymClassUpgrade() {
        // Requests an upgrade to CLASS_4, the level the IC registration toggle requires. The
        // current token serial is carried in the transaction.
        Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_AUTONYM_AUTH);
        transaction.setTokenSno(SpUtil.getLoginToken().getTokenSNO());
        NatureRealManFrg frg = NatureRealManFrg.newInstance(transaction);
        transaction.setTargetAutonymClass(AutonymClass.CLASS_4);
        pushFragment(frg);
    }

    private void showUpgradeReallevelDlg() {
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_autonym_class_upgrade)
                .setMessage(R.string.tacsdk_autonym_class_upgrade_msg)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoAutonymClassUpgrade();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Sends the flag as "1" or "0" with a yyyymmdd end date. The same chain then re-reads the user
     * and repaints the rows, so the toggle and date show what the server now holds.
     */
    private void updateIcReg(boolean isOpen, String endDate) {
        RxUtil.getTacSdkService()
                .natureUpdateIcReg(SpUtil.getLoginToken().getTokenSNO(), isOpen ? "1" : "0", endDate)
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<NaturalUser>>>() {
                    @Override
                    public ObservableSource<Msg<NaturalUser>> apply(Msg<Void> msg) throws Exception {
                        // validate is called on the update's reply first. natureGetInfo is
                        // requested only when validate returns normally.
                        msg.validate();
                        return RxUtil.getTacSdkService()
                                .natureGetInfo(SpUtil.getLoginToken().getTokenSNO());
                    }
                })
                .compose(RxUtil.<NaturalUser>netTransformer(this))
                .subscribe(new MsgObserver<NaturalUser>() {
                    @Override
                    protected void onData(NaturalUser user) {
                        assignViewValue(user);
                    }
                });
    }

    /**
     * Builds today's date as yyyymmdd. %02d leaves a four-digit year whole and pads month and day
     * to two digits. Month gets +1 because Calendar months start at 0, so index 2 prints as 03.
     * This matches the form parsed from the end-date row.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.US, "%02d%02d%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Opens a non-cancellable date picker whose earliest date is the picker's initial day. The
     * proposed date depends on whether registration is already on. Choosing a date turns
     * registration on with that end date via updateIcReg.
     */
    private void showIcRegEndDateDlg() {
        DatePickerDialog dialog = new DatePickerDialog(getContext());
        DatePicker datePicker = dialog.getDatePicker();

        Calendar oldDateCalendar = Calendar.getInstance();
        Calendar minDateCalendar = toCalendar(datePicker);
        datePicker.setMinDate(minDateCalendar.getTimeInMillis());
        if (!icReg.isChecked()) {
            // new day
            oldDateCalendar.add(Calendar.DAY_OF_MONTH, 9);
        } else {
            // old day
            String oldEndDateStr = icRegEndDate.getValue(); // yyyymmdd
            // Characters 0-3 give the year, 4-5 the month (minus 1 for Calendar's zero-based
            // months) and 6-7 the day. A value shorter than eight characters, or one that is not
            // numeric, throws here.
            int year = Integer.parseInt(oldEndDateStr.substring(0, 4));
            int month = Integer.parseInt(oldEndDateStr.substring(4, 6)) - 1;
            int day = Integer.parseInt(oldEndDateStr.substring(6, 8));
            long oldMillis = oldDateCalendar.getTimeInMillis();
            oldDateCalendar.set(year, month, day);
            // A stored end date earlier than now is replaced by the current time, so the proposal
            // stays at or after today.
            if (oldDateCalendar.getTimeInMillis() < oldMillis) {
                oldDateCalendar.setTimeInMillis(oldMillis);
            }
        }

        datePicker.init(oldDateCalendar.get(Calendar.YEAR),
                oldDateCalendar.get(Calendar.MONTH),
                oldDateCalendar.get(Calendar.DAY_OF_MONTH),
                dialog);
        dialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth, boolean propertyUI) {
                // Formats the chosen day as yyyymmdd, adding 1 to the zero-based month, the same
                // way getCurrentDate does.
                String date = String.format(Locale.US, "%02d%02d%02d", year, month + 1, dayOfMonth);
                updateIcReg(true, date);
            }
        });
        // Back presses and outside taps can't close the picker.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_QRCODE && resultCode == Activity.RESULT_OK) {
            String qrInfo = CaptureActivity.getQrInfo(data);
            onQrInfo(qrInfo);
        }
    }

    private void onQrInfo(String qrInfo) {
        // The scanned text is handed to QrcodeConfirmFrg in a TYPE_QRINFO transaction; nothing is
        // checked here.
        Transaction transaction = Transaction.newInstance(UserType.NATURE, Transaction.TYPE_QRINFO);
        transaction.setQrInfo(qrInfo);

        QrcodeConfirmFrg frg = QrcodeConfirmFrg.newInstance();
        frg.setTransaction(transaction);
        pushFragment(frg);
    }

    private void gotoEsscIssue() {
        // Requires a loaded user, although TacSdk.openEssc is given only the activity.
        if (user == null) {
            return;
        }
        TacSdk.openEssc(getActivity());
    }

    private void gotoAsAgenterCorpList() {
        pushFragment(AgenterCorpListFrg.newInstance());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the READ_PHONE_STATE request from ensurePermissions is handled here. Denied
        // permissions are collected by their display labels and reported in one toast. If none
        // were denied, hoofoo binding resumes.
        if (requestCode == REQ_PERMISSIONS) {
            // An empty permissions array is reported with the cancel toast instead of being
            // checked.
            if (permissions.length > 0) {
                List<String> failedList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        try {
                            // The label comes from the system's PermissionInfo. If the lookup
                            // fails, the denied permission is left out of failedList.
                            CharSequence label = getContext().getPackageManager()
                                    .getPermissionInfo(permissions[i], 0)
                                    .loadLabel(getContext().getPackageManager());
                            failedList.add((String) label);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (failedList.isEmpty()) {
                    // Retries the bind request. ensurePermissions now returns true, so hoofooBind
                    // runs.
                    requestHoofooBind();
                } else {
                    String message = getString(R.string.tacsdk_permission_request_failed) + failedList.toString();
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), R.string.tacsdk_permission_request_cancel, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true when READ_PHONE_STATE is already granted, or on API levels below 23 where no
     * runtime check is made. Otherwise it starts the request and returns false, and the flow
     * continues in onRequestPermissionsResult.
     */
    private boolean ensurePermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            if (getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissionList != null) {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                requestPermissions(permissions, REQ_PERMISSIONS);
                return false;
            }
        }
        return true;
    }

    private void changeHoofooProtectStatus() {
        // The request sends the opposite of the current checked state. The view is not changed
        // here; refreshUserInfo repaints it from the server's answer.
        boolean newStatus = !tacsdkHoofooProtect.isChecked();

        RxUtil.getTacSdkService()
                .natureHoofooProtect(SpUtil.getDeviceId(), SpUtil.getLoginToken().getTokenSNO(), newStatus)
                .compose(RxUtil.<Void>netTransformer(NatureProfileFrg.this))
                .subscribe(new MsgObserver<Void>() {
                    @Override
                    protected void onData(Void aVoid) {
                        refreshUserInfo();
                    }
                });
    }

    /**
     * Reads the token serial from SpUtil on each call. A null user in the reply leaves the rows
     * unchanged.
     */
    private void refreshUserInfo() {
        RxUtil.getTacSdkService()
                .natureGetInfo(SpUtil.getLoginToken().getTokenSNO())
                .compose(RxUtil.<NaturalUser>netTransformer(NatureProfileFrg.this))
                .subscribe(new MsgObserver<NaturalUser>() {
                    @Override
                    protected void onData(NaturalUser user) {
                        if (user != null) {
                            assignViewValue(user);
                        }
                    }
                });
    }

    /**
     * Needs a loaded user for its certKey, and the phone-state permission before binding starts.
     */
    private void requestHoofooBind() {
        if (user == null) {
            return;
        }

        if (ensurePermissions()) {
            hoofooBind(user.getAccount().getCertKey());
        }
    }

    /**
     * Gets a ticket, binds locally through the hoofoo service, then tells the server binding is on
     * and re-reads the user. Each step runs only after the previous one succeeds.
     */
    private void hoofooBind(final String certKey) {
        RxUtil.getTacSdkService()
                .getTicket(SpUtil.getLoginToken().getTokenSNO())
                .map(new Function<Msg<String>, Msg<Void>>() {
                    @Override
                    public Msg<Void> apply(Msg<String> msg) throws Exception {
                        Msg<Void> m = new Msg<>();
                        // When the hoofoo service is already prepared for this certKey, local
                        // binding is skipped, but the server is still told binding is on.
                        if (hoofooService.isPrepared(certKey)) {
                            m.setCode("0");
                            return m;
                        }
                        try {
                            hoofooService.bindUser(certKey, msg.getData());
                            m.setCode("0");
                            return m;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A local failure becomes an ApiException carrying code 300 and the
                            // bind-failed text. That ends the chain before the server call.
                            m.setCode("300");
                            m.setMsg(getString(R.string.tacsdk_hoofoo_bind_failed));
                            throw new ApiException(m, e);
                        }
                    }
                })
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> msg) throws Exception {
                        // validate on the code-0 message lets the chain continue to
                        // natureHoofooBind with true.
                        msg.validate();
                        return RxUtil.getTacSdkService().natureHoofooBind(
                                SpUtil.getDeviceId(), SpUtil.getLoginToken().getTokenSNO(), true);
                    }
                })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {

                    @Override
                    public void onData(Void aVoid) {
                        refreshUserInfo();
                    }
                });
    }

    /**
     * Mirrors hoofooBind. It unbinds locally with the ticket, then sends false to natureHoofooBind
     * and re-reads the user.
     */
    private void hoofooUnbind(final String certKey) {
        RxUtil.getTacSdkService()
                .getTicket(SpUtil.getLoginToken().getTokenSNO())
                .map(new Function<Msg<String>, Msg<Void>>() {
                    @Override
                    public Msg<Void> apply(Msg<String> msg) throws Exception {
                        Msg<Void> m = new Msg<>();
                        // When the service is not prepared for this certKey, there is nothing to
                        // unbind locally, and only the server is told.
                        if (!hoofooService.isPrepared(certKey)) {
                            m.setCode("0");
                            return m;
                        }
                        try {
                            hoofooService.unbindUser(certKey, msg.getData());
                            m.setCode("0");
                            return m;
                        } catch (Exception e) {
                            e.printStackTrace();
                            m.setCode("300");
                            // A local unbind failure becomes an ApiException with code 300 and the
                            // unbind-failed text, so no server call is made.
                            m.setMsg(getString(R.string.tacsdk_hoofoo_unbind_failed));
                            throw new ApiException(m, e);
                        }

                    }
                })
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<Void>>>() {
                    @Override
                    public ObservableSource<Msg<Void>> apply(Msg<Void> msg) throws Exception {
                        msg.validate();
                        return RxUtil.getTacSdkService().natureHoofooBind(
                                SpUtil.getDeviceId(), SpUtil.getLoginToken().getTokenSNO(), false);
                    }
                })
                .compose(RxUtil.<Void>netTransformer(this))
                .subscribe(new MsgObserver<Void>() {

                    @Override
                    public void onData(Void aVoid) {
                        refreshUserInfo();
                    }
                });
    }

    private void showUnbindConfirmDialog() {
        // OK reads the user's certKey, so the dialog is shown only once a user is loaded. Neither
        // dialog can be cancelled by back or outside taps.
        if (user == null) {
            return;
        }
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_hoofoo_cert_unbind)
                .setMessage(R.string.tacsdk_hoofoo_unbind_msg)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hoofooUnbind(user.getAccount().getCertKey());
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void showBindConfirmDialog() {
        new MyDialog.RoundDialog.Builder(getContext())
                .setTitle(R.string.tacsdk_hoofoo_cert_bind)
                .setMessage(R.string.tacsdk_hoofoo_bind_confirm)
                .setPositiveButton(R.string.tacsdk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK goes through requestHoofooBind, so the phone-state permission may be
                        // asked before binding.
                        requestHoofooBind();
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setNegativeButton(R.string.tacsdk_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Hook read by assignViews. Returning true, as this class does, hides both hoofoo rows.
     */
    protected boolean isShowHfProtect() {
        return true;
    }

}
