/*
 * Opens the classification screen from the home menu and drives its tabs. Each tab is a fragment
 * from getFragmentArrayList that holds a RecyclerView R.id.rv and a SmartRefreshLayout. The
 * indices used are 0 precedents, 2 class and chapter notes, 3 heading notes, 4 national subheading
 * notes, 5 decisions, 6 rulings, 7 pre-classification rulings and 8 regulations. A single field,
 * etSearch, serves every tab; tab 0 has its own search button and the rest share ivSearch. Tests
 * wait for row counts, read texts and marked keywords through helpers from Screens, and use
 * whileServed to make one stub route fail for the length of a block.
 */
package com.renrano.ytw.classify;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.android.material.tabs.TabLayout;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.dialog.ClassifiedPrecedentsDialog;
import com.renrano.ytw.dialog.HtmlDialog;
import com.renrano.ytw.dialog.WebViewDialog;
import com.renrano.ytw.dialog.adapter.PreClassificationRulingRvDialogAdapter;
import com.renrano.ytw.dialog.guileichaxun.FourTextViewDialog;
import com.renrano.ytw.dialog.guileichaxun.SixTextViewDialog;
import com.renrano.ytw.dialog.guileichaxun.YuGuiLeiCaiDingDialog;
import com.renrano.ytw.home_module.activity.ClassificationActivity;
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity;
import com.renrano.ytw.home_module.bean.preclassificationruling.PreClassificationRulingData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.Fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 49-56: the classification search (归类查询) opened from the home menu. */
public class ClassificationTest extends Screens {
    /**
     * Set by open, or directly in the last test; rv, tab and search all read it, so open must run
     * before them.
     */
    private ClassificationActivity a;

    /** Opens 归类查询 from the home menu; the precedents tab shows and loads at once. */
    private void open() {
        MainActivity main = home();
        rowWith(main.findViewById(R.id.rvMenu), "归类查询").performClick();
        a = next(ClassificationActivity.class);
    }

    /** Shows a tab and waits for its first load. */
    private RecyclerView tab(int i) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // rv relies on requireView, so the tab is selected first to give its fragment a view.
        RecyclerView rv = rv(i);
        waitFor("tab " + i + " to load", () -> rows(rv) > 0);
        settle();
        return rv;
    }

    private RecyclerView rv(int i) {
        // requireView throws while the fragment has no view, so this works for tab 0 right after
        // open but for other tabs only once they have been shown.
        return a.getFragmentArrayList().get(i).requireView().findViewById(R.id.rv);
    }

    private RecyclerView search(int tab, String keyword, int expectedRows) {
        type(a, R.id.etSearch, keyword);
        // Tab 0 searches through llSearchButton; every other tab uses ivSearch.
        click(a, tab == 0 ? R.id.llSearchButton : R.id.ivSearch);
        RecyclerView rv = rv(tab);
        // Waits for an exact count, so a search that should find nothing waits for the list to
        // empty instead of passing at once.
        waitFor(keyword + " to give " + expectedRows + " rows", () -> rows(rv) == expectedRows);
        settle();
        return rv;
    }

    private void assertOpensTariffSearch(View row, int id, String hsCode) {
        tap(row, id);
        // The HS code reaches the tariff-search screen as its keyword extra.
        assertEquals(hsCode, started(QueryTaxuRlesActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void job49PrecedentsFindProductsAndOpenTheirDetails() {
        open();
        assertTrue(texts(a).contains("归类查询"));
        RecyclerView all = rv(0);
        waitFor("precedents to load", () -> rows(all) > 0);
        // Two HS code groups match 葡萄酒; the first holds three products.
        RecyclerView rv = search(0, "葡萄酒", 2);
        View row = row(rv, 0);
        assertEquals("2204210000", text(row, R.id.tvHscode));
        assertEquals("共发现匹配的产品 3 个 (点击查看详情)", text(row, R.id.tvProductCount));
        assertTrue(texts(row(rv, 1)).contains("2204220000"));

        TextView count = row.findViewById(R.id.tvProductCount);
        Spanned s = (Spanned) count.getText();
        // The product count is a span inside the text, so the first ClickableSpan's onClick is
        // called directly, as a tap on it would.
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(count);
        ClassifiedPrecedentsDialog d = shown(ClassifiedPrecedentsDialog.class);
        RecyclerView products = d.findViewById(R.id.rv);
        // The dialog loads its products on its own, three here to match the count shown in the
        // row.
        waitFor("the products", () -> rows(products) == 3);
        settle();
        String shown = texts(d);
        assertTrue(shown, shown.contains("HS编码 2204210000") && shown.contains("干红葡萄酒") && shown.contains("起泡葡萄酒（非香槟）"));
        // Inside the dialog the product name marks the search keyword too.
        assertEquals("葡萄酒", red(row(products, 0), R.id.tv_goods_name));
        d.dismiss();

        assertOpensTariffSearch(row, R.id.tvHscode, "2204210000");
    }

    @Test
    public void precedentsAndTheirDetailKeepToTheBrand() {
        open();
        RecyclerView all = rv(0);
        waitFor("precedents to load", () -> rows(all) > 0);
        type(a, R.id.etBrand, "示例酒庄");
        // The brand typed before searching narrows the groups to one with two products.
        RecyclerView rv = search(0, "葡萄酒", 1);
        View row = row(rv, 0);
        assertEquals("共发现匹配的产品 2 个 (点击查看详情)", text(row, R.id.tvProductCount));
        TextView count = row.findViewById(R.id.tvProductCount);
        Spanned s = (Spanned) count.getText();
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(count);
        ClassifiedPrecedentsDialog d = shown(ClassifiedPrecedentsDialog.class);
        RecyclerView products = d.findViewById(R.id.rv);
        waitFor("the products", () -> rows(products) == 2);
        settle();
        // A wine outside that brand is left out of the dialog as well as out of the count.
        assertFalse(texts(d).contains("干白葡萄酒"));
    }

    @Test
    public void job50ClassAndChapterNotes() {
        open();
        // Shows tab 2 first so search can reach its fragment's view.
        tab(2);
        RecyclerView rv = search(2, "饮料", 1);
        View row = row(rv, 0);
        assertTrue(text(row, R.id.tvSxBig).startsWith("第四类"));
        assertEquals("饮料", red(row, R.id.tvSxBig));
        RecyclerView chapters = row.findViewById(R.id.rvSmall);
        assertEquals("a keyword opens every class", View.VISIBLE, chapters.getVisibility());
        // rowWith finds the chapter by its title inside the class's nested list.
        View chapter = rowWith(chapters, "第二十二章");

        // The class note and the chapter note each open an HtmlDialog with their own text.
        tap(row, R.id.tvLz);
        HtmlDialog note = shown(HtmlDialog.class);
        assertTrue(texts(note).contains("本类所称“团粒”"));
        note.dismiss();
        tap(chapter, R.id.tvZz);
        assertTrue(texts(shown(HtmlDialog.class)).contains("第二十二章 饮料、酒及醋"));

        row.performClick();
        settle();
        // The row is looked up again after the tap in case the list rebound it; a folded class
        // hides its chapter list entirely.
        assertEquals("a tap folds the class", View.GONE, ((View) row(rv, 0).findViewById(R.id.rvSmall)).getVisibility());
    }

    @Test
    public void job51HeadingNotes() {
        open();
        tab(3);
        RecyclerView rv = search(3, "wine", 1);
        View row = row(rv, 0);
        assertEquals("2204", text(row, R.id.tvHsCode));
        // Both capitalised and lower-case forms in the name are marked.
        assertEquals("highlighting ignores case", "Wine|wine", red(row, R.id.tvName2));
        tap(row, R.id.tvLook);
        FourTextViewDialog d = shown(FourTextViewDialog.class);
        String shown = texts(d);
        assertTrue(shown, shown.contains("品目注释：") && shown.contains("Wine of fresh grapes") && shown.contains("起泡葡萄酒"));
        d.dismiss();
        assertOpensTariffSearch(row, R.id.tvHsCode, "2204");
    }

    @Test
    public void job52NationalSubheadingNotes() {
        open();
        tab(4);
        RecyclerView rv = search(4, "智能手机", 1);
        View row = row(rv, 0);
        assertEquals("85171300", text(row, R.id.tvHscode));
        assertEquals("智能手机", red(row, R.id.tvHsname));
        assertTrue("the row offers 查看详情", row.findViewById(R.id.tvLook).isShown());
        tap(row, R.id.tvLook);
        FourTextViewDialog d = shown(FourTextViewDialog.class);
        String shown = texts(d);
        assertTrue(shown, shown.contains("子目注释：") && shown.contains("Smartphones") && shown.contains("具有移动操作系统"));
        d.dismiss();
        assertOpensTariffSearch(row, R.id.tvHscode, "85171300");
    }

    @Test
    public void job53ClassificationDecisions() {
        open();
        RecyclerView rv = tab(5);
        // Tabs 5 and 6 load from the same route, bdclassificationdecision/list, so these counts of
        // 3 and 2 show each tab keeps only its own kind.
        assertEquals("decisions only, no rulings", 3, rows(rv));
        rv = search(5, "微波炉", 1);
        View row = row(rv, 0);
        assertEquals("Z2026-0015", text(row, R.id.tvNo));
        assertEquals("决定书编号", text(row, R.id.tvContent));
        assertEquals("微波炉", red(row, R.id.tvCN));
        tap(row, R.id.tvLook);
        SixTextViewDialog d = shown(SixTextViewDialog.class);
        String shown = texts(d);
        assertTrue(shown, shown.contains("归类决定：") && shown.contains("Z2026-0015") && shown.contains("Multi-function microwave oven"));
        d.dismiss();
        // On decision rows the tariff search opens from tvKey, not from the number.
        assertOpensTariffSearch(row, R.id.tvKey, "8516500000");
    }

    @Test
    public void job54ClassificationRulings() {
        open();
        RecyclerView rv = tab(6);
        assertEquals("rulings only", 2, rows(rv));
        rv = search(6, "啤酒", 1);
        View row = row(rv, 0);
        assertEquals("C2026-0009", text(row, R.id.tvNo));
        assertEquals("裁定书编号", text(row, R.id.tvContent));
        tap(row, R.id.tvLook);
        SixTextViewDialog d = shown(SixTextViewDialog.class);
        String shown = texts(d);
        assertTrue(shown, shown.contains("归类裁定：") && shown.contains("Non-alcoholic beer"));
        d.dismiss();
        assertOpensTariffSearch(row, R.id.tvKey, "2203000000");
    }

    @Test
    public void job55PreClassificationRulings() {
        open();
        tab(7);
        RecyclerView rv = search(7, "冰酒", 1);
        View row = row(rv, 0);
        assertEquals("Y2026-0112", text(row, R.id.tvNo));
        assertEquals("预裁定书编号", text(row, R.id.tvContent));
        tap(row, R.id.tvLook);
        YuGuiLeiCaiDingDialog d = shown(YuGuiLeiCaiDingDialog.class);
        String shown = texts(d);
        assertTrue(shown, shown.contains("Ice wine") && shown.contains("SQ2026-0301") && shown.contains("上海海关")
                && shown.contains("2026-02-10") && shown.contains("2026-03-08"));
        d.dismiss();
        assertOpensTariffSearch(row, R.id.tvKey, "2204210000");
    }

    @Test
    public void job56ClassificationRegulations() {
        open();
        RecyclerView rv = tab(8);
        assertEquals("only laws tagged 归类", 2, rows(rv));
        rv = search(8, "预裁定", 1);
        // Row 0 is a header, so the first law is at index 1, carrying its number prefix.
        View row = row(rv, 1);
        assertEquals("the first law under the header", "1、中华人民共和国海关预裁定管理暂行办法", text(row, R.id.tvContent));
        // The bottom line joins the law's fields with " / "; only its end is fixed here.
        assertTrue(text(row, R.id.tvBottom), text(row, R.id.tvBottom).endsWith(" / 海关总署令第236号 / 2017-12-26 发布 / 2018-02-01 实施"));
        assertEquals("归类", text(row, R.id.tvTag));
        tap(row, R.id.tvContent);
        WebViewDialog d = shown(WebViewDialog.class);
        assertTrue(texts(d).contains("法律法规详情"));
    }

    @Test
    public void fuzzyMatchFindsWordsApartAndAnEmptyResultSaysSo() {
        open();
        tab(5);
        // The default matching needs both words together, so no decision matches and the empty
        // view appears.
        RecyclerView rv = search(5, "葡萄酒 二氧化碳", 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        waitFor("the no-data view", () -> adapter.getEmptyView() != null);
        assertEquals("暂无数据", texts(adapter.getEmptyView()).trim());

        click(a, R.id.tvSx);
        // performItemClick(1) picks the popup's second item, which switches the mode label shown
        // on tvSx.
        assertTrue(a.getPop().performItemClick(1));
        settle();
        assertEquals("模糊查询", text(a.getWindow().getDecorView(), R.id.tvSx));
        // In the new mode the same two words match one decision although they stand apart in it.
        rv = search(5, "葡萄酒 二氧化碳", 1);
        View row = row(rv, 0);
        assertEquals("Z2026-0007", text(row, R.id.tvNo));
        assertEquals("葡萄酒", red(row, R.id.tvCN));
    }

    @Test
    public void aSearchReachesTabsNotYetShownAndPagingNeitherRepeatsNorLosesRows() {
        open();
        tab(3);
        // The search is made while tab 3 shows; tab 5 has never been shown, yet it loads with the
        // same keyword when opened.
        search(3, "微波炉", 1);
        RecyclerView rv = tab(5);
        assertEquals(1, rows(rv));
        assertEquals("Z2026-0015", text(row(rv, 0), R.id.tvNo));

        Fragment decisions = a.getFragmentArrayList().get(5);
        SmartRefreshLayout refresh = decisions.requireView().findViewById(R.id.refresh);
        // Load-more asks for page 2, which adds nothing for a one-result search; refresh goes back
        // to page 1 and replaces rather than appends, so the count stays 1 both times.
        assertTrue(refresh.autoLoadmore());
        waitFor("load-more to finish", () -> !refresh.isLoading());
        assertEquals("page 2 adds nothing", 1, rows(rv));
        assertTrue(refresh.autoRefresh());
        waitFor("refresh to finish", () -> !refresh.isRefreshing());
        assertEquals("refresh starts again at page 1", 1, rows(rv));
    }

    @Test
    public void aFailedLoadMoreOfTheProductsEndsKeepsTheHighlightAndAsksForThatPageAgain() {
        open();
        RecyclerView all = rv(0);
        waitFor("precedents to load", () -> rows(all) > 0);
        TextView count = row(search(0, "葡萄酒", 2), 0).findViewById(R.id.tvProductCount);
        Spanned s = (Spanned) count.getText();
        s.getSpans(0, s.length(), ClickableSpan.class)[0].onClick(count);
        ClassifiedPrecedentsDialog d = shown(ClassifiedPrecedentsDialog.class);
        RecyclerView products = d.findViewById(R.id.rv);
        waitFor("the products", () -> rows(products) == 3);
        SmartRefreshLayout more = d.findViewById(R.id.smart_refresh_layout);
        // Every findDetail request fails with status 500 and this message while the block runs,
        // and the message surfaces as a toast.
        whileServed("bdclassification/findDetail", r -> { throw new Fail(500, "先例暂不可查"); }, () -> {
            assertTrue(more.autoLoadmore());
            waitForToast("先例暂不可查");
        });
        settle();
        assertFalse(more.isLoading());
        // The page stays at 1, so the next load-more asks for page 2 again; the split keyword list
        // still holds the search word for marking.
        assertEquals(1, d.getPage());
        assertEquals(List.of("葡萄酒"), d.getSplitKeyWordList());
    }

    @Test
    public void aPreRulingWithoutDatesShowsNoneAlsoInAReusedRow() {
        Gson gson = new Gson();
        // Gson accepts this form with unquoted keys and single quotes; the two %d slots take
        // commitDate and signDate.
        String row = "{hsCode:'2204210000',goodsDesc:'',opinion:'',commitDate:%d,signDate:%d}";
        List<PreClassificationRulingData> rulings = new ArrayList<>(List.of(
                gson.fromJson(String.format(row, 1767225600000L, 1767225600000L), PreClassificationRulingData.class),
                gson.fromJson(String.format(row, 0L, 0L), PreClassificationRulingData.class)));
        open();
        PreClassificationRulingRvDialogAdapter adapter = new PreClassificationRulingRvDialogAdapter(a, R.layout.dialog_yglcd_rv_item, rulings);
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new LinearLayoutManager(a));
        // One holder is bound twice, as a reused row would be: the second bind must replace the
        // formatted date the first one wrote with 无.
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("2026-01-01", text(holder.itemView, R.id.tvSignDate));
        adapter.bindViewHolder(holder, 1);
        assertEquals("无", text(holder.itemView, R.id.tvCommitDate));
        assertEquals("无", text(holder.itemView, R.id.tvSignDate));
    }

    private static int page(Fragment f) {
        try {
            // getPage is reached by reflection because the fragments are only known as Fragment
            // here; any lookup or call failure becomes an AssertionError.
            return (int) f.getClass().getMethod("getPage").invoke(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A search made on another tab replaces, once shown, the rows of a tab that had loaded before. */
    @Test
    public void aSearchMadeOnAnotherTabReplacesTheRowsOfTabsShownBefore() {
        open();
        // keywords[i] belongs to tab i + 2, e.g. 饮料 to tab 2 and 冰酒 to tab 7, and finds one row
        // there.
        String[] keywords = {"饮料", "wine", "智能手机", "微波炉", "啤酒", "冰酒"};
        for (int i = 0; i < keywords.length; i++) {
            int t = i + 2;
            ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(8).select();
            settle();
            // An empty search on tab 8 resets the shared keyword; tab 8 then lists its two laws.
            search(8, "", 2);
            RecyclerView rv = tab(t);
            // The count before the keyword search, so rows appended to it (before + 1) can be told
            // from a replacement.
            int before = rows(rv);
            ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(8).select();
            type(a, R.id.etSearch, keywords[i]);
            click(a, R.id.ivSearch);
            settle();
            ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(t).select();
            // The wait ends on either outcome, so the assertion below, not a timeout, reports rows
            // added instead of replaced.
            waitFor(keywords[i] + " on tab " + t, () -> rows(rv) == 1 || rows(rv) == before + 1);
            settle();
            assertEquals(keywords[i] + " on tab " + t, 1, rows(rv));
        }
    }

    /** A failed or refused refresh or load-more stops its spinner; a failed page is asked for again. */
    @Test
    public void failedRequestsStopTheSpinners() {
        open();
        waitFor("precedents to load", () -> rows(rv(0)) > 0);
        // Each tab is paired with the route its list loads from; tabs 5 and 6 share one.
        Object[][] tabs = {{0, "bdclassification/list"}, {3, "bdtariffcomment/list"}, {4, "bdsubitemcomment/list"},
                {5, "bdclassificationdecision/list"}, {6, "bdclassificationdecision/list"},
                {7, "bdclassificationdecisionpre/list"}, {8, "bdlaws/list"}};
        for (Object[] t : tabs) {
            int i = (int) t[0];
            // Tab 0 was loaded by open; every other tab is shown first so its view exists.
            if (i > 0) tab(i);
            Fragment f = a.getFragmentArrayList().get(i);
            SmartRefreshLayout refresh = f.requireView().findViewById(R.id.refresh);
            // The replaced handler throws on every request; both spinners must stop and the page
            // must stay at 1.
            whileServed((String) t[1], r -> { throw new IllegalStateException("down"); }, () -> {
                assertTrue(refresh.autoLoadmore());
                waitFor("load-more to stop on tab " + i, () -> !refresh.isLoading());
                assertEquals("page on tab " + i, 1, page(f));
                assertTrue(refresh.autoRefresh());
                waitFor("refresh to stop on tab " + i, () -> !refresh.isRefreshing());
            });
        }
        SmartRefreshLayout refresh = a.getFragmentArrayList().get(8).requireView().findViewById(R.id.refresh);
        // A Fail carries a status and message, a refusal rather than a broken route; on tab 8 both
        // spinners must stop on it too.
        whileServed("bdlaws/list", r -> { throw new Fail(500, "服务繁忙"); }, () -> {
            assertTrue(refresh.autoRefresh());
            waitFor("a refused refresh to stop", () -> !refresh.isRefreshing());
            assertTrue(refresh.autoLoadmore());
            waitFor("a refused load-more to stop", () -> !refresh.isLoading());
        });
    }

    /** A detail that answers after its screen has closed shows nothing and does not crash the app. */
    @Test
    public void aDetailAnsweredAfterTheScreenClosedIsDropped() {
        MainActivity main = home();
        for (int t : new int[]{3, 4, 5, 6, 7}) {
            rowWith(main.findViewById(R.id.rvMenu), "归类查询").performClick();
            ActivityController<ClassificationActivity> c =
                    Robolectric.buildActivity(ClassificationActivity.class, started(ClassificationActivity.class)).setup();
            a = c.get();
            row(tab(t), 0).findViewById(R.id.tvLook).performClick();
            // The loading dialog shown while the detail is fetched.
            Dialog loading = dialog();
            c.pause().stop().destroy();
            // The screen is already destroyed when the answer arrives; the wait passes only once
            // that answer is handled and the loading dialog has closed.
            waitFor("the detail's answer on tab " + t, () -> !loading.isShowing());
        }
    }
}
