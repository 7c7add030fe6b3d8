/*
 * Shows a form, prefilled from the shared transaction object, for editing the name and ID card
 * validity dates of a natural person and then submitting them. onActivityCreated looks up the four
 * InfoItemEdit fields, links the two date fields to each other, fills every field from transaction
 * and hands the root view to IDCardLayout. A tap on the confirm button runs confirm. It checks the
 * fields and then sends a real-name request through the RxUtil service, using the stored login
 * token.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

/**
 * 描述: 修改证件信息
 */
public class NatureModifyCertInfoFrg extends BaseFragment implements View.OnClickListener {

    /**
     * All view fields are assigned in onActivityCreated, so they are still null while onCreateView
     * runs.
     */
    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardNumber;
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;
    private IDCardLayout idCardLayout;

    /**
     * Takes no arguments; the form's data is read later from transaction.
     */
    public static NatureModifyCertInfoFrg newInstance() {

        return new NatureModifyCertInfoFrg();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.tacsdk_fragment_modify_cer_tinfo, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        tacsdkNatureName = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);

        tacsdkIdcardNumber = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardDateBegin = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_begin);
        tacsdkIdcardDateEnd = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_end);

        // The ID number is read-only: the field is disabled and cannot take focus, so the user
        // cannot change the number.
        tacsdkIdcardNumber.setEnabled(false);
        tacsdkIdcardNumber.setFocusable(false);
        tacsdkIdcardNumber.setFocusableInTouchMode(false);

        // The begin and end date items are linked in both directions, so each holds a reference to
        // the other.
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);

        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);

        // This must run after inflation because it is given getView(); its period checkbox is
        // updated further down.
        idCardLayout = IDCardLayout.manage(getView());

        findViewById(R.id.tacsdk_confirm).setOnClickListener(this);

        tacsdkNatureName.setText(transaction.getNatureIdcardName());
        // The text from getNatureIdcardNumberSec is shown in the hint colour; confirm only checks
        // this text for emptiness and does not send it.
        tacsdkIdcardNumber.setText(transaction.getNatureIdcardNumberSec());
        tacsdkIdcardNumber.setTextColor(getResources().getColor(R.color.tacsdk_text_hint));

        // Both dates are set with false as the second argument, and each date's raw value is also
        // stored as that view's tag.
        tacsdkIdcardDateBegin.setTextIfWathcer(transaction.getNatureIdcardFromDate(), false);
        tacsdkIdcardDateBegin.setTag(transaction.getNatureIdcardFromDate());
        tacsdkIdcardDateEnd.setTextIfWathcer(transaction.getNatureIdcardToDate(), false);
        tacsdkIdcardDateEnd.setTag(transaction.getNatureIdcardToDate());
        String dateb = tacsdkIdcardDateBegin.getValue();
        String datee = tacsdkIdcardDateEnd.getValue();
        // The period checkbox is updated only when both dates hold a value; if either is empty, it
        // is left as it is.
        if (!TextUtils.isEmpty(dateb) && !TextUtils.isEmpty(datee)) {
            idCardLayout.updatePeriodCheckbox();
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tacsdk_confirm) {

            confirm();

        }
    }

    private void confirm() {
        // The checks run in this order: name, number, begin date, end date. The first empty field
        // shows a short toast and ends the method. Only the name and number fields are focused
        // again.
        if (TextUtils.isEmpty(tacsdkNatureName.getValue())) {

            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
            tacsdkNatureName.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkIdcardNumber.getValue())) {

            Toast.makeText(getActivity(), "请输入证件号码", Toast.LENGTH_SHORT).show();
            tacsdkIdcardNumber.focus();
            return;
        }

        if (TextUtils.isEmpty(tacsdkIdcardDateBegin.getValue())) {

            Toast.makeText(getActivity(), "请选择证件有效期开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(tacsdkIdcardDateEnd.getValue())) {

            Toast.makeText(getActivity(), "请选择证件有效期结束时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The ID number sent is transaction.getNatureIdcardNumber(), not the displayed text.
        // netTransformer is given this fragment.
        RxUtil.getTacSdkService().natureAuthRealName(
                SpUtil.getLoginToken().getTokenSNO(),
                transaction.getNatureIdcardNumber(),
                tacsdkNatureName.getValue(),
                tacsdkIdcardDateBegin.getValue(),
                tacsdkIdcardDateEnd.getValue()
        )
                .compose(RxUtil.netTransformer(this))
                .subscribe(new MsgObserver<String>() {
                    @Override
                    public void onData(String s) {
                        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();

                    }
                });
    }
}
