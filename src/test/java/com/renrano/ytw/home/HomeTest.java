/*
 * Drives the home tab after a demo login: it waits for the menu, the notice list and the unread
 * badge to load, checks their contents, then clicks each entry and asserts which activity the app
 * asks to start. The helpers find a fragment by class in an activity's fragment manager and read
 * the next started intent from Robolectric's application shadow; other test classes reuse both
 * statically. Robolectric's getNextStartedActivity removes the intent it returns, so each click
 * that starts a screen must be followed by exactly one opened() call, or a later check would read
 * the wrong intent.
 */
package com.renrano.ytw.home;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.renrano.ytw.AppTest;
import com.renrano.ytw.MainActivity;
import com.renrano.ytw.R;
import com.renrano.ytw.home_module.HomeFragment;
import com.renrano.ytw.home_module.activity.ClassificationActivity;
import com.renrano.ytw.home_module.activity.ClassifiedDiagnosisActivity;
import com.renrano.ytw.home_module.activity.CreateDemandActivity;
import com.renrano.ytw.home_module.activity.MessageActivity;
import com.renrano.ytw.home_module.activity.NoticeActivity;
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity;
import com.renrano.ytw.home_module.activity.TradeControlActivity;
import com.renrano.ytw.home_module.dynamic.activity.TradeControlDynamicActivity;
import com.renrano.ytw.home_module.knowledge_center.activity.KnowledgeCenterActivity;
import com.renrano.ytw.home_module.laws.activity.LawsAndRegulationsActivity;
import com.renrano.ytw.home_module.penalty_cases.activity.PenaltyCasesActivity;
import com.renrano.ytw.inquiry_module.InquiryFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Returns the first added fragment that is an instance of cls, subclasses included. It fails
     * the test instead of returning null, so callers can chain requireView() directly.
     */
    static <T> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError(cls.getSimpleName() + " not added");
    }

    /** The next activity the app asks to start. */
    static Intent opened() {
        // A one-element array lets the lambda keep the intent it polled, because a lambda may only
        // capture effectively final locals and the polled intent is already gone from the queue.
        Intent[] seen = new Intent[1];
        waitFor("an activity to start", () ->
                (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return seen[0];
    }

    static void assertOpens(Class<?> cls, View v) {
        v.performClick();
        // Compares class names, since the started Intent carries only a ComponentName, not a
        // Class.
        assertEquals(cls.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void homeShowsServicesNoticesAndUnreadCountAndOpensEachEntry() {
        MainActivity main = loginAs("demo", "123456");
        View home = fragment(main, HomeFragment.class).requireView();
        RecyclerView menu = home.findViewById(R.id.rvMenu);
        RecyclerView notices = home.findViewById(R.id.rvNotice);
        TextView count = home.findViewById(R.id.tvMessageCount);
        // The three conditions cover separately loaded data, and the count text is read only once
        // the badge is visible; seven menu rows and five notices are what the demo account's data
        // yields.
        waitFor("home data", () -> menu.getChildCount() == 7 && notices.getChildCount() == 5
                && count.getVisibility() == View.VISIBLE);
        // demo has two own and two public messages, one of them read
        assertEquals("3", count.getText().toString());
        assertTrue(texts(menu).startsWith("税则查询\n归类查询\n贸管清单\n法律法规\n处罚案例\n知识中心\n出口管制"));
        assertTrue(texts(notices).startsWith("海关总署公告2026年第120号"));

        // Only the first six menu entries map to fixed activities. The seventh opens a generic
        // dynamic screen, so it is checked on its own, together with the service id and name
        // extras it must carry.
        Class<?>[] screens = {QueryTaxuRlesActivity.class, ClassificationActivity.class, TradeControlActivity.class,
                LawsAndRegulationsActivity.class, PenaltyCasesActivity.class, KnowledgeCenterActivity.class};
        for (int i = 0; i < screens.length; i++) assertOpens(screens[i], menu.getChildAt(i));
        menu.getChildAt(6).performClick();
        Intent dynamic = opened();
        assertEquals(TradeControlDynamicActivity.class.getName(), dynamic.getComponent().getClassName());
        assertEquals("S007", dynamic.getStringExtra("serviceId"));
        assertEquals("出口管制", dynamic.getStringExtra("serviceName"));

        // The third notice row is clicked; the assertion checks only the target class, not which
        // notice is shown.
        assertOpens(NoticeActivity.class, notices.getChildAt(2));
        assertOpens(MessageActivity.class, home.findViewById(R.id.llMessage));
        assertOpens(ClassifiedDiagnosisActivity.class, home.findViewById(R.id.tvDiagnosis));
        assertOpens(CreateDemandActivity.class, home.findViewById(R.id.tvDemand));

        // The banner starts no activity. It switches MainActivity to the third radio tab, so
        // settle() lets the fragment change run before rb_3 and InquiryFragment's visibility are
        // checked.
        home.findViewById(R.id.llBanner).performClick();
        settle();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_3)).isChecked());
        assertTrue(fragment(main, InquiryFragment.class).isVisible());
    }
}
