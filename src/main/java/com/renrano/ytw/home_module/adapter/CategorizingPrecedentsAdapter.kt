/*
 * Binds each classification precedent row. A four-column grid shows the label list for the item's
 * HS code, and the code and both goods names are highlighted with splitKeyWordList. A
 * product-count line ends in a tappable hint that opens ClassifiedPrecedentsDialog. keyWord, brand
 * and matchType start empty and are read only when the hint is tapped, so later assignments still
 * reach the dialog.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.dialog.ClassifiedPrecedentsDialog
import com.renrano.ytw.home_module.bean.CategorizingPrecedentData
import com.renrano.ytw.util.HighLightKeyWordUtil
import com.renrano.ytw.util.StrEmptyUtil

class CategorizingPrecedentsAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: List<CategorizingPrecedentData>, var context: Context) :
    BaseQuickAdapter<CategorizingPrecedentData, BaseViewHolder>(layoutResId, data) {
    /**
     * Eight labels, so the four-column grid lays them out as two rows of four.
     */
    var arr = arrayListOf("[税则结构]", "[章注]", "[类注]", "[品目注释]", "[子目注释]", "[归类决定]", "[归类裁定]", "[归类预裁定]")
    var keyWord: String = ""
    var brand: String = ""
    var matchType: String = ""

    override fun convert(helper: BaseViewHolder, item: CategorizingPrecedentData) {
        val rvTop = helper.getView<RecyclerView>(R.id.rvTop)
        // A fresh layout manager and TitleAdapter are built on every bind, because TitleAdapter
        // receives this item's HS code when it is constructed.
        rvTop.layoutManager = GridLayoutManager(context, 4)
        rvTop.adapter = TitleAdapter(R.layout.adapter_titleadapter_item_layout, arr, item.hsCode, context)

        helper.setText(R.id.tvHscode, HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.hsCode),splitKeyWordList))
        helper.addOnClickListener(R.id.tvHscode)


        helper.setText(R.id.tvHsname, HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.goodsNameCn),splitKeyWordList))
        helper.setText(R.id.tvCname, HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.goodsNameEn),splitKeyWordList))


        val productCount = helper.getView<TextView>(R.id.tvProductCount)
        val str = "共发现匹配的产品 " + item.productCount + " 个 (点击查看详情)"
        val builder = SpannableStringBuilder(str)

        // count in red, trailing hint in blue and clickable
        val redSpan = ForegroundColorSpan(context.resources.getColor(R.color.red))
        val blue = ForegroundColorSpan(context.resources.getColor(R.color.theme_bule))
        // Offsets follow the fixed text. The count starts at index 9, and the hint starts three
        // characters after the count, at the opening parenthesis. With productCount 25 the red
        // span covers 9 to 11, and the blue, clickable span runs from 14 to the end at 22.
        builder.setSpan(redSpan, 9, 9 + (item.productCount.toString().length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        builder.setSpan(blue, 12 + (item.productCount.toString().length), builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {

                getDetail(StrEmptyUtil.isEmpty(item.hsCode), StrEmptyUtil.isEmpty(item.goodsNameCn))

            }


            // Keeps the drawing state from the superclass but turns the underline off.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }, 12 + (item.productCount.toString().length), builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        productCount.setText(builder)
        // Without LinkMovementMethod, the ClickableSpan receives no taps.
        productCount.movementMethod = LinkMovementMethod.getInstance()

    }

    /**
     * Opens the dialog with the HS code and the adapter's current keyWord, brand and matchType.
     */
    fun getDetail(hsCode: String, goodName: String) {
        val classifiedPrecedentsDialog = ClassifiedPrecedentsDialog(context, hsCode, keyWord, brand, matchType)
        classifiedPrecedentsDialog.show()
    }

}
