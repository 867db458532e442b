/*
 * Renders a two-level expandable list of header rows and child rows. The init block registers one
 * layout for each item type, and convert switches on the holder's view type, then casts the item
 * to the matching bean class. Tapping a header expands or collapses the children under it. Each
 * child shows its title and a "more" view whose visibility depends on whether it is the last
 * child.
 */
package com.renrano.ytw.home_module.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.szcxxg.XgLevel0Item
import com.renrano.ytw.home_module.bean.szcxxg.XgLevel1Item

class ShuiZeExpandableAdapter(data: List<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    companion object {
        /**
         * 大标题
         */
        const val TYPE_LEVEL_0 = 0

        /**
         * 小标题
         */
        const val TYPE_LEVEL_1 = 1
    }

    init {
        addItemType(TYPE_LEVEL_0, R.layout.adapter_sxbigadapter_item)
        addItemType(TYPE_LEVEL_1, R.layout.adapter_sxsmalladapter_item)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        /**根据不同的 type 去设置数据*/
        when(helper!!.itemViewType) {
            TYPE_LEVEL_0 -> {
                var titleItem = item as XgLevel0Item
                helper.setText(R.id.tvSxBig, titleItem.title)
                helper.itemView.setOnClickListener {
                    //获取数据位置
                    var position = helper.adapterPosition
                    if (titleItem.isExpanded) {
                        collapse(position)
                    } else {
                        expand(position)
                    }
                }
            }
            TYPE_LEVEL_1 -> {
                var childItem = item as XgLevel1Item
                // The current adapter position is appended to the title, so title "A" at position
                // 3 shows "A3".
                helper.setText(R.id.tvSxSmall, childItem.title+helper.adapterPosition)
                helper.getView<TextView>(R.id.tvSxSmall).setOnClickListener {
                }

                /**是否显示更多按钮*/
                if (childItem.isLast){
                    // The flag passed to setGone means visible, so the more view shows only on the
                    // last child. Both branches set it because recycled rows keep their old
                    // visibility.
                    helper.setGone(R.id.tvMore,true)
                }else {
                    helper.setGone(R.id.tvMore,false)
                }

            }
        }
    }

    interface OnConfirmClickListener{
        fun onConfirmClickListener(typeParam: String, page:String, position:Int)
    }
}
