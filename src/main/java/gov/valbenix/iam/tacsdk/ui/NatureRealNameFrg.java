/*
 * Collects a natural person's name, ID card number and the card's start and end dates, and sends
 * them to the real-name auth service when the button is clicked. The button is enabled only while
 * the name, number and start date validate. Whenever the ID number becomes valid, it is copied
 * into both date fields, which are also linked to each other as start and end. A successful reply
 * stores the form values and the returned level on the shared Transaction. In the add-agent flow,
 * the fragment is then replaced by the agent form.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.utils.ClickUtils;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

public class NatureRealNameFrg extends BaseFragment implements View.OnClickListener {
    private InfoItemEdit tacsdkNatureName;
    private InfoItemEdit tacsdkIdcardNumber;
    private InfoItemEdit tacsdkIdcardDateBegin;
    private InfoItemEdit tacsdkIdcardDateEnd;
    private Button realnameBtn;

    /**
     * Attaches the Transaction at construction, because assignViews, onClick's reply handler and
     * the navigation step all read its type or call its setters.
     */
    public static NatureRealNameFrg newInstance(Transaction transaction) {
        NatureRealNameFrg frg = new NatureRealNameFrg();
        frg.setTransaction(transaction);
        return frg;
    }

    /**
     * The condition covers only name, ID number and start date; edits to the end date still re-run
     * this check through the shared listener.
     */
    private void setBtnEnableStatus() {
        realnameBtn.setEnabled(tacsdkNatureName.validate() && tacsdkIdcardNumber.validate()
                && tacsdkIdcardDateBegin.validate());
    }

    private void assignViews() {
        IDCardLayout.manage(getView());
        tacsdkNatureName = (InfoItemEdit) findViewById(R.id.tacsdk_nature_name);
        tacsdkIdcardNumber = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_number);
        tacsdkIdcardDateBegin = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_begin);
        tacsdkIdcardDateEnd = (InfoItemEdit) findViewById(R.id.tacsdk_idcard_date_end);
        // Only the end-date field gets the long-period option.
        tacsdkIdcardDateEnd.setLongPeroidVisibility(true);
        // Links the two date fields in both directions so each can reach the other.
        tacsdkIdcardDateBegin.setEndInfoItemEdit(tacsdkIdcardDateEnd);
        tacsdkIdcardDateEnd.setStartInfoItemEdit(tacsdkIdcardDateBegin);

        realnameBtn = (Button) findViewById(R.id.tacsdk_realname_btn);
        // In the add-agent flow this screen is an intermediate step, so the button shows the
        // next-step text instead of the layout's own label.
        if (transaction.getType() == Transaction.TYPE_ADD_AGENTER) {
            realnameBtn.setText(R.string.tacsdk_next_step);
        }
        realnameBtn.setOnClickListener(ClickUtils.onClickProxy(this));

        // Sets the initial button state from whatever the fields already hold, before any edit
        // event arrives.
        setBtnEnableStatus();
        // One listener instance serves the name field and both date fields; the ID number field
        // gets its own because it does extra work.
        InfoItemEdit.OnValueChangedListener listener = new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
            }
        };
        tacsdkNatureName.setOnValueChangedListener(listener);
        tacsdkIdcardNumber.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                setBtnEnableStatus();
                // Only a number that validates is pushed to the date fields, so partial input
                // leaves their last code as it was.
                if (tacsdkIdcardNumber.validate()) {
                    tacsdkIdcardDateBegin.setIdcardCode(tacsdkIdcardNumber.getValue());
                    tacsdkIdcardDateEnd.setIdcardCode(tacsdkIdcardNumber.getValue());
                }
            }
        });
        tacsdkIdcardDateBegin.setOnValueChangedListener(listener);
        tacsdkIdcardDateEnd.setOnValueChangedListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tacsdk_fragment_nature_real_name, container, false);
    }

    @Override
    protected void onValueBind() {
        super.onValueBind();
        assignViews();
    }

    /**
     * Runs only from the success callback of the auth request. It copies the form values as they
     * are now, plus the level the server returned, onto the Transaction. For any type other than
     * add-agent, the method stops after storing the values.
     */
    private void onRealnameAuthorized(String realnameLevel) {
        transaction.setNatureIdcardName(tacsdkNatureName.getValue());
        transaction.setNatureIdcardNumber(tacsdkIdcardNumber.getValue());
        transaction.setNatureIdcardFromDate(tacsdkIdcardDateBegin.getValue());
        transaction.setNatureIdcardToDate(tacsdkIdcardDateEnd.getValue());
        transaction.setNatureRealnameLevel(realnameLevel);
        if (transaction.getType() == Transaction.TYPE_ADD_AGENTER) {
            gotoAddNewAgenterFrg();
        }
    }

    private void gotoAddNewAgenterFrg() {
        AgenterAddFrg frg = AgenterAddFrg.newInstance();
        // Hands the same Transaction, now holding the verified identity, to the next screen.
        frg.setTransaction(getTransaction());
        replaceFragment(frg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tacsdk_realname_btn) {
            // Arguments go in this order: ID number, name, start date, end date. They are read
            // from the fields at click time. The observer handles only the data callback here;
            // other outcomes are left to MsgObserver and netTransformer.
            RxUtil.getTacSdkService()
                    .authRealName(tacsdkIdcardNumber.getValue(),
                            tacsdkNatureName.getValue(),
                            tacsdkIdcardDateBegin.getValue(),
                            tacsdkIdcardDateEnd.getValue())
                    .compose(RxUtil.<String>netTransformer(this))
                    .subscribe(new MsgObserver<String>() {
                        @Override
                        public void onData(String realnameLevel) {
                            onRealnameAuthorized(realnameLevel);
                        }
                    });
        }
    }

}
