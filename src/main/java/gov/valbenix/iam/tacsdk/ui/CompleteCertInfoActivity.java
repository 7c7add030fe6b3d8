/*
 * Form that collects a person's name, certificate number, nationality, certificate type and
 * validity dates and sends them through supplyInformation, finishing with RESULT_OK once the
 * server answers. Starting values come from a NatureNeedCompleteData intent extra, and setValue
 * fills in and locks each field that extra already has. Certificate types come from the server and
 * nationalities from the country.list asset. onCertTypeChanged decides whether the validity dates
 * or the nationality field are shown, and confirm relies on that visibility to decide which fields
 * are required.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.adapter.CertTypeListAdapter;
import gov.valbenix.iam.tacsdk.rpc.msg.CertType;
import gov.valbenix.iam.tacsdk.rpc.msg.CtId;
import gov.valbenix.iam.tacsdk.rpc.msg.CtOther;
import gov.valbenix.iam.tacsdk.rpc.msg.NatureNeedCompleteData;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.PopwindowUtils;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.TitlebarView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CompleteCertInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int REQUEST_COMPLETE_INFO = 9999;

    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardNumber;
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;
    private InfoItemEdit certType;
    private InfoItemEdit certNation;
    private IDCardLayout idCardLayout;
    private List<CertType> certTypeList;
    private List<CertType> nationList;

    private NatureNeedCompleteData natureNeedCompleteData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_cert_info);

        natureNeedCompleteData = getIntent().getParcelableExtra("NatureNeedCompleteData");

        // Without the extra, the form defaults to type "111", which isIdCard and setValue treat as
        // the ID card, shown with the fixed label 身份证.
        if (natureNeedCompleteData == null){
            natureNeedCompleteData = new NatureNeedCompleteData();
            natureNeedCompleteData.setCertType("111");
        }
        // The type list loads asynchronously, and setValue runs again when it arrives, because it
        // needs the list to label any type other than "111".
        RxUtil.getTacSdkService().natureGetIDTypeList()
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<List<CertType>>() {
                    @Override
                    protected void onData(List<CertType> data) {
                        if (data != null) {
                            certTypeList = data;
                            setValue();
                        }
                    }
                });
        nationList = new ArrayList<>();
        try {
            InputStream is = getAssets().open("country.list");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String nationNameNum;
            // Only lines containing "-" are used: a line "X-Y" becomes CertType("X","Y") and a
            // line with no dash is skipped.
            while ((nationNameNum = reader.readLine()) != null){
                if (nationNameNum.contains("-")){
                    String[] nationNameNumArr = nationNameNum.split("-");
                    CertType certType = new CertType(nationNameNumArr[0], nationNameNumArr[1]);
                    nationList.add(certType);
                }
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((TitlebarView)findViewById(R.id.tacsdk_titlebar)).registerOnTitleBackClickListener(() -> onBackPressed());
        certType = (InfoItemEdit) findViewById(R.id.tacsdk_cert_type);
        certType.setOnClickListener(this);
        certNation = (InfoItemEdit) findViewById(R.id.tacsdk_cert_nation);
        certNation.setOnClickListener(this);
        tacsdkNatureName = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);
        tacsdkIdcardNumber = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardDateBegin = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_begin);
        tacsdkIdcardDateEnd = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_end);

        // The begin and end date fields are linked to each other in both directions, and only the
        // end field calls setLongPeroidVisibility(true).
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);
        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);

        idCardLayout = IDCardLayout.manage(getWindow().getDecorView());

        findViewById(R.id.tacsdk_confirm).setOnClickListener(this);

        if (natureNeedCompleteData == null) {
            setResult(RESULT_CANCELED);
            finish();
        }
        // On this first call certTypeList is usually still null, so a type other than "111" stays
        // unlabelled until the network callback calls setValue again.
        setValue();
    }

    private void setValue() {
        String certTypeNum = natureNeedCompleteData.getCertType();
        if (!TextUtils.isEmpty(certTypeNum)) {
            // The "111" type gets its label without the list, and the type field is locked so it
            // can't be changed.
            if ("111".equals(certTypeNum)){
                certType.setText("身份证");
                certType.setTag(certTypeNum);
                certType.setShowRightIndicator(false);
                certType.setEnabled(false);
            }else {
                if (certTypeList != null) {
                    // The loop has no break, so when several entries match, the last one's name is
                    // shown; when none match, the type field stays empty and can still be changed.
                    for (CertType ctd : certTypeList) {
                        if (ctd.getCodeId().equals(certTypeNum)) {
                            certType.setText(ctd.getCodeName());
                            certType.setTag(certTypeNum);
                            certType.setShowRightIndicator(false);
                            certType.setEnabled(false);
                        }
                    }
                }
            }
        }
        CtId ctId = natureNeedCompleteData.getCtId();
        CtOther ctOther=natureNeedCompleteData.getCtOther();
        String name="";
        String num="";
        // The prefilled name and number come from CtId for the ID card type and from CtOther for
        // any other type; a missing object leaves both empty.
        if(isIdCard()){
            name = ctId == null ? "" : ctId.getName();
            num = ctId == null ? "" : ctId.getCertNo();
        }else {
            name = ctOther== null ? "" : ctOther.getName();
            num = ctOther == null ? "" : ctOther.getCertNo();
        }
        // A number or name already known is shown and locked against editing and focus, and an
        // empty one leaves the field open for input.
        if (!TextUtils.isEmpty(num)) {
            tacsdkIdcardNumber.setText(num);
            tacsdkIdcardNumber.setEnabled(false);
            tacsdkIdcardNumber.setFocusable(false);
            tacsdkIdcardNumber.setFocusableInTouchMode(false);
        }
        if (!TextUtils.isEmpty(name)) {
            tacsdkNatureName.setText(name);
            tacsdkNatureName.setEnabled(false);
            tacsdkNatureName.setFocusable(false);
            tacsdkNatureName.setFocusableInTouchMode(false);
        }

        // This runs on every setValue call, so the hint and the visibility of the dates and
        // nationality always match the type shown.
        onCertTypeChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tacsdk_confirm) {
            confirm();
        } else if (v.getId() == R.id.tacsdk_cert_type) {
            // If the first fetch hasn't filled the list yet, tapping the type field fetches it
            // again and opens the picker when it arrives.
            if (certTypeList == null) {
                RxUtil.getTacSdkService().natureGetIDTypeList()
                        .compose(RxUtil.netTransformer(this))
                        .subscribe(new MsgObserver<List<CertType>>() {
                            @Override
                            protected void onData(List<CertType> data) {
                                if (data != null) {
                                    certTypeList = data;
                                    showCertTypeDlg();
                                }
                            }
                        });
            } else {
                showCertTypeDlg();
            }
        }else if (v.getId() == R.id.tacsdk_cert_nation){
            showCertNationListDlg();
        }
    }

    private void showCertNationListDlg() {
        CertTypeListAdapter adapter = new CertTypeListAdapter(nationList);
        PopwindowUtils.showTypeSelectPop(this, certNation, adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CertType certType = nationList.get(position);
                        certNation.setText(certType.getCodeName());
                        // The nationality code goes into the tag and the name into the text,
                        // matching how the type picker stores its choice.
                        certNation.setTag(certType.getCodeId());
                        PopwindowUtils.dismiss();
                    }
                });
    }

    private void showCertTypeDlg() {
        CertTypeListAdapter adapter = new CertTypeListAdapter(certTypeList);
        PopwindowUtils.showTypeSelectPop(this, certType, adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CertType certType = certTypeList.get(position);
                        CompleteCertInfoActivity.this.certType.setText(certType.getCodeName());
                        CompleteCertInfoActivity.this.certType.setTag(certType.getCodeId());
                        onCertTypeChanged();
                        PopwindowUtils.dismiss();
                    }
                });
    }

    private void onCertTypeChanged() {
        // The hint is the chosen type's text plus 号码 when the type field validates, for example 护照
        // gives 护照号码; otherwise it falls back to 身份证号码.
        String hint = certType.validate() ? certType.getText() + "号码" : "身份证号码";
        tacsdkIdcardNumber.setHint(hint);
        // The ID card shows the validity period and clears and hides nationality; any other type
        // hides the period instead.
        if (isIdCard()) {
            idCardLayout.showEffectPeriod();
            certNation.setText("");
            certNation.setTag("");
            certNation.setVisibility(View.GONE);
        } else {
            idCardLayout.hideEffectPeriod();
            // The social-card check compares the label text, not the type code, so a changed label
            // from the server would show the nationality field again.
            boolean isSocialCard = "社保卡".equals(certType.getText().toString());
            if (isSocialCard) {
                certNation.setText("");
                certNation.setTag("");
            }
            certNation.setVisibility(isSocialCard ?  View.GONE: View.VISIBLE);
        }
    }

    private boolean isIdCard() {
        return "111".equals(certType.getValue());
    }

    private void confirm() {
        // The checks run in screen order and stop at the first failure: nationality only when
        // visible, then name, then number, then both dates only while the validity period is
        // shown.
        if (certNation.getVisibility() == View.VISIBLE && TextUtils.isEmpty(certNation.getValue())){
            Toast.makeText(this, "请选择国籍", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tacsdkNatureName.getValue())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            tacsdkNatureName.focus();
            return;
        }
        if (TextUtils.isEmpty(tacsdkIdcardNumber.getValue())) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            tacsdkIdcardNumber.focus();
            return;
        }
        if (idCardLayout.isEffectPeriodVisible()
                && TextUtils.isEmpty(tacsdkIdcardDateBegin.getValue())) {
            Toast.makeText(this, "请选择证件有效期开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (idCardLayout.isEffectPeriodVisible()
                && TextUtils.isEmpty(tacsdkIdcardDateEnd.getValue())) {
            Toast.makeText(this, "请选择证件有效期结束时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The cert type sent is the certType field's value, falling back to natureNeedCompleteData's
        // when the field has none. Dates are sent even when hidden.
        RxUtil.getTacSdkService().supplyInformation(tacsdkNatureName.getValue(), tacsdkIdcardNumber.getValue(),certNation.getValue(),
                TextUtils.isEmpty(certType.getValue()) ? natureNeedCompleteData.getCertType() : certType.getValue(),
                tacsdkIdcardDateBegin.getValue(),tacsdkIdcardDateEnd.getValue())
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    public void onData(String data) {
                        // The result is set only when onData fires, so a failed request leaves the
                        // activity open with no result set.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

}
