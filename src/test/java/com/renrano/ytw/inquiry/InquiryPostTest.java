/*
 * Tests posting inquiries from the customs-affairs and classification form pages. customs and
 * classification select the page and wait until its quota tip and popup lists are filled.
 * writeContent runs the editor round trip and checks that the form's WebView shows the returned
 * HTML. submit opens the confirmation dialog, confirm presses its button, and waitForMine checks
 * the new row on the mine page. The tests cover price and payment controls per question type,
 * partner selection, exhausting the free quota, the input checks, a forced race between two form
 * requests through RxJavaPlugins, and the editor toolbar's JavaScript calls and image upload.
 */
package com.renrano.ytw.inquiry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.renrano.ytw.R;
import com.renrano.ytw.api.RetrofitManager;
import com.renrano.ytw.dialog.MyBaseDialog;
import com.renrano.ytw.dialog.WebViewDialog;
import com.renrano.ytw.inquiry_module.fragment.ClassificationInquiryFragment;
import com.renrano.ytw.inquiry_module.fragment.CustomsAffairsInquiryFragment;
import com.renrano.ytw.inquiry_module.fragment.MyInquiryFragment;
import com.renrano.ytw.inquiry_module.rich_editor.RichEditorActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-30: posting customs-affairs and classification inquiries, the free quota, the input checks, the editor. */
public class InquiryPostTest extends InquiryAppTest {
    /**
     * The default content for the customs form's goods type. Sending it unchanged counts as empty
     * content, as theFormsCheckTitleGoodsTypeAndContent shows.
     */
    static final String GW_TEMPLATE = "<p>业务类型：</p><p>货物名称：</p><p>具体问题：</p>";

    CustomsAffairsInquiryFragment customs() {
        CustomsAffairsInquiryFragment f = tab(2);
        // The form is ready when the tip shows the free quota and the goods-type and open-way
        // lists hold the three and two entries the server gives for this page.
        waitFor("the customs form", () -> text(f, R.id.tv_tip).startsWith("免费") && f.getGcStringList().size() == 3
                && f.getOpenWayStringList().size() == 2);
        return f;
    }

    ClassificationInquiryFragment classification() {
        ClassificationInquiryFragment f = tab(3);
        // Same readiness rule for the classification page, which also waits for its two partners.
        waitFor("the classification form", () -> text(f, R.id.tv_tip).startsWith("免费") && f.getCpStringList().size() == 2
                && f.getGcStringList().size() == 2 && f.getOpenWayStringList().size() == 2);
        return f;
    }

    /** Opens the editor from the form's content row, plays the page returning html, and hands the result back. */
    void writeContent(Fragment f, String html) {
        click(f, R.id.ll_inquiry_content);
        // Expects the content row to have started a RichEditorActivity.
        RichEditorActivity editor = next(RichEditorActivity.class);
        pageReturns(editor, html);
        returnResult(main, editor);
        // The form renders exactly the HTML the editor returned.
        assertEquals(html, loaded(view(f, R.id.wv_container)));
    }

    MyBaseDialog submit(Fragment f, int button) {
        click(f, button);
        // Returns the newest showing MyBaseDialog, which is the confirmation that save or
        // make-sure opens.
        return showing(MyBaseDialog.class);
    }

    void confirm(MyBaseDialog d, int id) {
        d.findViewById(id).performClick();
        // Pressing the dialog button starts the save request.
        settle();
    }

    void waitForMine(String row) {
        MyInquiryFragment mine = tab(1);
        // tab(1) switches the visible page, so callers that go on using a form must select its
        // page again.
        waitFor("my inquiries to show " + row, () -> shown(mine).contains(row));
    }

    @Test
    public void aPaidCustomsAffairsInquiryIsPostedWithOfflinePayment() {
        openInquiryTab("demo", "123456");
        CustomsAffairsInquiryFragment f = customs();
        // The defaults are the first entry of each list. With the free question type the tip shows
        // the remaining free count, two for this account.
        assertEquals("免费 / 剩余 2次", text(f, R.id.tv_tip));
        assertEquals("一般关务问题（免费）", text(f, R.id.tv_quwsition_type));
        assertEquals("进口业务", text(f, R.id.tv_good_classification));
        assertEquals("公开", text(f, R.id.tvGkfs));

        type(f, R.id.etTitle, "报关单申报要素的填写规范");
        // Question type 1 is paid: the tip becomes the price, and the payment-method row appears.
        pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 1);
        assertEquals("专家关务咨询", text(f, R.id.tv_quwsition_type));
        assertEquals("50 元", text(f, R.id.tv_tip));
        assertEquals(View.VISIBLE, view(f, R.id.ll_payment_method).getVisibility());
        pick(f, R.id.ll_good_classification, f.getGcListPopupWindow(), 1);
        assertEquals("出口业务", text(f, R.id.tv_good_classification));
        // Choosing the rbXx payment method shows the bank details, which arrive asynchronously.
        click(f, R.id.rbXx);
        waitFor("the bank details", () -> view(f, R.id.tv_bank).getVisibility() == View.VISIBLE);
        assertTrue(text(f, R.id.tv_bank).contains("账号：6222 0000 1111 2222"));
        writeContent(f, "<p>业务类型：出口</p><p>具体问题：申报要素中的品牌类型怎么填？</p>");

        MyBaseDialog d = submit(f, R.id.ll_save);
        // The customs dialog puts its message in tv_dialog_title and confirms with tvSubmit. The
        // classification dialog uses tv_content and btnAffirm.
        assertEquals("本次咨询需支付50元，确定提交吗？", ((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm(d, R.id.tvSubmit);
        // The form clears its title once the save succeeds.
        waitFor("the form reset", () -> text(f, R.id.etTitle).isEmpty());
        // A paid inquiry is posted unpaid and unanswered.
        waitForMine("报关单申报要素的填写规范|关务咨询|待支付|未解答");
    }

    @Test
    public void aPaidClassificationInquiryIsPostedWithPartnerAndAlipay() {
        openInquiryTab("demo", "123456");
        ClassificationInquiryFragment f = classification();
        // The partner row stays hidden while the free question type is selected.
        assertEquals(View.GONE, view(f, R.id.ll_partner).getVisibility());
        assertEquals(Arrays.asList("机电产品", "化工产品"), f.getGcStringList());

        type(f, R.id.etTitle, "冷冻三文鱼片的税号");
        pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 1);
        assertEquals("100 元", text(f, R.id.tv_tip));
        // Choosing the paid type shows the partner row, clears the goods-type choice back to its
        // prompt, and swaps the goods-type list for the paid one.
        assertEquals(View.VISIBLE, view(f, R.id.ll_partner).getVisibility());
        assertEquals("请选择", text(f, R.id.tv_good_classification));
        assertEquals(Arrays.asList("机电产品（机构出具意见）", "食品及农产品（机构出具意见）"), f.getGcStringList());
        pick(f, R.id.ll_good_classification, f.getGcListPopupWindow(), 1);
        assertEquals("食品及农产品（机构出具意见）", text(f, R.id.tv_good_classification));
        pick(f, R.id.ll_partner, f.getCpListPopupWindow(), 1);
        assertEquals("示例报关服务有限公司", text(f, R.id.tv_partner));
        // The partner's info icon opens its details in a WebViewDialog.
        click(f, R.id.iv_partner);
        WebViewDialog partner = showing(WebViewDialog.class);
        assertTrue(texts(partner.getWindow().getDecorView()).contains("详情"));
        partner.dismiss();
        click(f, R.id.rbZfb);
        writeContent(f, "<p>商品名称：冷冻三文鱼片</p><p>用途：食用</p>");

        MyBaseDialog d = submit(f, R.id.ll_make_sure);
        assertEquals("本次咨询需支付100元，确定提交吗？", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        confirm(d, R.id.btnAffirm);
        waitFor("the form reset", () -> text(f, R.id.etTitle).isEmpty());
        waitForMine("冷冻三文鱼片的税号|归类咨询|待支付|未解答");
    }

    @Test
    public void theClassificationFormLoadsWhenThePartnersAnswerBeforeTheQuestionTypes() {
        openInquiryTab("demo", "123456");
        // the question types are fetched on the io scheduler, the partners on a new thread: io waits
        CountDownLatch partnersShown = new CountDownLatch(1);
        // what a callback throws ends in RxJava's error handler, and on a phone closes the app
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Collects errors instead of letting RxJava's default handler run, so the test can assert
        // that none occurred.
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Every io task gets its own thread that blocks on the latch. This holds the question-type
        // response back until the partners have been shown, which forces the order under test.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(task -> new Thread(() -> {
            try {
                partnersShown.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            task.run();
        }).start()));
        try {
            ClassificationInquiryFragment f = tab(3);
            waitFor("the partners", () -> f.getCpStringList().size() == 2);
            // The partners have loaded while the question types are still empty.
            assertTrue(f.getQtStringList().isEmpty());
            partnersShown.countDown();
            // Waits for the whole form once the held io tasks are released.
            classification();
            assertTrue("nothing thrown: " + thrown, thrown.isEmpty());
            assertEquals("the first question type hides the partner row", View.GONE, view(f, R.id.ll_partner).getVisibility());
        } finally {
            // Counting down again is harmless once the latch is already at zero, and it frees the
            // blocked io threads if an assertion failed before the release. reset restores the
            // default schedulers and error handler for the other tests.
            partnersShown.countDown();
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void noFreeQuestionsLeftTurnsSavingOffUntilAPaidTypeIsChosen() {
        // This account has no free questions left on either form.
        openInquiryTab("test01", "abc123");
        CustomsAffairsInquiryFragment f = customs();
        assertEquals("免费 / 剩余 0次", text(f, R.id.tv_tip));
        // With the free type selected and none left, saving is switched off.
        assertFalse(view(f, R.id.ll_save).isClickable());
        pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 1);
        assertEquals("50 元", text(f, R.id.tv_tip));
        assertTrue(view(f, R.id.ll_save).isClickable());
        pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 0);
        // Going back to the free type fetches the quota again, so the tip changes only after the
        // response arrives.
        waitFor("the quota again", () -> text(f, R.id.tv_tip).equals("免费 / 剩余 0次"));
        assertEquals(View.GONE, view(f, R.id.ll_payment_method).getVisibility());
        assertFalse(view(f, R.id.ll_save).isClickable());
        // the paid type is chosen again before the free quota is answered
        whileTheServerWaits(() -> {
            pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 0);
            pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 1);
        });
        settle();
        assertEquals("50 元", text(f, R.id.tv_tip));
        assertTrue(view(f, R.id.ll_save).isClickable());
        pick(f, R.id.ll_quwsition_type, f.getQtListPopupWindow(), 0);
        waitFor("the quota again", () -> text(f, R.id.tv_tip).equals("免费 / 剩余 0次"));

        ClassificationInquiryFragment c = classification();
        // The classification form also reports no free questions, and its save is off too.
        assertEquals("免费 / 剩余 0次", text(c, R.id.tv_tip));
        assertFalse(view(c, R.id.ll_save).isClickable());
    }

    @Test
    public void theLastFreeClassificationQuestionIsUsedAndSavingTurnsOff() {
        openInquiryTab("demo", "123456");
        ClassificationInquiryFragment f = classification();
        // One free classification question is left for this account.
        assertEquals("免费 / 剩余 1次", text(f, R.id.tv_tip));
        type(f, R.id.etTitle, "锂电池储能柜的税号");
        pick(f, R.id.ll_good_classification, f.getGcListPopupWindow(), 0);
        writeContent(f, "<p>商品名称：储能柜</p><p>用途：储存电能</p>");
        MyBaseDialog d = submit(f, R.id.ll_make_sure);
        // A free question's confirmation mentions using one free question instead of a price.
        assertEquals("本次提问将使用一次免费次数，确定提交吗？", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        confirm(d, R.id.btnAffirm);
        // Spending the last free question drops the tip to zero and switches saving off.
        waitFor("the quota used", () -> text(f, R.id.tv_tip).equals("免费 / 剩余 0次"));
        assertFalse(view(f, R.id.ll_save).isClickable());
        MyInquiryFragment mine = tab(1);
        ((SmartRefreshLayout) view(mine, R.id.refresh)).autoRefresh();
        waitFor("my inquiries", () -> shown(mine).contains("锂电池储能柜的税号|归类咨询|已支付|未解答"));
    }

    @Test
    public void aSaveTheServerRefusesAsksForNoPayment() {
        openInquiryTab("demo", "123456");
        CustomsAffairsInquiryFragment f = customs();
        type(f, R.id.etTitle, "快件申报的限额");
        writeContent(f, "<p>具体问题：快件的限额是多少？</p>");
        ClassificationInquiryFragment c = classification();
        type(c, R.id.etTitle, "锂电池储能柜的税号");
        pick(c, R.id.ll_good_classification, c.getGcListPopupWindow(), 0);
        writeContent(c, "<p>商品名称：储能柜</p>");
        // meanwhile the account's free questions are used up on another device
        Map<String, Object> gw = new HashMap<>(Map.of("category", "2", "consultTypeId", f.getQtData().getItemId(),
                "content", "<p>另一台设备</p>", "goodsTypeId", f.getGcData().getItemId(),
                "isPublic", f.getGongKaiData().getValue(), "subject", "另一台设备的提问"));
        // The classification request copies the customs one, then replaces the category, the type
        // ids and adds the partner.
        Map<String, Object> gl = new HashMap<>(gw);
        gl.putAll(Map.of("category", "1", "consultTypeId", c.getQtData().getItemId(),
                "goodsTypeId", c.getGcData().getItemId(), "partnerId", c.getCpData().getItemId()));
        // Three saves sent straight to the API, each awaited with blockingFirst, use up the free
        // questions. Both forms still show their old quota.
        for (int i = 0; i < 2; i++) RetrofitManager.Companion.getApi().coconsultantSavegw(gw).blockingFirst();
        RetrofitManager.Companion.getApi().coconsultantSavegl(gl).blockingFirst();

        confirm(submit(c, R.id.ll_make_sure), R.id.btnAffirm);
        // The classification submit is refused with the quota-exhausted toast.
        waitForToast("免费咨询次数已用完");
        settle();
        // After settling, the same toast is still the latest, so no payment step or other message
        // followed the refusal.
        assertEquals("免费咨询次数已用完", toast());
        // Re-selects the customs page, which classification() replaced as the visible page.
        f = tab(2);
        ShadowToast.reset();
        confirm(submit(f, R.id.ll_save), R.id.tvSubmit);
        waitForToast("免费咨询次数已用完");
        settle();
        assertEquals("免费咨询次数已用完", toast());
    }

    @Test
    public void theFormsCheckTitleGoodsTypeAndContent() {
        openInquiryTab("demo", "123456");
        CustomsAffairsInquiryFragment f = customs();
        // Checks run in order: the empty title is reported first.
        confirm(submit(f, R.id.ll_save), R.id.tvSubmit);
        assertEquals("标题不能为空", toast());
        type(f, R.id.etTitle, "快件申报的限额");
        confirm(submit(f, R.id.ll_save), R.id.tvSubmit);
        // With a title, the content is checked next.
        assertEquals("咨询内容不能为空", toast());          // still the goods type's template
        writeContent(f, GW_TEMPLATE);
        confirm(submit(f, R.id.ll_save), R.id.tvSubmit);
        assertEquals("咨询内容不能为空", toast());

        ClassificationInquiryFragment c = classification();
        type(c, R.id.etTitle, "快件申报的限额");
        confirm(submit(c, R.id.ll_make_sure), R.id.btnAffirm);
        // On the classification form the goods type starts unselected and is checked before the
        // content.
        assertEquals("商品类型不能为空", toast());
        pick(c, R.id.ll_good_classification, c.getGcListPopupWindow(), 1);
        confirm(submit(c, R.id.ll_make_sure), R.id.btnAffirm);
        assertEquals("咨询内容不能为空", toast());
    }

    @Test
    public void theEditorOpensWithTheHtmlItsToolbarActsAndAnImageIsUploaded() {
        openInquiryTab("demo", "123456");
        CustomsAffairsInquiryFragment f = customs();
        click(f, R.id.ll_inquiry_content);
        RichEditorActivity e = next(RichEditorActivity.class);
        // The editor page starts with the form's current HTML, here the template, inside its
        // contenteditable div.
        assertTrue(loaded(e.mWebView).contains("<div id=\"editor\" contenteditable=\"true\">" + GW_TEMPLATE + "</div>"));

        int toolbar = e.flAction.getVisibility();
        click(e, R.id.iv_action);
        // The action button toggles the toolbar's visibility.
        assertTrue(e.flAction.getVisibility() != toolbar);
        click(e, R.id.iv_action_undo);
        // Each toolbar action is seen through the last JavaScript evaluated on the editor's
        // WebView.
        assertEquals("undo()", js(e));
        click(e, R.id.iv_action_redo);
        assertEquals("redo()", js(e));
        click(e, R.id.iv_action_txt_color);
        // Colour, highlight, line-height and table buttons open an AlertDialog list, and the
        // chosen index becomes the argument.
        choose(1);
        assertEquals("setTextColor(\"#E53935\")", js(e));
        click(e, R.id.iv_action_txt_bg_color);
        choose(0);
        assertEquals("setHighlight(\"#FFF59D\")", js(e));
        click(e, R.id.iv_action_line_height);
        choose(1);
        assertEquals("setLineHeight(\"1.5\")", js(e));
        click(e, R.id.iv_action_table);
        choose(2);
        assertEquals("insertTable(3,3)", js(e));
        click(e, R.id.iv_action_insert_link);
        // A link with an empty address is refused with a toast and sends no script.
        link("海关总署", "");
        assertEquals("链接地址不能为空", toast());
        click(e, R.id.iv_action_insert_link);
        link("", "http://www.customs.example/");
        // An empty link text falls back to the URL. Both strings are quoted with "/" escaped as
        // "\/".
        assertEquals("insertLink(\"http:\\/\\/www.customs.example\\/\",\"http:\\/\\/www.customs.example\\/\")", js(e));

        click(e, R.id.iv_action_insert_image);
        ShadowActivity.IntentForResult pickImage = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pickImage.intent.getAction());
        Uri uri = Uri.parse("content://com.example.gallery/images/1");
        // Gives the content resolver three bytes at the picked uri to upload.
        shadowOf(e.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        // Hands the picker's result back as if a gallery had returned the uri.
        shadowOf(e).receiveResult(pickImage.intent, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor("the uploaded image", () -> js(e).startsWith("insertImage("));
        // Once "\/" is unescaped, the inserted source is an http URL whose path ends in
        // /api-itong/file/get/ and a .jpg name.
        assertTrue(js(e).replace("\\/", "/").matches("insertImage\\(\"http://[^\"]+/api-itong/file/get/\\w+\\.jpg\"\\)"));

        click(e, R.id.iv_get_html);
        // Fetching the HTML asks the page for it. The answer arrives through pageReturns.
        assertEquals("getHtml()", js(e));
        pageReturns(e, "<p>具体问题：见附图</p><img src=\"x.jpg\">");
        returnResult(main, e);
        // The returned HTML becomes the form's content and is rendered in its WebView.
        assertEquals("<p>具体问题：见附图</p><img src=\"x.jpg\">", f.getHtml());
        assertEquals(f.getHtml(), loaded(view(f, R.id.wv_container)));
    }

    static String js(RichEditorActivity e) {
        // Only the latest call is seen. Each toolbar action overwrites the one before.
        return shadowOf(e.mWebView).getLastEvaluatedJavascript();
    }

    static void choose(int i) {
        ListView lv = showing(AlertDialog.class).getListView();
        // performItemClick needs an item view, so the adapter builds one for position i.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        settle();
    }

    static void link(String text, String url) {
        AlertDialog d = showing(AlertDialog.class);
        java.util.List<EditText> fields = new java.util.ArrayList<>();
        // Gathers the dialog's fields depth-first. The first is taken as the link text and the
        // second as the URL.
        collectEdits(d.getWindow().getDecorView(), fields);
        fields.get(0).setText(text);
        fields.get(1).setText(url);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void collectEdits(View v, java.util.List<EditText> out) {
        // Checks the view itself, then recurses into each child in order, so the fields come out
        // in layout order.
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectEdits(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }
}
