/*
 * Robolectric tests for the trade-control lists and for a menu service that has no screen of its
 * own. Each test is opened from Home by tapping a label. Lists are picked from the drawer (rvBig),
 * rows are tapped in rv, and details open in dialogs. The tests check which columns the rows show,
 * whether the HS-code bar llKey appears, and which intent a row or attachment starts.
 */
package com.renrano.ytw.lists;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.renrano.ytw.R;
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity;
import com.renrano.ytw.home_module.activity.TradeControlActivity;
import com.renrano.ytw.home_module.dynamic.activity.TradeControlDynamicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 58 (trade-control lists) and 59 (dynamic service lists). */
public class TradeControlTest extends ListsBase {

    /** Job 58: a category from the drawer, its rows with the HS-code row, the detail and an attachment. */
    @Test
    public void tradeControlListFromHome() {
        // Registers an activity that handles http VIEW intents, so opening the attachment has a
        // target to resolve to.
        ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(viewer);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme("http");
        pm.addIntentFilterForActivity(viewer, f);

        tap(home(), "贸管清单");
        TradeControlActivity a = next(TradeControlActivity.class);
        click(a, R.id.ivSx);
        // After ivSx opens the drawer, it fills with four list groups.
        waitFor("the lists' groups", () -> a.getSxList().size() == 4);
        tap(a.findViewById(R.id.rvBig), "自动进口许可管理货物目录");
        waitFor("the list's rows", () -> a.getMgqdLiList().size() == 1 && texts(a).contains("发证机构"));
        // The list-name column shows only in a search across all lists, not after a single list is
        // picked.
        assertFalse(texts(a.findViewById(R.id.rv)).contains("清单名称"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llKey).getVisibility());
        // For this list the bar above the rows shows its HS code.
        assertEquals("8517130000", ((TextView) a.findViewById(R.id.tvKey)).getText().toString());

        tapRow(a, R.id.rv, 0);
        waitFor("detail dialog", () -> dialog() != null && dialog().isShowing() && dialogTexts().contains("附件"));
        tap(dialog().getWindow().getDecorView(), "机电产品自动进口许可申请表.html");
        // The viewer lies outside the app, so any started intent is taken, not one matched by
        // class name.
        Intent view = started(null);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the path is checked, so the host of the served link does not matter.
        assertTrue(view.getDataString().endsWith("/bdtarifflist/attachment/a01"));
    }

    /** A search with no list picked covers all lists; a type-2 list indexed by bd_tariff opens the tariff search for the row's code. */
    @Test
    public void searchAndTariffIndexedList() {
        tap(home(), "贸管清单");
        TradeControlActivity a = next(TradeControlActivity.class);
        type(a, R.id.etSearch, "葡萄酒");
        click(a, R.id.ivSearch);
        // A search across all lists shows the list-name column.
        waitText(a, "清单名称");
        assertEquals(1, a.getMgqdLiList().size());
        assertTrue(texts(a.findViewById(R.id.rv)).contains("2204220000"));

        click(a, R.id.ivSx);
        tap(a.findViewById(R.id.rvBig), "进口暂定税率商品目录");
        // A list indexed by tariff shows the 税则号列 column.
        waitFor("the list's rows", () -> texts(a.findViewById(R.id.rv)).contains("税则号列"));
        assertEquals(1, a.getMgqdLiList().size());
        assertEquals(View.GONE, a.findViewById(R.id.llKey).getVisibility());

        tapRow(a, R.id.rv, 0);
        // The tapped row starts the tariff search with its own code, the same one the earlier
        // search found.
        Intent tariff = started(QueryTaxuRlesActivity.class.getName());
        assertEquals("2204220000", tariff.getStringExtra("keyword"));
    }

    /** Job 59: a menu service without its own screen lists its entries, searches them and shows a detail. */
    @Test
    public void dynamicServiceFromHome() {
        tap(home(), "出口管制");
        TradeControlDynamicActivity a = next(TradeControlDynamicActivity.class);
        assertTrue(texts(a).contains("出口管制"));
        waitText(a, "同位素分离机器及装置");
        assertTrue(texts(a).contains("氟化氢"));

        type(a, R.id.etSearch, "氟化氢");
        click(a, R.id.ivSearch);
        // The search leaves one entry, and the other entry no longer shows.
        waitFor("search result", () -> a.getMgqdLiList().size() == 1 && !texts(a).contains("同位素分离机器及装置"));
        tapRow(a, R.id.rv, 0);
        waitFor("detail dialog", () -> dialog() != null && dialog().isShowing()
                && dialogTexts().contains("两用物项出口许可申请材料清单.html"));
    }
}
