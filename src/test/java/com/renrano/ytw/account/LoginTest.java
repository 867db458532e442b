/*
 * Drives the login flow end to end. It covers the consent dialog on first start (agree, quit, its
 * two links), the agreement page the server serves, auto-login that the server refuses or that has
 * no saved password, and manual login with its checks in order. It also covers the password toggle
 * and logout. Assertions read the SPUtils keys the app writes, the screens, the toasts, and the
 * server's answers for a token.
 */
package com.renrano.ytw.account;

import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.login_module.AgreementActivity;
import com.renrano.ytw.login_module.LoginActivity;
import com.renrano.ytw.login_module.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3, 9 and 10: consent, auto-login, login, agreement, logout. */
public class LoginTest extends AccountAppTest {

    @Test
    public void agreeingOpensLoginAndTheDialogIsNotShownAgain() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        // The dialog's buttons live in the dialog's own decor view, not in the activity's.
        clickIn(dialog().getWindow().getDecorView(), R.id.tv_ok);
        next(LoginActivity.class);
        assertTrue(welcome.isFinishing());
        assertFalse(dialog().isShowing());
        // isFirst is now saved, so no new dialog is made. dialog() still returns the dismissed
        // one, which is why the check is on isShowing and not null.
        start(WelcomeActivity.class);
        next(LoginActivity.class);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void quittingClosesTheAppAndTheDialogComesBack() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        android.app.Dialog first = dialog();
        clickIn(first.getWindow().getDecorView(), R.id.tv_quit);
        assertTrue(welcome.isFinishing());
        // Quitting never writes isFirst, so the default of true comes back and the next start asks
        // again.
        assertTrue(SPUtils.getInstance().getBoolean("isFirst", true));
        start(WelcomeActivity.class);
        // A different instance shows that the new start built its own dialog.
        assertNotSame(first, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void bothConsentLinksOpenTheAgreement() {
        start(WelcomeActivity.class);
        TextView content = dialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The loop expects the spans in text order: index 0 covers 《服务协议》 and index 1 covers
        // 《隐私政策》.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] names = {"《服务协议》", "《隐私政策》"};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Calls onClick directly; no touch handling is involved.
            links[i].onClick(content);
            next(AgreementActivity.class);
        }
    }

    @Test
    public void agreementPageComesFromTheServer() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tvXy);
        AgreementActivity agreement = next(AgreementActivity.class);
        assertTrue(texts(agreement).contains("服务协议和隐私政策"));
        String url = shadowOf((WebView) agreement.findViewById(R.id.wb)).getLastLoadedUrl();
        // The page must come from the app's server.
        assertTrue(url, url.startsWith(serverUrl()));
        // Fetching the same URL without a token shows that the server itself serves the policy
        // text.
        assertTrue(httpGet(url, null).contains("隐私政策"));
    }

    @Test
    public void refusedAutoLoginShowsTheServersMessageAndOpensLogin() {
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("AUTO_LOGIN", true);
        SPUtils.getInstance().put("USER_NAME", "demo");
        // The server refuses this password with the message checked below, as the manual login
        // test also shows.
        SPUtils.getInstance().put("PSW", "wrong1");
        start(WelcomeActivity.class);
        LoginActivity login = next(LoginActivity.class);
        waitForToast("用户名或密码错误");
        // The refused user name is still filled in on the login screen.
        assertEquals("demo", text(login, R.id.etUserName));
    }

    @Test
    public void withoutASavedPasswordTheStartOpensLogin() {
        SPUtils.getInstance().put("isFirst", false);
        SPUtils.getInstance().put("AUTO_LOGIN", true);
        SPUtils.getInstance().put("USER_NAME", "demo");
        start(WelcomeActivity.class);
        next(LoginActivity.class);
        settle();
        // Null means nothing else was started: without PSW, no login attempt goes on to
        // MainActivity.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logInWithNameAndPassword() {
        LoginActivity login = loginScreen();
        // The checks come in order: consent, user name, password, then the server's verdict. Each
        // step corrects only the previous failure.
        says(login, R.id.tvLogin, "请先同意服务协议和隐私政策");
        ((CompoundButton) login.findViewById(R.id.cb)).setChecked(true);
        // Empties the field explicitly, so the name check fails whatever the screen filled in.
        type(login, R.id.etUserName, "");
        says(login, R.id.tvLogin, "请输入用户名");
        type(login, R.id.etUserName, "demo");
        says(login, R.id.tvLogin, "请输入密码");
        type(login, R.id.etPsw, "wrong1");
        says(login, R.id.tvLogin, "用户名或密码错误");
        // A refused login keeps the login screen open.
        assertFalse(login.isFinishing());
        type(login, R.id.etPsw, "123456");
        click(login, R.id.tvLogin);
        next(MainActivity.class);
        assertTrue(login.isFinishing());
        // Success saves the credentials and turns auto-login on. YINSIXIEYI records consent, and
        // msg_id comes from Datas.msgId, which this server sets to the user name.
        assertEquals("demo", SPUtils.getInstance().getString("USER_NAME"));
        assertEquals("123456", SPUtils.getInstance().getString("PSW"));
        assertTrue(SPUtils.getInstance().getBoolean("AUTO_LOGIN"));
        assertTrue(SPUtils.getInstance().getBoolean("YINSIXIEYI"));
        assertEquals("demo", SPUtils.getInstance().getString("msg_id"));
    }

    @Test
    public void passwordToggleShowsAndHidesIt() {
        LoginActivity login = loginScreen();
        TextView psw = login.findViewById(R.id.etPsw);
        CompoundButton toggle = login.findViewById(R.id.togglePwd);
        // The password starts hidden.
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.setChecked(true);
        assertTrue(psw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        toggle.setChecked(false);
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void logOutTellsTheServerAndOpensLogin() throws Exception {
        MainActivity main = loginAs("demo", "123456");
        // The token that the auto-login saved under login_access_token.
        String token = SPUtils.getInstance().getString("login_access_token");
        String profile = serverUrl() + "api-itong/etuserinfo/findById/demo";
        // Shows the token is valid before logout, so the later refusal is due to logout.
        assertTrue(httpGet(profile, token).contains("\"resp_code\":200"));
        View mine = mineTab(main);
        clickIn(mine, R.id.tvLoginOut);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout clears AUTO_LOGIN but keeps USER_NAME, which the login screen shows again.
        assertFalse(SPUtils.getInstance().getBoolean("AUTO_LOGIN"));
        assertEquals("demo", text(login, R.id.etUserName));
        // The same token is now answered with 请先登录, so logout ended it on the server as well.
        assertTrue(httpGet(profile, token).contains("请先登录"));
    }
}
