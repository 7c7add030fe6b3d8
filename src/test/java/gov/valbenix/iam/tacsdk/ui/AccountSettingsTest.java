/*
 * Drives the natural-person and corporate profile screens through account changes. Each test first
 * signs in with profile() and then walks the pages with the IdentityScreenTest helpers: click or
 * type, then run the main looper until the next fragment is on top or a toast shows. After each
 * change, assertLogin checks that the server now accepts the new credentials. The tests change
 * accounts on the server, so the order inside each method matters, because a later step logs in
 * with the name or password an earlier step set.
 */
package gov.valbenix.iam.tacsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Password, phone, login name and certificate changes, and account cancellation, from the profiles. */
public class AccountSettingsTest extends IdentityScreenTest {

    /**
     * A wrong old password must produce the refusal toast and leave the reset page open, so the
     * same form is reused. Only the old-password field is retyped, because the new pair is still
     * in place. The second half changes the phone by SMS code, after which the new number works as
     * a login name with the changed password.
     */
    @Test
    public void passwordAfterAWrongOldOneThenPhone() {
        FragmentActivity p = profile(false, "lisi", "Lisi@2026");
        View profile = waitForPage(p, NatureProfileFrg.class);
        click(profile, R.id.tacsdk_modify_password);
        View reset = waitForPage(p, ResetPasswordFrg.class);
        waitFor("old password asked", () -> reset.findViewById(R.id.tacsdk_password_old_layout).getVisibility() == View.VISIBLE);
        type(reset, R.id.tacsdk_password_old, "Lisi@2020");
        type(reset, R.id.tacsdk_password, "Lisi@2030");
        type(reset, R.id.tacsdk_password_confirm, "Lisi@2030");
        click(reset, R.id.tacsdk_reset_password);
        waitForToast("原密码错误");
        // Waits past the one-second guard on the reset button. A second click sooner would be
        // swallowed and the success toast would never come.
        pause();
        type(reset, R.id.tacsdk_password_old, "Lisi@2026");
        click(reset, R.id.tacsdk_reset_password);
        waitForToast(p.getString(R.string.tacsdk_modify_password_succ));
        assertLogin(false, "lisi", "Lisi@2030");

        // waitForPage returns the view of whatever fragment is now on top, so the earlier profile
        // reference is not reused.
        profile = waitForPage(p, NatureProfileFrg.class);
        click(profile, R.id.tacsdk_mobile);
        View phone = waitForPage(p, ModifyPhoneFrg.class);
        type(phone, R.id.tacsdk_mobile, "13900000012");
        click(phone, R.id.tacsdk_send_verify_code);
        // The SMS code is read back from the server rather than from a device, so the loop waits
        // until the server has recorded one for this number.
        waitFor("SMS sent", () -> server.smsCode("13900000012") != null);
        type(phone, R.id.tacsdk_verify_code, server.smsCode("13900000012"));
        click(phone, R.id.tacsdk_next);
        waitForPage(p, ResultFrg.class);
        // The locally stored account must follow the server too, not only the server-side login
        // check below.
        assertEquals("13900000012", SpUtil.getLoginNature().getAccount().getMobile());
        assertLogin(false, "13900000012", "Lisi@2030");
    }

    /**
     * Changes the login name by an SMS code sent to the account's existing phone, then opens a new
     * session under the new name. It then submits the certificate form once with an empty name,
     * which must be refused, before submitting valid input.
     */
    @Test
    public void loginNameThenCertificateAfterAnEmptyName() {
        FragmentActivity p = profile(false, "lisi", "Lisi@2026");
        View profile = waitForPage(p, NatureProfileFrg.class);
        // The login-name row opens its page through the arrow view inside the row, so the arrow is
        // clicked rather than the row.
        profile.findViewById(R.id.tacsdk_nickname).findViewById(R.id.tacsdk_info_item_arrow).performClick();
        View loginNo = waitForPage(p, ModifyLoginNoFrg.class);
        type(loginNo, R.id.tacsdk_loginno, "lisi2026");
        click(loginNo, R.id.tacsdk_send_verify_code);
        waitFor("SMS sent", () -> server.smsCode("13900000002") != null);
        type(loginNo, R.id.tacsdk_verify_code, server.smsCode("13900000002"));
        click(loginNo, R.id.tacsdk_next);
        waitForPage(p, ResultFrg.class);
        assertLogin(false, "lisi2026", "Lisi@2026");

        // A fresh session is opened under the changed name, so the profile shown belongs to it.
        p = profile(false, "lisi2026", "Lisi@2026");
        profile = waitForPage(p, NatureProfileFrg.class);
        click(profile, R.id.tacsdk_idcard);
        View cert = waitForPage(p, NatureModifyCertInfoFrg.class);
        type(cert, R.id.tacsdk_nature_name, "");
        click(cert, R.id.tacsdk_confirm);
        waitForToast("请输入姓名");
        type(cert, R.id.tacsdk_nature_name, "李四");
        // pickDate takes a calendar month. Ticking the twenty-year box then sets the end date
        // twenty years after the begin date, and the final assertion reads both back as a from-to
        // pair.
        pickDate(cert, R.id.tacsdk_idcard_date_begin, 2016, 1, 1);
        ((CheckBox) cert.findViewById(R.id.tacsdk_twenty)).setChecked(true);
        click(cert, R.id.tacsdk_confirm);
        waitForToast("修改成功");
        // Reads the account straight from the server with the current token and decrypts it, so
        // the check does not depend on what the form displays.
        NaturalUser user = RxUtil.getTacSdkService().natureGetInfo(TacSdk.getCurrentTokenSNO()).blockingFirst().getData().decrypte();
        assertEquals("20160101-20360101", user.getAccount().getCertFromDate() + "-" + user.getAccount().getCertToDate());
    }

    /**
     * Cancels the natural-person account from its profile, then changes a corporate password and
     * cancels that account too. At the end neither set of credentials logs in.
     */
    @Test
    public void corporatePasswordThenCancellationFromBothProfiles() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity p = profile(false, "lisi", "Lisi@2026");
        click(waitForPage(p, NatureProfileFrg.class), R.id.tacsdk_cancellation);
        // The first dialog button confirms the cancellation. The activity finishes once the
        // session has ended.
        tapInDialog(R.id.tacsdk_button1);
        waitForToast("注销成功");
        waitFor("logged out", p::isFinishing);

        p = profile(true, "corp01", "Corp@2026");
        click(waitForPage(p, CorporationProfileFrg.class), R.id.tacsdk_modify_password);
        View reset = waitForPage(p, ResetPasswordFrg.class);
        waitFor("old password asked", () -> reset.findViewById(R.id.tacsdk_password_old_layout).getVisibility() == View.VISIBLE);
        type(reset, R.id.tacsdk_password_old, "Corp@2026");
        type(reset, R.id.tacsdk_password, "Corp@2031x");
        type(reset, R.id.tacsdk_password_confirm, "Corp@2031x");
        click(reset, R.id.tacsdk_reset_password);
        waitForToast(p.getString(R.string.tacsdk_modify_password_succ));
        assertLogin(true, "corp01", "Corp@2031x");
        click(waitForPage(p, CorporationProfileFrg.class), R.id.tacsdk_corp_cancellation);
        tapInDialog(R.id.tacsdk_button1);
        waitForToast("注销成功");
        waitFor("logged out", p::isFinishing);
        // A non-zero code from each login shows that both accounts are gone. The natural-person
        // account is refused even with its unchanged password.
        assertNotEquals("0", RxUtil.getTacSdkService().natureLoginWithPassword("dev", "", "", "lisi", "Lisi@2026", null, null).blockingFirst().getCode());
        assertNotEquals("0", RxUtil.getTacSdkService().corpLogin("dev", "corp01", "Corp@2031x").blockingFirst().getCode());
    }

    /** Logs in as the login screen does (Manager), then opens the profile through TacSdk. */
    private static FragmentActivity profile(boolean corp, String user, String password) {
        // A corporate login also needs the corporation type, which LoginManager's loadCorpType
        // step loads before Manager stores the session.
        if (corp) {
            Msg<LoginUser<CorpUser>> m = RxUtil.getTacSdkService().corpLogin("dev", user, password)
                    .flatMap(new LoginManager(null).loadCorpType).blockingFirst();
            Manager.getInst().onCorpLogin(LoginMode.PASSWORD, m.getData(), user);
        } else {
            Msg<LoginUser<NaturalUser>> m = RxUtil.getTacSdkService()
                    .natureLoginWithPassword("dev", "", "", user, password, null, null).blockingFirst();
            Manager.getInst().onNaturalLogin(LoginMode.PASSWORD, m.getData(), user);
        }
        // TacSdk starts the profile only through an activity, so a bare launcher is built for
        // that. The intent it started is then built into a real ProfileActivity.
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        TacSdk.openLoginUserProfileActivity(launcher);
        FragmentActivity p = Robolectric.buildActivity(ProfileActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // A corporate profile is ready once the corporation type is stored. A natural-person
        // profile is ready once the top fragment's user field, read by reflection, is filled.
        waitFor("user shown", () -> corp ? SpUtil.getCorpType() != null : ReflectionHelpers.getField(topFragment(p), "user") != null);
        return p;
    }
}
