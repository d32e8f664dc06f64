/*
 * Base class for Robolectric tests that talk to a local ApiServer through the app's own Retrofit
 * service. Each test gets a new server on port 8787 before it runs, and the server is stopped
 * after it. Helpers register and log in accounts with the same encrypted parameters the app sends,
 * submit a driver form, and block on results. Each helper passes callback(ref) with a request, and
 * waitFor then spins the main looper until the reference is set. A transport error is rethrown
 * from the callback, so it fails the test.
 */
package com.loopeer.android.apps.mobilelogistics;

import android.os.Looper;

import com.loopeer.android.apps.mobilelogistics.api.encrypt.AccountEncrypt;
import com.loopeer.android.apps.mobilelogistics.api.param.ReviewDriversParam;
import com.loopeer.android.apps.mobilelogistics.models.Account;
import com.loopeer.android.apps.mobilelogistics.util.AccountUtils;
import com.loopeer.android.apps.mobilelogistics.util.ServiceUtils;
import com.talrarel.network.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import retrofit.Callback;
import retrofit.RetrofitError;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh API server stand-in on the port that R.string.api_endpoint names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    /**
     * Recreated for every test; subclasses read captchas from it and change what it serves, such
     * as its version.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(8787);
        // ButterKnife's click debouncer is one static flag, re-enabled by a post that the end of
        // the last test may have dropped; a new test starts like a new process, with it on.
        enableClicks();
    }

    /** Re-enables ButterKnife's click debouncer, as the next frame does, so the next tap gets in. */
    public static void enableClicks() throws Exception {
        // The field is private and static, so reflection with a null target sets it for every
        // listener.
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /**
     * Sends a driver form for the account as the form screen does: plate 内蒙古A12345, a 9.6 m
     * truck of type 0 with frame and engine numbers, the given car photo keys and two categories.
     */
    public static void writeDriverForm(Account d, String... carPhotos) throws Exception {
        // One list object holding the key k1 is passed three times; only the carPhotos list varies
        // between calls.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList("k1"));
        AtomicReference<Response<Account>> written = new AtomicReference<>();
        ServiceUtils.getApiService().accountService().driverWrite(new ReviewDriversParam(d.id, d.token, "张师傅",
                "110101198001010011", "北京", 0, "", "", "", 0, "内蒙古A12345", "张师傅", d.phone, "北京", "LFV123",
                "E456", "2020-01-01", "10", "9.6", "", "", 0, "", "", "", "", "", 0, "", "k0", keys, keys, keys,
                new ArrayList<>(Arrays.asList(carPhotos)), null, null, new ArrayList<>(Arrays.asList("钢材", "水泥")),
                null), callback(written));
        // Returns once the callback has stored the reply; a transport error throws from the
        // callback instead.
        waitFor(() -> written.get() != null);
        // Fails with the server's message when the envelope code is not 0.
        assertTrue(written.get().message, written.get().isSuccessed());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper, where Retrofit delivers its callbacks, until the condition holds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds of wall time, checked before each pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs the callbacks already posted to the main looper; the 10 ms sleep gives the
            // request thread time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Registers an account with the captcha the server gave and logs it in, as the app does, and
     * returns it with its token. role: Account.AccountRole ordinal as the register screen sends.
     */
    public Account register(final String phone, int role) throws Exception {
        // The captcha reply is not checked; only its arrival matters, since the code itself is
        // read back from the server.
        final AtomicReference<Response> captcha = new AtomicReference<>();
        ServiceUtils.getApiService().accountService().getcaptcha(AccountEncrypt.getcaptchaEncrypt(phone), callback(captcha));
        waitFor(() -> captcha.get() != null);
        final AtomicReference<Response<Account>> registered = new AtomicReference<>();
        ServiceUtils.getApiService().accountService().register(
                AccountEncrypt.registerEncrypt(phone, server.captchaOf(phone), "secret", role), callback(registered));
        waitFor(() -> registered.get() != null);
        final AtomicReference<Response<Account>> login = new AtomicReference<>();
        // Registration's result is not asserted on its own; a failed registration shows up as a
        // failed login here.
        ServiceUtils.getApiService().accountService().login(AccountEncrypt.loginEncrypt(phone, "secret"), callback(login));
        waitFor(() -> login.get() != null);
        assertTrue(login.get().message, login.get().isSuccessed());
        // The account comes from the login reply, so it carries the token that login issued.
        return login.get().mData;
    }

    /**
     * register, then makes the account the app's current one, as the login screen does.
     */
    public Account loginAs(String phone, int role) throws Exception {
        Account account = register(phone, role);
        AccountUtils.setCurrentAccount(account);
        AccountUtils.save();
        return account;
    }

    /**
     * Adapts Retrofit's callback to a single result slot: success stores the body, and failure
     * rethrows the RetrofitError, so a transport error surfaces as an exception rather than a wait
     * that times out.
     */
    public static <T> Callback<T> callback(final AtomicReference<T> result) {
        return new Callback<T>() {
            @Override
            public void success(T t, retrofit.client.Response response) {
                result.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                throw error;
            }
        };
    }
}
