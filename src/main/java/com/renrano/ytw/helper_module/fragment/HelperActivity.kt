/*
 * Shows a menu screen whose seven tiles each open one helper tool screen and keep no state of
 * their own. initView hides the top block and binds a click listener to each tile. Each listener
 * starts a fixed activity through ActivityUtils. Only the classification tile builds its own
 * Intent, so that it can pass a KEY_WORD extra. initView needs the layout from getLayoutId to be
 * in place already, because findViewById would return null for a missing id and the calls chained
 * on it would then throw.
 */
package com.renrano.ytw.helper_module.fragment

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity
import com.renrano.ytw.helper_module.activity.CommonCodeListActivity
import com.renrano.ytw.helper_module.activity.CurrencyConverterActivity
import com.renrano.ytw.helper_module.activity.ExportTaxSimulationActivity
import com.renrano.ytw.helper_module.activity.SimulationCalculationOfImportTaxActivity
import com.renrano.ytw.helper_module.activity.TariffEBookActivity
import com.renrano.ytw.helper_module.activity.TariffomparisonCByHsActivity

class HelperActivity : BaseActivity() {
    override fun initToolbar() {
        setRightViewGone()
        setToolbarTitle("星桥助手")
    }

    override fun getLayoutId(): Int {
        // The layout is shared with HelperFragment, so every id bound in initView must exist in it
        // for both screens.
        return R.layout.activity_zs_layout
    }

    override fun initView() {
        // Hiding llTop is one of the two differences from HelperFragment's bindings, which leave
        // it as the layout sets it; the other is the context used for the Intent.
        findViewById<LinearLayout>(R.id.llTop).visibility = View.GONE

        findViewById<LinearLayout>(R.id.llJksmnjs).setOnClickListener {
            //进口税模拟计算
            ActivityUtils.startActivity(SimulationCalculationOfImportTaxActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.llCksmnjs).setOnClickListener {
            //出口税模拟计算
            ActivityUtils.startActivity(ExportTaxSimulationActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.llCydmb).setOnClickListener {
            //常用代码表
            ActivityUtils.startActivity(CommonCodeListActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.llHlhs).setOnClickListener {
            //汇率换算
            ActivityUtils.startActivity(CurrencyConverterActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.llSzdzs).setOnClickListener {
            //税则电子书
            ActivityUtils.startActivity(TariffEBookActivity::class.java)
        }

        findViewById<LinearLayout>(R.id.llGlgj).setOnClickListener {
            //归类工具
            val intent = Intent(this, CategorizingToolsActivity::class.java)
            // The extra is set to an empty keyword rather than left absent, so the tool always
            // finds the key present.
            intent.putExtra("KEY_WORD", "")
            // Starts from the prepared Intent instead of a class, so that the extra is carried
            // along to the new screen.
            ActivityUtils.startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.llHsDuiBi).setOnClickListener {
            //HS税则对比
            ActivityUtils.startActivity(TariffomparisonCByHsActivity::class.java)
        }
    }

    /**
     * Left empty: the screen loads no data, and all of its behaviour lives in the listeners set up
     * by initView.
     */
    override fun initData() {

    }

}
