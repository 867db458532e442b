/*
 * Drives the classification diagnosis screen end to end against the stub server, reaching it from
 * the logged-in home screen. The test types an HS code and a goods name, taps query, and waits
 * until the adapter holds one data row per code. It reads the list by adapter position: position 0
 * is a header with the total, the code rows follow, and a footer comes last. The tests cover
 * result colours and counts, the cases dialog and its failed paging, the form checks, a second
 * query replacing the first, and literal keyword highlighting.
 */
package com.renrano.ytw.classify;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrano.ytw.R;
import com.renrano.ytw.dialog.ClassifiedDiagnosisDialog;
import com.renrano.ytw.home_module.activity.ClassifiedDiagnosisActivity;
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity;
import com.renrano.ytw.util.HighLightKeyWordUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Fail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 57: classification diagnosis (归类诊断) opened from the home screen. */
public class ClassifiedDiagnosisTest extends Screens {
    /**
     * open() sets both fields, so every test calls it before query() or diagnose().
     */
    private ClassifiedDiagnosisActivity a;
    private RecyclerView rv;

    private void open() {
        click(home(), R.id.tvDiagnosis);
        a = next(ClassifiedDiagnosisActivity.class);
        rv = a.findViewById(R.id.rv);
    }

    private void query(String hsCode, String goodsName) {
        type(a, R.id.etHsCode, hsCode);
        type(a, R.id.etGoogName, goodsName);
        click(a, R.id.tv_query);
    }

    /** Queries and waits for the result rows: header, one row per code, footer. */
    private void diagnose(String hsCode, String goodsName, int codes) {
        query(hsCode, goodsName);
        // rows() counts adapter data only, leaving out the header and footer. So codes = 2 means
        // adapter positions 1 and 2, with the footer at 3.
        waitFor("the diagnosis", () -> rows(rv) == codes);
        settle();
    }

    @Test
    public void job57DiagnosisSpreadsTheGoodsOverCodesAndShowsTheCases() {
        open();
        assertTrue(texts(a).contains("*HS编码"));
        diagnose("2204210000", "葡萄酒", 2);
        // The header total of 4 becomes the bar maximum below, and the entered code's count of 3
        // becomes its progress.
        assertEquals("共检索到 4 条数据", text(row(rv, 0), R.id.tv_header));
        assertTrue(text(row(rv, 3), R.id.tv_header).startsWith("以上从归类先例中检索分析所得"));
        View entered = row(rv, 1);
        assertEquals("2204210000", text(entered, R.id.tv_hs_code));
        assertEquals("3", text(entered, R.id.tv_goods_count));
        // The code that was typed in is drawn red; other codes get #298FFE, as row 2 shows.
        assertEquals(Color.RED, ((TextView) entered.findViewById(R.id.tv_hs_code)).getCurrentTextColor());
        ProgressBar bar = entered.findViewById(R.id.progress);
        assertEquals(4, bar.getMax());
        assertEquals(3, bar.getProgress());
        View other = row(rv, 2);
        assertEquals("2204220000", text(other, R.id.tv_hs_code));
        assertEquals(Color.parseColor("#298FFE"), ((TextView) other.findViewById(R.id.tv_hs_code)).getCurrentTextColor());

        // Tapping the count opens the cases dialog, with one row per case: 3 here, the same as the
        // count.
        tap(entered, R.id.tv_goods_count);
        ClassifiedDiagnosisDialog d = shown(ClassifiedDiagnosisDialog.class);
        RecyclerView cases = d.findViewById(R.id.rv);
        waitFor("the cases", () -> rows(cases) == 3);
        settle();
        assertTrue(texts(d).contains("HS编码 2204210000"));
        // red() joins the red spans, so getting the whole goods name back means one span covers it
        // in the case row.
        assertEquals("葡萄酒", red(row(cases, 0), R.id.tv_goods_name));
        d.dismiss();

        // Tapping another code hands it on as the "keyword" extra. started() reads that intent
        // without launching the activity.
        tap(other, R.id.tv_hs_code);
        assertEquals("2204220000", started(QueryTaxuRlesActivity.class).getStringExtra("keyword"));
    }

    @Test
    public void theFormNeedsTenCharactersOfCodeAndAGoodsName() {
        open();
        // Nine digits fail the length check even when a goods name is given. A ten-digit code with
        // an empty name then fails on the name.
        query("220421000", "葡萄酒");
        waitForToast("请输入10位HS编码");
        query("2204210000", "");
        waitForToast("商品名称关键字不能为空");
        settle();
        // Neither rejected query loads anything, so the adapter stays empty.
        assertEquals(0, rows(rv));
    }

    @Test
    public void aNewQueryStartsTheTotalAgainAndAnEmptyCodeOpensNoCases() {
        open();
        diagnose("2204210000", "葡萄酒", 2);
        // Same code, new goods name: the header shows only the second query's total of 2, not 4
        // plus 2.
        diagnose("2204210000", "微波炉", 2);
        assertEquals("共检索到 2 条数据", text(row(rv, 0), R.id.tv_header));
        // getItemCount counts the header and footer too: 2 data rows plus 2.
        assertEquals(4, ((RecyclerView.Adapter<?>) rv.getAdapter()).getItemCount());
        View entered = row(rv, 1);
        // This goods name matched no cases under the entered code, so tapping its count must not
        // add a dialog.
        assertEquals("0", text(entered, R.id.tv_goods_count));
        assertEquals("8516500000", text(row(rv, 2), R.id.tv_hs_code));
        // ShadowDialog keeps every dialog shown during the test, so a new one would raise this
        // size.
        int before = ShadowDialog.getShownDialogs().size();
        tap(entered, R.id.tv_goods_count);
        settle();
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aFailedLoadMoreOfTheCasesEndsAndAsksForThatPageAgain() {
        open();
        diagnose("2204210000", "葡萄酒", 2);
        tap(row(rv, 1), R.id.tv_goods_count);
        ClassifiedDiagnosisDialog d = shown(ClassifiedDiagnosisDialog.class);
        RecyclerView cases = d.findViewById(R.id.rv);
        waitFor("the cases", () -> rows(cases) == 3);
        SmartRefreshLayout more = d.findViewById(R.id.smart_refresh_layout);
        // While the case endpoint fails with 500, autoLoadmore must still start a load (it returns
        // true), and the failure message must reach a toast.
        whileServed("bdclassification/findCheckResult", r -> { throw new Fail(500, "诊断结果暂不可查"); }, () -> {
            assertTrue(more.autoLoadmore());
            waitForToast("诊断结果暂不可查");
        });
        settle();
        // After the failure, loading ends, the page stays at 1 instead of advancing, and the 3
        // rows already shown are kept.
        assertFalse(more.isLoading());
        assertEquals(1, d.getPage());
        assertEquals(3, rows(cases));
    }

    @Test
    public void goodsNamesAreHighlightedAsWrittenBracketsIncluded() {
        // The keyword holds an unpaired bracket, so it can only match as plain text. The single
        // red span is exactly those three characters.
        SpannableString one = HighLightKeyWordUtil.INSTANCE.highLight("起泡葡萄酒(非香槟)", "酒(非");
        assertEquals("酒(非", red(one));
        // highLightListKey takes an ArrayList, so the fixed List.of is copied into one.
        ArrayList<String> words = new ArrayList<>(List.of("(非香槟)"));
        assertEquals("(非香槟)", red(HighLightKeyWordUtil.INSTANCE.highLightListKey("起泡葡萄酒(非香槟)", words)));
    }

    private static String red(SpannableString s) {
        // Screens.red finds its view by id. A view's findViewById returns the view itself when the
        // id matches, so the bare TextView is given tv_goods_name.
        TextView tv = new TextView(org.robolectric.RuntimeEnvironment.getApplication());
        tv.setId(R.id.tv_goods_name);
        tv.setText(s);
        return Screens.red(tv, R.id.tv_goods_name);
    }
}
