/*
 * Tests the signed-in user's screens end to end. Each test starts a server, points TacSdk at it
 * and signs in the way the post-registration result page does. It then opens screens through
 * TacSdk's public entries from one host activity and drives them on the main looper. Every
 * activity built goes into opened, so stop() can pause, stop and destroy them all before logging
 * out, which clears the stored session. Asynchronous replies are awaited by running the main
 * looper with short sleeps, with a ten-second limit per wait.
 */
package gov.valbenix.iam.tacsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.api.LoginManager;
import gov.valbenix.iam.tacsdk.api.ReauthMode;
import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.Agenter;
import gov.valbenix.iam.tacsdk.rpc.msg.AutonymClass;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpConfirm;
import gov.valbenix.iam.tacsdk.rpc.msg.CorpUser;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.utils.MsgObserver;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SafeKeyboard;
import gov.valbenix.iam.tacsdk.utils.SpUtil;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import gov.valbenix.iam.tacsdk.widget.InfoItemView;
import gov.valbenix.iam.tacsdk.widget.MyDialog;

import iamserver.IamServer;

import stubs.modules.IdCardNfcReaderStubActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The signed-in user's screens, from TacSdk's entries, against the identity server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedInScreensTest {
    /**
     * Started fresh in start() and stopped in stop(), with TacSdk pointed at its base URL each
     * time.
     */
    private IamServer server;
    /**
     * Every TacSdk entry is called on this activity, and started() reads the next intent it
     * launched.
     */
    private FragmentActivity host;
    /**
     * Every activity built by open(), in build order, so each one is torn down at the end of the
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = IamServer.start(0);
        TacSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl());
        // The host is built through open() like every other screen, so it is torn down too.
        host = open(FragmentActivity.class, null);
    }

    /** The screens, the SDK's bus subscribers and the stored session end with each test. */
    @After
    public void stop() {
        // Destroys each screen first, so none is alive when the session is cleared below.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        // Clears the stored session, which would otherwise carry into the next test.
        Manager.getInst().onLogout();
        server.stop();
    }

    /** The natural person's profile shows the account; its rows open their pages; logout ends it. */
    @Test
    public void natureProfile() {
        // Without a session the profile activity still starts but finishes at once.
        TacSdk.openLoginUserProfileActivity(host);
        assertTrue("no login, no profile", started(ProfileActivity.class).isFinishing());

        login(UserType.NATURE, "lisi", "Lisi@2026");
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        InfoItemView name = profile.findViewById(R.id.tacsdk_nature_name);
        // The name shows masked once the profile's request returns. The mobile below is masked
        // too, keeping its first two and last two digits.
        await(() -> "李*".equals(name.getValue()));
        assertEquals("身份证", ((InfoItemView) profile.findViewById(R.id.tacsdk_idcard_type)).getValue());
        assertEquals("13*******02", ((InfoItemView) profile.findViewById(R.id.tacsdk_mobile)).getValue());

        InfoItemView loginNo = profile.findViewById(R.id.tacsdk_nickname);
        // After the click, the row's value shows the full login name.
        loginNo.performClick();
        assertEquals("lisi", loginNo.getValueView().getText().toString());

        // Page changes inside ProfileActivity are fragment transactions, which run only when the
        // main looper idles, hence each idle() after a click.
        profile.findViewById(R.id.tacsdk_realname_level).performClick();
        idle();
        assertTrue(top(profile) instanceof AutonymClassFrg);
        profile.onBackPressed();
        idle();
        // IC registration needs level 4: at level 3 it offers the upgrade instead
        profile.findViewById(R.id.tacsdk_ic_reg).performClick();
        // The dialog's positive button accepts the upgrade and opens the real-man page.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(top(profile) instanceof NatureRealManFrg);
        profile.onBackPressed();
        idle();

        // Logout ends the session and finishes the profile. isLogin then reports false.
        profile.findViewById(R.id.tacsdk_logout).performClick();
        await(profile::isFinishing);
        assertFalse(TacSdk.isLogin());
    }

    /** The corporation's profile and its own corporations; the current one is not shown again. */
    @Test
    public void corpProfileAndMyCorps() {
        // A corporate session signed in with the corporation's own login number.
        login(UserType.CORPORATION, "corp01", "Corp@2026");
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        InfoItemView corpName = profile.findViewById(R.id.tacsdk_corporation_name);
        await(() -> "示例科技有限公司".equals(corpName.getValue()));
        assertEquals("企业法人", ((InfoItemView) profile.findViewById(R.id.tacsdk_corporation_type)).getValue());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tacsdk_corp_operator).getVisibility());

        profile.findViewById(R.id.tacsdk_my_corps).performClick();
        await(() -> top(profile) instanceof CorpListFrg);
        ListView list = profile.findViewById(R.id.tacsdk_corp_list);
        // The list holds one corporation, the one signed in, which is why its row refuses to
        // switch below.
        assertEquals(1, list.getCount());
        View row = list.getAdapter().getView(0, null, list);
        ((android.view.ViewGroup) row).getChildAt(0).performClick();
        assertEquals(profile.getString(R.string.tacsdk_corp_same), ShadowToast.getTextOfLatestToast());

        // Clicking the row itself opens a detail dialog, whose credit-code row shows the
        // corporation's code.
        list.performItemClick(row, 0, 0);
        await(() -> dialog() != null);
        InfoItemView detail = dialog().findViewById(R.id.tacsdk_corporation_credit_code);
        assertEquals("91110000MA00000001", detail.getValue());
    }

    /** A person acting for a corporation switches to it from the proxy list. */
    @Test
    public void proxyCorpSwitch() {
        // The proxy list needs a confirmed authorisation, so the person first confirms one through
        // the service with their token.
        login(UserType.NATURE, "lisi", "Lisi@2026");
        assertEquals("0", RxUtil.getTacSdkService().natureCorpConfirm(SpUtil.getLoginToken().getTokenSNO(), "1",
                "corp-cert-0001").blockingFirst().getCode());
        // as a login module signs a person in on the corporate side
        BaseFragment frg = new BaseFragment();
        // LoginManager takes a fragment, so an empty BaseFragment is added to the host without a
        // container.
        host.getSupportFragmentManager().beginTransaction().add(frg, null).commitNow();
        // The observer stores the corporate session in CORP_NATURE mode. The login runs
        // asynchronously, so the test waits until the stored last login type becomes corporate.
        new LoginManager(frg).corpLoginWithNaturalPassword("lisi", "Lisi@2026", new MsgObserver<LoginUser<CorpUser>>() {
            @Override
            protected void onData(LoginUser<CorpUser> lu) {
                Manager.getInst().onCorpLogin(LoginMode.CORP_NATURE, lu, "lisi");
            }
        });
        await(() -> SpUtil.getLastLoginType() == UserType.CORPORATION);
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        View proxy = profile.findViewById(R.id.tacsdk_my_proxy_corps);
        assertEquals(View.VISIBLE, proxy.getVisibility());
        proxy.performClick();
        await(() -> top(profile) instanceof CorpListFrg);
        ListView list = profile.findViewById(R.id.tacsdk_corp_list);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.tacsdk_switch).performClick();
        // Confirming the switch finishes this profile and starts a new one, and the stored
        // corporate login mode becomes CORP_AGENTER.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(profile::isFinishing);
        assertEquals(ProfileActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginMode.CORP_AGENTER, SpUtil.getCorpLoginMode());
    }

    /** The corporation adds an agent (real name, then account), authorises it and takes that back, sets its period and password, deletes it. */
    @Test
    public void corpAgents() {
        login(UserType.CORPORATION, "corp01", "Corp@2026");
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        profile.findViewById(R.id.tacsdk_corp_operator).performClick();
        idle();
        // The agent list starts with the one agent the account already has.
        ListView agents = profile.findViewById(R.id.tacsdk_list);
        await(() -> agents.getCount() == 1);

        // The title bar's menu opens the real-name form for a new agent.
        profile.findViewById(R.id.tacsdk_titlebar_menu).performClick();
        idle();
        InfoItemEdit id = profile.findViewById(R.id.tacsdk_idcard_number);
        View next = profile.findViewById(R.id.tacsdk_realname_btn);
        type(profile.findViewById(R.id.tacsdk_nature_name), "王五");
        ((InfoItemEdit) profile.findViewById(R.id.tacsdk_idcard_date_begin)).onDateSet(null, 2018, 2, 1, true);
        // The first number fails the check digit, so the next button stays disabled. The second
        // number passes and, once the end date is set, the form moves on.
        type(id, "440306199002154561");
        assertFalse("wrong check digit", next.isEnabled());
        type(id, "440306199002154562");
        ((InfoItemEdit) profile.findViewById(R.id.tacsdk_idcard_date_end)).onDateSet(null, 2038, 2, 1, true);
        // Real name passes and the agent's account form replaces it on top.
        next.performClick();
        await(() -> top(profile) instanceof AgenterAddFrg);

        type(profile.findViewById(R.id.tacsdk_username), "corp01_wangwu");
        type(profile.findViewById(R.id.tacsdk_mobile), "13900000003");
        type(profile.findViewById(R.id.tacsdk_password), "Agent@2027");
        ((InfoItemEdit) profile.findViewById(R.id.tacsdk_from_date)).onDateSet(null, 2026, 0, 1, true);
        InfoItemEdit to = profile.findViewById(R.id.tacsdk_to_date);
        // onDateSet months start at zero, so this end is the last day of the year before the begin
        // date. The field rejects it with a toast and stays empty.
        to.onDateSet(null, 2025, 11, 31, true);
        assertEquals("结束日期需大于开始日期", ShadowToast.getTextOfLatestToast());
        assertEquals("", to.getValue());
        // An end date after the begin date is kept.
        to.onDateSet(null, 2027, 11, 31, true);
        profile.findViewById(R.id.tacsdk_add).performClick();
        await(() -> top(profile) instanceof ResultFrg);
        // Leaving the result page reloads the agent list, which now has two entries.
        profile.findViewById(R.id.tacsdk_next).performClick();
        idle();
        ListView list = profile.findViewById(R.id.tacsdk_list);
        await(() -> list.getCount() == 2);

        // The new agent is the second row. Building the row through the adapter gives its buttons
        // without laying out or scrolling the list.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("未授权", ((TextView) row.findViewById(R.id.tacsdk_status)).getText().toString());
        // Each switch click asks for confirmation. The item's bind flag goes to 2 and then back to
        // 1, and it is read from the adapter's item rather than from the row view.
        row.findViewById(R.id.tacsdk_authorizatin_switch).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "2".equals(((Agenter) list.getItemAtPosition(1)).getIsBindFlag()));
        // The row is rebound to the current item, so its switch acts on the new state.
        row = list.getAdapter().getView(1, row, list);
        row.findViewById(R.id.tacsdk_authorizatin_switch).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1".equals(((Agenter) list.getItemAtPosition(1)).getIsBindFlag()));

        // The validity dialog takes zero-based months, so index 5 appears as 06 in the stored end
        // date that the wait checks.
        row.findViewById(R.id.tacsdk_modify_validity_peroid).performClick();
        ((InfoItemEdit) dialog().findViewById(R.id.tacsdk_from_date)).onDateSet(null, 2026, 5, 1, true);
        ((InfoItemEdit) dialog().findViewById(R.id.tacsdk_to_date)).onDateSet(null, 2028, 5, 1, true);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "20280601".equals(((Agenter) list.getItemAtPosition(1)).getToDate()));

        row.findViewById(R.id.tacsdk_modify_password).performClick();
        type(dialog().findViewById(R.id.tacsdk_password), "Agent@2028");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> dialog() == null);
        // the dialog closes as the request leaves: the new password holds once the server has stored it
        await(() -> "0".equals(RxUtil.getTacSdkService().corpLogin("dev", "corp01_wangwu", "Agent@2028").blockingFirst().getCode()));

        // Deleting after confirmation brings the list back to one agent.
        row.findViewById(R.id.tacsdk_delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getCount() == 1);
    }

    /** A person accepts a corporation's authorisation; one no longer waiting cannot be confirmed again. */
    @Test
    public void authorisationsOfferedToAPerson() {
        // The person's confirmation page lists one pending authorisation.
        login(UserType.NATURE, "lisi", "Lisi@2026");
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        profile.findViewById(R.id.tacsdk_corp_agenter_confirm).performClick();
        idle();
        ListView list = profile.findViewById(R.id.tacsdk_list);
        await(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("待确认", ((TextView) row.findViewById(R.id.tacsdk_status)).getText().toString());

        // Accepting moves the item's status to 3. The row is then rebound, and reject is refused
        // with a toast because the authorisation no longer waits.
        row.findViewById(R.id.tacsdk_accept).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "3".equals(((CorpConfirm) list.getItemAtPosition(0)).getStatus()));

        row = list.getAdapter().getView(0, row, list);
        row.findViewById(R.id.tacsdk_reject).performClick();
        assertEquals(profile.getString(R.string.tacsdk_agenter_can_not_confirm), ShadowToast.getTextOfLatestToast());
    }

    /** A level-2 person rises to 3 by the name form on the class page, then to 4 by a face on the fast entry. */
    @Test
    public void realNameLevel() {
        // zhouba's certificate dates are first completed (as CompleteCertInfoActivity does on code 90125), so that the account can sign in
        assertEquals("0", RxUtil.getTacSdkService().supplyInformation("周八", "320102199208083452", "CHN", "111",
                "20200101", "20400101").blockingFirst().getCode());
        // Signs in only after the certificate dates have been supplied above.
        login(UserType.NATURE, "zhouba", "Zhouba@2026");
        TacSdk.openLoginUserProfileActivity(host);
        ProfileActivity profile = started(ProfileActivity.class);
        // The junior entry on the class page opens the name form that raises the level to 3.
        profile.findViewById(R.id.tacsdk_realname_level).performClick();
        idle();
        profile.findViewById(R.id.tacsdk_autonym_class_junior).performClick();
        idle();
        type(profile.findViewById(R.id.tacsdk_nature_name), "周八");
        type(profile.findViewById(R.id.tacsdk_idcard_number), "320102199208083452");
        ((InfoItemEdit) profile.findViewById(R.id.tacsdk_idcard_date_begin)).onDateSet(null, 2020, 0, 1, true);
        ((InfoItemEdit) profile.findViewById(R.id.tacsdk_idcard_date_end)).onDateSet(null, 2040, 0, 1, true);
        // Submitting shows the level-3 result text. The stored account's level follows once the
        // refresh lands, hence the separate wait.
        profile.findViewById(R.id.tacsdk_realname_btn).performClick();
        await(() -> top(profile) instanceof ResultFrg);
        assertEquals(profile.getString(R.string.tacsdk_autonym_class_3_succ),
                ((TextView) profile.findViewById(R.id.tacsdk_result_text)).getText().toString());
        await(() -> SpUtil.getLoginNature().getAccount().getAutonym() == AutonymClass.CLASS_3);

        // The fast entry opens its own container activity. Its submit button stays disabled until
        // a face is taken from the preview.
        TacSdk.fastAutonymClass_4(host);
        FragmentContainerActivity fast = started(FragmentContainerActivity.class);
        View submit = fast.findViewById(R.id.tacsdk_realname_btn);
        assertFalse("no face yet", submit.isEnabled());
        fast.findViewById(R.id.tacsdk_face_preview).performClick();
        submit.performClick();
        await(() -> top(fast) instanceof ResultFrg);
        await(() -> SpUtil.getLoginNature().getAccount().getAutonym() == AutonymClass.CLASS_4);
    }

    /** Second authentication by password (a wrong one is refused), real name, real man and ID card. */
    @Test
    public void secondAuthentication() throws Exception {
        // Every reauth mode opens ReauthActivity from TacSdk's intent. With no session it finishes
        // at once.
        assertTrue("no login", reauth(ReauthMode.PASSWORD).isFinishing());
        login(UserType.NATURE, "lisi", "Lisi@2026");

        ReauthActivity a = reauth(ReauthMode.PASSWORD);
        // The username field is filled with the account's mobile, not its login name.
        assertEquals("13900000002", ((InfoItemEdit) a.findViewById(R.id.tacsdk_username)).getText().toString());
        InfoItemEdit password = a.findViewById(R.id.tacsdk_password);
        type(password, "Wrong@2026");
        a.findViewById(R.id.tacsdk_reauth).performClick();
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // Waits past the one-second guard on the reauth button so the second click is taken.
        Thread.sleep(1100);
        type(password, "Lisi@2026");
        a.findViewById(R.id.tacsdk_reauth).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Real-name mode finishes with RESULT_OK once the name, number and dates are accepted.
        a = reauth(ReauthMode.REAL_NAME);
        type(a.findViewById(R.id.tacsdk_nature_name), "李四");
        type(a.findViewById(R.id.tacsdk_idcard_number), "110101198001011232");
        ((InfoItemEdit) a.findViewById(R.id.tacsdk_idcard_date_begin)).onDateSet(null, 2015, 0, 1, true);
        ((InfoItemEdit) a.findViewById(R.id.tacsdk_idcard_date_end)).onDateSet(null, 2035, 0, 1, true);
        a.findViewById(R.id.tacsdk_realname_btn).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        a = reauth(ReauthMode.REAL_MAN);
        a.findViewById(R.id.tacsdk_face_preview).performClick();
        a.findViewById(R.id.tacsdk_realname_btn).performClick();
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // ID card mode starts the reader for a result. IdCardNfcReaderStubActivity is built from
        // that intent, and its result is handed back by hand because Robolectric does not deliver
        // it.
        a = reauth(ReauthMode.REAL_IDCARD);
        a.findViewById(R.id.tacsdk_face_preview).performClick();
        a.findViewById(R.id.tacsdk_idcard).performClick();
        // A copy the lambda can capture, since a is reassigned.
        ReauthActivity reauth = a;
        await(() -> shadowOf(reauth).peekNextStartedActivityForResult() != null);
        Intent toReader = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity reader = open(IdCardNfcReaderStubActivity.class, toReader);
        shadowOf(a).receiveResult(toReader, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        a.findViewById(R.id.tacsdk_realname_btn).performClick();
        await(reauth::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /**
     * Built through open(), so each reauth screen is destroyed with the rest.
     */
    private ReauthActivity reauth(ReauthMode mode) {
        return open(ReauthActivity.class, TacSdk.getReauthIntent(mode));
    }

    // ---- harness ----

    /** Logs in as the SDK's result page does after a registration (TYPE_LOGIN_AFTER_REGISTER). */
    private void login(UserType type, String loginNo, String password) {
        // The result page, in an activity of its own, signs in with these credentials. The helper
        // waits for that activity to finish and then checks that a session exists.
        Transaction tx = Transaction.newInstance(type, Transaction.TYPE_LOGIN_AFTER_REGISTER);
        tx.setLoginNumber(loginNo);
        tx.setPassword(password);
        ResultFrg frg = ResultFrg.newInstance(true, "", "", null, "");
        frg.setTransaction(tx);
        FragmentActivity a = open(FragmentActivity.class, null);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frg).commitNow();
        a.findViewById(R.id.tacsdk_next).performClick();
        await(a::isFinishing);
        assertTrue(TacSdk.isLogin());
    }

    /**
     * Takes the next intent the host started, checks that it targets this class and builds it. A
     * different screen fails the equality check.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /**
     * Recorded before setup, so a screen that finishes during setup is still torn down.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        opened.add(c);
        return c.setup().get();
    }

    /**
     * The fragment in the content container, which is the page shown.
     */
    private static Fragment top(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The latest confirmation or detail dialog still showing (the progress dialog is another kind). */
    private static MyDialog.RoundDialog dialog() {
        // Searches from the newest dialog back, skipping any that are no longer showing and any of
        // another kind, such as a progress dialog. Returns null when none is up.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MyDialog.RoundDialog && shown.get(i).isShowing()) {
                return (MyDialog.RoundDialog) shown.get(i);
            }
        }
        return null;
    }

    /** Types into a field; password fields take their keys through the SDK's own keyboard. */
    private static void type(InfoItemEdit field, String text) {
        // Any reflection failure, such as the field missing, fails the test as an AssertionError.
        try {
            Field f = InfoItemEdit.class.getDeclaredField("safeKeyboard");
            f.setAccessible(true);
            SafeKeyboard keyboard = (SafeKeyboard) f.get(field);
            if (keyboard != null) {
                keyboard.setText(text);
            } else {
                field.setText(text);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the io thread's reply has arrived and done. */
    private static void await(BooleanSupplier done) {
        // The condition is checked first, so a condition already true returns after one final
        // idle. Each round idles the looper and then sleeps so the io threads can reply.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // The limit is checked before each round, so a wait fails with the timed-out message
            // after ten seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs any work posted along with the reply that made the condition true.
        idle();
    }
}
