/*
 * Exercises the tariff search screen against the stub server: searching, input checks, row
 * contents, highlighting, paging, row reuse, the dialogs and screens reachable from a row, the
 * related-results tab, error handling, and answers that arrive after the screen is gone. The
 * static helpers at the top start the screen with a keyword extra, type and submit searches, and
 * reach into the left result-list fragment and the right related-results fragment; waitRows is the
 * sync point most tests rely on before reading rows. New dialogs are detected by identity: the
 * helpers remember the current dialog and wait for a different one, so a dialog left over from an
 * earlier step is not mistaken for the answer. Stub routes are swapped for the length of a block
 * with whileServed, or by editing the route map and restoring it in a finally block.
 */
package com.renrano.ytw.home;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.dialog.JinKouBaoJianDialog;
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity;
import com.renrano.ytw.home_module.HomeFragment;
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity;
import com.renrano.ytw.home_module.activity.WebViewActivity;
import com.renrano.ytw.home_module.fragment.TariffInquiryLeftFragment;
import com.renrano.ytw.home_module.fragment.TariffInquiryRightFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.plugins.RxJavaPlugins;

import stubserver.Fail;
import stubserver.Handler;

import static com.renrano.ytw.home.HomeTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TariffSearchTest extends AppTest {

    // ---- driving the tariff search ----

    /** Opens the search as an HS-code link does (job 48): the keyword is filled in and searched. */
    static QueryTaxuRlesActivity open(String keyword, int rows) {
        // Passing the keyword as an extra makes the screen search at once; the HS-code link test
        // confirms this by reading the prefilled search box.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QueryTaxuRlesActivity.class).putExtra("keyword", keyword);
        QueryTaxuRlesActivity a = start(QueryTaxuRlesActivity.class, i);
        // A negative rows value skips the wait, for callers that open the screen with an empty
        // keyword. A value of 0 still waits, until the adapter's empty view is set.
        if (rows >= 0) waitRows(a, rows);
        return a;
    }

    static void search(QueryTaxuRlesActivity a, String keyword) {
        // Types and taps the search icon the way a user does, so the activity's own input checks
        // run on every call.
        type(a, R.id.etSearch, keyword);
        click(a, R.id.ivSearch);
    }

    static TariffInquiryLeftFragment left(QueryTaxuRlesActivity a) {
        // Delegates to HomeTest.fragment, which fails the test if the left fragment has not been
        // added.
        return HomeTest.fragment(a, TariffInquiryLeftFragment.class);
    }

    static RecyclerView list(QueryTaxuRlesActivity a) {
        return left(a).requireView().findViewById(R.id.rv);
    }

    static void waitRows(QueryTaxuRlesActivity a, int n) {
        // Both the data list and the view must agree. For n > 0 the RecyclerView needs at least
        // one laid-out child; for n == 0 the adapter's empty view must be set, so an empty list
        // before any answer has arrived does not count as a finished search.
        waitFor(n + " rows", () -> left(a).getKeChengBeanList().size() == n
                && (n == 0 ? left(a).getTariffInquiryAdapter().getEmptyView() != null : list(a).getChildCount() > 0));
    }

    static View row(QueryTaxuRlesActivity a, int i) {
        // findViewByPosition returns null for positions that are not laid out, so callers use only
        // rows already on screen. The view belongs to the holder and can be rebound to other data
        // by a later search.
        return list(a).getLayoutManager().findViewByPosition(i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean shown(View v, int id) {
        return v.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Item `i` of the list `rvId` inside view v. */
    static View item(View v, int rvId, int i) {
        return ((RecyclerView) v.findViewById(rvId)).getLayoutManager().findViewByPosition(i);
    }

    /** Clicks v and waits for a dialog other than the one showing now; returns its texts. */
    static String dialogAfter(View v) {
        // The dialog showing before the click is remembered, so the wait passes only on a
        // different instance. The settle() after it lets the new dialog bind its content before
        // its texts are read.
        Dialog before = dialog();
        v.performClick();
        waitFor("a dialog", () -> dialog() != before && dialog() != null && dialog().isShowing());
        settle();
        return texts(dialog().getWindow().getDecorView());
    }

    /** The words shown in red in a text view. */
    static List<String> red(TextView tv) {
        // Casting to Spanned means the text must have been set with spans. Every
        // ForegroundColorSpan is collected whatever its colour, so for "abc" with a span over 1..3
        // the result is ["bc"].
        Spanned s = (Spanned) tv.getText();
        List<String> out = new ArrayList<>();
        for (ForegroundColorSpan f : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            out.add(s.subSequence(s.getSpanStart(f), s.getSpanEnd(f)).toString());
        }
        return out;
    }

    /** The first entry of the related group with this name (the search's second tab). */
    static View related(QueryTaxuRlesActivity a, String group) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1 shows the related-results fragment. The wait needs more than three
        // groups and at least one laid-out child before the scan starts.
        RecyclerView groups = a.getRightFragment().requireView().findViewById(R.id.rvBig);
        waitFor("related groups", () -> groups.getAdapter().getItemCount() > 3 && groups.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            // Scrolling to each position and settling lays that group out, so findViewByPosition
            // does not return null for groups below the first screen.
            groups.scrollToPosition(g);
            settle();
            View v = groups.getLayoutManager().findViewByPosition(g);
            // On a match, returns the text view of the group's first small entry. Names that do
            // not match are collected only for the failure message.
            if (text(v, R.id.tvSxBig).equals(group)) return item(v, R.id.rvSmall, 0).findViewById(R.id.tvSxSmall);
            names.add(text(v, R.id.tvSxBig));
        }
        throw new AssertionError("no group " + group + " in " + names);
    }

    /** Waits for a toast after the `before`-th and returns its text. */
    static String toastAfter(int before) {
        // Callers pass shownToastCount() taken just before the action, so an earlier toast with
        // the same text cannot satisfy the wait.
        waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
        return toast();
    }

    // ---- job 39 ----

    @Test
    public void searchFromHomeShowsEachPartOfTheRow() {
        // Enters through the first home menu entry instead of starting the screen directly, so the
        // path from HomeFragment into the search is covered.
        MainActivity main = loginAs("demo", "123456");
        RecyclerView menu = HomeTest.fragment(main, HomeFragment.class).requireView().findViewById(R.id.rvMenu);
        waitFor("menu", () -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        QueryTaxuRlesActivity a = next(QueryTaxuRlesActivity.class);
        search(a, "微波炉");
        waitRows(a, 1);
        View r = row(a, 0);
        assertEquals("8516500000", text(r, R.id.tvHsNum));
        assertEquals("台/千克", text(r, R.id.tvDw));
        assertEquals("A", text(r, R.id.tvJgtj));
        assertEquals("L", text(r, R.id.tvJyjycb));
        // The goods name sits inside an expandable view; the searched word must be the only
        // highlighted range in its inner text view.
        assertEquals(List.of("微波炉"), red(r.findViewById(R.id.tvGoodsName).findViewById(R.id.expandable_text)));
        String all = texts(r);
        assertTrue(all, all.contains("商品简称\n微波炉\n第一法定计量单位\n台\n"));
        assertEquals("有", text(item(r, R.id.rvBaseBottom, 0), R.id.tvValue)); // CCC list has the microwave
        assertEquals("22.04%", text(r, R.id.tvZh));                          // (1 + 8%)(1 + 13%) - 1
        assertEquals("有", text(r, R.id.tvXdslLook));
        assertEquals("有", text(r, R.id.tvThsLook));
        // Checked through the row's joined texts, where each label is followed on the next line by
        // its value.
        assertTrue(all, all.contains("最惠国税率\n8\n"));
        assertTrue(all, all.contains("家用微波炉"));
        assertEquals("无", text(item(r, R.id.rvJinKouBottom, 0), R.id.tvValue));
        assertEquals("强制性产品认证证书", text(item(r, R.id.rvJkbj, 0), R.id.tvCN));
        assertTrue(shown(r, R.id.llJK) && shown(r, R.id.llCk) && shown(r, R.id.llJkbj));
    }

    @Test
    public void emptyOrShortNumericQueriesAreRefusedOthersSearch() {
        // Opened with an empty keyword and -1 rows so nothing is awaited. The empty search must
        // then only produce the prompt toast.
        QueryTaxuRlesActivity a = open("", -1);
        search(a, "");
        waitForToast("请输入 HS 编码或商品名称进行搜索");
        // A keyword containing digits needs at least four characters. Three digits are refused
        // with a toast, and the result list stays empty.
        search(a, "851");
        waitForToast("包含数字的关键字最少4个字");
        assertTrue(left(a).getKeChengBeanList().isEmpty());
        search(a, "酒");                      // short, but not a number
        waitRows(a, 3);
        // Four digits pass, and exactly the matched prefix of the HS number is highlighted.
        search(a, "8517");
        waitRows(a, 1);
        assertEquals("8517130000", text(row(a, 0), R.id.tvHsNum));
        assertEquals(List.of("8517"), red(row(a, 0).findViewById(R.id.tvHsNum)));
    }

    @Test
    public void exactMatchNeedsThePhrasePartialMatchEachWordAndBothAreHighlighted() {
        QueryTaxuRlesActivity a = open("种用 野马", 0);   // no name holds the phrase
        // Switches the match mode through the drop-down; item 1 is the partial-match mode, as the
        // label read back afterwards confirms.
        a.findViewById(R.id.tvSx).performClick();
        a.getPop().performItemClick(1);
        settle();
        assertEquals("模糊查询", text(a.getWindow().getDecorView(), R.id.tvSx));
        search(a, "种用 野马");
        // The same query now yields two rows. The first row's name holds the two words apart, and
        // each word gets its own highlight.
        waitRows(a, 2);
        TextView name = row(a, 0).findViewById(R.id.tvGoodsName).findViewById(R.id.expandable_text);
        assertEquals("改良种用的濒危野马", name.getText().toString());
        assertEquals(List.of("种用", "野马"), red(name));
    }

    @Test
    public void refreshReloadsAndLoadMoreAppendsTheNextPage() {
        QueryTaxuRlesActivity a = open("葡萄酒", 2);
        SmartRefreshLayout refresh = left(a).requireView().findViewById(R.id.refresh);
        // A refresh reloads page 1 and must end with the same two rows. Loading more then advances
        // the page counter to 2, yet the size stays 2, so the second page added no rows for this
        // keyword.
        refresh.autoRefresh();
        settle();
        waitRows(a, 2);
        refresh.autoLoadmore();
        settle();
        // The extra settle lets the page-2 answer be applied before the list size is read.
        waitFor("page 2", () -> left(a).getPage() == 2);
        settle();
        assertEquals(2, left(a).getKeChengBeanList().size());
    }

    @Test
    public void blocksFollowTheDataOfEachRowAlsoWhenTheRowIsReused() {
        QueryTaxuRlesActivity a = open("8542310000", 1);  // no export or inspection-document data
        View r = row(a, 0);
        assertTrue(shown(r, R.id.llJK));
        assertFalse(shown(r, R.id.llCk));
        assertFalse(shown(r, R.id.llJkbj));
        // An entry showing "无" must not open anything: the current dialog is the same object
        // before and after the click.
        View none = item(r, R.id.rvBaseBottom, 0).findViewById(R.id.tvValue);
        assertEquals("无", ((TextView) none).getText().toString());
        Dialog before = dialog();
        none.performClick();
        settle();
        assertSame(before, dialog());

        // The second search binds the same view for position 0, as assertSame checks. The export
        // and document blocks hidden for the first code must show again, so each bind has to set
        // visibility both ways.
        search(a, "8516500000");
        waitFor("the new row", () -> "8516500000".equals(text(row(a, 0), R.id.tvHsNum)));
        assertSame(r, row(a, 0));
        assertTrue(shown(r, R.id.llJK) && shown(r, R.id.llCk) && shown(r, R.id.llJkbj));
    }

    // ---- jobs 40-46: from a row ----

    @Test
    public void noteLinksOpenChapterClassHeadingSubheadingNotesAndTheStructure() {
        // The notes text holds five clickable spans. The first four open note dialogs; the fifth
        // starts the classification tool with the HS code as KEY_WORD.
        QueryTaxuRlesActivity a = open("8516500000", 1);
        TextView links = row(a, 0).findViewById(R.id.tvClassNoteAndChapterNote);
        Spanned s = (Spanned) links.getText();
        ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
        assertEquals(5, spans.length);
        String[] expect = {"第八十五章 电机", "第十六类 机器", "品目注释：", "暂无数据"};
        for (int i = 0; i < 4; i++) {
            ClickableSpan span = spans[i];
            Dialog before = dialog();
            span.onClick(links);
            // Each note dialog is dismissed before the next span is clicked. The heading-note
            // dialog, at index 2, must also mention the four-digit heading.
            waitFor("note dialog " + i, () -> dialog() != before && dialog().isShowing());
            settle();
            String shown = texts(dialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains(expect[i]));
            if (i == 2) assertTrue(shown, shown.contains("8516"));
            dialog().dismiss();
        }
        spans[4].onClick(links);
        Intent tree = opened();
        assertEquals(CategorizingToolsActivity.class.getName(), tree.getComponent().getClassName());
        assertEquals("8516500000", tree.getStringExtra("KEY_WORD"));
    }

    @Test
    public void supervisionAndInspectionCodesExplainEachCode() {
        QueryTaxuRlesActivity a = open("0101210010", 1);
        // The supervision code is explained code by code; each checked code must appear followed
        // by a line break in the dialog.
        String jgtj = dialogAfter(row(a, 0).findViewById(R.id.tvJgtj));
        for (String code : new String[]{"A\n", "B\n", "E\n", "F\n"}) assertTrue(jgtj, jgtj.contains(code));
        dialog().dismiss();
        String jylb = dialogAfter(row(a, 0).findViewById(R.id.tvJyjycb));
        assertTrue(jylb, jylb.contains("P\n") && jylb.contains("Q\n"));
    }

    @Test
    public void agreementRatesListEachAgreementAndCopyItsCountries() {
        QueryTaxuRlesActivity a = open("2204210000", 1);
        String rates = dialogAfter(row(a, 0).findViewById(R.id.tvXdslLook));
        // Each agreement is listed as its name and then label/value line pairs for the rate, the
        // name and the effective date.
        assertTrue(rates, rates.contains("中国—智利自由贸易协定\n协定税率(%):\n0\n协定名称:\n中国—智利自由贸易协定\n生效日期:\n2006-10-01\n"));
        View first = ((RecyclerView) dialog().findViewById(R.id.rv)).getLayoutManager().findViewByPosition(0);
        // Tapping an agreement's name opens a second dialog that lists its countries. Copy puts
        // that text on the system clipboard and shows a toast.
        String pop = dialogAfter(first.findViewById(R.id.tv_Name));
        assertTrue(pop, pop.startsWith("中国—智利自由贸易协定\n智利(412)"));
        dialog().findViewById(R.id.tvCopy).performClick();
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("智利(412)", cb.getPrimaryClip().getItemAt(0).getText().toString());
        waitForToast("复制成功");
    }

    @Test
    public void preferentialRatesTakeTheRowsRateForEachSchemeOrNone() {
        QueryTaxuRlesActivity a = open("0101210090", 1);  // only the first scheme has a rate
        dialogAfter(row(a, 0).findViewById(R.id.tvThsLook));
        RecyclerView rv = dialog().findViewById(R.id.rv);
        View one = rv.getLayoutManager().findViewByPosition(0);
        View two = rv.getLayoutManager().findViewByPosition(1);
        assertEquals("最不发达国家特惠税率(一)", text(one, R.id.tvName));
        assertEquals("0", text(one, R.id.tvValue));
        assertEquals("最不发达国家特惠税率(二)", text(two, R.id.tvName));
        // A scheme without a rate for this row still gets a line, with an empty value, and its
        // name still opens the pop-up with a copy action.
        assertEquals("", text(two, R.id.tvValue));
        String pop = dialogAfter(two.findViewById(R.id.tvName));
        assertTrue(pop, pop.contains("(") && pop.contains("复制"));
    }

    @Test
    public void extraListsAndInspectionDocumentsOpenTheirDetail() {
        QueryTaxuRlesActivity a = open("8517130000", 1);
        View r = row(a, 0);
        // Each extra list and each inspection document opens its own detail dialog; each dialog is
        // dismissed before the next dialogAfter.
        String ccc = dialogAfter(item(r, R.id.rvBaseBottom, 0).findViewById(R.id.tvValue));
        assertTrue(ccc, ccc.contains("移动用户终端"));
        dialog().dismiss();
        String licence = dialogAfter(item(r, R.id.rvJinKouBottom, 0).findViewById(R.id.tvValue));
        assertTrue(licence, licence.contains("地方、部门机电产品进出口办公室"));
        dialog().dismiss();
        String doc = dialogAfter(item(r, R.id.rvJkbj, 0).findViewById(R.id.tvLook));
        assertTrue(doc, doc.contains("列入强制性产品认证目录的产品"));
    }

    @Test
    public void failedAnswersBehindARowOrItsRefreshShowAMessage() {
        QueryTaxuRlesActivity a = open("8517130000", 1);
        View r = row(a, 0);
        // whileServed replaces a route's handler only for the block. An empty answer must show the
        // no-data text, and a Fail must surface its message as a toast.
        whileServed("dictionaryvalues/findInspectionDocuments", q -> new ArrayList<>(), () -> {
            item(r, R.id.rvJkbj, 0).findViewById(R.id.tvLook).performClick();
            waitFor("the document", () -> dialog() instanceof JinKouBaoJianDialog);
            settle();
            assertTrue(texts(dialog().getWindow().getDecorView()).contains("暂无数据"));
        });
        dialog().dismiss();
        whileServed("dictionaryvalues/findCustomsControlConditions", q -> { throw new Fail(500, "监管条件暂不可查"); }, () -> {
            r.findViewById(R.id.tvJgtj).performClick();
            waitForToast("监管条件暂不可查");
        });
        SmartRefreshLayout refresh = left(a).requireView().findViewById(R.id.refresh);
        // After a failed refresh the layout must leave the refreshing state; settle() runs first
        // so the failure is fully handled before the check.
        whileServed("bdtariff/list", q -> { throw new Fail(500, "税则暂不可查"); }, () -> {
            assertTrue(refresh.autoRefresh());
            waitForToast("税则暂不可查");
        });
        settle();
        assertFalse(refresh.isRefreshing());
    }

    // ---- job 47 ----

    @Test
    public void relatedResultsOfEachTypeOpenTheirDetail() {
        // Walks every related group. The knowledge-centre group starts a WebViewActivity; every
        // other group opens a new, non-empty dialog. At least six groups must be handled.
        QueryTaxuRlesActivity a = open("葡萄酒", 2);
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView groups = a.getRightFragment().requireView().findViewById(R.id.rvBig);
        waitFor("related groups", () -> groups.getAdapter().getItemCount() > 3 && groups.getChildCount() > 0);
        List<String> opened = new ArrayList<>();
        for (int g = 0; g < groups.getAdapter().getItemCount(); g++) {
            groups.scrollToPosition(g);
            settle();
            View group = groups.getLayoutManager().findViewByPosition(g);
            String name = text(group, R.id.tvSxBig);
            View first = item(group, R.id.rvSmall, 0).findViewById(R.id.tvSxSmall);
            if (name.equals("知识中心")) {
                first.performClick();
                assertEquals(WebViewActivity.class.getName(), opened().getComponent().getClassName());
            } else {
                Dialog before = dialog();
                String shown = dialogAfter(first);
                assertNotSame(before, dialog());
                assertFalse(name, shown.isEmpty());
                dialog().dismiss();
            }
            opened.add(name);
        }
        assertTrue(opened.toString(), opened.size() >= 6);
    }

    @Test
    public void relatedSearchErrorsShowAMessageInsteadOfClosingTheApp() {
        QueryTaxuRlesActivity a = open("葡萄酒", 2);
        // Opens a trade-control entry from the related tab, then makes its inspection-category
        // lookup fail to check that a toast appears.
        dialogAfter(related(a, "贸管清单"));
        whileServed("dictionaryvalues/findCategoriesInspection", q -> { throw new Fail(500, "检验类别暂不可查"); }, () -> {
            dialog().findViewById(R.id.tvJylb).performClick();
            waitForToast("检验类别暂不可查");
        });
        dialog().dismiss();
        TariffInquiryRightFragment right = a.getRightFragment();
        // A handler throwing a plain exception yields the generic network-error toast with code
        // 500. The load-more call and the full reload are each checked against the toast count
        // taken just before them.
        whileServed("common/fullSearch", q -> { throw new IllegalStateException("down"); }, () -> {
            int n = ShadowToast.shownToastCount();
            right.getMoreData("bdlaws", "2", 0);
            assertEquals("网络错误(500)", toastAfter(n));
            n = ShadowToast.shownToastCount();
            right.activityGetData();
            assertEquals("网络错误(500)", toastAfter(n));
        });
    }

    @Test
    public void answersThatArriveAfterTheSearchIsLeftAreDropped() {
        // Built through an ActivityController instead of start(), so the test can pause, stop and
        // destroy the activity itself.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QueryTaxuRlesActivity.class).putExtra("keyword", "葡萄酒");
        ActivityController<QueryTaxuRlesActivity> c = Robolectric.buildActivity(QueryTaxuRlesActivity.class, i).setup();
        QueryTaxuRlesActivity a = c.get();
        waitRows(a, 2);
        View penalty = related(a, "处罚案例");
        TariffInquiryLeftFragment left = left(a);
        TariffInquiryRightFragment right = a.getRightFragment();
        // routes() is the live route table; a copy of it is kept so the finally block can put the
        // original handlers back.
        Map<String, Handler> routes = routes();
        Map<String, Handler> own = new HashMap<>(routes);
        // what a callback throws ends in RxJava's error handler, and on a phone closes the app
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Collects RxJava's undeliverable errors in a list instead of letting them propagate, so
        // the test can assert that there were none.
        RxJavaPlugins.setErrorHandler(thrown::add);
        routes.replaceAll((tail, h) -> q -> {     // the server is slow: answers come after the user leaves
            try { Thread.sleep(300); } catch (InterruptedException e) { throw new IllegalStateException(e); }
            return h.handle(q);
        });
        try {
            // Both requests are started, and the activity is torn down while the stub is still
            // sleeping on them.
            penalty.performClick();
            a.findViewById(R.id.ivSearch).performClick();
            c.pause().stop().destroy();
            // The answers still land in the fragments' lists after destroy. The test then requires
            // that the left fragment is detached, that showLoading on it does not throw, and that
            // no error reached RxJava.
            waitFor("the answers", () -> left.getKeChengBeanList().size() == 2 && !right.getOneList().isEmpty());
            settle();
            assertFalse(left.isAdded());
            left.showLoading();
            assertTrue("nothing thrown: " + thrown, thrown.isEmpty());
        } finally {
            // Restoring the routes and the RxJava handler in finally keeps the slow handlers from
            // reaching later tests, even when an assertion fails.
            routes.putAll(own);
            RxJavaPlugins.reset();
        }
    }

    // ---- job 48 ----

    @Test
    public void anHsCodeInANoteOpensTheSearchForIt() {
        // Span index 2 opens the heading notes. Tapping a note's HS code starts a new search
        // screen with that code prefilled, and that search must find the one full code under the
        // heading.
        QueryTaxuRlesActivity a = open("8516500000", 1);
        TextView links = row(a, 0).findViewById(R.id.tvClassNoteAndChapterNote);
        Spanned s = (Spanned) links.getText();
        Dialog before = dialog();
        s.getSpans(0, s.length(), ClickableSpan.class)[2].onClick(links);
        waitFor("heading notes", () -> dialog() != before && dialog().isShowing());
        settle();
        View note = ((RecyclerView) dialog().findViewById(R.id.rv)).getLayoutManager().findViewByPosition(0);
        assertEquals("8516", text(note, R.id.tvHsCode));
        note.findViewById(R.id.tvHsCode).performClick();
        QueryTaxuRlesActivity b = next(QueryTaxuRlesActivity.class);
        assertEquals("8516", text(b.getWindow().getDecorView(), R.id.etSearch));
        waitRows(b, 1);
        assertEquals("8516500000", text(row(b, 0), R.id.tvHsNum));
    }
}
