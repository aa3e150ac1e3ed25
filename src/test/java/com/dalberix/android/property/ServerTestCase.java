package com.dalberix.android.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalberix.android.property.activity.LoginActivity;
import com.dalberix.android.property.activity.MainActivity;
import com.dalberix.android.property.api.YFHttpClientImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import server.ApiServer;

/** Each test gets a new stub API server, seeded afresh, that the app is pointed at. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected ApiServer server;

    /** Requests whose answers are not yet posted to the main thread (the client's executor counts them). */
    private static final AtomicInteger pending = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        Field executor = YFHttpClientImpl.class.getDeclaredField("executor");
        executor.setAccessible(true);
        executor.set(YFHttpClientImpl.getInstance(), new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            public void execute(Runnable request) {
                pending.incrementAndGet();
                super.execute(() -> {
                    try {
                        request.run();
                    } finally {
                        pending.decrementAndGet();
                    }
                });
            }
        });
        server = new ApiServer(0);
        System.setProperty("server.url", "127.0.0.1:" + server.getPort());
        System.setProperty("res.url", "127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() throws Exception {
        settle();
        server.stop();
    }

    /** Waits until every request has been answered and its answer handled on the main thread. */
    public static void settle() throws Exception {
        waitFor(() -> pending.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, where the answers of the worker threads arrive, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity that this one starts, checked for its class. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> type) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** That activity, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, waitForStart(from, type)).setup().get();
    }

    /** A private field's value, for state that no view shows. */
    public static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs in through LoginActivity; answers the intent that it opens MainActivity with. */
    public static Intent signIn(String tel, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_login_phone, tel);
        type(login, R.id.et_login_password, password);
        login.login(null);
        return waitForStart(login, MainActivity.class);
    }

    public static Intent signIn() throws Exception {
        return signIn("13800000001", "abc123");
    }
}
