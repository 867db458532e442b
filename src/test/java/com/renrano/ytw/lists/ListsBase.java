package com.renrano.ytw.lists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.login_module.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.Handler;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Logs in through the app and taps what the user sees on the list screens (a tall screen shows whole lists and drawers). */
@Config(qualifiers = "w360dp-h1600dp")
abstract class ListsBase extends AppTest {
    ActivityController<MainActivity> mainCtl;

    /** Auto-login from WelcomeActivity; returns MainActivity on the Home tab with its menu loaded. */
    MainActivity home() {
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("AUTO_LOGIN", true);
        SPUtils.getInstance().put("USER_NAME", "demo");
        SPUtils.getInstance().put("PSW", "123456");
        start(WelcomeActivity.class);
        Intent i = started(MainActivity.class.getName());
        mainCtl = Robolectric.buildActivity(MainActivity.class, i).setup();
        MainActivity main = mainCtl.get();
        waitFor("home menu", () -> texts(main).contains("贸管清单"));
        return main;
    }

    /** The next activity intent the app starts, of the given class name or (null) of any. */
    static Intent started(String cls) {
        Intent[] seen = new Intent[1];
        waitFor("start of " + cls, () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (cls == null || (i.getComponent() != null && i.getComponent().getClassName().equals(cls))) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
    }

    static void waitText(Activity a, String text) {
        waitFor("\"" + text + "\" on screen", () -> texts(a).contains(text));
    }

    /** Taps the text: clicks the nearest view under the finger that listens for clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) fail("nothing shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** Taps a row of a list (its own view, not a view inside it). */
    static void tapRow(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    static int rows(Activity a, int listId) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Runs body while the stand-in answers the path tail with h, then puts its own answer back. */
    @SuppressWarnings("unchecked")
    static void whileServed(String tail, Handler h, Runnable body) {
        Map<String, Handler> routes;
        try {
            Field f = StubServer.class.getDeclaredField("ROUTES");
            f.setAccessible(true);
            routes = (Map<String, Handler>) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Handler own = routes.get(tail);
        StubServer.route(tail, h);
        try {
            body.run();
        } finally {
            if (own == null) routes.remove(tail); else routes.put(tail, own);
        }
    }
}
