/*
 * Drives the inquiry screens through the real app for the tests that extend it. openInquiryTab
 * logs in, checks the third bottom radio button, and keeps the MainActivity and the attached
 * InquiryFragment in main and inquiry; tab then selects a page of that fragment's TabLayout and
 * returns the page fragment at the same index. The static helpers read and press views inside a
 * fragment, render RecyclerView rows one at a time and flatten each into a "|"-joined string, and
 * find the newest showing dialog of a type. pageReturns and returnResult play the editor page's
 * part and carry a finished activity's result back. openInquiryTab must run first, because tab
 * reads inquiry.
 */
package com.renrano.ytw.inquiry;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.inquiry_module.InquiryFragment;
import com.renrano.ytw.inquiry_module.rich_editor.RichEditorActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logs in through the app, opens the Inquiry tab and reads its lists, popups, dialogs and editor. */
abstract class InquiryAppTest extends AppTest {
    /**
     * Null until openInquiryTab runs. returnResult callers pass it as the activity that receives
     * editor results.
     */
    MainActivity main;
    InquiryFragment inquiry;

    void openInquiryTab(String user, String psw) {
        main = loginAs(user, psw);
        ((RadioButton) main.findViewById(R.id.rb_3)).setChecked(true);
        settle();
        // findFirst().get() throws NoSuchElementException when no InquiryFragment is attached, so
        // the test fails at this line.
        inquiry = (InquiryFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InquiryFragment).findFirst().get();
    }

    /** Selects the Inquiry tab's page i (0 newest, 1 mine, 2 customs, 3 classification). */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(int i) {
        ((TabLayout) inquiry.requireView().findViewById(R.id.tabLayout)).getTabAt(i).select();
        settle();
        // The tab index doubles as the index into getFragmentArrayList, so the list order must
        // match the tab order. The unchecked cast fails only where the caller assigns the result
        // to a different fragment type.
        return (T) inquiry.getFragmentArrayList().get(i);
    }

    static <T extends View> T view(Fragment f, int id) {
        // requireView throws IllegalStateException if the fragment has no view. findViewById gives
        // null for an id outside the fragment's layout.
        return f.requireView().findViewById(id);
    }

    static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) view(f, id)).setText(text);
    }

    static void click(Fragment f, int id) {
        view(f, id).performClick();
        // Runs after every click so the test sees what the click caused.
        settle();
    }

    /** Shows the popup as its anchor would and picks row i. */
    static void pick(Fragment f, int anchorId, ListPopupWindow pop, int i) {
        click(f, anchorId);
        // Fails here if clicking the anchor did not open this popup, rather than later in
        // performItemClick.
        assertTrue(pop.isShowing());
        pop.performItemClick(i);
        settle();
    }

    /** Each row of the list as it shows, its visible texts joined by "|". */
    static List<String> rows(Fragment f) {
        RecyclerView rv = view(f, R.id.rv);
        List<String> out = new ArrayList<>();
        // Loops over every adapter position, not just the bound children, so rows beyond the first
        // screen are included too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            // Rows without tv_subject are skipped. Kept rows are trimmed, and each newline becomes
            // "|". A row showing subject, type, payment and answer state on four lines becomes
            // "subject|type|payment|answer".
            if (row.findViewById(R.id.tv_subject) != null) out.add(texts(row).trim().replace('\n', '|'));
        }
        return out;
    }

    static View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        // The fixed 480×800 measure and layout, after the scroll, make the RecyclerView bind a
        // holder for position i. Without them findViewHolderForAdapterPosition can return null,
        // and .itemView throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row that shows this subject. */
    static View row(Fragment f, String subject) {
        RecyclerView rv = view(f, R.id.rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            TextView s = row.findViewById(R.id.tv_subject);
            // Exact match on the subject text. A row whose subject only contains the string is
            // passed over.
            if (s != null && subject.contentEquals(s.getText())) return row;
        }
        throw new AssertionError("no row " + subject);
    }

    static String shown(Fragment f) {
        // Each row is already a single line, so every line of the result is one row. contains and
        // startsWith can then span several rows, as the page-append check does.
        return String.join("\n", rows(f));
    }

    @SuppressWarnings("unchecked")
    static <T extends Dialog> T showing(Class<T> cls) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks from the end so the most recently shown dialog of the type wins. Dismissed dialogs
        // stay in getShownDialogs, so isShowing filters them out.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (cls.isInstance(all.get(i)) && all.get(i).isShowing()) return (T) all.get(i);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " showing");
    }

    static String loaded(WebView wv) {
        // Only the last loadDataWithBaseURL counts. An earlier load is not seen.
        return shadowOf(wv).getLastLoadDataWithBaseURL().data;
    }

    /** Plays the editor page's part: the page hands its HTML to the activity's JavaScript interface. */
    static void pageReturns(RichEditorActivity editor, String html) {
        ((RichEditorActivity.EditorBridge) shadowOf(editor.mWebView).getJavascriptInterface("RichEditor")).onHtml(html);
        settle();
    }

    /** Hands a finished screen's result back to the activity that started it. */
    static void returnResult(Activity caller, Activity done) {
        // A result is carried back only once the activity has finished. receiveResult pairs done's
        // starting intent with the request the caller started it with, so the caller's
        // onActivityResult gets the right request code.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        settle();
    }
}
