/*
 * Form for adding an agent under a corporate login, where five InfoItemEdit fields gate the add
 * button and it is enabled only while all of them validate. The two date fields also cross-check
 * each other as integers so the end value is not left below the start value. Pressing add sends
 * the agent details together with natural-person ID data from the shared transaction. After
 * validate is called on that reply, the form fetches the agent list again, posts it on RxBus and
 * replaces this screen with a ResultFrg.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.rpc.msg.Agenter;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AgenterAddFrg extends BaseFragment implements View.OnClickListener {


    public static AgenterAddFrg newInstance() {
        return new AgenterAddFrg();
    }


    private InfoItemEdit tacsdkUsername, tacsdkMobile, tacsdkPassword, tacsdkFromDate, tacsdkToDate;

    private Button tacsdkAdd;

    /**
     * Shared by the username, mobile and password fields, so any edit in them re-evaluates the
     * button.
     */
    private InfoItemEdit.OnValueChangedListener valueChangedListener = new InfoItemEdit.OnValueChangedListener() {
        @Override
        public void onValueChanged(Editable editable) {
            setupBtnStatus();
        }
    };

    private void setupBtnStatus() {
        // Because && short-circuits, fields after the first invalid one do not have validate
        // called.
        boolean isValid = tacsdkUsername.validate()
                && tacsdkMobile.validate()
                && tacsdkPassword.validate()
                && tacsdkFromDate.validate()
                && tacsdkToDate.validate();
        tacsdkAdd.setEnabled(isValid);
    }

    private void assignViews() {
        tacsdkUsername = (InfoItemEdit) findViewById(R.id.tacsdk_username);
        tacsdkMobile = (InfoItemEdit) findViewById(R.id.tacsdk_mobile);
        tacsdkPassword = (InfoItemEdit) findViewById(R.id.tacsdk_password);
        tacsdkFromDate = (InfoItemEdit) findViewById(R.id.tacsdk_from_date);
        tacsdkToDate = (InfoItemEdit) findViewById(R.id.tacsdk_to_date);

        //防止开始日期大于结束日期
        tacsdkFromDate.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable editable) {
                String strFrom = tacsdkFromDate.getValue();
                // Empty or non-numeric text leaves 0, which skips the cross-check entirely.
                int intFrom = 0;
                try {
                    intFrom = Integer.parseInt(strFrom);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                if (intFrom == 0) {
                    setupBtnStatus();
                    return;
                }

                String strTo = tacsdkToDate.getValue();
                if (TextUtils.isEmpty(strTo)) {
                    // An empty end value is filled with the start value, and the tag mirrors the
                    // new text.
                    tacsdkToDate.setTextIfWathcer(strFrom, false);
                    tacsdkToDate.setTag(strFrom);
                } else {
                    int intTo = 0;
                    try {
                        intTo = Integer.parseInt(strTo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // A non-numeric end value returns here without refreshing the button state.
                    if (intTo == 0) {
                        return;
                    }

                    // For example, a start of "12" and an end of "9" give 12 > 9, so the end is
                    // overwritten with "12".
                    if (intFrom > intTo) {
                        tacsdkToDate.setTextIfWathcer(strFrom, false);
                        tacsdkToDate.setTag(strFrom);
                        Toast.makeText(getActivity(), "结束日期需大于开始日期", Toast.LENGTH_SHORT).show();
                    }
                }

                setupBtnStatus();
            }
        });
        tacsdkToDate.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable editable) {

                String strFrom = tacsdkFromDate.getValue();
                // With no start value nothing is compared, and only the button state is refreshed.
                if (TextUtils.isEmpty(strFrom)) {
                } else {
                    String strTo = tacsdkToDate.getValue();
                    int intFrom = 0;
                    int intTo = 0;
                    // If the start parses but the end does not, intTo stays 0. For example, a
                    // start of "5" with an end of "abc" gives 5 > 0, so the end is cleared.
                    try {
                        intFrom = Integer.parseInt(strFrom);
                        intTo = Integer.parseInt(strTo);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Unlike the start listener, which copies the start into the end, this path
                    // clears the end field.
                    if (intFrom > intTo) {
                        tacsdkToDate.setTextIfWathcer("", false);
                        tacsdkToDate.setTag("");
                        Toast.makeText(getActivity(), "结束日期需大于开始日期", Toast.LENGTH_SHORT).show();
                    }
                }

                setupBtnStatus();
            }
        });

        tacsdkUsername.setOnValueChangedListener(valueChangedListener);
        tacsdkMobile.setOnValueChangedListener(valueChangedListener);
        tacsdkPassword.setOnValueChangedListener(valueChangedListener);
        tacsdkAdd = (Button) findViewById(R.id.tacsdk_add);
        tacsdkAdd.setOnClickListener(this);
    }

    /**
     * Views and listeners are set up only here, after the base onValueBind has run.
     */
    @Override
    protected void onValueBind() {
        super.onValueBind();

        assignViews();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_agenter_add, container, false);
    }

    /**
     * The form is replaced rather than pushed over, and the result screen gets this screen's title
     * and the same transaction.
     */
    private void onNewAgenterAdded() {
        String title = getString(R.string.tacsdk_agenter_add_succ);
        String btnText = getString(R.string.tacsdk_agenter_return_list);
        ResultFrg frg = ResultFrg.newInstance(true, getTitle(), title, null, btnText);
        frg.setTransaction(transaction);
        replaceFragment(frg);
    }

    private void addNewAgenter() {
        String tokenSno = SpUtil.getLoginToken().getTokenSNO();

        // Argument order is username, password, mobile, then the four natural-person ID values
        // from the transaction, then the two form dates.
        RxUtil.getTacSdkService()
                .corpAddAgenter(tokenSno,
                        tacsdkUsername.getValue(),
                        tacsdkPassword.getValue(),
                        tacsdkMobile.getValue(),
                        transaction.getNatureIdcardName(),
                        transaction.getNatureIdcardNumber(),
                        transaction.getNatureIdcardFromDate(),
                        transaction.getNatureIdcardToDate(),
                        tacsdkFromDate.getValue(),
                        tacsdkToDate.getValue())
                .flatMap(new Function<Msg<Void>, ObservableSource<Msg<List<Agenter>>>>() {
                    @Override
                    public ObservableSource<Msg<List<Agenter>>> apply(Msg<Void> voidMsg) throws Exception {
                        // Any exception thrown from validate reaches the observer as an error, so
                        // the list request and onData are skipped.
                        voidMsg.validate();

                        // The token is read again here rather than reusing the value from before
                        // the add request.
                        String tokenSno = SpUtil.getLoginToken().getTokenSNO();
                        return RxUtil.getTacSdkService().corpGetAgenters(tokenSno);
                    }
                })
                .compose(RxUtil.<List<Agenter>>netTransformer(this))
                .subscribe(new MsgObserver<List<Agenter>>() {
                    @Override
                    public void onData(List<Agenter> agenters) {
                        //通知刷新列表数据
                        RxBus.post(agenters == null ? new ArrayList<Agenter>() : agenters);

                        AgenterAddFrg.this.onNewAgenterAdded();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tacsdk_add) {
            addNewAgenter();
        }
    }
}
