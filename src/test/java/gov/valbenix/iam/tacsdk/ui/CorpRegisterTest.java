/*
 * Fills the corporation registration fragment inside a plain host activity and shows that a
 * mismatched password confirmation is refused with a toast. It then registers, signs in from the
 * result page and checks the stored corporation name.
 */
package gov.valbenix.iam.tacsdk.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A corporation registers on the SDK's registration screen and logs in from the result page. */
public class CorpRegisterTest extends IdentityScreenTest {

    @Test
    public void registerAfterMismatchedPasswordsThenLogin() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CorpRegisterFrg frg = CorpRegisterFrg.newRegisterFrg();
        a.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, frg).commitNow();
        View form = frg.getView();
        InfoItemEdit certType = form.findViewById(R.id.tacsdk_cert_type);
        // The certificate type field is filled only after the corporation type and its certificate
        // types arrive from the server, so the form is not touched until then.
        waitFor("corporation type and its certificate types", () -> "111".equals(certType.getValue()));
        type(form, R.id.tacsdk_corporation_name, "新创科技有限公司");
        type(form, R.id.tacsdk_corporation_credit_code, "91110000MA00000099");
        type(form, R.id.tacsdk_nature_name, "陈四");
        type(form, R.id.tacsdk_idcard_number, "44030619930101456X");
        pickDate(form, R.id.tacsdk_idcard_date_begin, 2018, 1, 10);
        ((CheckBox) form.findViewById(R.id.tacsdk_long_period)).setChecked(true);
        type(form, R.id.tacsdk_mobile, "13600000041");
        click(form, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13600000041") != null);
        type(form, R.id.tacsdk_verify_code, server.smsCode("13600000041"));
        type(form, R.id.tacsdk_username, "xinchuang01");
        type(form, R.id.tacsdk_password, "Xinchuang@2026");
        type(form, R.id.tacsdk_password_confirm, "Xinchuang@2025");
        click(form, R.id.tacsdk_register);
        waitForToast("两次输入密码不一致");
        // Waits past the one-second guard so the second register click is taken.
        pause();
        type(form, R.id.tacsdk_password_confirm, "Xinchuang@2026");
        click(form, R.id.tacsdk_register);

        View result = waitForPage(a, ResultFrg.class);
        click(result, R.id.tacsdk_next);
        // The result page's next button signs in and closes the host activity, so the host
        // finishing marks success.
        waitFor("logged in", a::isFinishing);
        assertEquals("新创科技有限公司", SpUtil.getLoginCorporation().getAccount().getName());
    }
}
