/*
 * Pins down the helper tools' arithmetic, input checks and error handling with exact expected
 * figures. The import and export tests fill the forms step by step and assert the toast for each
 * missing field. They then calculate under FOB, CFR and CIF terms and read the results through
 * importTaxes and exportTax. Each calculation also saves a row that counts toward tvHj. Other
 * tests cover the converter, code tables, HS comparison, server failures, rebound adapter rows,
 * tree search, and ComprehensiveTaxRateUtil, whose tariff lines line() builds.
 */
package com.renrano.ytw.helper;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renrano.ytw.R;
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity;
import com.renrano.ytw.helper_module.activity.CommonCodeListActivity;
import com.renrano.ytw.helper_module.activity.CurrencyConverterActivity;
import com.renrano.ytw.helper_module.activity.ExportTaxSimulationActivity;
import com.renrano.ytw.helper_module.activity.SimulationCalculationOfImportTaxActivity;
import com.renrano.ytw.helper_module.activity.TariffEBookActivity;
import com.renrano.ytw.helper_module.activity.TariffomparisonCByHsActivity;
import com.renrano.ytw.helper_module.adapter.GlgjZsAdapter;
import com.renrano.ytw.helper_module.adapter.JinKouShuiKuanMoNiAdapter;
import com.renrano.ytw.helper_module.adapter.ShuiZeThreeAdapter;
import com.renrano.ytw.helper_module.bean.glgjotherzs.OtherZsData;
import com.renrano.ytw.helper_module.bean.jkskbean.JinKouShuiKuanBean;
import com.renrano.ytw.helper_module.bean.pair.SzDataThree;
import com.renrano.ytw.util.ComprehensiveTaxRateUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The computations, input checks and error paths the helper tools rest on. */
public class HelperRulesTest extends HelperScreens {

    /**
     * Calculates, then reads customs value, duty, consumption tax, VAT and tax total in that
     * order. All five are compared as one list, so a failure shows every figure.
     */
    private static void importTaxes(SimulationCalculationOfImportTaxActivity a, String... shown) {
        click(a, R.id.llJs);
        int[] ids = {R.id.tvYsjg, R.id.tvJkgs, R.id.tvJkxfs, R.id.tvJkzzs, R.id.tvJksze};
        String[] got = new String[ids.length];
        for (int i = 0; i < ids.length; i++) got[i] = text(a, ids[i]);
        assertEquals(Arrays.asList(shown), Arrays.asList(got));
    }

    @Test
    public void importChecksTermsAndTaxChain() {
        SimulationCalculationOfImportTaxActivity a = open(R.id.llJksmnjs, SimulationCalculationOfImportTaxActivity.class);
        waitFor("countries and currencies", () -> !a.getCountryList().isEmpty() && !a.getBiZhongList().isEmpty());
        // Picking an origin needs a code first, and calculating with no code stops at the code.
        click(a, R.id.tvYcg);
        assertEquals("请输入HS编码", toast());
        click(a, R.id.llJs);
        assertEquals("HS编码不能为空", toast());
        type(a, R.id.etHsCode, "2204210000");
        // The consumption rate appearing shows that the code's data has arrived.
        waitFor("goods", () -> text(a, R.id.tvXfsl).equals("10"));
        click(a, R.id.llJs);
        // After the code, the checks go origin, unit (total) price, then quantity, each with its
        // own toast.
        assertEquals("原产国不能为空", toast());
        pick(a, R.id.tvYcg, a.getPopCountry(), a.getCountryList(), "美国");
        waitFor("duty rate", () -> text(a, R.id.tvGssl).equals("14"));
        click(a, R.id.llJs);
        assertEquals("成交单 (总) 价不能为空", toast());
        type(a, R.id.etChengJiaoDanJia, "120");
        click(a, R.id.llJs);
        assertEquals("成交数量不能为空", toast());
        type(a, R.id.etChengJiaoShuLiang, "5");
        // No currency was picked, so the rate shows 100.0 and amounts here count as yuan, one to
        // one.
        assertEquals("100.0", text(a, R.id.tvHl));
        // FOB: (600 + freight 40) x 1.003 -> 641; duty 89; consumption tax 730 / 0.9 x 0.1 -> 81; VAT 105.43
        pick(a, R.id.tvCjfs, a.getPopCjfs(), a.getChengJiaoFangShiList(), "FOB");
        type(a, R.id.etYf, "40");
        // Total is 89 + 81 + 105 = 275; the VAT of 105.43 shows as 105.
        importTaxes(a, "641", "89", "81", "105", "275");
        // CFR with a fixed insurance of 20: 620; 86; 78; VAT 101.92 -> total 265
        pick(a, R.id.tvCjfs, a.getPopCjfs(), a.getChengJiaoFangShiList(), "CFR");
        type(a, R.id.etBxfl, "20");
        // CFR leaves out the freight of 40 typed earlier and adds only the insurance: 600 + 20 =
        // 620.
        importTaxes(a, "620", "86", "78", "101", "265");
        // CIF 100: every tax under 50 shows 0 and adds nothing
        pick(a, R.id.tvCjfs, a.getPopCjfs(), a.getChengJiaoFangShiList(), "CIF");
        type(a, R.id.etChengJiaoDanJia, "10");
        type(a, R.id.etChengJiaoShuLiang, "10");
        importTaxes(a, "100", "0", "0", "0", "0");
        // 540 = 275 + 265 + 0, the sum of the three saved rows.
        assertEquals("540", text(a, R.id.tvHj));
        settle();
        // Deleting the 275 row leaves 265 + 0.
        row(rv(a, R.id.rv), "275").findViewById(R.id.tvDelete).performClick();
        assertEquals("265", text(a, R.id.tvHj));
        // no consumption tax: VAT on value + duty only, 13% of 10800
        type(a, R.id.etHsCode, "8516500000");
        waitFor("goods", () -> text(a, R.id.tvGoogName).equals("微波炉"));
        // This code has no consumption tax rate, so that field stays empty.
        assertEquals("", text(a, R.id.tvXfsl));
        pick(a, R.id.tvYcg, a.getPopCountry(), a.getCountryList(), "美国");
        waitFor("duty rate", () -> text(a, R.id.tvGssl).equals("8"));
        // Quantity is still 10, so the value is 10000 and the duty is 8% of it, 800. The tax total
        // is 800 + 1404 = 2204.
        type(a, R.id.etChengJiaoDanJia, "1000");
        click(a, R.id.llJs);
        assertEquals("800", text(a, R.id.tvJkgs));
        assertEquals("1404", text(a, R.id.tvJkzzs));
        assertEquals("2204", text(a, R.id.tvJksze));
        // a preferential origin gets its agreement rate first
        pick(a, R.id.tvYcg, a.getPopCountry(), a.getCountryList(), "韩国");
        waitFor("agreement rate", () -> text(a, R.id.tvGssl).equals("4"));
        // Korea gets a rate type starting with 协定税率 and a rate of 4, replacing the 8 the US had.
        assertTrue(text(a, R.id.tvGslx), text(a, R.id.tvGslx).startsWith("协定税率"));
        // Clearing empties the code, price and results but keeps the saved rows: 265 + 0 + 2204 =
        // 2469.
        click(a, R.id.llQc);
        assertEquals("", text(a, R.id.etHsCode) + text(a, R.id.tvJksze) + text(a, R.id.etChengJiaoDanJia));
        assertEquals("2469", text(a, R.id.tvHj));
    }

    @Test
    public void importTakesDecimalsBlankFieldsAndANewCode() {
        SimulationCalculationOfImportTaxActivity a = open(R.id.llJksmnjs, SimulationCalculationOfImportTaxActivity.class);
        waitFor("countries and currencies", () -> !a.getCountryList().isEmpty() && !a.getBiZhongList().isEmpty());
        type(a, R.id.etHsCode, "2204210000");
        waitFor("goods", () -> text(a, R.id.tvXfsl).equals("10"));
        // calculated before the origin's duty types arrive: no duty rate, no duty
        click(a, R.id.tvYcg);
        // The popup item is clicked without waiting for the origin's duty types, so this
        // calculation runs with no duty rate known.
        a.getPopCountry().performItemClick(a.getCountryList().indexOf("美国"));
        type(a, R.id.etChengJiaoDanJia, "12.5");
        type(a, R.id.etChengJiaoShuLiang, "48");
        // 12.5 x 48 = 600; consumption tax 600 / 0.9 x 0.1 = 66.67 -> 66; VAT (600 + 66) x 0.13 =
        // 86.58 -> 86; total 66 + 86 = 152.
        importTaxes(a, "600", "0", "66", "86", "152");
        // The rate arrives afterwards, and the calculations that follow use it.
        waitFor("duty rate", () -> text(a, R.id.tvGssl).equals("14"));
        // FOB, freight left blank: 600 x 1.003 -> 601; duty 84; consumption tax 76; VAT 98.93
        pick(a, R.id.tvCjfs, a.getPopCjfs(), a.getChengJiaoFangShiList(), "FOB");
        // Tax total 84 + 76 + 98 = 258.
        importTaxes(a, "601", "84", "76", "98", "258");
        // another code for the same origin: its own duty types
        type(a, R.id.etHsCode, "8516500000");
        // The new code's rate of 8 replaces 14 without picking the origin again.
        waitFor("duty rate of the new code", () -> text(a, R.id.tvGssl).equals("8"));
    }

    /**
     * Picks the term, calculates, and compares value and tax as one "value/tax" string, with the
     * term as the failure message.
     */
    private static void exportTax(ExportTaxSimulationActivity a, String term, String value, String tax) {
        pick(a, R.id.tvCjfs, a.getPopCjfs(), a.getChengJiaoFangShiList(), term);
        click(a, R.id.llJs);
        assertEquals(term, value + "/" + tax, text(a, R.id.tvYsjg) + "/" + text(a, R.id.tvJksze));
    }

    @Test
    public void exportChecksRateChoiceAndTerms() {
        ExportTaxSimulationActivity a = open(R.id.llCksmnjs, ExportTaxSimulationActivity.class);
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        // The code is checked first; the export form has no origin to pick.
        click(a, R.id.llJs);
        assertEquals("HS编码不能为空", toast());
        type(a, R.id.etHsCode, "2204210000");
        waitFor("goods", () -> !text(a, R.id.tvGoogName).isEmpty());
        // 2204210000 has only an export rate, and it is 0.
        assertEquals("出口税率 0", text(a, R.id.tvGslx) + " " + text(a, R.id.tvGssl));
        click(a, R.id.llJs);
        assertEquals("成交单 (总) 价不能为空", toast());
        type(a, R.id.etChengJiaoDanJia, "100");
        click(a, R.id.llJs);
        assertEquals("成交数量不能为空", toast());
        // Changing the code keeps the unit price of 100 already typed.
        type(a, R.id.etHsCode, "8505111000");
        waitFor("export rate", () -> text(a, R.id.tvGssl).equals("15"));
        type(a, R.id.etChengJiaoShuLiang, "10");
        type(a, R.id.etYf, "50");
        // rate 100.0 per 100 yuan; value / 1.15, then 15% of it
        exportTax(a, "CFR", "826", "123");
        // FOB deducts nothing: 1000 / 1.15 = 869.57, shown as 870. The tax of 130.43 shows as 130.
        exportTax(a, "FOB", "870", "130");
        type(a, R.id.etBxfl, "100");
        // CIF deducts the freight and an insurance of 100: 850 / 1.15 = 739.13, and the tax of
        // 110.87 shows as 110.
        exportTax(a, "CIF", "739", "110");
        type(a, R.id.etBxfl, "0.01");
        // 817 comes from (1000 - 50 - 10) / 1.15 = 817.39, so 0.01 acts as a share of the 1000,
        // not as a sum. The tax of 122.6 shows as 122.
        exportTax(a, "CIF", "817", "122");
        // 485 = 123 + 130 + 110 + 122, the four saved rows.
        assertEquals("485", text(a, R.id.tvHj));
    }

    @Test
    public void exportTakesDecimalsAndBlankFields() {
        ExportTaxSimulationActivity a = open(R.id.llCksmnjs, ExportTaxSimulationActivity.class);
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        type(a, R.id.etChengJiaoDanJia, "12.5");
        type(a, R.id.etChengJiaoShuLiang, "80");
        // CIF (less insurance 3) before the code's rates arrive: no duty rate, no duty
        type(a, R.id.etHsCode, "8505111000");
        click(a, R.id.llJs);
        // 12.5 x 80 = 1000, less the default CIF insurance of 3 (0.3%), gives 997. With no rate
        // known yet it stays undivided and the tax is 0.
        assertEquals("997/0", text(a, R.id.tvYsjg) + "/" + text(a, R.id.tvJksze));
        waitFor("export rate", () -> text(a, R.id.tvGssl).equals("15"));
        // freight left blank: 1000 / 1.15 -> 870, 15% -> 130; CIF less insurance 3 -> 867
        exportTax(a, "CFR", "870", "130");
        // CIF: 997 / 1.15 = 866.96 -> 867; tax 130.04 -> 130.
        exportTax(a, "CIF", "867", "130");
        type(a, R.id.etYf, "50.5");
        // Decimal freight: 949.5 / 1.15 = 825.65, shown as 825; tax 123.85 -> 123.
        exportTax(a, "CFR", "825", "123");
    }

    @Test
    public void currencyChecksAndDateChangeReset() {
        CurrencyConverterActivity a = open(R.id.llHlhs, CurrencyConverterActivity.class);
        waitFor("rate dates", () -> a.getTimeList().size() == 3);
        // With nothing chosen, the checks ask first for a date, then for a currency, then for an
        // amount.
        click(a, R.id.tvHuanSuan);
        assertEquals("请选择日期", toast());
        pick(a, R.id.tvRiQi, a.getPopWindowTime(), a.getTimeList(), "2026-11-01");
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        click(a, R.id.tvHuanSuan);
        assertEquals("请选择币种", toast());
        pick(a, R.id.tvBiZhong, a.getPopWindowBiZhong(), a.getBiZhongList(), "美元");
        click(a, R.id.tvHuanSuan);
        assertEquals("请输入金额", toast());
        type(a, R.id.etJinE, "100");
        click(a, R.id.tvHuanSuan);
        settle();
        String shown = texts(a.findViewById(R.id.rv));
        assertTrue(shown, shown.contains("欧元\n771.4\n92.4319\n") && shown.contains("日元\n4.6937\n15191.0007\n"));
        pick(a, R.id.tvRiQi, a.getPopWindowTime(), a.getTimeList(), "2026-12-01");
        // Picking another date resets the currency to its prompt and empties the amount.
        assertEquals("请选择币种", text(a, R.id.tvBiZhong));
        assertEquals("", text(a, R.id.etJinE));
    }

    @Test
    public void codeTablesKeepOneSetOfColumnsAndReportDetailErrors() {
        CommonCodeListActivity a = open(R.id.llCydmb, CommonCodeListActivity.class);
        waitFor("code tables", () -> row(rv(a, R.id.rvOutSide), "监管方式代码表") != null);
        // Searching before any table is chosen is refused with a toast.
        click(a, R.id.ivSearch);
        assertEquals("请选择代码表名称", toast());
        row(rv(a, R.id.rvOutSide), "监管方式代码表").performClick();
        waitFor("first page", () -> a.getDataJSONList().size() == 15);
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh);
        refresh.autoLoadmore();
        waitFor("second page", () -> a.getDataJSONList().size() == 24);
        // Loading more must not append a second set of filter columns: the list keeps its four
        // entries, and keeps them after a refresh back to page 1 as well.
        assertEquals(Arrays.asList("全部", "代码", "简称", "全称"), a.getStringList());
        refresh.autoRefresh();
        waitFor("page 1 again", () -> a.getDataJSONList().size() == 15);
        assertEquals(Arrays.asList("全部", "代码", "简称", "全称"), a.getStringList());
        pick(a, R.id.tvSx, a.getPop(), a.getStringList(), "全称");
        // 全称 maps to the field other1Value. 8 full names contain 加工, against 3 short names.
        assertEquals("other1Value", a.getType());
        type(a, R.id.etSearchCydm, "加工");
        click(a, R.id.ivSearch);
        waitFor("full names with 加工", () -> a.getDataJSONList().size() == 8);
        pick(a, R.id.tvSx, a.getPop(), a.getStringList(), "简称");
        click(a, R.id.ivSearch);
        waitFor("short names with 加工", () -> a.getDataJSONList().size() == 3);
        assertEquals(Arrays.asList("全部", "代码", "简称", "全称"), a.getStringList());
        // A code missing from the table comes back as the server's message in a toast.
        a.getDetail("dictid_trade_mode", "tm0000", a);
        waitForToast("代码不存在");
    }

    @Test
    public void hsComparisonInputChecks() {
        TariffomparisonCByHsActivity a = open(R.id.llHsDuiBi, TariffomparisonCByHsActivity.class);
        settle();
        // Each case pairs an input with its toast: an empty field, a single code, a 5-digit second
        // code, and a trailing comma that leaves the second code empty.
        String[][] cases = {{"", "输入不能为空"}, {"2204210000", "请输入多个HS编码，并用逗号隔开"},
                {"2204210000,85165", "请输入10位HS编码"}, {"2204210000,", "请输入10位HS编码"}};
        for (String[] c : cases) {
            type(a, R.id.etHsCodes, c[0]);
            click(a, R.id.ivSearch);
            assertEquals(c[0], c[1], toast());
        }
        // Well-formed codes the server does not know give 数据为空, and the comparison stays hidden.
        type(a, R.id.etHsCodes, "1111111111,2222222222");
        click(a, R.id.ivSearch);
        waitForToast("数据为空");
        assertEquals(View.GONE, a.findViewById(R.id.llBottom).getVisibility());
        // full-width comma, and the comprehensive rate with a provisional rate (10%) and with VAT only
        type(a, R.id.etHsCodes, "2204220000，8517130000");
        // The full-width comma splits the codes just as the ASCII comma does.
        click(a, R.id.ivSearch);
        waitFor("comparison", () -> a.findViewById(R.id.llBottom).getVisibility() == View.VISIBLE);
        settle();
        // 38.11% uses the provisional 10% instead of the MFN 20%: 1.10 x 1.13 / 0.9 - 1. The
        // VAT-only line shows 13% with no decimals.
        assertEquals("38.11%\n13%\n", texts(a.findViewById(R.id.rvZhsl)));
        // the keyboard's search key only checks for empty input
        type(a, R.id.etHsCodes, "8516500000");
        ((TextView) a.findViewById(R.id.etHsCodes)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A single code sent by the search key is accepted and compared on its own.
        waitFor("one column", () -> a.getHsCodeList().size() == 1);
        settle();
        assertEquals("8516500000\n", texts(a.findViewById(R.id.rvHsCode)));
    }

    @Test
    public void currencyTakesDecimalsAndShowsTheNewDatesRates() {
        CurrencyConverterActivity a = open(R.id.llHlhs, CurrencyConverterActivity.class);
        waitFor("rate dates", () -> a.getTimeList().size() == 3);
        pick(a, R.id.tvRiQi, a.getPopWindowTime(), a.getTimeList(), "2026-12-01");
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        pick(a, R.id.tvBiZhong, a.getPopWindowBiZhong(), a.getBiZhongList(), "美元");
        type(a, R.id.etJinE, "1.25");
        click(a, R.id.tvHuanSuan);
        settle();
        String shown = texts(a.findViewById(R.id.rv));
        // 1.25 x 712.35 / 100 = 8.904375, shown to four places as 8.9044.
        assertTrue(shown, shown.contains("人民币\n100.0\n8.9044\n") && shown.contains("美元\n712.35\n1.25\n"));
        pick(a, R.id.tvRiQi, a.getPopWindowTime(), a.getTimeList(), "2026-11-01");
        waitFor("currencies", () -> !a.getBiZhongList().isEmpty());
        settle();
        shown = texts(a.findViewById(R.id.rv));
        // After the date change the list is rebuilt from that date's rates with an amount of 0.0,
        // and the old 8.9044 is gone.
        assertTrue(shown, shown.contains("欧元\n771.4\n0.0\n") && !shown.contains("8.9044"));
    }

    @Test
    public void codeTablesAndEBookReportServerErrors() throws Exception {
        // whileServed makes the named endpoint throw during the block, and the failure reaches the
        // user as 网络错误(500).
        whileServed("dictionary/findCodesByType/codetables", r -> { throw new IllegalStateException("down"); }, () -> {
            open(R.id.llCydmb, CommonCodeListActivity.class);
            waitForToast("网络错误(500)");
        });
        // Resetting drops the recorded toasts, so the first 网络错误(500) is gone before the same
        // message is awaited again.
        ShadowToast.reset();
        // An array holds the activity because a lambda can capture only effectively final locals.
        TariffEBookActivity[] book = new TariffEBookActivity[1];
        whileServed("bdclassfy/list", r -> { throw new IllegalStateException("down"); }, () -> {
            book[0] = open(R.id.llSzdzs, TariffEBookActivity.class);
            waitForToast("网络错误(500)");
        });
        ShadowToast.reset();
        // With the endpoint served again, getOneData reloads the sections on the same screen.
        book[0].getOneData();
        waitFor("sections", () -> row(rv(book[0], R.id.rv), "第四类") != null);
        // Expanding a section while its chapters fail shows the same error.
        whileServed("bdchapters/list", r -> { throw new IllegalStateException("down"); }, () -> {
            row(rv(book[0], R.id.rv), "第四类").findViewById(R.id.llOne).performClick();
            waitForToast("网络错误(500)");
        });
    }

    @Test
    public void hsComparisonWithoutLabelsAndAfterAnEmptyResult() throws Exception {
        TariffomparisonCByHsActivity[] a = new TariffomparisonCByHsActivity[1];
        // The base labels fail on opening, yet the comparison below still loads its code columns.
        whileServed("bdtariff/findBaseLabel", r -> { throw new IllegalStateException("down"); }, () -> {
            a[0] = open(R.id.llHsDuiBi, TariffomparisonCByHsActivity.class);
            waitForToast("网络错误(500)");
        });
        type(a[0], R.id.etHsCodes, "2204210000,8516500000");
        click(a[0], R.id.ivSearch);
        waitFor("comparison", () -> a[0].findViewById(R.id.llBottom).getVisibility() == View.VISIBLE);
        settle();
        assertEquals("2204210000\n8516500000\n", texts(a[0].findViewById(R.id.rvHsCode)));
        type(a[0], R.id.etHsCodes, "1111111111,2222222222");
        click(a[0], R.id.ivSearch);
        waitForToast("数据为空");
        // An empty result after a good one hides the comparison again.
        assertEquals(View.GONE, a[0].findViewById(R.id.llBottom).getVisibility());
    }

    @Test
    public void reusedRowsShowOnlyTheirOwnItem() {
        // A bare RecyclerView with a layout manager serves as the parent in which the adapters
        // create their holders.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // a tariff line with every field, then one with its code only and no export entry
        Gson gson = new Gson();
        // Gson parses leniently by default, so single quotes and unquoted names are accepted.
        SzDataThree full = gson.fromJson("{hsCode:'0101210010',measureUnit:'千克',supervisionCondition:'AB',"
                + "inspectionCategories:'P/Q',goodsName:'马',goodsNameEn:'Horses',expands:{jk:{zhg:{value:'5'},"
                + "pt:{value:'30'},zd:{value:'3'},zzs:{value:'13'}},ck:[{ts:{value:'13'}}]}}", SzDataThree.class);
        SzDataThree bare = gson.fromJson("{hsCode:'0101290010',expands:{ck:[]}}", SzDataThree.class);
        ShuiZeThreeAdapter three = new ShuiZeThreeAdapter(R.layout.adapter_threerv_item,
                new ArrayList<>(Arrays.asList(full, bare)), parent.getContext());
        // reused is bound to the full item and then to the bare one, while fresh is bound only to
        // the bare one. Any field left over from the first binding therefore shows up as a
        // difference.
        BaseViewHolder reused = three.createViewHolder(parent, 0), fresh = three.createViewHolder(parent, 0);
        three.bindViewHolder(reused, 0);
        three.bindViewHolder(reused, 1);
        three.bindViewHolder(fresh, 1);
        assertEquals(texts(fresh.itemView), texts(reused.itemView));
        // The bare item has no supervision condition or inspection categories, so those views must
        // not keep the full item's click listeners.
        assertFalse(reused.getView(R.id.tvJgtj).hasOnClickListeners() || reused.getView(R.id.tvJylb).hasOnClickListeners());
        // a note unfolded in one row is folded for the next item shown in it
        OtherZsData note = gson.fromJson("{hsCode:'2204',comments:'<p>葡萄酒</p>'}", OtherZsData.class);
        // Both positions hold the same note, so only the fold state can differ between them.
        GlgjZsAdapter notes = new GlgjZsAdapter(R.layout.adapter_glgjzs_layout, Arrays.asList(note, note));
        BaseViewHolder n = notes.createViewHolder(parent, 0);
        notes.bindViewHolder(n, 0);
        // Unfolds the note shown for position 0 before the holder is rebound to position 1.
        n.getView(R.id.tvMore).performClick();
        notes.bindViewHolder(n, 1);
        assertEquals(View.GONE, n.getView(R.id.tvHtml).getVisibility());
        // an export row (no origin) and then an import row in the same view
        JinKouShuiKuanMoNiAdapter taxes = new JinKouShuiKuanMoNiAdapter(R.layout.adapter_jkskmnjs_layout, Arrays.asList(
                new JinKouShuiKuanBean("8505111000", "", "1000", "10", "9077"),
                new JinKouShuiKuanBean("2204210000", "美国", "120", "5", "1842")));
        BaseViewHolder t = taxes.createViewHolder(parent, 0);
        taxes.bindViewHolder(t, 0);
        // The export row has an empty origin; after rebinding to the import row, the origin block
        // llYcg must be visible again.
        taxes.bindViewHolder(t, 1);
        assertEquals(View.VISIBLE, t.getView(R.id.llYcg).getVisibility());
    }

    @Test
    public void treeKeywordSearchUnfoldsThePathToMatches() {
        CategorizingToolsActivity a = open(R.id.llGlgj, CategorizingToolsActivity.class);
        View root = a.getWindow().getDecorView();
        waitFor("classes", () -> find(root, R.id.tvContent, "第一类") != null);
        type(a, R.id.etSearch, "葡萄");
        click(a, R.id.ivSearch);
        waitFor("matching lines", () -> find(root, R.id.tvContent, "2204220000 ") != null
                && find(root, R.id.tvContent, "2204210000 ") != null);
        // A keyword search keeps only the branches that lead to matching lines, so 第一类 drops out
        // and the empty-state view stays hidden.
        assertNull(find(root, R.id.tvContent, "第一类"));
        assertEquals(View.GONE, a.findViewById(R.id.llZwsj).getVisibility());
        type(a, R.id.etSearch, "没有这种货物");
        click(a, R.id.ivSearch);
        // No match shows llZwsj and clears the tree, 第四类 included.
        waitFor("no data", () -> a.findViewById(R.id.llZwsj).getVisibility() == View.VISIBLE);
        assertNull(find(root, R.id.tvContent, "第四类"));
    }

    private static JSONObject line(String zhg, String zd, String xf, String zzs) throws Exception {
        // Builds a tariff line whose import rates jk hold zhg, zd, xf and zzs entries. A null
        // value leaves an entry out; an empty string keeps it with an empty value.
        JSONObject jk = new JSONObject();
        String[][] rates = {{"zhg", zhg}, {"zd", zd}, {"xf", xf}, {"zzs", zzs}};
        for (String[] r : rates) if (r[1] != null) jk.put(r[0], new JSONObject().put("name", r[0]).put("value", r[1]));
        return new JSONObject().put("hsCode", "0000000000").put("expands", new JSONObject().put("jk", jk));
    }

    @Test
    public void comprehensiveRateAndNumericRule() throws Exception {
        // (1 + duty)(1 + VAT) / (1 - consumption tax) - 1, the provisional rate before MFN
        assertEquals("43.13%", ComprehensiveTaxRateUtil.INSTANCE.getShuiLv(line("14", "", "10", "13")));
        // The provisional 10 wins over 20: 1.10 x 1.13 / 0.9 - 1 = 38.11%.
        assertEquals("38.11%", ComprehensiveTaxRateUtil.INSTANCE.getShuiLv(line("20", "10", "10", "13")));
        // Without zd and xf: 1.08 x 1.13 - 1 = 22.04%.
        assertEquals("22.04%", ComprehensiveTaxRateUtil.INSTANCE.getShuiLv(line("8", null, null, "13")));
        // An empty duty rate gives an empty result even with VAT present, and so does a line with
        // no expands.
        assertEquals("", ComprehensiveTaxRateUtil.INSTANCE.getShuiLv(line("", "", "", "13")));
        assertEquals("", ComprehensiveTaxRateUtil.INSTANCE.getShuiLv(new JSONObject().put("hsCode", "0101")));
        // isNumeric accepts leading zeros and decimals, and refuses null, the empty string,
        // letters and a trailing point.
        assertTrue(ComprehensiveTaxRateUtil.INSTANCE.isNumeric("0.003") && ComprehensiveTaxRateUtil.INSTANCE.isNumeric("0101"));
        assertFalse(ComprehensiveTaxRateUtil.INSTANCE.isNumeric(null) || ComprehensiveTaxRateUtil.INSTANCE.isNumeric("")
                || ComprehensiveTaxRateUtil.INSTANCE.isNumeric("12a") || ComprehensiveTaxRateUtil.INSTANCE.isNumeric("1."));
    }
}
