/*
 * Robolectric tests that drive the app from Home by tapping what is on screen, covering
 * announcements, messages and feature requests. Each test starts with home(), which logs in and
 * keeps MainActivity's controller in mainCtl, then follows each screen the app opens with next().
 * Loading is asynchronous, so the tests poll with waitFor on data counts, dialogs and toasts
 * instead of asserting at once. whileServed runs a block while a throwing handler is attached to a
 * route, which lets the failure paths be checked.
 */
package com.renrano.ytw.lists;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.home_module.activity.CreateDemandActivity;
import com.renrano.ytw.home_module.activity.DemandActivity;
import com.renrano.ytw.home_module.activity.MessageActivity;
import com.renrano.ytw.home_module.activity.NoticeActivity;
import com.renrano.ytw.home_module.bean.messagelist.Data;
import com.renrano.ytw.inquiry_module.rich_editor.RichEditorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 63 (announcements), 64 (messages), 65 (submit a feature request) and 66 (my feature requests). */
public class HomeListsTest extends ListsBase {

    /** Job 63: the announcements, numbered; one opens; refresh and load-more stop and keep the rows. */
    @Test
    public void announcementsFromHome() {
        // announcements() has already waited for the six rows, so this checks that they are shown
        // with their numbers.
        NoticeActivity a = announcements();
        assertTrue(texts(a).contains("01"));

        tapRow(a, R.id.rv, 1);
        waitFor("announcement", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("公告详情"));
        dialog().dismiss();

        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        // autoRefresh returns true only when it starts a refresh, so the wait below cannot pass
        // without a refresh having run.
        assertTrue(refresh.autoRefresh());
        waitFor("refresh to finish", () -> !refresh.isRefreshing());
        // The count stays 6 rather than 12, so the refresh replaced the rows instead of appending
        // page 1 again.
        assertEquals(6, a.getBwggDataList().size());
        assertTrue(refresh.autoLoadmore());
        waitFor("load-more to finish", () -> !refresh.isLoading());
        assertEquals(6, a.getBwggDataList().size());
    }

    /** Opens the announcements from Home's first notice, once their six rows are there. */
    private NoticeActivity announcements() {
        MainActivity main = home();
        // Waiting for a notice title means rvNotice has laid out its rows; otherwise
        // findViewHolderForAdapterPosition in tapRow returns null and the tap throws.
        waitText(main, "关于发布2027年进出口税则商品归类决定的公告");
        tapRow(main, R.id.rvNotice, 0);
        NoticeActivity a = next(NoticeActivity.class);
        waitFor("announcements", () -> a.getBwggDataList().size() == 6);
        return a;
    }

    /** Job 64: the messages; opening an unread one lowers the unread count on Home. */
    @Test
    public void messagesFromHomeAndTheUnreadCount() {
        MainActivity main = home();
        TextView count = main.findViewById(R.id.tvMessageCount);
        // The badge is read only once it is visible, so the parse below works on a shown number.
        waitFor("unread count", () -> count.getVisibility() == View.VISIBLE);
        int unread = Integer.parseInt(count.getText().toString());

        click(main, R.id.llMessage);
        MessageActivity a = next(MessageActivity.class);
        waitFor("messages", () -> a.getDataList().size() == 4);
        // This picks the first unread message (readStatus 0); get() fails the test if the list has
        // none.
        Data msg = a.getDataList().stream().filter(m -> m.getReadStatus() == 0).findFirst().get();
        tap(a.findViewById(R.id.rv), msg.getSubject());
        waitFor("message", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("消息详情"));

        // Pausing and resuming MainActivity through mainCtl, which home() set, gives Home the
        // chance to fetch the count again.
        mainCtl.pause().resume();
        // With 3 unread the badge must show "2"; with 1 unread the badge may be hidden instead of
        // showing 0, so either outcome passes.
        waitFor("unread count to fall", () -> count.getText().toString().equals(String.valueOf(unread - 1))
                || (unread == 1 && count.getVisibility() == View.GONE));
    }

    /** Job 65: subject plus content from the rich editor is saved; the form closes onto my requests. */
    @Test
    public void featureRequestFromHome() {
        MainActivity main = home();
        click(main, R.id.tvDemand);
        CreateDemandActivity a = next(CreateDemandActivity.class);
        // The nanoTime suffix keeps the subject unique, so the new request can be told apart from
        // those saved by earlier runs.
        String subject = "按计量单位批量换算 " + System.nanoTime();
        type(a, R.id.etContent, subject);

        // The editor is not run; its launch intent is taken from the shadow and a result is fed
        // back as if it had returned.
        click(a, R.id.llMore);
        ShadowActivity.IntentForResult editor = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RichEditorActivity.class.getName(), editor.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("html", "<p>千克与吨互换</p>"));
        // The HTML from the editor's result is loaded into the form's WebView.
        assertEquals("<p>千克与吨互换</p>", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        click(a, R.id.tvPush);
        waitForToast("提交成功，感谢您的建议");
        // The form finishes by itself after the success toast and opens the request list.
        assertTrue(a.isFinishing());
        DemandActivity list = next(DemandActivity.class);
        waitText(list, subject);
        // tapRow needs an adapter position, so the index of the new subject is looked up in the
        // list's data.
        int row = list.getDataList().indexOf(list.getDataList().stream().filter(d -> d.getSubject().equals(subject)).findFirst().get());
        tapRow(list, R.id.rv, row);
        waitFor("request", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains(subject));
        WebView content = dialog().findViewById(R.id.webView);
        // The request's dialog shows the same HTML, so the content was saved along with the
        // subject.
        assertEquals("<p>千克与吨互换</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
    }

    /** Without a subject the server's message shows and the form stays open. */
    @Test
    public void featureRequestWithoutSubjectIsRefused() {
        click(home(), R.id.tvDemand);
        CreateDemandActivity a = next(CreateDemandActivity.class);
        click(a, R.id.tvPush);
        // The toast text comes from the reply to the submit.
        waitForToast("请填写想要的新功能");
        assertFalse(a.isFinishing());
    }

    /** Job 66: the toolbar's 想要列表 opens my requests with their reply state; a replied one opens. */
    @Test
    public void myFeatureRequestsFromTheForm() {
        click(home(), R.id.tvDemand);
        CreateDemandActivity a = next(CreateDemandActivity.class);
        assertEquals(View.VISIBLE, a.getCreate().getVisibility());
        assertEquals("想要列表", a.getCreate().getText().toString());
        // The toolbar's 想要列表 action is clicked directly rather than found by its text.
        a.getCreate().performClick();
        DemandActivity list = next(DemandActivity.class);
        waitText(list, "希望增加原产地规则查询");
        String shown = texts(list.findViewById(R.id.rv));
        assertTrue(shown.contains("已答复") && shown.contains("税款计算结果希望能导出") && shown.contains("未答复"));

        tap(list.findViewById(R.id.rv), "希望增加原产地规则查询");
        waitFor("request", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("希望增加原产地规则查询"));
    }

    /** A failed load-more or refresh of the announcements stops its spinner; the failed page is asked for again. */
    @Test
    public void announcementsStopSpinningWhenTheServerFails() {
        NoticeActivity a = announcements();
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        // Every sanotice/list request throws while the block runs.
        whileServed("sanotice/list", r -> { throw new IllegalStateException("down"); }, () -> {
            assertTrue(refresh.autoLoadmore());
            waitFor("load-more to stop", () -> !refresh.isLoading());
            // After the failed load-more the page stays 1, so the next load-more asks for page 2
            // again.
            assertEquals(1, a.getPage());
            assertTrue(refresh.autoRefresh());
            waitFor("refresh to stop", () -> !refresh.isRefreshing());
        });
    }
}
