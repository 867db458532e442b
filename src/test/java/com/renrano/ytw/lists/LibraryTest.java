package com.renrano.ytw.lists;

import android.content.Intent;
import android.webkit.WebView;

import com.renrano.ytw.R;
import com.renrano.ytw.home_module.activity.WebViewActivity;
import com.renrano.ytw.home_module.knowledge_center.activity.KnowledgeCenterActivity;
import com.renrano.ytw.home_module.laws.activity.LawsAndRegulationsActivity;
import com.renrano.ytw.home_module.penalty_cases.activity.PenaltyCasesActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import android.app.Activity;

import com.renrano.ytw.MainActivity;

import org.junit.Test;

import stubserver.Fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 60 (laws and regulations), 61 (penalty cases) and 62 (knowledge centre). */
public class LibraryTest extends ListsBase {

    /** Job 60: a filter from the drawer replaces the rows with the matching laws; a law opens its text. */
    @Test
    public void lawsFromHome() {
        tap(home(), "法律法规");
        LawsAndRegulationsActivity a = next(LawsAndRegulationsActivity.class);
        waitFor("all laws", () -> a.getTempListData().size() == 7);

        click(a, R.id.ivSx);
        tap(a.findViewById(R.id.rvBig), "行政法规");
        click(a, R.id.tvSx);
        waitFor("filtered laws", () -> a.getTempListData().size() == 2);
        settle();
        assertEquals(2, a.getTempListData().size());
        assertTrue(texts(a.findViewById(R.id.rv)).contains("行政处罚实施条例"));

        tap(a.findViewById(R.id.rv), "进出口关税条例");
        waitFor("law detail", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("法律法规详情"));
    }

    /** Refresh reloads page 1 in place and load-more appends an empty page 2; both spinners stop. */
    @Test
    public void lawsRefreshAndLoadMoreFinish() {
        tap(home(), "法律法规");
        LawsAndRegulationsActivity a = next(LawsAndRegulationsActivity.class);
        waitFor("all laws", () -> a.getTempListData().size() == 7);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        assertTrue(refresh.autoRefresh());
        waitFor("refresh to finish", () -> !refresh.isRefreshing());
        assertEquals(7, a.getTempListData().size());
        assertTrue(refresh.autoLoadmore());
        waitFor("load-more to finish", () -> !refresh.isLoading());
        assertEquals(7, a.getTempListData().size());
        assertEquals(2, a.getPage());
    }

    /** Job 61: a customs office from the drawer narrows the cases; a case opens its text. */
    @Test
    public void penaltyCasesFromHome() {
        tap(home(), "处罚案例");
        PenaltyCasesActivity a = next(PenaltyCasesActivity.class);
        waitFor("all cases", () -> a.getTempListData().size() == 6);

        click(a, R.id.ivSx);
        tap(a.findViewById(R.id.rvBig), "上海海关");
        click(a, R.id.tvSx);
        waitFor("filtered cases", () -> a.getTempListData().size() == 2);

        tap(a.findViewById(R.id.rv), "进口葡萄酒申报价格不实案");
        waitFor("case detail", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("处罚案例详情"));
    }

    /** The amount range counts only once both ends are filled. */
    @Test
    public void penaltyAmountRangeNeedsBothEnds() {
        tap(home(), "处罚案例");
        PenaltyCasesActivity a = next(PenaltyCasesActivity.class);
        waitFor("all cases", () -> a.getTempListData().size() == 6);
        type(a, R.id.etCfjeStart, "100000");
        click(a, R.id.tvSx);
        settle();
        waitFor("cases", () -> a.getTempListData().size() == 6);
        type(a, R.id.etCfjeEnd, "500000");
        click(a, R.id.tvSx);
        waitFor("cases in range", () -> a.getTempListData().size() == 2);
    }

    /** Job 62: a category narrows the articles; 查看 opens the article's page in WebViewActivity. */
    @Test
    public void knowledgeFromHome() {
        tap(home(), "知识中心");
        KnowledgeCenterActivity a = next(KnowledgeCenterActivity.class);
        waitFor("all articles", () -> a.getTempListData().size() == 5);

        click(a, R.id.ivSx);
        tap(a.findViewById(R.id.rvBig), "关税知识");
        click(a, R.id.tvSx);
        waitFor("filtered articles", () -> a.getTempListData().size() == 2);
        String url = a.getTempListData().get(0).getUrl();

        tap(a.findViewById(R.id.rv), "查看");
        Intent i = started(WebViewActivity.class.getName());
        assertEquals(url, i.getStringExtra("url1"));
        WebViewActivity page = start(WebViewActivity.class, i);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvPage)).getLastLoadedUrl());
    }

    /** A failed load-more or refresh of laws, cases or articles stops its spinner; the failed page is asked for again. */
    @Test
    public void libraryListsStopSpinningWhenTheServerFails() throws Exception {
        MainActivity main = home();
        Object[][] screens = {{"法律法规", LawsAndRegulationsActivity.class, "bdlaws/list"},
                {"处罚案例", PenaltyCasesActivity.class, "bdcase/list"}, {"知识中心", KnowledgeCenterActivity.class, "bdknowledge/list"}};
        for (Object[] s : screens) {
            tap(main, (String) s[0]);
            Activity a = next((Class<? extends Activity>) s[1]);
            waitFor(s[0] + " rows", () -> rows(a, R.id.rv) > 0);
            SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
            whileServed((String) s[2], r -> { throw new IllegalStateException("down"); }, () -> {
                assertTrue(refresh.autoLoadmore());
                waitFor("load-more to stop on " + s[0], () -> !refresh.isLoading());
                assertTrue(refresh.autoRefresh());
                waitFor("refresh to stop on " + s[0], () -> !refresh.isRefreshing());
            });
            assertEquals(1, a.getClass().getMethod("getPage").invoke(a));
        }
    }

    /** A refused refresh of the cases leaves no row of the old list on screen. */
    @Test
    public void penaltyRefreshRefusedLeavesNoOldRows() {
        tap(home(), "处罚案例");
        PenaltyCasesActivity a = next(PenaltyCasesActivity.class);
        waitFor("all cases", () -> a.getTempListData().size() == 6);
        settle();
        assertTrue(texts(a.findViewById(R.id.rv)).contains("进口葡萄酒申报价格不实案"));
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        whileServed("bdcase/list", r -> { throw new Fail(500, "服务繁忙"); }, () -> {
            assertTrue(refresh.autoRefresh());
            waitForToast("服务繁忙");
            settle();
        });
        assertFalse(texts(a.findViewById(R.id.rv)).contains("进口葡萄酒申报价格不实案"));
    }

    /** Without its filters (an HTTP error) the knowledge centre still lists the articles and tells of the error. */
    @Test
    public void knowledgeWithoutItsFilters() {
        MainActivity main = home();
        whileServed("dictionaryvalues/findByType/knowledge", r -> { throw new IllegalStateException("down"); }, () -> {
            tap(main, "知识中心");
            KnowledgeCenterActivity a = next(KnowledgeCenterActivity.class);
            waitFor("all articles", () -> a.getTempListData().size() == 5);
            waitForToast("网络错误(500)");
        });
    }
}
