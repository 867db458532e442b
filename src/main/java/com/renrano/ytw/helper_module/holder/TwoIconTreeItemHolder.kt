/*
 * Renders one row of a tree view showing an item's text and an arrow icon. createNodeView inflates
 * the row, fills the text, keeps the arrow view and registers a click listener that passes the
 * item's classification to its callback while the node is collapsed. toggle then swaps the arrow
 * glyph as the node opens or closes.
 */
package com.renrano.ytw.helper_module.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.github.johnkil.print.PrintView
import com.unnamed.b.atv.model.TreeNode
import com.renrano.ytw.R

class TwoIconTreeItemHolder(context: Context) : TreeNode.BaseNodeViewHolder<TwoIconTreeItemHolder.TwoIconTreeItem> (context) {

    private var tvValue: TextView? = null
    private var arrowView: PrintView? = null

    override fun createNodeView(node: TreeNode, value: TwoIconTreeItem): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_glgj_two_node, null, false)
        this.tvValue = view.findViewById<TextView>(R.id.node_value)
            .apply {

                text = value.text
            }
        // Kept so toggle can update it later; toggle dereferences it with !!, so createNodeView
        // must run first.
        this.arrowView = view.findViewById(R.id.arrow_icon)

        // Report the item's classification when a collapsed node gets clicked
        node.setClickListener { node, value ->
            if (!node.isExpanded){
                val twoIconTreeItem: TwoIconTreeItem = value as TwoIconTreeItem
                twoIconTreeItem.interFaceChange.onClick(twoIconTreeItem.classification)

            }


        }

        return view
    }

    override fun toggle(active: Boolean) {
        // Shows a down arrow when active and a right arrow otherwise, using glyph text from string
        // resources.
        arrowView!!.setIconText(
            context.resources.getString(
                if (active) R.string.ic_keyboard_arrow_down else R.string.ic_keyboard_arrow_right
            )
        )
    }

    /**
     * The value carried by each node: text is displayed, and classification is what a click
     * reports through interFaceChange.
     */
    class TwoIconTreeItem(var icon: Int, var text: String, var classification: String, var interFaceChange: InterFaceChange) {}

    /**
     * Receives the classification of a node clicked while collapsed.
     */
    interface InterFaceChange {
        fun onClick(classfy: String)
    }

}
