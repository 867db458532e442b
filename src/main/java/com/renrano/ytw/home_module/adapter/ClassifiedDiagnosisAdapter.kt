/*
 * Lists HS codes with their goods counts, each count drawn as text and as a progress bar scaled
 * against a shared total. The caller sets that total with setGoodsCount and the selected code with
 * setHsCode before rows bind, since convert reads both. Taps on the code and count views are
 * reported through the adapter's item child click listener.
 */
package com.renrano.ytw.home_module.adapter

import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisData
import com.renrano.ytw.util.StrEmptyUtil

class ClassifiedDiagnosisAdapter(layoutResId: Int, data: ArrayList<ClassifiedDiagnosisData>) : BaseQuickAdapter<ClassifiedDiagnosisData, BaseViewHolder>(layoutResId, data) {

    /**
     * This value is the max for every row's progress bar, and with the default of 0 the bars have
     * no range.
     */
    private var goodsCount = 0
    private var hsCode = ""

    fun setGoodsCount(goodsCount: Int) {
        this.goodsCount = goodsCount
    }

    fun setHsCode(hsCode: String) {
        this.hsCode = hsCode
    }

    override fun convert(helper: BaseViewHolder, item: ClassifiedDiagnosisData) {
        val tvHsCode = helper.getView<TextView>(R.id.tv_hs_code)
        val tvGoodsCount = helper.getView<TextView>(R.id.tv_goods_count)
        val progress = helper.getView<ProgressBar>(R.id.progress)
        item.let {
            // A null code leaves the text view as it is.
            if (item.hsCode != null) {
                tvHsCode.text = item.hsCode
                // Only the row whose code equals the selected hsCode is drawn red, and every other
                // row uses the fixed color.
                if (hsCode == item.hsCode) {
                    tvHsCode.setTextColor(Color.RED)
                } else {
                    tvHsCode.setTextColor(Color.parseColor("#298FFE"))
                }
            }
            item.goodsCount.let {
                tvGoodsCount.text = StrEmptyUtil.isEmpty(item.goodsCount.toString())
                if (item.goodsCount != 0) {
                    tvGoodsCount.setTextColor(Color.parseColor("#298FFE"))
                } else {
                    tvGoodsCount.setTextColor(Color.parseColor("#333333"))
                }
                // For example, a total of 10 and an item count of 3 fill the bar to 3 of 10.
                progress.max = goodsCount
                progress.progress = item.goodsCount
            }
        }
        addClick(helper)
    }

    fun addClick(helper: BaseViewHolder) {
        // Registered child views forward their taps to the adapter's item child click listener
        // with this row's position.
        helper.addOnClickListener(R.id.tv_hs_code)
        helper.addOnClickListener(R.id.tv_goods_count)
    }
}
