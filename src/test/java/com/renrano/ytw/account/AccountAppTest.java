/*
 * Helpers that the account tests build on AppTest. They reach the login screen or MainActivity
 * through the real start flow, click and read views, and wait for toasts and started intents. They
 * also deny permission requests and GET server URLs directly, so that a test can check what the
 * server returns for a token. Each helper idles the main looper or waits, so a test can call them
 * one after another.
 */
package com.renrano.ytw.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.login_module.LoginActivity;
import com.renrano.ytw.login_module.WelcomeActivity;
import com.renrano.ytw.mine_module.fragment.MineFragment;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the account screens as the app joins them. */
abstract class AccountAppTest extends AppTest {

    /** A later start with nobody logged in ends on the login screen. */
    static LoginActivity loginScreen() {
        // isFirst false counts as consent already given, so no dialog stops WelcomeActivity. With
        // no AUTO_LOGIN saved, it goes on to login.
        SPUtils.getInstance().put("isFirst", false);
        start(WelcomeActivity.class);
        return next(LoginActivity.class);
    }

    static MainActivity logIn(LoginActivity login, String user, String psw) {
        type(login, R.id.etUserName, user);
        type(login, R.id.etPsw, psw);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.tvLogin);
        return next(MainActivity.class);
    }

    static View mineTab(MainActivity main) {
        ((RadioButton) main.findViewById(R.id.rb_4)).setChecked(true);
        settle();
        // Finds the fragment by type among those added, not by index. An AssertionError is thrown
        // when none is present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.requireView();
        }
        throw new AssertionError("Mine tab not shown");
    }

    static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void blur(Activity a, int id) {
        View v = a.findViewById(id);
        // Calls the focus listener directly with hasFocus false, as if focus had left the field.
        // There is no listener to call when the view has none set.
        v.getOnFocusChangeListener().onFocusChange(v, false);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and expects a new toast with the given text. */
    static void says(View root, int id, String msg) {
        // Counts toasts before the click, so an older toast with the same text cannot end the
        // wait.
        int shown = ShadowToast.shownToastCount();
        clickIn(root, id);
        waitFor("toast " + msg, () -> ShadowToast.shownToastCount() > shown && msg.equals(toast()));
    }

    static void says(Activity a, int id, String msg) {
        says(a.getWindow().getDecorView(), id, msg);
    }

    /** Answers the app's pending permission request as a user who refuses. */
    static void denyPermissions(Activity a) {
        // Answers only the most recent request. It is null when no permission was requested.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        // Delivers a denial for every requested permission with the request's own code.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity intent the app starts with the given action (one the host would handle). */
    static Intent nextIntent(String action) {
        Intent[] seen = new Intent[1];
        waitFor(action, () -> {
            Intent i;
            // Drains started intents. Intents with other actions are consumed here and are no
            // longer there for a later next or nextIntent call.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        return seen[0];
    }

    static String httpGet(String url, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Adds the Bearer header only when a token is given, so null requests the URL anonymously.
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            // A 4xx or 5xx status throws from getInputStream before this line. The assertion
            // catches other non-200 codes.
            assertEquals(200, c.getResponseCode());
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String serverUrl() {
        // The same base URL the app is built with, so direct requests reach the same server.
        return RuntimeEnvironment.getApplication().getString(R.string.server_url);
    }
}
