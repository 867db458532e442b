package com.renrano.ytw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.login_module.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import stubserver.Handler;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server in stubs/server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Starts the stand-in server where the app's server setting points. */
    @Before
    public void startServer() throws ClassNotFoundException {
        // Retrofit hands Call callbacks to the main thread only when it sees Android ("Dalvik");
        // under the JVM they would run on OkHttp's threads and touch views from there.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        StubServer.ensureStarted(Uri.parse(url).getPort());
    }

    /** Lets the main looper and the app's network threads run until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        fail("timed out waiting for " + what);
    }

    /** Runs the steps while the stand-in server holds its answers back, as over a slow network. */
    public static void whileTheServerWaits(Runnable steps) {
        synchronized (stubServer("STATE_LOCK")) {
            steps.run();
        }
    }

    /** Runs the steps while the stand-in answers the path tail with h, then puts its own answer back. */
    public static void whileServed(String tail, Handler h, Runnable steps) {
        Map<String, Handler> routes = routes();
        Handler own = routes.get(tail);
        StubServer.route(tail, h);
        try {
            steps.run();
        } finally {
            if (own == null) routes.remove(tail); else routes.put(tail, own);
        }
    }

    /** The stand-in server's routes by path tail. */
    @SuppressWarnings("unchecked")
    public static Map<String, Handler> routes() {
        return (Map<String, Handler>) stubServer("ROUTES");
    }

    private static Object stubServer(String field) {
        try {
            Field f = StubServer.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Each test runs a new application, but static state outlives it: SPUtils's cached store, the
     * default EventBus (whose subscribers are activities of earlier tests that are never destroyed)
     * and FileProvider's cached roots (pointing into an earlier test's files).
     */
    @Before
    public void dropStateOfEarlierTests() throws Exception {
        SPUtils.getInstance().clear();
        // the device of a user in China: the server's dates are Shanghai days
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A start with saved credentials: auto-login reaches MainActivity. */
    public static MainActivity loginAs(String user, String psw) {
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("AUTO_LOGIN", true);
        SPUtils.getInstance().put("USER_NAME", user);
        SPUtils.getInstance().put("PSW", psw);
        start(WelcomeActivity.class);
        return next(MainActivity.class);
    }

    /** Waits for the next activity the app starts, of the given class, and brings it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> cls) {
        Intent[] seen = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            Intent i;
            while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return start(cls, seen[0]);
    }

    /** The latest toast's text; utilcodex's ToastUtils puts it in a custom view rather than setText. */
    public static String toast() {
        // CsToastUtil's styled toasts carry their text in a custom view, not in Toast.setText.
        android.widget.Toast t = ShadowToast.getLatestToast();
        String s = ShadowToast.getTextOfLatestToast();
        return (s == null || s.isEmpty()) && t != null && t.getView() != null ? texts(t.getView()).trim() : s;
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the visible views under root, one per line. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
