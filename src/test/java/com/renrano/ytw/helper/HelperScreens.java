package com.renrano.ytw.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.helper_module.fragment.HelperFragment;
import com.renrano.ytw.login_module.WelcomeActivity;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** Logs in through the app, opens the helper tools from the Helper tab and reads their screens. */
abstract class HelperScreens extends AppTest {

    /** Auto-login from WelcomeActivity to MainActivity, then the Helper tab (rb_2); returns the tab's view. */
    static View helperTab() {
        MainActivity main = loginAs("demo", "123456");
        ((RadioButton) main.findViewById(R.id.rb_2)).setChecked(true);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelperFragment && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("Helper tab not shown");
    }

    /** Taps a tool entry of the Helper tab and brings up the screen it starts. */
    static <T extends Activity> T open(int entry, Class<T> cls) {
        helperTab().findViewById(entry).performClick();
        return next(cls);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a drop-down the way its TextView does and picks the entry with this label. */
    static void pick(Activity a, int tv, ListPopupWindow pop, List<String> labels, String label) {
        click(a, tv);
        assertTrue(label + " in " + labels, labels.contains(label));
        pop.performItemClick(labels.indexOf(label));
        settle();
    }

    /** The shown row of a list whose texts contain the given text, or null. */
    static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
        }
        return null;
    }

    static RecyclerView rv(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The first visible TextView with this id under root whose text contains the given text, or null. */
    static TextView find(View root, int id, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), id, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    static String dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    /** Waits until the latest dialog (not the loading one) shows the given text. */
    static void waitForDialog(String text) {
        waitFor("dialog with " + text, () -> dialog() != null && dialog().isShowing() && dialogTexts().contains(text));
    }
}
