/*
 * Walks once through each helper tool opened from the Helper tab, against the stub server,
 * checking the values each screen shows. The tax simulations fill code, origin, currency, price
 * and quantity, then calculate and read every result field. The other tools page, filter, expand
 * list or tree nodes, and open note dialogs. tapNode makes tree taps land where a user's would, on
 * the node's wrapper view. Each test stands alone and starts from open(), start() or helperTab()
 * of HelperScreens.
 */
package com.renrano.ytw.helper;

import android.view.View;
import android.widget.TextView;

import com.renrano.ytw.R;
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity;
import com.renrano.ytw.helper_module.activity.CommonCodeListActivity;
import com.renrano.ytw.helper_module.activity.CurrencyConverterActivity;
import com.renrano.ytw.helper_module.activity.ExportTaxSimulationActivity;
import com.renrano.ytw.helper_module.activity.SimulationCalculationOfImportTaxActivity;
import com.renrano.ytw.helper_module.activity.TariffEBookActivity;
import com.renrano.ytw.helper_module.activity.TariffomparisonCByHsActivity;
import com.renrano.ytw.helper_module.fragment.HelperActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** One pass through each helper tool (jobs 31-37), opened from the Helper tab. */
public class HelperJobsTest extends HelperScreens {

    @Test
    public void job31ImportTaxSimulation() {
        SimulationCalculationOfImportTaxActivity a = open(R.id.llJksmnjs, SimulationCalculationOfImportTaxActivity.class);
        // Both pick lists arrive from the server, and the picks below choose from them by name.
        waitFor("countries and currencies", () -> !a.getCountryList().isEmpty() && !a.getBiZhongList().isEmpty());
        assertEquals("2026-12-01", text(a, R.id.tvData));
        type(a, R.id.etHsCode, "2204210000");
        waitFor("goods of the code", () -> text(a, R.id.tvGoogName).equals("装入2升及以下容器的鲜葡萄酿造的酒"));
        // The code brings its own consumption tax rate of 10 and VAT of 13. The duty rate waits
        // for an origin.
        assertEquals("10", text(a, R.id.tvXfsl));
        assertEquals("13", text(a, R.id.tvZzsl));
        pick(a, R.id.tvYcg, a.getPopCountry(), a.getCountryList(), "美国");
        // Duty type and rate appear only once an origin is chosen; for the US that is the MFN rate
        // of 14.
        waitFor("duty type", () -> !text(a, R.id.tvGssl).isEmpty());
        assertEquals("最惠国税率", text(a, R.id.tvGslx));
        assertEquals("14", text(a, R.id.tvGssl));
        pick(a, R.id.tvBiZhong, a.getPopBiZhong(), a.getBiZhongList(), "美元");
        // The rate is per 100 units: 712.35 yuan per 100 dollars, so 600 dollars become 4274.1
        // yuan.
        assertEquals("712.35", text(a, R.id.tvHl));
        type(a, R.id.etChengJiaoDanJia, "120");
        type(a, R.id.etChengJiaoShuLiang, "5");
        click(a, R.id.llJs);
        // CIF 600 USD -> 4274 yuan; duty 14% 598; consumption tax 10% 541; VAT 13% 703.69; total 1842
        assertEquals("4274", text(a, R.id.tvYsjg));
        assertEquals("598", text(a, R.id.tvJkgs));
        assertEquals("541", text(a, R.id.tvJkxfs));
        assertEquals("703", text(a, R.id.tvJkzzs));
        assertEquals("1842", text(a, R.id.tvJksze));
        // tvHj sums the saved calculation rows; with only one row it equals this total.
        assertEquals("1842", text(a, R.id.tvHj));
        settle();
        // Each calculation adds a row to the list, found here by its origin.
        assertNotNull(row(rv(a, R.id.rv), "美国"));
    }

    @Test
    public void job32ExportTaxSimulation() {
        ExportTaxSimulationActivity a = open(R.id.llCksmnjs, ExportTaxSimulationActivity.class);
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        type(a, R.id.etHsCode, "8505111000");
        waitFor("goods of the code", () -> text(a, R.id.tvGoogName).equals("稀土永磁体"));
        // export provisional rate before the export rate
        assertEquals("出口暂定税率", text(a, R.id.tvGslx));
        // This code has both an export rate and a provisional one; the provisional 15 is shown.
        assertEquals("15", text(a, R.id.tvGssl));
        pick(a, R.id.tvBiZhong, a.getPopBiZhong(), a.getBiZhongList(), "美元");
        type(a, R.id.etChengJiaoDanJia, "1000");
        type(a, R.id.etChengJiaoShuLiang, "10");
        type(a, R.id.etYf, "200");
        click(a, R.id.llJs);
        // CIF 10000 - freight 200 - insurance 30 = 9770 USD; x 7.1235 / 1.15 -> 60519 yuan; 15% -> 9077
        assertEquals("60519", text(a, R.id.tvYsjg));
        assertEquals("9077", text(a, R.id.tvJksze));
        assertEquals("9077", text(a, R.id.tvHj));
    }

    @Test
    public void job33CurrencyConversionFromTheToolbarHelper() {
        helperTab();
        // The helper screen is started directly after the tab switch, and the converter is opened
        // from its llHlhs entry.
        HelperActivity h = start(HelperActivity.class);
        click(h, R.id.llHlhs);
        CurrencyConverterActivity a = next(CurrencyConverterActivity.class);
        waitFor("rate dates", () -> !a.getTimeList().isEmpty());
        // Currencies depend on the chosen date, so they are awaited only after a date is picked.
        pick(a, R.id.tvRiQi, a.getPopWindowTime(), a.getTimeList(), "2026-12-01");
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        pick(a, R.id.tvBiZhong, a.getPopWindowBiZhong(), a.getBiZhongList(), "美元");
        type(a, R.id.etJinE, "100");
        click(a, R.id.tvHuanSuan);
        settle();
        String shown = texts(a.findViewById(R.id.rv));
        // Each row shows currency, rate and amount. 100 dollars are 712.35 yuan, and 71235 /
        // 4.6521 = 15312.4395 yen.
        assertTrue(shown, shown.contains("人民币\n100.0\n712.35\n"));
        assertTrue(shown, shown.contains("美元\n712.35\n100.0\n"));
        assertTrue(shown, shown.contains("日元\n4.6521\n15312.4395\n"));
    }

    @Test
    public void job34CommonCodeTables() {
        CommonCodeListActivity a = open(R.id.llCydmb, CommonCodeListActivity.class);
        // row() gives null when no row shows the name (job35 asserts this), so it can serve as the
        // wait condition.
        waitFor("code tables", () -> row(rv(a, R.id.rvOutSide), "监管方式代码表") != null);
        row(rv(a, R.id.rvOutSide), "监管方式代码表").performClick();
        // The first page holds 15 entries; loading more adds 9, reaching 24.
        waitFor("first page", () -> a.getDataJSONList().size() == 15);
        settle();
        assertEquals("监管方式代码表", text(a, R.id.tvTitle));
        String shown = texts(a.findViewById(R.id.rvInner));
        // Each entry shows its code, short name and full name under their labels.
        assertTrue(shown, shown.contains("代码\n0110\n简称\n一般贸易\n全称\n一般贸易\n"));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.refresh)).autoLoadmore();
        waitFor("second page", () -> a.getDataJSONList().size() == 24);
        pick(a, R.id.tvSx, a.getPop(), a.getStringList(), "简称");
        // Choosing the 简称 column sets the searched field to "name". Only 3 entries then contain
        // 加工.
        assertEquals("name", a.getType());
        type(a, R.id.etSearchCydm, "加工");
        click(a, R.id.ivSearch);
        waitFor("names with 加工", () -> a.getDataJSONList().size() == 3);
        settle();
        // The detail dialog opens from the row's item_all view, not from the row itself.
        row(rv(a, R.id.rvInner), "0255").findViewById(R.id.item_all).performClick();
        waitForDialog("代码\n0255\n简称\n来料深加工\n全称\n来料深加工结转货物\n");
        // Tapping the title leaves the entries and shows the list of tables again.
        click(a, R.id.tvTitle);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rvOutSide).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.llInner).getVisibility());
    }

    @Test
    public void job35TariffEBook() {
        TariffEBookActivity a = open(R.id.llSzdzs, TariffEBookActivity.class);
        waitFor("sections", () -> row(rv(a, R.id.rv), "第四类") != null);
        // llOne expands a section into its chapters, and llTwo expands a chapter into its tariff
        // lines.
        row(rv(a, R.id.rv), "第四类").findViewById(R.id.llOne).performClick();
        waitFor("chapters", () -> row(rv(a, R.id.rv), "第二十二章") != null);
        row(rv(a, R.id.rv), "第二十二章").findViewById(R.id.llTwo).performClick();
        waitFor("tariff lines", () -> texts(a.findViewById(R.id.rv)).contains("2204220000"));
        String shown = texts(a.findViewById(R.id.rv));
        assertTrue(shown, shown.contains("2203000000") && shown.contains("装入2升及以下容器的鲜葡萄酿造的酒"));
        // tvZz opens the chapter's notes and tvLz the section's notes, each dialog dismissed
        // before the next tap.
        row(rv(a, R.id.rv), "第二十二章").findViewById(R.id.tvZz).performClick();
        waitForDialog("第二十二章 饮料、酒及醋");
        dialog().dismiss();
        row(rv(a, R.id.rv), "第四类").findViewById(R.id.tvLz).performClick();
        waitForDialog("第四类 食品");
        dialog().dismiss();
        // A second tap on the section folds it, so the chapter row disappears from the list.
        row(rv(a, R.id.rv), "第四类").findViewById(R.id.llOne).performClick();
        settle();
        assertNull(row(rv(a, R.id.rv), "第二十二章"));
    }

    /** Taps a tree node as the user does: the tap lands on the node's wrapper view. */
    static void tapNode(TextView content) {
        // Climbs the parents of the text view until the class's simple name is
        // TreeNodeWrapperView, then clicks that view.
        View v = content;
        while (!v.getClass().getSimpleName().equals("TreeNodeWrapperView")) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void job36ClassificationTool() {
        CategorizingToolsActivity a = open(R.id.llGlgj, CategorizingToolsActivity.class);
        View root = a.getWindow().getDecorView();
        // Nodes are found by their tvContent text. Each tap loads the next level, which is awaited
        // before it is tapped.
        waitFor("classes", () -> find(root, R.id.tvContent, "第四类") != null);
        tapNode(find(root, R.id.tvContent, "第四类"));
        waitFor("chapter 22", () -> find(root, R.id.tvContent, "22 饮料、酒及醋") != null);
        tapNode(find(root, R.id.tvContent, "22 饮料、酒及醋"));
        waitFor("heading 2204", () -> find(root, R.id.tvContent, "2204 鲜葡萄酿造的酒") != null);
        tapNode(find(root, R.id.tvContent, "2204 鲜葡萄酿造的酒"));
        waitFor("subheading", () -> find(root, R.id.tvContent, "220421 ") != null);
        tapNode(find(root, R.id.tvContent, "220421 "));
        waitFor("tariff line", () -> find(root, R.id.tvContent, "2204210000 ") != null);
        // The tariff line is a leaf. Its text's parent holds the arrow icon and tvGljd, whose
        // dialog must mention 加气葡萄酒.
        View leaf = (View) find(root, R.id.tvContent, "2204210000 ").getParent();
        assertEquals(View.VISIBLE, leaf.findViewById(R.id.arrow_icon2).getVisibility());
        leaf.findViewById(R.id.tvGljd).performClick();
        waitForDialog("加气葡萄酒");
        dialog().dismiss();
        ((View) find(root, R.id.tvContent, "2204 鲜葡萄酿造的酒").getParent()).findViewById(R.id.tvZs).performClick();
        waitForDialog("2204");
    }

    @Test
    public void job37CompareHsCodes() {
        TariffomparisonCByHsActivity a = open(R.id.llHsDuiBi, TariffomparisonCByHsActivity.class);
        settle();
        // Codes are separated by commas, and the bottom area appears once the comparison has
        // loaded.
        type(a, R.id.etHsCodes, "2204210000,8516500000");
        click(a, R.id.ivSearch);
        waitFor("comparison", () -> a.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE);
        settle();
        assertEquals("2204210000\n8516500000\n", texts(a.findViewById(R.id.rvHsCode)));
        // Comprehensive rates: wine 1.14 x 1.13 / 0.9 - 1 = 43.13%, microwave 1.08 x 1.13 - 1 =
        // 22.04%.
        assertEquals("43.13%\n22.04%\n", texts(a.findViewById(R.id.rvZhsl)));
        // special-preferential rates of the wine, then the countries of the first scheme
        ((TextView) row(rv(a, R.id.rvThsl), "查看").findViewById(R.id.tv)).performClick();
        // The 查看 link lists the schemes; tapping a scheme's name then fills tvCode with its
        // countries and their codes.
        waitForDialog("最不发达国家特惠税率(一)");
        find(dialog().getWindow().getDecorView(), R.id.tvName, "最不发达国家特惠税率(一)").performClick();
        waitFor("countries", () -> dialog().findViewById(R.id.tvCode) != null);
        assertEquals("缅甸(106)柬埔寨(107)老挝(119)尼泊尔(125)", ((TextView) dialog().findViewById(R.id.tvCode)).getText().toString());
    }
}
