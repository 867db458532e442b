package com.renrano.ytw.classify;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.Handler;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Ways through the app's screens shared by the classification tests. */
@Config(qualifiers = "w400dp-h2400dp")
abstract class Screens extends AppTest {

    /** Logs in as demo through the welcome screen and shows the home tab. */
    static MainActivity home() {
        SPUtils.getInstance().put("NO_UP_VSERSION", true);
        MainActivity main = loginAs("demo", "123456");
        ((RadioButton) main.findViewById(R.id.rb_1)).setChecked(true);
        settle();
        return main;
    }

    /** Waits until a laid-out row of the list shows the text, and returns that row. */
    static View rowWith(RecyclerView rv, String text) {
        View[] found = new View[1];
        waitFor("a row showing " + text, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row at an adapter position (headers included), scrolled into view. */
    static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor("row " + position, () -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static int rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The parts of a view's text coloured as highlighted matches (#FF0000), joined by "|". */
    static String red(View root, int id) {
        CharSequence t = ((TextView) root.findViewById(id)).getText();
        StringBuilder b = new StringBuilder();
        if (t instanceof Spanned) {
            Spanned s = (Spanned) t;
            for (ForegroundColorSpan sp : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                if (sp.getForegroundColor() == 0xFFFF0000) {
                    if (b.length() > 0) b.append('|');
                    b.append(s.subSequence(s.getSpanStart(sp), s.getSpanEnd(sp)));
                }
            }
        }
        return b.toString();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /** The next dialog of the class the app shows. */
    static <T extends Dialog> T shown(Class<T> cls) {
        Dialog[] d = new Dialog[1];
        waitFor(cls.getSimpleName() + " to show", () -> {
            for (Dialog x : ShadowDialog.getShownDialogs()) if (cls.isInstance(x) && x.isShowing()) d[0] = x;
            return d[0] != null;
        });
        return cls.cast(d[0]);
    }

    static String texts(Dialog d) {
        return texts(d.getWindow().getDecorView());
    }

    /** The intent of the next activity the app starts, of the given class, without starting it. */
    static Intent started(Class<?> cls) {
        Intent[] seen = new Intent[1];
        waitFor(cls.getSimpleName() + " to be started", () -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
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
