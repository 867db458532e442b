/*
 * Shows the same helper menu as HelperActivity, but inside a fragment, with each of seven tiles
 * opening one tool screen. initView looks each tile up in the fragment's root view and binds a
 * click listener that starts a fixed activity through ActivityUtils. Only the classification tile
 * builds its own Intent, so that it can add a KEY_WORD extra. Unlike the activity, it leaves llTop
 * as the layout sets it. No state is kept, and initData does nothing.
 */
package com.renrano.ytw.helper_module.fragment

import android.content.Intent
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.renrano.ytw.R
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity
import com.renrano.ytw.helper_module.activity.CommonCodeListActivity
import com.renrano.ytw.helper_module.activity.CurrencyConverterActivity
import com.renrano.ytw.helper_module.activity.ExportTaxSimulationActivity
import com.renrano.ytw.helper_module.activity.SimulationCalculationOfImportTaxActivity
import com.renrano.ytw.helper_module.activity.TariffEBookActivity
import com.renrano.ytw.helper_module.activity.TariffomparisonCByHsActivity

class HelperFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        // This is the same layout as HelperActivity's, so changes to its tile ids affect both
        // screens.
        return R.layout.activity_zs_layout
    }

    override fun initData() {

    }

    override fun initView() {
        // view!! throws if the fragment's view does not exist yet, so initView must only run after
        // the layout is inflated.
        view!!.findViewById<LinearLayout>(R.id.llJksmnjs).setOnClickListener {
            //进口税模拟计算
            ActivityUtils.startActivity(SimulationCalculationOfImportTaxActivity::class.java)
        }

        view!!.findViewById<LinearLayout>(R.id.llCksmnjs).setOnClickListener {
            //出口税模拟计算
            ActivityUtils.startActivity(ExportTaxSimulationActivity::class.java)
        }

        view!!.findViewById<LinearLayout>(R.id.llCydmb).setOnClickListener {
            //常用代码表
            ActivityUtils.startActivity(CommonCodeListActivity::class.java)
        }

        view!!.findViewById<LinearLayout>(R.id.llHlhs).setOnClickListener {
            //汇率换算
            ActivityUtils.startActivity(CurrencyConverterActivity::class.java)
        }

        view!!.findViewById<LinearLayout>(R.id.llSzdzs).setOnClickListener {
            //税则电子书
            ActivityUtils.startActivity(TariffEBookActivity::class.java)
        }

        view!!.findViewById<LinearLayout>(R.id.llGlgj).setOnClickListener {
            //归类工具
            val intent = Intent(context, CategorizingToolsActivity::class.java)
            // The keyword is empty rather than absent, matching HelperActivity.
            intent.putExtra("KEY_WORD", "")
            ActivityUtils.startActivity(intent)
        }

        view!!.findViewById<LinearLayout>(R.id.llHsDuiBi).setOnClickListener {
            //HS税则对比
            ActivityUtils.startActivity(TariffomparisonCByHsActivity::class.java)
        }
    }


}
