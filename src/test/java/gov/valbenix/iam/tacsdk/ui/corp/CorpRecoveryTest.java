/*
 * Runs the corporation password-recovery and activation screens end to end under Robolectric,
 * using the helpers and `server` inherited from IdentityScreenTest. Each test builds
 * CorpForgetPwdActivity and fills its first page through home(). It then follows one path (SMS,
 * face, or face that leads on to activation) page by page, typing into views and waiting for the
 * next fragment, toast or started activity. SMS codes are read back from `server` after sending.
 * Each path ends by checking that the new password logs in, or that a corporation session was
 * stored.
 */
package gov.valbenix.iam.tacsdk.ui.corp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.ui.ProfileActivity;
import gov.valbenix.iam.tacsdk.ui.ResetPasswordFrg;
import gov.valbenix.iam.tacsdk.ui.ResultFrg;
import gov.valbenix.iam.tacsdk.ui.IdentityScreenTest;
import gov.valbenix.iam.tacsdk.ui.corp.activate.CorpActivateAccountActivity;
import gov.valbenix.iam.tacsdk.ui.corp.activate.CorpActivateSecondFeg;
import gov.valbenix.iam.tacsdk.ui.corp.activate.CorpActiviteThirdFrg;
import gov.valbenix.iam.tacsdk.ui.corp.forgetpassword.CorpForgetPasswordByPhoneFrg;
import gov.valbenix.iam.tacsdk.ui.corp.forgetpassword.CorpForgetPwdActivity;
import gov.valbenix.iam.tacsdk.ui.corp.forgetpassword.CorpForgetPwdByFaceFragment;
import gov.valbenix.iam.tacsdk.ui.corp.forgetpassword.CorpForgetPwdHomeFrg;
import gov.valbenix.iam.tacsdk.ui.vm.CorpActiviteVm;
import gov.valbenix.iam.tacsdk.ui.vm.CorpForgetPwdVm;
import gov.valbenix.iam.tacsdk.ui.vm.CorpVm;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A corporation recovers its password by SMS or by the legal person's face, or activates its account. */
public class CorpRecoveryTest extends IdentityScreenTest {

    @Test
    public void passwordBySmsAfterAWrongCode() {
        FragmentActivity a = Robolectric.buildActivity(CorpForgetPwdActivity.class).setup().get();
        View home = home(a, 0, "91110000MA00000001", "110105197506207899");
        click(home, R.id.tacsdk_forget_password_by_phone);
        View phone = waitForPage(a, CorpForgetPasswordByPhoneFrg.class);
        type(phone, R.id.tacsdk_mobile, "13700000004");
        click(phone, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13700000004") != null);
        // The wrong code is built to differ from the issued one: if the server sent "000000" the
        // test types "111111", otherwise "000000", so the expired-or-wrong toast below is the only
        // possible outcome.
        type(phone, R.id.tacsdk_verify_code, "000000".equals(server.smsCode("13700000004")) ? "111111" : "000000");
        click(phone, R.id.tacsdk_next_step);
        waitForToast("短信验证码错误或已过期");
        // The real code is typed over the wrong one on the same page, so a rejected code does not
        // force a resend.
        type(phone, R.id.tacsdk_verify_code, server.smsCode("13700000004"));
        click(phone, R.id.tacsdk_next_step);

        View reset = waitForPage(a, ResetPasswordFrg.class);
        type(reset, R.id.tacsdk_password, "Corp@2027x");
        type(reset, R.id.tacsdk_password_confirm, "Corp@2027x");
        click(reset, R.id.tacsdk_reset_password);
        waitForPage(a, ResultFrg.class);
        // The reset only counts once the new password is accepted for the account's login name.
        assertLogin(true, "corp01", "Corp@2027x");
    }

    @Test
    public void passwordByFace() {
        // Camera permission is granted before the face page opens, since that page's preview is
        // clicked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity a = Robolectric.buildActivity(CorpForgetPwdActivity.class).setup().get();
        View home = home(a, 0, "91110000MA00000001", "110105197506207899");
        click(home, R.id.tacsdk_forget_password_by_face);
        View face = waitForPage(a, CorpForgetPwdByFaceFragment.class);
        // Pressing next before any scan must be refused with the scan-face toast; only after the
        // preview click does next lead on to ResetPasswordFrg.
        click(face, R.id.tacsdk_next_step);
        waitForToast("请扫描人脸");
        click(face, R.id.tacsdk_face_preview);
        click(face, R.id.tacsdk_next_step);
        View reset = waitForPage(a, ResetPasswordFrg.class);
        type(reset, R.id.tacsdk_password, "Corp@2028x");
        type(reset, R.id.tacsdk_password_confirm, "Corp@2028x");
        click(reset, R.id.tacsdk_reset_password);
        waitForPage(a, ResultFrg.class);
        assertLogin(true, "corp01", "Corp@2028x");
    }

    @Test
    public void inactiveAccountFoundByFaceIsActivatedInThreeSteps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity a = Robolectric.buildActivity(CorpForgetPwdActivity.class).setup().get();
        // Index 1 picks the second corporation type in the loaded list, whose account is not yet
        // active, so the face path leads to activation instead of a reset.
        View home = home(a, 1, "92310000MA00000002", "310115198503103212");
        click(home, R.id.tacsdk_forget_password_by_face);
        View face = waitForPage(a, CorpForgetPwdByFaceFragment.class);
        click(face, R.id.tacsdk_face_preview);
        click(face, R.id.tacsdk_next_step);
        // Activation opens as a separate activity rather than a fragment, so the test waits until
        // a started intent is queued.
        waitFor("activation started", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent activation = shadowOf(a).getNextStartedActivity();
        assertEquals(CorpActivateAccountActivity.class.getName(), activation.getComponent().getClassName());

        // The captured intent is passed in so the activation activity gets the same extras the
        // recovery flow set.
        FragmentActivity b = Robolectric.buildActivity(CorpActivateAccountActivity.class, activation).setup().get();
        // b is not a CorpForgetPwdActivity, so home() fills the page through CorpActiviteVm.
        View first = home(b, 1, "92310000MA00000002", "310115198503103212");
        type(first, R.id.tacsdk_corporation_name, "示例商贸中心");
        type(first, R.id.tacsdk_corp_name, "孙七");
        click(first, R.id.tacsdk_next);
        View second = waitForPage(b, CorpActivateSecondFeg.class);
        type(second, R.id.tacsdk_mobile, "13700000044");
        click(second, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13700000044") != null);
        type(second, R.id.tacsdk_verify_code, server.smsCode("13700000044"));
        click(second, R.id.tacsdk_next);
        View third = waitForPage(b, CorpActiviteThirdFrg.class);
        type(third, R.id.tacsdk_username, "shangmao02");
        type(third, R.id.tacsdk_password, "Shangmao@2026");
        // The confirmation differs from the password on purpose; the mismatch toast must appear
        // before the matching retry succeeds.
        type(third, R.id.tacsdk_password_confirm, "Shangmao@2025");
        click(third, R.id.tacsdk_ok);
        waitForToast("两次密码不一致");
        type(third, R.id.tacsdk_password_confirm, "Shangmao@2026");
        click(third, R.id.tacsdk_ok);
        // Success here finishes the activity instead of showing ResultFrg, and the stored
        // corporation session is checked instead of a login.
        waitFor("logged in", b::isFinishing);
        assertEquals("shangmao02", SpUtil.getLoginCorporation().getAccount().getLoginNo());

        // The new session's profile shows the corporation's type by name.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TacSdk.openLoginUserProfileActivity(launcher);
        // The profile activity is built from the intent that openLoginUserProfileActivity started
        // from the plain launcher activity.
        FragmentActivity p = Robolectric.buildActivity(ProfileActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        InfoItemView type = top(p).findViewById(R.id.tacsdk_corporation_type);
        // The type name loads asynchronously and must match the type picked at index 1 in home().
        waitFor("type shown", () -> "个体工商户".equals(type.getValue()));
    }

    /** The first page: corporation type (as its list picks it), credit code and the legal person's ID card. */
    private static View home(FragmentActivity a, int corpType, String creditCode, String legalCert) {
        // Only CorpForgetPwdActivity uses CorpForgetPwdVm; any other activity, here the activation
        // one, is given CorpActiviteVm.
        Class<? extends CorpVm> type = a instanceof CorpForgetPwdActivity ? CorpForgetPwdVm.class : CorpActiviteVm.class;
        CorpVm vm = ViewModelProviders.of(a).get(type);
        // corpType is set only after certificate types arrive. corpTypeListLiveData must hold its
        // list by then, because getValue().get(corpType) throws on a null or short list.
        waitFor("certificate types", () -> vm.corpCertType.get() != null);
        vm.corpType.set(vm.corpTypeListLiveData.getValue().get(corpType));
        View page = top(a);
        type(page, R.id.tacsdk_corporation_credit_code, creditCode);
        type(page, R.id.tacsdk_user_id, legalCert);
        return page;
    }
}
