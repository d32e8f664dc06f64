/*
 * End-to-end account tests that drive real activities with Robolectric against the local server.
 * Each test builds screens, types into fields, clicks, and follows the started intents and results
 * from one screen to the next, as the user would. Screens are chained by hand:
 * getNextStartedActivity gives the intent, a new activity is built from it, and receiveResult
 * feeds a finished screen's result back to its caller. Replies arrive asynchronously, so every
 * step that depends on one waits with waitFor on a toast, a finishing activity or server state.
 */
package com.loopeer.android.apps.mobilelogistics.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.ServerTestCase;
import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.service.UploadPhotoService;
import com.loopeer.android.apps.mobilelogistics.ui.activity.AboutActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.FeedbackActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.ForgetActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.LoginActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.MainActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.RegisterActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UpdatePasswordActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.UseCameraActivity;
import com.loopeer.android.apps.mobilelogistics.ui.activity.WebViewActivity;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.FindCarFragment;
import com.loopeer.android.apps.mobilelogistics.ui.fragment.FindOrderFragment;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.PrefUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.talrarel.network.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J6: register, log in, reset and change the password, the account tab, feedback. */
public class AccountJobsTest extends ServerTestCase {

    @Test
    public void registerWithCaptchaThenReadAgreement() throws Exception {
        // The login screen stays alive for the whole test, so it can take the register screen's
        // result at the end.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_register).performClick();
        // The click only records this intent; every register screen below is built from it.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        // a fresh install, never logged in, reads the agreement
        RegisterActivity fresh = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        fresh.findViewById(R.id.container_order_confirm_protocol).performClick();
        Intent toPage = shadowOf(fresh).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, toPage).setup().get();
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL the web view was given is fetched over HTTP to check the text the server serves
        // for it.
        assertTrue(new String(get(url), "UTF-8").contains("用户协议"));

        // the user leaves to read the SMS and comes back: the countdown runs on and unlocks the button
        ActivityController<RegisterActivity> away = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup();
        captcha(away.get(), R.id.edit_register_phone, "13800000009");
        // The full pause, stop, restart, start and resume cycle checks that leaving the screen
        // does not cancel the countdown.
        away.pause().stop().restart().start().resume();
        // Advances the looper's clock past the countdown without waiting in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(away.get().findViewById(R.id.btn_captcha).isEnabled());

        // A null captcha types the code the server sent, so this registration goes through and
        // finishes the screen.
        RegisterActivity register = fillRegister(toRegister, "13800000001", null);
        waitFor(register::isFinishing);
        // the login screen takes the result and logs straight in
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        startedMain(login);
        // fillRegister chose spinner position 1, which this ties to the driver role.
        assertTrue(AccountUtils.isDriver());
    }

    @Test
    public void loginLandsOnTheTabOfTheRole() throws Exception {
        // Roles 0 and 1 each get their own phone number, formed by appending the role digit.
        for (int role = 0; role < 2; role++) {
            register("1380000000" + role, role);
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(login, R.id.edit_login_phone, "1380000000" + role);
            type(login, R.id.edit_login_password, "secret");
            login.findViewById(R.id.btn_login).performClick();
            MainActivity main = startedMain(login);
            FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
            assertEquals(role == 1 ? MainActivity.TAB_FIND_ORDER : MainActivity.TAB_FIND_CAR, tabs.getCurrentTabTag());
            // The fragment is checked as well as the tag, so the tab's content, and not just its
            // selection, follows the role.
            Object first = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            assertTrue(role == 1 ? first instanceof FindOrderFragment : first instanceof FindCarFragment);
            // initialize handed over the upload token and the refresh times
            waitFor(() -> PrefUtils.getQiNiuToken(main) != null && PrefUtils.getPrefRefreshGoodTime(main) > 0);
        }
    }

    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        // The account is registered directly through the API, so only the reset flow goes through
        // screens.
        register("13800000003", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_forget).performClick();
        Intent toForget = shadowOf(login).getNextStartedActivity();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, toForget).setup().get();
        // captcha types the phone and requests a code; its return value is then typed as the code.
        type(forget, R.id.edit_forget_captcha, captcha(forget, R.id.edit_forget_phone, "13800000003"));
        type(forget, R.id.edit_forget_password, "another1");
        forget.findViewById(R.id.btn_submit).performClick();
        waitFor(forget::isFinishing);
        // The finished reset screen's result brings the phone number back to the login screen's
        // phone field.
        shadowOf(login).receiveResult(toForget, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("13800000003", ((TextView) login.findViewById(R.id.edit_login_phone)).getText().toString());
        // Only the password is typed; the phone came from the result.
        type(login, R.id.edit_login_password, "another1");
        login.findViewById(R.id.btn_login).performClick();
        startedMain(login);
    }

    @Test
    public void changePassword() throws Exception {
        // loginAs stores the account as current before the password screen is built.
        loginAs("13800000004", 0);
        UpdatePasswordActivity update = submitUpdatePassword();
        // The test advances the looper 500 ms after the success toast before checking that the
        // screen has finished.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(update.isFinishing());
        // Logging in again through the API with the new password confirms that the server stored
        // it.
        Response<Account> login = logIn("13800000004", "changed1");
        assertTrue(login.message, login.isSuccessed());
    }

    @Test
    public void accountTab() throws Exception {
        loginAs("13800000005", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        TextView name = (TextView) main.findViewById(R.id.text_account_name);
        // A new account shows its phone number as its name.
        assertEquals("13800000005", name.getText().toString());

        name.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("张三");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The name label changes only after the server's reply is handled.
        waitFor(() -> "张三".equals(name.getText().toString()));

        // avatar from the camera, uploaded to the photo storage and served back
        waitFor(() -> PrefUtils.getQiNiuToken(main) != null);
        // The upload token is awaited before the avatar flow starts, and external storage is
        // reported mounted for the steps that follow.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.findViewById(R.id.image_account_avatar).performClick();
        shadowOf(getMainLooper()).idle();
        // Item 0 of the chooser dialog starts the camera screen for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent toCamera = shadowOf(main).getNextStartedActivityForResult().intent;
        UseCameraActivity camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // No camera runs; an 8x8 bitmap is handed back in the data extra as the capture result.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        // Passing the camera result to the main screen starts the upload service, whose intent is
        // then run by hand, because Robolectric only records started services.
        shadowOf(main).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The camera screen reports the saved photo's path, used below to compare bytes.
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra("extra_photo_url"));
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UploadPhotoService.class, upload).handleIntent();
        waitFor(() -> AccountUtils.getCurrentAccount().avatar != null);
        // The avatar URL must serve back exactly the bytes of the saved photo.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), get(AccountUtils.getCurrentAccount().avatar));

        // the server names the installed version, then a newer one whose page the update opens
        main.findViewById(R.id.container_account_update).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // Raising the server's version makes the next check report an update.
        server.version = "1.1";
        main.findViewById(R.id.container_account_update).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        // Earlier started activities are cleared, so the next one read is the download page.
        shadowOf(main).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The download URL is fetched and must mention the new version.
        assertTrue(new String(get(download.getDataString()), "UTF-8").contains("1.1"));

        main.findViewById(R.id.container_account_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The about screen shows the installed versionName after a fixed label.
        assertEquals("版本 " + about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.text_about_version)).getText().toString());

        main.findViewById(R.id.btn_logout).performClick();
        // Logging out takes the confirmation dialog's positive button; the current account is then
        // cleared and the login screen opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(AccountUtils.getCurrentAccount());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendFeedback() throws Exception {
        loginAs("13800000006", 0);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(feedback, R.id.edit_feedback_content, "装货地址写错了");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // As in changePassword, 500 ms of looper time after the success toast lets the screen
        // finish.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void wrongCaptchaPasswordOrTokenIsRefused() throws Exception {
        // A fixed code is typed in place of the one the server sent, so the register screen must
        // stay open.
        RegisterActivity register = fillRegister(new Intent(), "13800000007", "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        loginAs("13800000008", 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_login_phone, "13800000008");
        type(login, R.id.edit_login_password, "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // logging in on another device gives the account a new token: the old one gets a 401
        logIn("13800000008", "secret");
        // The password screen still sends the token saved by loginAs, which the login just made
        // stale.
        submitUpdatePassword();
        String expired = login.getString(R.string.message_not_authentic);
        waitFor(() -> expired.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The app answers the 401 by starting the login screen with is_restart set.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_restart", false));
    }

    /** Fills the register form as a driver and sends it; captcha null takes the one the server sent. */
    private RegisterActivity fillRegister(Intent intent, String phone, String captcha) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String sent = captcha(register, R.id.edit_register_phone, phone);
        type(register, R.id.edit_register_captcha, captcha != null ? captcha : sent);
        type(register, R.id.edit_register_password, "secret1");
        ((Spinner) register.findViewById(R.id.spinner_register_role)).setSelection(1);
        register.findViewById(R.id.checkbox_order_confirm).performClick();
        register.findViewById(R.id.btn_reg).performClick();
        return register;
    }

    /** The captcha sent to the phone, once its reply has reached the screen (it closes the progress dialog). */
    private String captcha(Activity activity, int phoneId, String phone) throws Exception {
        type(activity, phoneId, phone);
        activity.findViewById(R.id.btn_captcha).performClick();
        // The server records the code before its reply is delivered, so waiting on the code alone
        // is not enough. The 300 ms sleep and idle let the reply reach the screen before the code
        // is used.
        waitFor(() -> server.captchaOf(phone) != null);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        return server.captchaOf(phone);
    }

    /**
     * Always changes secret to changed1, so it fits only accounts made by register; the screen
     * acts for the current account.
     */
    private UpdatePasswordActivity submitUpdatePassword() {
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
        type(update, R.id.edit_update_password_old, "secret");
        type(update, R.id.edit_update_password_new, "changed1");
        type(update, R.id.edit_update_password_new_confirm, "changed1");
        update.findViewById(R.id.btn_submit).performClick();
        return update;
    }

    /**
     * Calls the login API without any screen and returns the raw envelope, whether it succeeded or
     * not.
     */
    private static Response<Account> logIn(String phone, String password) throws Exception {
        AtomicReference<Response<Account>> login = new AtomicReference<>();
        ServiceUtils.getApiService().accountService().login(AccountEncrypt.loginEncrypt(phone, password), callback(login));
        waitFor(() -> login.get() != null);
        return login.get();
    }

    /**
     * Returns the main screen that the finished login screen started; fails if it started anything
     * else.
     */
    private static MainActivity startedMain(LoginActivity login) throws Exception {
        waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the whole body served at a URL; used here for pages, photos and download links.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
