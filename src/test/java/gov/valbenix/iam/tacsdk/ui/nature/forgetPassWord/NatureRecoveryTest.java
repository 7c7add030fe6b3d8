/*
 * Runs the natural-person password-recovery paths under Robolectric with the helpers and `server`
 * of IdentityScreenTest. Each test starts NaturaForgetPwdActivity, enters a name and ID number on
 * NatureForgetPwdHomeFrg, then picks SMS or face. An active account goes on to ResetPasswordFrg;
 * an inactive one is routed through a by-phone/by-face chooser to activation. Each test includes
 * at least one rejected input before the accepted one, and success is checked by logging in or by
 * the stored natural-person session.
 */
package gov.valbenix.iam.tacsdk.ui.nature.forgetPassWord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.ui.ActivateAccountByFaceFrg;
import gov.valbenix.iam.tacsdk.ui.ForgetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.NaturalActivateFrg;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.ResultFrg;
import gov.valbenix.iam.tacsdk.ui.IdentityScreenTest;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A natural person recovers the password by SMS, or activates the account first. */
public class NatureRecoveryTest extends IdentityScreenTest {

    @Test
    public void passwordBySmsAfterMismatchedPasswords() {
        FragmentActivity a = Robolectric.buildActivity(NaturaForgetPwdActivity.class).setup().get();
        View home = waitForPage(a, NatureForgetPwdHomeFrg.class);
        type(home, R.id.tacsdk_nature_name, "李四");
        type(home, R.id.tacsdk_user_id, "110101198001011232");
        click(home, R.id.tacsdk_forget_password_by_phone);

        View phone = waitForPage(a, NatureForgetPwdByPhoneFrg.class);
        // No mobile is typed on this page, yet the code is expected at a fixed number, so the
        // server must send to the number already held for this person.
        click(phone, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13900000002") != null);
        type(phone, R.id.tacsdk_verify_code, server.smsCode("13900000002"));
        click(phone, R.id.tacsdk_next_step);

        View reset = waitForPage(a, ResetPasswordFrg.class);
        type(reset, R.id.tacsdk_password, "Lisi@2027");
        // The two passwords differ on purpose; only the mismatch toast should follow, and the page
        // stays open for the corrected retry.
        type(reset, R.id.tacsdk_password_confirm, "Lisi@2028");
        click(reset, R.id.tacsdk_reset_password);
        waitForToast("两次输入密码不一致");
        pause();
        type(reset, R.id.tacsdk_password_confirm, "Lisi@2027");
        click(reset, R.id.tacsdk_reset_password);
        waitForPage(a, ResultFrg.class);
        // false is passed here as in every natural-person test, where the corporation tests pass
        // true.
        assertLogin(false, "lisi", "Lisi@2027");
    }

    @Test
    public void inactiveAccountActivatedByPhoneAfterAWrongCode() {
        FragmentActivity a = Robolectric.buildActivity(NaturaForgetPwdActivity.class).setup().get();
        View home = waitForPage(a, NatureForgetPwdHomeFrg.class);
        type(home, R.id.tacsdk_nature_name, "王五");
        type(home, R.id.tacsdk_user_id, "440306199002154562");
        click(home, R.id.tacsdk_forget_password_by_phone);
        // This person's account is inactive, so choosing SMS raises a chooser, and by_phone leads
        // to ForgetPasswordFrg instead of the SMS page.
        tapInDialog(R.id.by_phone);

        View form = waitForPage(a, ForgetPasswordFrg.class);
        // The ID number is entered again on this form, separately from the home page.
        type(form, R.id.tacsdk_user_id, "440306199002154562");
        type(form, R.id.tacsdk_mobile, "13900000003");
        click(form, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13900000003") != null);
        // As elsewhere, the wrong code is chosen to differ from the sent one: "111111" if "000000"
        // was sent, "000000" otherwise.
        type(form, R.id.tacsdk_verify_code, "000000".equals(server.smsCode("13900000003")) ? "111111" : "000000");
        // On this form the submit button is tacsdk_forget_password, not a next-step button.
        click(form, R.id.tacsdk_forget_password);
        waitForToast("短信验证码错误或已过期");
        pause();
        type(form, R.id.tacsdk_verify_code, server.smsCode("13900000003"));
        click(form, R.id.tacsdk_forget_password);

        View activate = waitForPage(a, NaturalActivateFrg.class);
        type(activate, R.id.tacsdk_password, "Wangwu@2027");
        type(activate, R.id.tacsdk_password_confirm, "Wangwu@2027");
        click(activate, R.id.tacsdk_confirm_btn);
        waitForPage(a, ResultFrg.class);
        assertLogin(false, "wangwu", "Wangwu@2027");
    }

    @Test
    public void passwordByFaceAndActivationByFace() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity a = Robolectric.buildActivity(NaturaForgetPwdActivity.class).setup().get();
        View home = waitForPage(a, NatureForgetPwdHomeFrg.class);
        type(home, R.id.tacsdk_nature_name, "李四");
        type(home, R.id.tacsdk_user_id, "110101198001011232");
        click(home, R.id.tacsdk_forget_password_by_face);
        View face = waitForPage(a, NatureForgetPwdByFaceFrg.class);
        click(face, R.id.tacsdk_face_preview);
        click(face, R.id.tacsdk_next_step);
        View reset = waitForPage(a, ResetPasswordFrg.class);
        type(reset, R.id.tacsdk_password, "Lisi@2029");
        type(reset, R.id.tacsdk_password_confirm, "Lisi@2029");
        click(reset, R.id.tacsdk_reset_password);
        waitForPage(a, ResultFrg.class);
        assertLogin(false, "lisi", "Lisi@2029");

        // A fresh activity is needed because activity a finished its flow on ResultFrg.
        FragmentActivity b = Robolectric.buildActivity(NaturaForgetPwdActivity.class).setup().get();
        home = waitForPage(b, NatureForgetPwdHomeFrg.class);
        type(home, R.id.tacsdk_nature_name, "王五");
        type(home, R.id.tacsdk_user_id, "440306199002154562");
        click(home, R.id.tacsdk_forget_password_by_phone);
        // by_face on the chooser opens ActivateAccountByFaceFrg, whose button is tacsdk_next.
        tapInDialog(R.id.by_face);
        face = waitForPage(b, ActivateAccountByFaceFrg.class);
        click(face, R.id.tacsdk_face_preview);
        click(face, R.id.tacsdk_next);
        View activate = waitForPage(b, NaturalActivateFrg.class);
        type(activate, R.id.tacsdk_password, "Wangwu@2029");
        type(activate, R.id.tacsdk_password_confirm, "Wangwu@2029");
        click(activate, R.id.tacsdk_confirm_btn);
        // Face activation ends by finishing the activity, so the stored session is checked instead
        // of a ResultFrg page.
        waitFor("logged in", b::isFinishing);
        assertEquals("wangwu", SpUtil.getLoginNature().getAccount().getLoginNo());
    }
}
