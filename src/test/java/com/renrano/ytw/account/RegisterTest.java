/*
 * Drives the register, activation and password-recovery screens by typing into their fields and
 * tapping their buttons. The stub server in AccountRoutes answers the account and mobile lookups
 * and records every SMS it sends. The success tests arrive from the login screen, take the
 * recorded code through sendCode and submit. They then log in on that same login screen with the
 * new credentials. The check tests start a screen directly and walk a checksInOrder table, where
 * each row fills one more field and names the next message the submit button should give.
 */
package com.renrano.ytw.account;

import android.app.Activity;
import android.widget.CompoundButton;

import com.renrano.ytw.R;
import com.renrano.ytw.login_module.ActivationActivity;
import com.renrano.ytw.login_module.ForgetPswActivity;
import com.renrano.ytw.login_module.LoginActivity;
import com.renrano.ytw.login_module.RegisterActivity;

import org.junit.Test;

import java.util.Random;

import stubserver.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 6-8: register, activate an account, recover a password; each with an SMS code. */
public class RegisterTest extends AccountAppTest {

    /**
     * Unseeded, so the generated ids and mobiles differ from run to run.
     */
    private static final Random RANDOM = new Random();

    private static String newMobile() {
        // Eight zero-padded digits after the 139 prefix always make eleven digits: nextInt
        // returning 4521 gives 13900004521.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** Sends the SMS code and returns the one the server sent to the mobile or account. */
    private static String sendCode(Activity a, String to) {
        click(a, R.id.tvSendCode);
        // The send button turning unclickable is taken as the sign that the request went out, so
        // the code is read only after that.
        waitFor("code sent", () -> !a.findViewById(R.id.tvSendCode).isClickable());
        // The stub keys each code by the value passed in: a mobile for register and activation,
        // the account name for recovery.
        String code = AccountRoutes.lastSmsCode(to);
        assertNotNull(code);
        return code;
    }

    /** Types each {field id, value} and expects the next message when the button is clicked. */
    private static void checksInOrder(Activity a, int button, Object[][] steps) {
        for (Object[] step : steps) {
            // A null id means tap without typing, as in the first row that submits the empty form.
            // Typed values stay in place, so each row's message is the first check still failing
            // once that field is set.
            if (step[0] != null) type(a, (Integer) step[0], (String) step[1]);
            says(a, button, (String) step[2]);
        }
    }

    @Test
    public void registerANewAccount() {
        LoginActivity login = loginScreen();
        click(login, R.id.tvRegister);
        RegisterActivity reg = next(RegisterActivity.class);
        // "reg" plus six digits from 100000 to 999999, e.g. reg482913: nine letters and digits,
        // inside the 6-16 rule the check test exercises.
        String id = "reg" + (100000 + RANDOM.nextInt(900000));
        String mobile = newMobile();
        type(reg, R.id.et_user_Id, id);
        blur(reg, R.id.et_user_Id);
        settle();
        // Leaving the field asks the server whether the id is taken; a new id is still in the
        // field after settle, while a taken one such as demo is cleared.
        assertEquals(id, text(reg, R.id.et_user_Id));
        type(reg, R.id.etMobile, mobile);
        String code = sendCode(reg, mobile);
        type(reg, R.id.etPsw, "abc123");
        type(reg, R.id.etSurePsw, "abc123");
        type(reg, R.id.etEnterpriseName, "星海贸易有限公司");
        type(reg, R.id.et_user_name, "张三");
        type(reg, R.id.etEmail, "zhang@example.com");
        type(reg, R.id.etCode, code);
        ((CompoundButton) reg.findViewById(R.id.cb)).setChecked(true);
        says(reg, R.id.tvRegister, "注册成功");
        // A successful register closes its screen, leaving the login screen from the start of the
        // test to log in on.
        assertTrue(reg.isFinishing());
        logIn(login, id, "abc123");
    }

    @Test
    public void registerChecksEachInputAndTheServersAnswers() {
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.et_user_Id, "demo");
        blur(reg, R.id.et_user_Id);
        waitForToast("用户名已经存在，请重新输入");
        // The taken name is cleared from the field as well as reported.
        assertEquals("", text(reg, R.id.et_user_Id));
        type(reg, R.id.etMobile, "1380000");
        // Seven digits fail the format check before any code is sent.
        says(reg, R.id.tvSendCode, "手机号格式不正确");
        type(reg, R.id.etMobile, "13800000000");
        says(reg, R.id.tvSendCode, "手机号已经存在，请重新输入");
        // A known number is cleared, and the send button stays clickable, unlike after the
        // successful send that sendCode waits for.
        assertEquals("", text(reg, R.id.etMobile));
        assertTrue(reg.findViewById(R.id.tvSendCode).isClickable());
        // Order matters here. "abcdefg" is letters only and fails the id rule, while "abc1234"
        // passes. "123456" and "zhang" pass the emptiness checks and fail only the format checks
        // further down. After the password becomes abc123 the password-format message remains
        // until the confirm field is filled, and the mismatch check comes after the email format
        // check.
        checksInOrder(reg, R.id.tvRegister, new Object[][]{
                {null, null, "登录账号不能为空"},
                {R.id.et_user_Id, "abcdefg", "登录账号必须是6-16位字母数字组合"},
                {R.id.et_user_Id, "abc1234", "密码不能为空"},
                {R.id.etPsw, "123456", "企业名称不能为空"},
                {R.id.etEnterpriseName, "星海贸易有限公司", "联系人不能为空"},
                {R.id.et_user_name, "张三", "邮箱不能为空"},
                {R.id.etEmail, "zhang", "手机号不能为空"},
                {R.id.etMobile, newMobile(), "验证码不能为空"},
                {R.id.etCode, "000000", "密码必须是6-16位字母数字组合"},
                {R.id.etPsw, "abc123", "密码必须是6-16位字母数字组合"},
                {R.id.etSurePsw, "abc124", "邮箱格式不正确"},
                {R.id.etEmail, "zhang@example.com", "两个密码不一样"},
                {R.id.etSurePsw, "abc123", "请同意《服务协议和隐私政策》"},
        });
        ((CompoundButton) reg.findViewById(R.id.cb)).setChecked(true);
        // Every local check now passes, so the server decides: 000000 is not the code it sent, and
        // the screen stays open.
        says(reg, R.id.tvRegister, "验证码不正确");
        assertFalse(reg.isFinishing());
    }

    @Test
    public void activateAnExistingAccount() {
        LoginActivity login = loginScreen();
        click(login, R.id.tvActivation);
        ActivationActivity act = next(ActivationActivity.class);
        String mobile = newMobile();
        type(act, R.id.et_user_id, "newco01");
        blur(act, R.id.et_user_id);
        settle();
        // Activation keeps a name the server knows in the field, while an unknown one is cleared
        // in the next test.
        assertEquals("newco01", text(act, R.id.et_user_id));
        type(act, R.id.etMobile, mobile);
        String code = sendCode(act, mobile);
        type(act, R.id.etPsw, "newco123");
        type(act, R.id.etEnterpriseName, "新开户物流有限公司");
        type(act, R.id.et_user_name, "王五");
        type(act, R.id.etEmail, "wang@example.com");
        type(act, R.id.etCode, code);
        ((CompoundButton) act.findViewById(R.id.cb)).setChecked(true);
        says(act, R.id.tvRegister, "激活成功");
        assertTrue(act.isFinishing());
        // The password typed during activation is the one that now logs in.
        logIn(login, "newco01", "newco123");
    }

    @Test
    public void activationChecksItsInputsAndTheAccount() {
        ActivationActivity act = start(ActivationActivity.class);
        type(act, R.id.et_user_id, "nobody99");
        blur(act, R.id.et_user_id);
        waitForToast("用户名不存在，请重新输入");
        assertEquals("", text(act, R.id.et_user_id));
        type(act, R.id.etMobile, "13800000000");
        // Activation rejects this fixed number with the same message as register.
        says(act, R.id.tvSendCode, "手机号已经存在，请重新输入");
        // Unlike register, this table has no id-format row (demo goes straight to the password
        // check), no confirm field and no mismatch check.
        checksInOrder(act, R.id.tvRegister, new Object[][]{
                {null, null, "登录账号不能为空"},
                {R.id.et_user_id, "demo", "密码不能为空"},
                {R.id.etPsw, "abcdef", "企业名称不能为空"},
                {R.id.etEnterpriseName, "演示公司", "联系人不能为空"},
                {R.id.et_user_name, "李四", "邮箱不能为空"},
                {R.id.etEmail, "li", "手机号不能为空"},
                {R.id.etMobile, newMobile(), "验证码不能为空"},
                {R.id.etCode, "000000", "密码必须是6-16位字母数字组合"},
                {R.id.etPsw, "abc123", "邮箱格式不正确"},
                {R.id.etEmail, "li@example.com", "请同意《服务协议和隐私政策》"},
        });
        ((CompoundButton) act.findViewById(R.id.cb)).setChecked(true);
        // Every local check passes, and the server refuses because demo is already active.
        says(act, R.id.tvRegister, "该账号已激活，请直接登录");
        assertFalse(act.isFinishing());
    }

    @Test
    public void recoverAForgottenPassword() {
        LoginActivity login = loginScreen();
        click(login, R.id.forgetPsw);
        ForgetPswActivity forget = next(ForgetPswActivity.class);
        type(forget, R.id.etUserName, "zhao02");
        // sendCode runs before type, so the code is sent for, and keyed by, the name typed on the
        // line above.
        type(forget, R.id.etCode, sendCode(forget, "zhao02"));
        says(forget, R.id.tvPush, "新密码已通过短信发送到您绑定的手机");
        assertTrue(forget.isFinishing());
        // After submit, the latest SMS for the account carries the new password, so the same
        // lookup now returns it instead of the code.
        logIn(login, "zhao02", AccountRoutes.lastSmsCode("zhao02"));
    }

    @Test
    public void recoveryChecksItsInputsAndTheAccount() {
        ForgetPswActivity forget = start(ForgetPswActivity.class);
        says(forget, R.id.tvPush, "会员账号不能为空");
        type(forget, R.id.etUserName, "test01");
        says(forget, R.id.tvPush, "验证码不能为空");
        // Sending a code checks the account on the server: test01 has no bound mobile, and
        // nobody99 does not exist.
        says(forget, R.id.tvSendCode, "该账号未绑定手机号，请联系客服");
        type(forget, R.id.etUserName, "nobody99");
        says(forget, R.id.tvSendCode, "会员账号不存在");
        // After a refusal the send button stays clickable for another try.
        assertTrue(forget.findViewById(R.id.tvSendCode).isClickable());
        type(forget, R.id.etUserName, "zhao02");
        type(forget, R.id.etCode, "000000");
        says(forget, R.id.tvPush, "验证码不正确");
        assertFalse(forget.isFinishing());
    }
}
