/*
 * Tests the newest and mine list pages. Each test logs in through openInquiryTab, selects a page,
 * and checks rows as rendered strings from rows and shown. They cover paging through
 * SmartRefreshLayout load-more and refresh, keyword search and the type filter popup (both applied
 * on the search button), server failures injected with whileServed, the detail dialog, per-state
 * status and pay views on the mine list, starting a payment, and the supplement editor round trip
 * through pageReturns and returnResult.
 */
package com.renrano.ytw.inquiry;

import android.view.View;
import android.widget.TextView;

import com.renrano.ytw.R;
import com.renrano.ytw.inquiry_module.dialog.InquiryDetailDialog;
import com.renrano.ytw.inquiry_module.fragment.MyInquiryFragment;
import com.renrano.ytw.inquiry_module.fragment.NewestInquiryFragment;
import com.renrano.ytw.inquiry_module.rich_editor.SupplementRichEditorActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-27: latest inquiries, an inquiry's answers, my inquiries, paying one, supplementing one. */
public class InquiryListTest extends InquiryAppTest {

    @Test
    public void latestInquiriesAreListedSearchedFilteredRefreshedAndPaged() {
        openInquiryTab("demo", "123456");
        NewestInquiryFragment f = tab(0);
        // The first page holds exactly ten rows.
        waitFor("the first page", () -> rows(f).size() == 10);
        // This snapshot is reused twice: to prove page 2 is appended after it, and that a refresh
        // brings back the same page.
        String first = shown(f);
        assertTrue(first.contains("进口旧机电设备需要办理哪些手续|关务咨询|已支付|已解答"));
        assertFalse(first.contains("出口退税单证备案的时限"));       // not public
        assertFalse(first.contains("出口货物改港报关的流程"));       // the oldest, on page 2

        ((SmartRefreshLayout) view(f, R.id.refresh)).autoLoadmore();
        waitFor("page 2 appended", () -> shown(f).contains("出口货物改港报关的流程"));
        // Appending keeps the first page's rows, in order, at the top.
        assertTrue(shown(f).startsWith(first));
        ((SmartRefreshLayout) view(f, R.id.refresh)).autoRefresh();
        // A refresh replaces the list instead of adding to it, so the count falls back to ten and
        // the text equals the snapshot.
        waitFor("back to page 1", () -> rows(f).size() == 10 && shown(f).equals(first));

        type(f, R.id.etSearch, "归类");
        click(f, R.id.ivSearch);
        waitFor("the search", () -> rows(f).size() == 6);
        // Each hit shows the keyword together with the classification type.
        assertTrue(rows(f).stream().allMatch(r -> r.contains("归类|归类咨询")));

        // Clears the keyword so only the type filter applies to the next search.
        type(f, R.id.etSearch, "");
        pick(f, R.id.tvSx, f.getPop(), 1);
        // Picking a filter row only changes the label. The list changes after the search button is
        // pressed.
        assertEquals("关务咨询", text(f, R.id.tvSx));
        click(f, R.id.ivSearch);
        waitFor("customs affairs only", () -> shown(f).contains("加工贸易手册核销流程"));
        // The bars on both sides match the type column, not a subject that happens to contain the
        // same words.
        assertTrue(rows(f).stream().allMatch(r -> r.contains("|关务咨询|")));
        pick(f, R.id.tvSx, f.getPop(), 2);
        click(f, R.id.ivSearch);
        waitFor("classification only", () -> shown(f).contains("蓝牙耳机充电盒的归类"));
        assertTrue(rows(f).stream().allMatch(r -> r.contains("|归类咨询|")));
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAndAFailedReloadIsTold() {
        openInquiryTab("demo", "123456");
        NewestInquiryFragment f = tab(0);
        waitFor("the first page", () -> rows(f).size() == 10);
        SmartRefreshLayout refresh = view(f, R.id.refresh);
        // While the list endpoint throws, load-more must report the 500 error and the footer must
        // stop loading.
        whileServed("coconsultant/questionList", r -> { throw new IllegalStateException("down"); }, () -> {
            refresh.autoLoadmore();
            waitForToast("网络错误(500)");
            waitFor("the footer to stop", () -> !refresh.isLoading());
        });
        // After the handler is restored, load-more runs again and page 2 arrives, so the failed
        // page was requested again rather than skipped.
        refresh.autoLoadmore();
        waitFor("page 2", () -> shown(f).contains("出口货物改港报关的流程"));

        MyInquiryFragment mine = tab(1);
        waitFor("my list", () -> rows(mine).size() == 5);
        // Drops the earlier toast so only one raised by this refresh satisfies the wait below.
        ShadowToast.reset();
        whileServed("coconsultant/questionList", r -> { throw new IllegalStateException("down"); }, () -> {
            ((SmartRefreshLayout) view(mine, R.id.refresh)).autoRefresh();
            waitForToast("网络错误(500)");
        });
    }

    @Test
    public void anInquiryOpensWithItsAnswers() {
        openInquiryTab("demo", "123456");
        NewestInquiryFragment f = tab(0);
        waitFor("the list", () -> shown(f).contains("蓝牙耳机充电盒的归类"));
        // The click goes to the subject view inside the row.
        row(f, "蓝牙耳机充电盒的归类").findViewById(R.id.tv_subject).performClick();
        waitFor("the detail", () -> {
            // showing throws AssertionError until the dialog exists, and the catch turns that into
            // one more wait. The expert line is waited for because it appears only once the
            // answers have loaded.
            try { return texts(showing(InquiryDetailDialog.class).getWindow().getDecorView()).contains("解答专家：华东商品归类服务中心"); }
            catch (AssertionError e) { return false; }
        });
        InquiryDetailDialog d = showing(InquiryDetailDialog.class);
        String t = texts(d.getWindow().getDecorView());
        // The trailing newline checks that the subject stands as a line of its own.
        assertTrue(t.contains("蓝牙耳机充电盒的归类\n"));
        assertTrue(t.contains("ER：蓝牙耳机充电盒的归类"));
        assertTrue(t.contains("解答专家：赵专家"));
        d.findViewById(R.id.ll_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void myInquiriesShowTheirStatesAndAreSearchedAndFiltered() {
        openInquiryTab("demo", "123456");
        MyInquiryFragment f = tab(1);
        waitFor("my list", () -> shown(f).contains("进口旧机电设备需要办理哪些手续"));
        String all = shown(f);
        assertTrue(all.contains("出口退税单证备案的时限|关务咨询|待支付|未解答"));
        assertTrue(all.contains("工业用乙醇溶液的归类|归类咨询|已支付|待补充"));
        assertTrue(all.contains("进口旧机电设备需要办理哪些手续|关务咨询|已支付|已解答"));
        assertFalse(all.contains("加工贸易手册核销流程"));          // test01's
        // The pay row shows only for the unpaid inquiry.
        assertEquals(View.VISIBLE, row(f, "出口退税单证备案的时限").findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, row(f, "进口旧机电设备需要办理哪些手续").findViewById(R.id.ll_pay).getVisibility());

        // Filter index 2 and a keyword, both applied by the one search click.
        pick(f, R.id.tvSx, f.getPop(), 2);
        type(f, R.id.etSearch, "的归类");
        click(f, R.id.ivSearch);
        waitFor("my classification inquiries", () -> rows(f).size() == 2);
        List<String> rows = rows(f);
        // Rows on this page start with their list number, so row 0 shows "1|" and row 1 shows
        // "2|".
        assertTrue(rows.get(0).startsWith("1|工业用乙醇溶液的归类|归类咨询"));
        assertTrue(rows.get(1).startsWith("2|蓝牙耳机充电盒的归类|归类咨询"));
        // the answered row may reuse the view of a row that needed a supplement
        TextView answered = row(f, "蓝牙耳机充电盒的归类").findViewById(R.id.tv_status);
        // The grey text colour proves a recycled view does not keep the styling of a row that
        // needed a supplement.
        assertEquals(0xFF999999, answered.getCurrentTextColor());
        answered.performClick();
        settle();
        // Tapping an answered row's status starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void payingAnUnpaidInquiryHandsTheOrderOnAndItStaysUnpaid() {
        openInquiryTab("demo", "123456");
        MyInquiryFragment f = tab(1);
        waitFor("my list", () -> shown(f).contains("出口退税单证备案的时限"));
        row(f, "出口退税单证备案的时限").findViewById(R.id.ll_wx_pay).performClick();
        // No WeChat app here: the SDK, made with the prepay order's app id, refuses the request.
        waitFor("the order handed to WeChat", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));
        // The SDK was created with the app id from the order.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("<init>, appId = YOUR_WX_APP_ID")));
        // No error toast is raised when the request is refused.
        assertEquals(null, toast());
        ((SmartRefreshLayout) view(f, R.id.refresh)).autoRefresh();
        // After a refresh the inquiry still shows as unpaid.
        waitFor("reload", () -> shown(f).contains("出口退税单证备案的时限|关务咨询|待支付"));
    }

    @Test
    public void anInquiryNeedingMoreIsSupplemented() {
        openInquiryTab("demo", "123456");
        MyInquiryFragment f = tab(1);
        String subject = "进口设备维修后复运出境的申报";
        waitFor("my list", () -> shown(f).contains(subject + "|关务咨询|已支付|待补充"));
        // Tapping the status of a row that needs a supplement opens the supplement editor, loaded
        // with the inquiry's current content.
        row(f, subject).findViewById(R.id.tv_status).performClick();
        SupplementRichEditorActivity editor = next(SupplementRichEditorActivity.class);
        String content = "<p>业务类型：进口</p><p>具体问题：维修后复运出境如何申报？</p>";
        assertTrue(loaded(editor.mWebView).contains(content));

        // Returning the content unchanged is refused with a toast, and the editor stays open.
        pageReturns(editor, content);
        assertEquals("补充内容不能为空", toast());
        assertFalse(editor.isFinishing());

        // Adding a paragraph is accepted: the editor finishes and reports success.
        pageReturns(editor, content + "<p>补充：设备为德国产注塑机，保修期内维修。</p>");
        waitFor("the supplement", editor::isFinishing);
        assertEquals("补充成功", toast());
        returnResult(main, editor);
        // Passing the result back reloads the list, and the row has moved to the unanswered state.
        waitFor("the list reloaded", () -> shown(f).contains(subject + "|关务咨询|已支付|未解答"));
    }
}
