/*
 * Asks the package manager for the package's launcher activity and starts it under Robolectric. It
 * then lets the main looper run briefly and prints the texts of the visible views. If the latest
 * dialog is showing, its texts follow.
 */
package com.renrano.ytw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** `mvn -Pstart test`: starts the manifest's launcher activity against the stand-in server and prints its screen. */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match; get(0) throws when the manifest declares no launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity a = start(cls);
        // Idles for about 300 ms so that server answers and dialogs appear before anything is
        // printed.
        settle();
        System.out.println("=== " + cls.getSimpleName() + " ===");
        System.out.print(texts(a));
        Dialog d = dialog();
        if (d != null && d.isShowing()) {
            System.out.println("=== dialog ===");
            System.out.print(texts(d.getWindow().getDecorView()));
        }
    }
}
