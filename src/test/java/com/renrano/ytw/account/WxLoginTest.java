/*
 * Plays WeChat's side by building a SendAuth.Resp and passing it to WXEntryActivity.onResp, so the
 * stub server decides what each auth code means. "wxcode-demo" belongs to the bound account demo.
 * A code made from System.nanoTime is unknown, which brings up BindWxDialog, and after binding the
 * same code logs straight in. Cancel and denial answers only show a message on the entry screen.
 */
package com.renrano.ytw.account;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.dialog.BindWxDialog;
import com.renrano.ytw.login_module.LoginActivity;
import com.renrano.ytw.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 4 and 5: WeChat login, and binding a WeChat user to an account. The test plays the WeChat app. */
public class WxLoginTest extends AccountAppTest {

    /** What the WeChat app hands back to WXEntryActivity. */
    private static WXEntryActivity weChatAnswers(int errCode, String code) {
        WXEntryActivity wx = start(WXEntryActivity.class);
        SendAuth.Resp resp = new SendAuth.Resp();
        // Cancel and denial tests pass a null code.
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "diandi_wx_login";
        wx.onResp(resp);
        return wx;
    }

    private static BindWxDialog bindDialogFor(String code) {
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        waitFor("bind dialog", () -> dialog() instanceof BindWxDialog && dialog().isShowing());
        // The unbound answer shows this toast along with the dialog.
        assertEquals("该微信尚未绑定账号，请先绑定", toast());
        return (BindWxDialog) dialog();
    }

    @Test
    public void logInWithABoundWeChat() {
        LoginActivity login = loginScreen();
        // Until the agreement box is checked, the WeChat button only shows this message.
        says(login, R.id.llWx, "请先同意服务协议和隐私政策");
        ((CompoundButton) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.llWx);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode-demo");
        next(MainActivity.class);
        assertEquals("demo", SPUtils.getInstance().getString("msg_id"));
        // A WeChat login stores the account under msg_id and turns automatic login on.
        assertTrue(SPUtils.getInstance().getBoolean("AUTO_LOGIN"));
    }

    @Test
    public void bindANewWeChatToAnAccount() {
        // nanoTime gives a code the stub has not seen, so it is not yet bound to any account.
        String code = "wxcode-" + System.nanoTime();
        BindWxDialog bind = bindDialogFor(code);
        View d = bind.getWindow().getDecorView();
        says(d, R.id.tvBind, "请完善信息");
        ((TextView) d.findViewById(R.id.etUser)).setText("demo");
        // Both name and password must be filled before the bind is tried.
        says(d, R.id.tvBind, "请完善信息");
        ((TextView) d.findViewById(R.id.etPsw)).setText("wrong1");
        says(d, R.id.tvBind, "用户名或密码错误");
        // A wrong password keeps the dialog open for another try.
        assertTrue(bind.isShowing());
        ((TextView) d.findViewById(R.id.etPsw)).setText("123456");
        clickIn(d, R.id.tvBind);
        next(MainActivity.class);
        assertFalse(bind.isShowing());
        assertEquals("demo", SPUtils.getInstance().getString("USER_NAME"));
        // Binding logs in as that account and stores its name and password.
        assertEquals("123456", SPUtils.getInstance().getString("PSW"));
        // now bound: the same WeChat user logs straight in
        weChatAnswers(BaseResp.ErrCode.ERR_OK, code);
        next(MainActivity.class);
    }

    @Test
    public void cancelledDeniedOrUnboundWeChatLoginsCloseWithoutLoggingIn() {
        WXEntryActivity wx = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("取消了微信登录", ((TextView) wx.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("确定", ((TextView) wx.findViewById(R.id.tvOk)).getText().toString());
        // The OK button closes the entry screen.
        click(wx, R.id.tvOk);
        assertTrue(wx.isFinishing());
        wx = weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("拒绝授权微信登录", ((TextView) wx.findViewById(R.id.tvTitle)).getText().toString());

        wx = weChatAnswers(BaseResp.ErrCode.ERR_OK, "wxcode-" + System.nanoTime());
        waitFor("bind dialog", () -> dialog() instanceof BindWxDialog && dialog().isShowing());
        BindWxDialog bind = (BindWxDialog) dialog();
        clickIn(bind.getWindow().getDecorView(), R.id.tvCancle);
        assertFalse(bind.isShowing());
        assertTrue(wx.isFinishing());
        // Cancelling the bind closes both the dialog and the entry screen without a login, so
        // automatic login stays off.
        assertFalse(SPUtils.getInstance().getBoolean("AUTO_LOGIN"));
    }
}
