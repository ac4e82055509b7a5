package com.book.whalecloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.book.whalecloud.base.api.Api;
import com.book.whalecloud.base.api.Service;
import com.book.whalecloud.base.model.Result;

import io.reactivex.plugins.RxJavaPlugins;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiStubServer;

/**
 * What the tests share: one API stand-in per JVM (the app reaches it through whalecloud.host),
 * its log, and waiting for answers on the main looper.
 */
public final class AppRig {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private static ApiStubServer server;
    /** The clock at the last tap: Robolectric sets the clock back for each test, Utils.isFastClick does not. */
    private static long lastTap;
    /** Kept in the system properties so that every Robolectric sandbox sees the same log. */
    @SuppressWarnings("unchecked")
    private static final List<String> LOG = (List<String>) System.getProperties()
            .computeIfAbsent("whalecloud.log", k -> Collections.synchronizedList(new ArrayList<String>()));

    private AppRig() {
    }

    public static synchronized void startServer() throws Exception {
        // The user pauses between tests: the clock starts past the last tap of the test before.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, lastTap + 600 - SystemClock.elapsedRealtime())));
        if (System.getProperty("whalecloud.host") != null) {
            return;
        }
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                out.write(b);
                if (b == '\n') {
                    synchronized (LOG) {
                        LOG.add(line.toString());
                    }
                    line.setLength(0);
                } else {
                    line.append((char) b);
                }
            }
        }, true));
        server = ApiStubServer.start(0);
        System.setProperty("whalecloud.host", server.url());
    }

    /** Takes the API service down (every request fails) or brings it back; tests bring it back in a finally. */
    public static void down(boolean down) {
        if (down) {
            System.setProperty("whalecloud.down", "true");
        } else {
            System.clearProperty("whalecloud.down");
        }
    }

    /** Runs the steps while the API stand-in is down. */
    public static void whileDown(Runnable steps) {
        down(true);
        try {
            steps.run();
        } finally {
            down(false);
        }
    }

    /** Waits until the app says that a request failed as a network error does. */
    public static void waitForNetworkError() {
        waitUntil("the network error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the steps and asserts that no answer failed on its way (RxJava's error handler saw none). */
    public static void withoutRxFailures(Runnable steps) {
        List<Throwable> failures = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(failures::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), failures);
    }

    /** Runs the main looper until the condition holds (answers arrive on worker threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets pending requests land. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; the looper runs after it so ButterKnife takes the next one. */
    public static void tap(View view) {
        lastTap = SystemClock.elapsedRealtime();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on a view behind Utils.isFastClick (taps less than half a second apart are dropped), as
     * a user makes it after a pause.
     */
    public static void tapAfterPause(View view) {
        pause();
        tap(view);
    }

    /** The user waits longer than the half-second fast-click guard before the next tap. */
    public static void pause() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
    }

    /** Logs in as the app does after the password form, without the form. */
    public static void login(String phone, String password) {
        Result<String> result = Api.getInstance().getService(Service.class).userLogin(phone, password).blockingFirst();
        if (!result.isOk()) {
            throw new AssertionError(result.getMsg());
        }
        EnjoyApplication.getInstance().putToken(result.getResult());
    }

    /** A new reader, registered with the captcha the stand-in "sent", then logged in; returns the phone. */
    public static String newReader() {
        Service service = Api.getInstance().getService(Service.class);
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L);
        if (!service.send_sms_register(phone).blockingFirst().isOk()
                || !service.userRegister(phone, "654321", captcha(phone)).blockingFirst().isOk()) {
            throw new AssertionError("cannot register " + phone);
        }
        login(phone, "654321");
        return phone;
    }

    /** The captcha that the stand-in "sent" to this phone, read from its log. */
    public static String captcha(String phone) {
        Pattern p = Pattern.compile("SMS captcha for " + phone + " \\(\\w+\\): (\\d+)");
        synchronized (LOG) {
            for (int i = LOG.size() - 1; i >= 0; i--) {
                Matcher m = p.matcher(LOG.get(i));
                if (m.find()) {
                    return m.group(1);
                }
            }
        }
        throw new AssertionError("no captcha for " + phone);
    }
}
