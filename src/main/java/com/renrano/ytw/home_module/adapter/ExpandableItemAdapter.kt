/*
 * Builds a two-level filter list where group rows (type 0) expand or collapse their value rows
 * (type 1), and each type uses its own layout registered in init. Clicking a value toggles its
 * isSelect, adds or removes its value in the shared map list under parentValue, then rebinds every
 * row so each chip style matches its flag.
 */
package com.renrano.ytw.home_module.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.sxbean.Level0Item
import com.renrano.ytw.home_module.bean.sxbean.Level1Item

class ExpandableItemAdapter(
    data: List<MultiItemEntity>?
    , var map: HashMap<String, ArrayList<String>>
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        const val TYPE_LEVEL_0 = 0
        const val TYPE_LEVEL_1 = 1
    }

    /**
     * Both layouts must be registered before binding; each entry's itemViewType picks both the
     * layout and the branch taken in convert.
     */
    init {
        addItemType(TYPE_LEVEL_0, R.layout.adapter_sxbigadapter_item)
        addItemType(TYPE_LEVEL_1, R.layout.adapter_sxsmalladapter_item)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper!!.itemViewType) {
            TYPE_LEVEL_0 -> {
                val level0Item = item as Level0Item
                helper.setText(R.id.tvSxBig, level0Item.title)
                helper.itemView.setOnClickListener(View.OnClickListener {
                    // The position is read at click time, not at bind time, because expanding or
                    // collapsing other groups shifts the rows after them.
                    val pos = helper.adapterPosition
                    if (level0Item.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                })
            }
            TYPE_LEVEL_1 -> {
                val level1Item = item as Level1Item
                helper.setText(R.id.tvSxSmall, level1Item.name)
                val tvSxSmall = helper.getView<TextView>(R.id.tvSxSmall)

                // Toggle the value and keep the selected values of its parent group in map
                tvSxSmall.setOnClickListener {
                    level1Item.isSelect = !level1Item.isSelect
                    // map must already hold a list for parentValue, or the cast throws.
                    if (level1Item.isSelect) {
                        (map[level1Item.parentValue] as ArrayList<String>).add(level1Item.value)
                    }else{
                        (map[level1Item.parentValue] as ArrayList<String>).remove(level1Item.value)
                    }
                    notifyDataSetChanged()
                }

                // The style is applied on every bind, so after notifyDataSetChanged each chip
                // reflects its current flag.
                if (level1Item.isSelect) {
                    tvSxSmall.setBackgroundResource(R.drawable.common_shape_solid_stroke_bule_3dp_no_edge)
                    tvSxSmall.setTextColor(Color.parseColor("#298FFE"))
                } else {
                    tvSxSmall.setBackgroundResource(0)
                    tvSxSmall.setTextColor(Color.parseColor("#333333"))
                }
            }

        }
    }

}
