/*
 * Runs the natural-person registration paths under Robolectric: four ID fields, face, or the full
 * form with SMS and password. Each test opens NatureRegisterActivity, takes the wanted page
 * through the inherited page() helper and fills it. The four-field and face paths land on
 * NatureRegisterResultFragment, where either fast login or completing the account continues. The
 * form path lands on ResultFrg and finishes once its next button is pressed. Finishing, the stored
 * session's name and a login with the new password confirm success.
 */
package gov.valbenix.iam.tacsdk.ui.nature.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import gov.valbenix.iam.module_govlogin.ui.LoginActivity;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.CompleteCertInfoActivity;
import gov.valbenix.iam.tacsdk.ui.NaturalRegisterFrg;
import gov.valbenix.iam.tacsdk.ui.ResultFrg;
import gov.valbenix.iam.tacsdk.ui.IdentityScreenTest;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A natural person registers by face, by the four ID fields or by the full form. */
public class NatureRegisterTest extends IdentityScreenTest {

    @Test
    public void byFourFieldsThenCompleteTheAccount() {
        FragmentActivity a = Robolectric.buildActivity(NatureRegisterActivity.class).setup().get();
        View four = page(a, NatureRegister_4_elementsFragment.class);
        // Submitting the empty form must be refused with the enter-name toast before any field is
        // filled.
        click(four, R.id.tacsdk_ok);
        waitForToast("请输入姓名");
        type(four, R.id.tacsdk_nature_name, "陈一");
        type(four, R.id.tacsdk_idcard_number, "110101199003071233");
        // Only the start date is picked; the long-period box checked next stands in for the end
        // date.
        pickDate(four, R.id.tacsdk_idcard_date_begin, 2020, 3, 1);
        ((CheckBox) four.findViewById(R.id.tacsdk_long_period)).setChecked(true);
        click(four, R.id.tacsdk_ok);

        View result = waitForPage(a, NatureRegisterResultFragment.class);
        // After a four-field registration the complete-info button is hidden, so fast login is the
        // only way on.
        assertEquals(View.GONE, result.findViewById(R.id.tacsdk_complete_info).getVisibility());
        click(result, R.id.tacsdk_fast_login);
        // Fast login hands off to LoginActivity from the govlogin module.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void byFaceThenCompleteTheAccount() {
        FragmentActivity a = Robolectric.buildActivity(NatureRegisterActivity.class).setup().get();
        View face = page(a, NatureRegisterByFaceFragment.class);
        type(face, R.id.tacsdk_nature_name, "陈二");
        type(face, R.id.tacsdk_idcard_number, "110101199104052349");
        click(face, R.id.tacsdk_register_by_face);
        View result = waitForPage(a, NatureRegisterResultFragment.class);
        // After a face registration complete-info is offered, unlike the four-field result.
        click(result, R.id.tacsdk_complete_info);

        View info = waitForPage(a, NatureRegisterCompleteInfoFragment.class);
        pickDate(info, R.id.tacsdk_idcard_date_begin, 2021, 4, 5);
        ((CheckBox) info.findViewById(R.id.tacsdk_twenty)).setChecked(true);
        // The mobile entered here later serves as the login name checked by assertLogin.
        type(info, R.id.tacsdk_mobile, "13600000021");
        click(info, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13600000021") != null);
        type(info, R.id.tacsdk_verify_code, server.smsCode("13600000021"));
        type(info, R.id.tacsdk_password, "Chener@2026");
        type(info, R.id.tacsdk_password_confirm, "Chener@2026");
        click(info, R.id.tacsdk_ok);
        // Completing the account logs in and finishes the activity, and the session keeps the name
        // typed on the face page.
        waitFor("logged in", a::isFinishing);
        assertEquals("陈二", SpUtil.getLoginNature().getAccount().getName());
        assertLogin(false, "13600000021", "Chener@2026");
    }

    @Test
    public void byFaceThenFastLoginWithTheSameFace() {
        FragmentActivity a = Robolectric.buildActivity(NatureRegisterActivity.class).setup().get();
        View face = page(a, NatureRegisterByFaceFragment.class);
        type(face, R.id.tacsdk_nature_name, "陈五");
        type(face, R.id.tacsdk_idcard_number, "110101199003071233");
        click(face, R.id.tacsdk_register_by_face);
        click(waitForPage(a, NatureRegisterResultFragment.class), R.id.tacsdk_fast_login);
        // The face login is accepted; the account has no certificate dates yet (90125), so they are asked for.
        waitFor("certificate info asked", () -> shadowOf(a).peekNextStartedActivity() != null);
        // The started activity must be CompleteCertInfoActivity, not a direct login.
        assertEquals(CompleteCertInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void byFormAfterAWrongSmsCodeThenLogin() {
        FragmentActivity a = Robolectric.buildActivity(NatureRegisterActivity.class).setup().get();
        View form = page(a, NaturalRegisterFrg.class);
        // Typing waits until the cert type field shows the preselected value.
        waitFor("ID card preselected", () -> "111".equals(((InfoItemEdit) form.findViewById(R.id.tacsdk_cert_type)).getValue()));
        type(form, R.id.tacsdk_nature_name, "陈三");
        type(form, R.id.tacsdk_idcard_number, "110105198512123450");
        pickDate(form, R.id.tacsdk_idcard_date_begin, 2019, 6, 1);
        ((CheckBox) form.findViewById(R.id.tacsdk_ten)).setChecked(true);
        type(form, R.id.tacsdk_mobile, "13600000031");
        click(form, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13600000031") != null);
        // The wrong code is picked to differ from the sent one, giving "111111" when "000000" was
        // sent and "000000" otherwise.
        type(form, R.id.tacsdk_verify_code, "000000".equals(server.smsCode("13600000031")) ? "111111" : "000000");
        type(form, R.id.tacsdk_password, "Chensan@2026");
        type(form, R.id.tacsdk_password_confirm, "Chensan@2026");
        click(form, R.id.tacsdk_register);
        waitForToast("短信验证码错误或已过期");
        pause();
        // Only the code is retyped; the other fields keep their values for the second register
        // press.
        type(form, R.id.tacsdk_verify_code, server.smsCode("13600000031"));
        click(form, R.id.tacsdk_register);

        View result = waitForPage(a, ResultFrg.class);
        // Pressing next on ResultFrg logs in and finishes the activity.
        click(result, R.id.tacsdk_next);
        waitFor("logged in", a::isFinishing);
        assertEquals("陈三", SpUtil.getLoginNature().getAccount().getName());
    }
}
