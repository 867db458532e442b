/*
 * Two start-up checks. A first start shows the consent dialog with the privacy-policy wording. A
 * start with saved credentials reaches MainActivity, and checking each bottom radio button in turn
 * leaves only the fragment at the same index visible.
 */
package com.renrano.ytw;

import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.renrano.ytw.login_module.WelcomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheConsentDialog() {
        start(WelcomeActivity.class);
        assertTrue(dialog().isShowing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("隐私政策"));
    }

    @Test
    public void loggedInStartReachesMainAndEachTabOpens() {
        MainActivity main = loginAs("demo", "123456");
        // Tab i is expected to show fragmentArrayList.get(i), so this order must match the list's.
        int[] tabs = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            settle();
            Fragment shown = main.fragmentArrayList.get(i);
            assertTrue(shown.isAdded() && !shown.isHidden());
            // Exactly one fragment may be added and not hidden at a time.
            assertEquals(1, main.fragmentArrayList.stream().filter(f -> f.isAdded() && !f.isHidden()).count());
        }
    }
}
