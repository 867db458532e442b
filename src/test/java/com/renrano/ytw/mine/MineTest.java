/*
 * Robolectric tests that log in, open the Mine tab of MainActivity and drive its screens: profile,
 * profile editing, password change, mobile binding, linked WeChat users, package purchase, payment
 * records, invoice claim and the About screen. Every test starts with mine(), which logs in and
 * stores the activity and the MineFragment in the two fields; later steps use them to hand back an
 * activity result or to reload a list. Each click goes through a helper that clicks and then calls
 * settle(). toastAfter reads only a toast that appears after its action, and record rows are
 * looked up by order id.
 */
package com.renrano.ytw.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.mine_module.activity.AboutUsActivity;
import com.renrano.ytw.mine_module.activity.Mine_ChangePersonMsgActivity;
import com.renrano.ytw.mine_module.activity.Mine_ChangePswActivity;
import com.renrano.ytw.mine_module.activity.Mine_JiaoFeiJiluActivity;
import com.renrano.ytw.mine_module.activity.PayActivity;
import com.renrano.ytw.mine_module.fragment.MineFragment;
import com.renrano.ytw.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


import stubserver.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-19 and 22: the Mine tab and the screens it opens. A tall screen keeps every list row laid out. */
@Config(qualifiers = "h2400dp")
public class MineTest extends AppTest {
    /**
     * Set by mine() at each login; editedProfileIsSavedAndShown hands the editor's result back to
     * this activity.
     */
    private MainActivity main;
    /**
     * The MineFragment found on main once the Mine tab is checked;
     * reloadingTheWechatUsersDropsTheOldRowsAtOnce calls getYh on it directly.
     */
    private MineFragment mineFragment;

    // ---- job 11 (with 16's list): profile, membership, services, linked WeChat users ----

    @Test
    public void profileShowsMembershipServicesAndWechatUsers() {
        // demo is the account with a VIP badge, three services and a bound mobile; the expected
        // values below are what the screen shows for it.
        View v = mine("demo", "123456");
        assertEquals("示例进出口有限公司", text(v, R.id.tvEnterpriseName));
        assertEquals("生效日期:2025-01-01", text(v, R.id.tvBeginDate));
        assertEquals("会员有效期至:2029-12-31", text(v, R.id.tvEndDate));
        // Only the prefix is checked, because the test does not fix the login time that is shown.
        assertTrue(text(v, R.id.tvLoginTime).startsWith("最后登录时间：20"));
        assertEquals("13800000000", text(v, R.id.tvMobile));
        // An empty state label means a mobile is already bound; test01, with none, gets the bind
        // prompt instead (next test).
        assertEquals("", text(v, R.id.tvPhoneState));
        assertEquals(View.VISIBLE, v.findViewById(R.id.frIsVip).getVisibility());

        // The first click on llFwDown unfolds the service list; the second click below folds it
        // again and hides llFw.
        click(v, R.id.llFwDown);
        RecyclerView services = v.findViewById(R.id.rvService);
        assertEquals(3, services.getChildCount());
        // As the expected value shows, texts gives each text of a row followed by a newline: name,
        // start date, end date.
        assertEquals("税则查询\n2025-01-01\n2029-12-31\n", texts(services.getChildAt(0)));
        assertEquals("贸管清单\n2025-06-01\n2027-05-31\n", texts(services.getChildAt(2)));
        // Row 0 is white and row 1 is 0xFFF1F5F7, so adjacent rows must differ in background.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) services.getChildAt(0).getBackground()).getColor());
        assertEquals(0xFFF1F5F7, ((ColorDrawable) services.getChildAt(1).getBackground()).getColor());
        click(v, R.id.llFwDown);
        assertEquals(View.GONE, v.findViewById(R.id.llFw).getVisibility());

        click(v, R.id.llYhDown);
        RecyclerView wx = v.findViewById(R.id.rvYh);
        assertEquals(1, wx.getChildCount());
        // The last text of the row is the unbind action label (解绑), not data.
        assertEquals("明明\n2025-03-02\n解绑\n", texts(wx.getChildAt(0)));
    }

    @Test
    public void ordinaryAccountHasNoVipBadgeAndOffersBinding() {
        View v = mine("test01", "abc123");
        assertEquals(View.GONE, v.findViewById(R.id.frIsVip).getVisibility());
        // 绑定手机号 ("bind mobile number") is the prompt shown when no mobile is bound; it opens the
        // bind dialog in mobileIsBoundWithItsCodeThenUnbound.
        assertEquals("绑定手机号", text(v, R.id.tvPhoneState));
    }

    // ---- job 12: edit profile ----

    @Test
    public void editedProfileIsSavedAndShown() {
        View v = mine("test01", "abc123");
        // Tapping the avatar ivTx opens the profile editor, which is then picked up with next().
        click(v, R.id.ivTx);
        Mine_ChangePersonMsgActivity edit = next(Mine_ChangePersonMsgActivity.class);
        assertEquals("李华", text(edit, R.id.etName));
        assertEquals("", text(edit, R.id.etAddress));
        // Saving with the address still empty must toast 数据不能为空 ("data cannot be empty") and keep
        // the editor open.
        assertEquals("数据不能为空", toastAfter(() -> click(edit, R.id.tvSaveUser)));
        assertFalse(edit.isFinishing());

        type(edit, R.id.etAddress, "北京市朝阳区测试路8号");
        assertEquals("修改成功", toastAfter(() -> click(edit, R.id.tvSaveUser)));
        assertTrue(edit.isFinishing());
        // Robolectric does not pass a finished activity's result to the one that started it by
        // itself, so the test hands main a result for the editor's intent; the waitFor below then
        // requires the new address on the Mine tab.
        shadowOf(main).receiveResult(edit.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the new address", () -> "北京市朝阳区测试路8号".equals(text(v, R.id.tvAddress)));
    }

    // ---- job 13: change password ----

    @Test
    public void changedPasswordLogsIn() {
        // The password is changed and then changed back, so abc123, the password the other tests
        // log in with, is valid again; the second login proves the new password is accepted.
        changePassword(mine("test01", "abc123"), "abc123", "abc2026");
        View v = mine("test01", "abc2026");
        changePassword(v, "abc2026", "abc123");
    }

    @Test
    public void passwordChecksGiveTheirMessagesAndKeepTheScreen() {
        Mine_ChangePswActivity a = openPasswordScreen(mine("test01", "abc123"));
        // Each case is old, new, confirm and expected toast: a wrong old password, a confirmation
        // that differs, an all-digit new password (the rule asks for 6-16 letters and digits) and
        // an empty new password.
        String[][] cases = {
                {"wrong1", "abc456", "abc456", "原密码不正确"},
                {"abc123", "abc456", "abc457", "两个密码不一样"},
                {"abc123", "123456", "123456", "密码必须是6-16位字母数字组合"},
                {"abc123", "", "", "密码不能为空"},
        };
        // The same screen is reused across cases, so each case retypes all three fields before
        // saving.
        for (String[] c : cases) {
            type(a, R.id.etOldPsw, c[0]);
            type(a, R.id.etNewPsw, c[1]);
            type(a, R.id.etSurePsw, c[2]);
            assertEquals(c[3], toastAfter(() -> click(a, R.id.tvSave)));
            assertFalse(a.isFinishing());
        }
        // tvRest clears the three fields; joining them checks all three are empty in one
        // assertion.
        click(a, R.id.tvRest);
        assertEquals("", text(a, R.id.etOldPsw) + text(a, R.id.etNewPsw) + text(a, R.id.etSurePsw));
    }

    // ---- jobs 14 and 15: bind a mobile number with its SMS code, then unbind it ----

    @Test
    public void mobileIsBoundWithItsCodeThenUnbound() {
        View v = mine("test01", "abc123");
        // While nothing is bound, the state label opens the bind dialog; once bound, the same
        // label opens the unbind confirmation (u below).
        Dialog d = openDialog(v, R.id.tvPhoneState);
        type(d, R.id.etPhone, "13912345678");
        click(d, R.id.tvSendCode);
        // The code is read back from AccountRoutes for this number, and only once it is there,
        // rather than guessed.
        waitFor("the SMS code", () -> AccountRoutes.lastSmsCode("13912345678") != null);
        type(d, R.id.etCode, AccountRoutes.lastSmsCode("13912345678"));
        assertEquals("绑定成功", toastAfter(() -> click(d, R.id.tvConfirm)));
        assertFalse(d.isShowing());
        waitFor("the bound mobile", () -> "13912345678".equals(text(v, R.id.tvMobile)));
        assertEquals("", text(v, R.id.tvPhoneState));

        Dialog u = openDialog(v, R.id.tvPhoneState);
        // The confirmation message is looked for among all texts of the dialog window rather than
        // by id.
        assertTrue(texts(u.getWindow().getDecorView()).contains("确定要解除绑定手机号吗？"));
        // Unbinding toasts 修改成功, the same text the profile editor shows on saving.
        assertEquals("修改成功", toastAfter(() -> click(u, R.id.tvOK)));
        waitFor("bind offered again", () -> "绑定手机号".equals(text(v, R.id.tvPhoneState)));
        assertEquals("", text(v, R.id.tvMobile));
    }

    @Test
    public void bindingRejectsBadNumbersAndCodes() {
        View v = mine("test01", "abc123");
        Dialog d = openDialog(v, R.id.tvPhoneState);
        // A seven-digit number is refused with 手机号格式不正确 ("number format incorrect").
        type(d, R.id.etPhone, "1391234");
        assertEquals("手机号格式不正确", toastAfter(() -> click(d, R.id.tvSendCode)));
        // 13800000000 is demo's bound mobile (first test), so it is refused as already existing
        // and the field is cleared.
        type(d, R.id.etPhone, "13800000000");
        assertEquals("手机号已经存在，请重新输入", toastAfter(() -> click(d, R.id.tvSendCode)));
        assertEquals("", text(d, R.id.etPhone));
        // With no code typed, confirming fails on the code format check.
        assertEquals("验证码格式不正确", toastAfter(() -> click(d, R.id.tvConfirm)));

        // A new number gets a real code; appending 9 makes the typed code differ from the sent
        // one, so 验证码不正确 ("code incorrect") is expected.
        type(d, R.id.etPhone, "13700000001");
        click(d, R.id.tvSendCode);
        waitFor("the SMS code", () -> AccountRoutes.lastSmsCode("13700000001") != null);
        type(d, R.id.etCode, AccountRoutes.lastSmsCode("13700000001") + "9");
        assertEquals("验证码不正确", toastAfter(() -> click(d, R.id.tvConfirm)));
        // A wrong code keeps the dialog open and the account still unbound.
        assertTrue(d.isShowing());
        assertEquals("绑定手机号", text(v, R.id.tvPhoneState));
    }

    // ---- job 16: unbind a linked WeChat user ----

    @Test
    public void linkedWechatUserIsUnboundAfterConfirming() {
        RecyclerView wx = wechatUsers();
        View row = wx.getChildAt(0);
        // The dialog's title names test01's one linked user.
        Dialog d = openDialog(row, R.id.tv_list_extra);
        assertEquals("确定要解除绑定 小李", text(d, R.id.tv_title));
        // tvClose dismisses the dialog without unbinding, so the row stays.
        click(d, R.id.tvClose);
        assertFalse(d.isShowing());
        assertEquals(1, wx.getChildCount());

        // A new dialog is opened from the same row, since the first one was dismissed.
        Dialog sure = openDialog(row, R.id.tv_list_extra);
        click(sure, R.id.tvSure);
        waitFor("the list to empty", () -> wx.getChildCount() == 0);
    }

    @Test
    public void reloadingTheWechatUsersDropsTheOldRowsAtOnce() {
        RecyclerView wx = wechatUsers();
        // getYh reloads the linked users; inside this block the old row must already be gone
        // before the reload's answer arrives, and the waitFor after it requires the row back once
        // it does.
        whileTheServerWaits(() -> {
            mineFragment.getYh();
            settle();
            assertEquals("no row left to tap while the list reloads", 0, wx.getChildCount());
        });
        waitFor("the list again", () -> wx.getChildCount() == 1);
    }

    // ---- job 17: buy a package; the picked one is bought; WeChat's answer closes the screen; the order stays unpaid ----

    @Test
    public void pickedPackageIsOrderedAndStaysUnpaid() {
        View v = mine("demo", "123456");
        click(v, R.id.tvBuy);
        PayActivity pay = next(PayActivity.class);
        RecyclerView rv = pay.findViewById(R.id.rv);
        // Two packages are offered, and the first is picked by default, judged by its tick image.
        waitFor("the packages", () -> rv.getChildCount() == 2);
        assertEquals("标准会员\n税则查询、归类查询\n30.0 / 年\n", texts(rv.getChildAt(0)));
        assertTrue(picked(rv, 0) && !picked(rv, 1));

        // Clicking the second package's llAll moves the tick to it and changes the price tip to
        // 96.0 per year.
        click(rv.getChildAt(1), R.id.llAll);
        waitFor("the second package picked", () -> picked(rv, 1) && !picked(rv, 0));
        assertTrue(text(pay, R.id.tvTip).contains("您将需要支付96.0元人民币 / 年"));

        // Clearing the log means the sendReq line found below can only come from this tap.
        ShadowLog.clear();
        click(pay, R.id.tvPay);
        // The order counts as handed over once the WeChat SDK logs a sendReq under its tag.
        waitFor("the order handed to the WeChat SDK", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq")));

        // WeChat's answer is built here: a PayResp with ERR_OK sent to WXPayEntryActivity through
        // the intent from fromWechat.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        assertEquals("支付成功", toastAfter(() -> start(WXPayEntryActivity.class, fromWechat(resp))));
        assertTrue(pay.isFinishing());

        // Even after that OK, the newest record is a 96 renewal still 待支付 ("awaiting payment"),
        // with no invoice claim offered.
        Mine_JiaoFeiJiluActivity records = openRecords(v);
        View newest = ((RecyclerView) records.findViewById(R.id.rv)).getChildAt(0);
        assertEquals("续费订单", text(newest, R.id.tv_order_type));
        assertEquals("96", text(newest, R.id.tvCost));
        assertEquals("待支付", text(newest, R.id.tvStatus));
        assertFalse(newest.findViewById(R.id.llSlfp).isShown());
    }

    // ---- job 18: payment records ----

    @Test
    public void paymentRecordsShowTypeCostStatusAndClaim() {
        Mine_JiaoFeiJiluActivity a = openRecords(mine("demo", "123456"));
        // Rows are found by order id, not by position.
        View unpaid = order(a, "O202612010001");
        assertEquals("咨询订单", text(unpaid, R.id.tv_order_type));
        assertEquals("50", text(unpaid, R.id.tvCost));
        assertEquals("2026-12-01 14:01:00", text(unpaid, R.id.tvOccurDate));
        assertEquals("待支付", text(unpaid, R.id.tvStatus));
        // 未申领 and 未邮寄 mean "not claimed" and "not posted"; an unpaid order offers no invoice
        // claim, so llSlfp is hidden.
        assertEquals("未申领", text(unpaid, R.id.tvApplyDate));
        assertEquals("未邮寄", text(unpaid, R.id.tvSendStatus));
        assertFalse(unpaid.findViewById(R.id.llSlfp).isShown());
        View claimed = order(a, "O202611020001");
        assertEquals("已支付", text(claimed, R.id.tvStatus));
        assertEquals("已申领", text(claimed, R.id.tvApplyDate));
        assertEquals("已邮寄", text(claimed, R.id.tvSendStatus));
        // A claimed order does not offer the claim again.
        assertFalse(claimed.findViewById(R.id.llSlfp).isShown());
        // This paid renewal is the row that invoiceIsRequestedWithTitleAndTaxNumberInTheirFields
        // claims.
        View renewal = order(a, "O202501010001");
        assertEquals("续费订单", text(renewal, R.id.tv_order_type));
        assertEquals("30", text(renewal, R.id.tvCost));
        assertEquals("已支付", text(renewal, R.id.tvStatus));
    }

    // ---- job 19: request an invoice for a paid order ----

    @Test
    public void invoiceIsRequestedWithTitleAndTaxNumberInTheirFields() {
        Mine_JiaoFeiJiluActivity a = openRecords(mine("demo", "123456"));
        // Only this paid, unclaimed order shows the claim entry llSlfp.
        assertTrue(order(a, "O202501010001").findViewById(R.id.llSlfp).isShown());
        Dialog d = openDialog(order(a, "O202501010001"), R.id.llSlfp);
        type(d, R.id.etFptt, "示例进出口有限公司");
        type(d, R.id.etYx, "demo@example.com");
        // Title and email are not enough: without the tax number etGssh the dialog toasts 必填项不能为空
        // ("required fields cannot be empty").
        assertEquals("必填项不能为空", toastAfter(() -> click(d, R.id.btn_confirm)));
        type(d, R.id.etGssh, "91310000MA1K000000");
        assertEquals("申领成功", toastAfter(() -> click(d, R.id.btn_confirm)));
        assertFalse(d.isShowing());
        // order() runs on each poll, so the row is found again even if the list has rebuilt its
        // views.
        waitFor("the order claimed", () -> "已申领".equals(text(order(a, "O202501010001"), R.id.tvApplyDate)));
        assertFalse(order(a, "O202501010001").findViewById(R.id.llSlfp).isShown());
    }

    // ---- job 22: about us ----

    @Test
    public void aboutUsShowsTheInstalledVersion() {
        View v = mine("test01", "abc123");
        // The version must read 1.1.0 both on the Mine tab and on the About screen.
        assertEquals("1.1.0", text(v, R.id.tvVersion));
        click(v, R.id.llAboutUs);
        AboutUsActivity a = next(AboutUsActivity.class);
        assertEquals("版本号：1.1.0", text(a, R.id.tvVersion));
    }

    // ---- helpers ----

    /** Logs in at start as the app does and opens the Mine tab; returns its view once the profile shows. */
    private View mine(String user, String password) {
        // The activity returned by loginAs is stored in main for later steps.
        main = loginAs(user, password);
        ((RadioButton) main.findViewById(R.id.rb_4)).setChecked(true);
        settle();
        // Takes the first MineFragment among main's fragments; get() throws if the Mine tab added
        // none.
        mineFragment = (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        View v = mineFragment.requireView();
        // The profile counts as loaded once tvName has text; settle() runs once more before the
        // view is returned.
        waitFor("the profile", () -> text(v, R.id.tvName).length() > 0);
        settle();
        return v;
    }

    /** test01's Mine tab with its one linked WeChat user unfolded. */
    private RecyclerView wechatUsers() {
        View v = mine("test01", "abc123");
        click(v, R.id.llYhDown);
        RecyclerView wx = v.findViewById(R.id.rvYh);
        waitFor("the linked WeChat user", () -> wx.getChildCount() == 1);
        return wx;
    }

    private Mine_ChangePswActivity openPasswordScreen(View mine) {
        // tvChangePsw opens the password screen.
        click(mine, R.id.tvChangePsw);
        return next(Mine_ChangePswActivity.class);
    }

    private void changePassword(View mine, String old, String now) {
        Mine_ChangePswActivity a = openPasswordScreen(mine);
        type(a, R.id.etOldPsw, old);
        type(a, R.id.etNewPsw, now);
        type(a, R.id.etSurePsw, now);
        // Success toasts 密码修改成功 ("password changed") and finishes the screen.
        assertEquals("密码修改成功", toastAfter(() -> click(a, R.id.tvSave)));
        assertTrue(a.isFinishing());
    }

    private Mine_JiaoFeiJiluActivity openRecords(View mine) {
        click(mine, R.id.llJiaoFeiJilu);
        Mine_JiaoFeiJiluActivity a = next(Mine_JiaoFeiJiluActivity.class);
        // Waits for at least one record row, then settles so the rows are laid out before order()
        // searches them.
        waitFor("the records", () -> ((RecyclerView) a.findViewById(R.id.rv)).getChildCount() > 0);
        settle();
        return a;
    }

    private static View order(Activity a, String orderId) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Only rows laid out as children of the list are searched.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (orderId.equals(text(rv.getChildAt(i), R.id.tvOrderId))) return rv.getChildAt(i);
        }
        // A missing row fails the test with its order id rather than returning null.
        throw new AssertionError("no row for " + orderId);
    }

    private static boolean picked(RecyclerView rv, int row) {
        ImageView iv = rv.getChildAt(row).findViewById(R.id.iv);
        // A row counts as picked when its image shows ic_select; drawables are compared by
        // constant state because each getDrawable call returns a new Drawable object.
        return iv.getDrawable().getConstantState().equals(rv.getContext().getDrawable(R.drawable.ic_select).getConstantState());
    }

    /** The intent WeChat starts the pay callback with, carrying its answer. */
    private static Intent fromWechat(PayResp resp) {
        Bundle b = new Bundle();
        // toBundle writes the PayResp fields, errCode among them, into the extras of the intent.
        resp.toBundle(b);
        // content, sdk and pkg are kept in locals because each goes into its own extra and also
        // into the _mmessage_checksum call.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x25000000;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
        return i;
    }

    private static Dialog openDialog(View root, int id) {
        click(root, id);
        Dialog d = dialog();
        // Fails at once if the click left no dialog showing.
        assertTrue(d.isShowing());
        return d;
    }

    private static String toastAfter(Runnable action) {
        // The count taken before the action means an earlier toast, whatever its text, cannot
        // satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor("a toast", () -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /**
     * Each text overload casts the found view to TextView: a missing id gives a
     * NullPointerException, a view of another type a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * setText replaces the whole content, so the loops that retype fields need no clearing first.
     */
    private static void type(Dialog d, int id, String s) {
        ((TextView) d.findViewById(id)).setText(s);
    }

    /**
     * settle() follows every click, so the next read comes after the click has been handled.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        settle();
    }
}
