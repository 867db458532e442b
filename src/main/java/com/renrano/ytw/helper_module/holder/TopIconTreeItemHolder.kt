/*
 * Builds and wires each row of a tree that loads its branches lazily from the server.
 * createNodeView fills a row with the node's classification and names, highlights the search
 * keyword and attaches click handlers. Tapping a node that has no children yet fetches them:
 * getSecondData for level 1 and getOtherData for deeper levels. Each returned record is wrapped in
 * a TopIconTreeItem and added under the tapped node, so the tree grows one level per request. The
 * other buttons each fetch one record and open a dialog. Every request shows and hides loading
 * through the context cast to BaseActivity, so the holder only works when it is built with a
 * BaseActivity.
 */
package com.renrano.ytw.helper_module.holder

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.athkalia.emphasis.EmphasisTextView
import com.athkalia.emphasis.HighlightMode
import com.blankj.utilcode.util.SPUtils
import com.unnamed.b.atv.model.TreeNode
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.dialog.helper.GuiLeiJueDingDialog
import com.renrano.ytw.dialog.helper.GuiLeiXiangQingDialog
import com.renrano.ytw.dialog.helper.GuiLeiZhuShiDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgj2.GlgjTwoBean
import com.renrano.ytw.helper_module.bean.glgj2.GlgjTwoData
import com.renrano.ytw.helper_module.bean.glgjother.GlgjOtherBean
import com.renrano.ytw.helper_module.bean.glgjother.GlgjOtherData
import com.renrano.ytw.helper_module.bean.glgjotherzs.GuiLeiGongJuOtherZsBean
import com.renrano.ytw.helper_module.bean.glgjotherzs.OtherZsData
import com.renrano.ytw.helper_module.bean.glgjxq.GuiLeiGongJuXqBean
import com.renrano.ytw.helper_module.bean.glgjxq.GlgjXqDatas
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.glgjzs1.OutSideGlzsDatas
import com.renrano.ytw.helper_module.bean.gljd.Data
import com.renrano.ytw.helper_module.bean.gljd.GuiLeiJueDingBean
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The view fields are reassigned by each createNodeView call and point at the most recently
 * inflated row; toggle reads arrowView, so createNodeView must run first.
 */
class TopIconTreeItemHolder(context: Context) : TreeNode.BaseNodeViewHolder<TopIconTreeItemHolder.TopIconTreeItem>(context) {
    lateinit var tvXq: TextView
    lateinit var tvGljd: TextView


    lateinit var tvContent: EmphasisTextView
    lateinit var tvZs: TextView
    /**
     * arrowView gets the expand or collapse drawable in toggle; arrowIcon2 replaces it on rows
     * whose hasNext is "0".
     */
    lateinit var arrowView: ImageView
    lateinit var arrowIcon2: ImageView


    /**
     * Returns the row view for thisNode and registers the node click listener, so children are
     * fetched only through this holder.
     */
    override fun createNodeView(thisNode: TreeNode, thisValue: TopIconTreeItem): View {
        var view = LayoutInflater.from(context).inflate(R.layout.layout_glgj_one_node, null, false)
        tvContent = view.findViewById(R.id.tvContent)
        tvXq = view.findViewById(R.id.tvXq)
        tvZs = view.findViewById(R.id.tvZs)
        tvGljd = view.findViewById(R.id.tvGljd)
        // Joins three fields with single spaces, e.g. classification "0101", name "A", nameEn "B"
        // gives "0101 A B".
        tvContent.text = thisValue.classification + " " + thisValue.name + " " + thisValue.nameEn
        // Occurrences of keyWord are marked in red, matching case exactly because
        // isCaseInsensitive is false.
        tvContent.setTextToHighlight(thisValue.keyWord)
        tvContent.textHighlightColor = "#FF0000"
        tvContent.isCaseInsensitive = false

        tvContent.highlightMode = HighlightMode.TEXT
        tvContent.highlight()

        tvContent.setOnClickListener({
            // The tax rule screen opens only for a numeric hsCode of at least four characters;
            // "0101" opens it, while "01" or a code containing letters makes the tap do nothing.
            if (thisValue.hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(thisValue.hsCode)) {
                val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", thisValue.hsCode)
                context.startActivity(intent)
            }
        })

        arrowView = view.findViewById(R.id.arrow_icon)
        arrowIcon2 = view.findViewById(R.id.arrow_icon2)
        // Only the exact string "0" hides the arrow; any other hasNext value leaves both icons as
        // the layout defines them.
        if ("0".equals(thisValue.hasNext)) {
            arrowView.visibility = View.INVISIBLE
            arrowIcon2.visibility = View.VISIBLE
        }

        tvZs.setOnClickListener({
            // Level-1 rows look up annotations by classfyId, deeper rows by hsCode; a node at
            // level 0 does nothing when tapped.
            if (thisNode.getLevel() == 1) {
                getOutSideZhuShi(thisValue.classfyId)
            } else if (thisNode.getLevel() > 1) {
                getOtherZhuShi(thisValue.hsCode)
            }
        })
        tvXq.setOnClickListener({
            getXiangQing(thisValue.toolsId)
        })
        tvGljd.setOnClickListener({
            getOtherGuiLeiJueDing(thisValue.hsCode)
        })


        // Children load only while the node has none, so tapping again after a load adds no
        // duplicate rows. An empty keyword is sent, so a tap-triggered load never auto-expands
        // matches.
        thisNode.setClickListener(object : TreeNode.TreeNodeClickListener {
            override fun onClick(node: TreeNode?, value: Any?) {
                if (thisNode.children.size == 0) {
                    if (thisNode.getLevel() == 1) {
                        getSecondData(this@TopIconTreeItemHolder, thisNode, thisValue.classfyOrSuperCode, "")
                    } else if ("1".equals(thisValue.hasNext)) {
                        getOtherData(this@TopIconTreeItemHolder, thisNode, thisValue.classfyOrSuperCode, "")
                    }
                }
            }

        })



        // When searching by keyword, load the children of matching nodes right away
        if (!TextUtils.isEmpty(thisValue.keyWord) && "1".equals(thisValue.status)) {
            // No children-size check is made here, and the keyword is passed on so each loaded
            // child carries it. Together with the expandNode calls in the loaders, this can unfold
            // a whole matching branch level by level.
            if (thisNode.getLevel() == 1) {
                getSecondData(this@TopIconTreeItemHolder, thisNode, thisValue.classfyOrSuperCode, thisValue.keyWord)
            } else if ("1".equals(thisValue.hasNext)) {
                getOtherData(this@TopIconTreeItemHolder, thisNode, thisValue.classfyOrSuperCode, thisValue.keyWord)
            }
        }

        // The Xq and Gljd buttons are made visible only below level 1, since level-1 rows take
        // their annotation from classfyId instead.
        if (thisNode.getLevel() > 1) {
            tvXq.visibility = View.VISIBLE
            tvGljd.visibility = View.VISIBLE
        }


        return view
    }

    /**
     * Called with the new expanded state: ic_zk when expanded, ic_zd when collapsed.
     */
    override fun toggle(active: Boolean) {
        if (active) {
            arrowView.setBackgroundResource(R.drawable.ic_zk)
        } else {
            arrowView.setBackgroundResource(R.drawable.ic_zd)
        }
    }

    /**
     * Sends the year stored under "time_year", the chapter code and the keyword to getClsChapData.
     * On resp_code 200 it adds one child per record under treeNode; otherwise it toasts resp_msg.
     * holder supplies the treeView the nodes are added to.
     */
    fun getSecondData(holder: TopIconTreeItemHolder, treeNode: TreeNode, classfy: String, keyWord: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getClsChapData(SPUtils.getInstance().getString("time_year"), classfy, keyWord)

        // The request runs on a new thread and its result is delivered on the main thread, so
        // addNode touches views safely. The loading indicator shows on subscribe and doFinally
        // hides it after success, error or disposal. The other requests below use the same chain.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GlgjTwoBean>() {
                    override fun onSuccess(response: GlgjTwoBean?) {
                        if (response != null && response.resp_code == 200) {
                            val datas: List<GlgjTwoData> = response.datas
                            for (i in datas.indices) {
                                // The child's classification becomes its classfyOrSuperCode, which
                                // getOtherData sends as superCode when that child is opened.
                                // classfyId is always "" for children, which is why deeper levels
                                // use hsCode for annotations instead.
                                val node = TreeNode(TopIconTreeItem(datas[i].classification, "", datas[i].toolsId, datas[i].hsCode, datas[i].classification, datas[i].goodsNameCn, datas[i].goodsNameEn, datas[i].hasNext.toString(), keyWord, datas[i].status.toString()))
                                // Because addNode attaches the child under treeNode inside the
                                // tree view, the row appears without rebuilding the tree.
                                holder.treeView.addNode(treeNode, node)
                                if (!TextUtils.isEmpty(keyWord) && "1".equals(datas[i].status)) {
                                    holder.treeView.expandNode(node)
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg);
                        }
                    }
                })

    }

    /**
     * Works the same way as getSecondData but calls getClsData with superCode, which is the
     * classification of the parent node.
     */
    fun getOtherData(holder: TopIconTreeItemHolder, treeNode: TreeNode, superCode: String, keyWord: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getClsData(SPUtils.getInstance().getString("time_year"), superCode, keyWord)

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GlgjOtherBean>() {
                    override fun onSuccess(response: GlgjOtherBean?) {
                        if (response != null && response.resp_code == 200) {
                            val datas: List<GlgjOtherData> = response.datas
                            for (i in datas.indices) {
                                var node = TreeNode(TopIconTreeItem(datas[i].classification, "", datas[i].toolsId, datas[i].hsCode, datas[i].classification, datas[i].goodsNameCn, datas[i].goodsNameEn, datas[i].hasNext.toString(), keyWord, datas[i].status.toString()))
                                // Leaf records, where hasNext is 0, are marked collapsed before
                                // being added, so they never start expanded.
                                if (datas[i].hasNext == 0) {
                                    node.setExpanded(false)
                                }
                                holder.treeView.addNode(treeNode, node)
                                if (!TextUtils.isEmpty(keyWord) && "1".equals(datas[i].status)) {
                                    holder.treeView.expandNode(node)
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg);
                        }
                    }
                })

    }

    /**
     * Appends classfyId as the last path segment of the findById address. On success it shows the
     * returned title and comment in an HtmlDialog.
     */
    fun getOutSideZhuShi(classfyId: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getBdClassfyFindById("https://api.tariffhelper.example/api-service/bdclassfy/findById/$classfyId")

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GuiLeiGongJuZhuShiOutSideBean>() {
                    override fun onSuccess(response: GuiLeiGongJuZhuShiOutSideBean?) {
                        if (response != null && response.resp_code == 200) {
                            val datas: OutSideGlzsDatas = response.datas
                            // datas is used without a null check, unlike the detail and annotation
                            // requests below.
                            val dialog = HtmlDialog(context, datas.title, datas.comment)
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg);
                        }
                    }
                })
    }

    /**
     * Fetches the detail record by toolsId as a path segment. A null datas on a 200 response shows
     * nothing and no toast.
     */
    fun getXiangQing(toolsId: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getBdClassificationToolsFindById("https://api.tariffhelper.example/api-service/bdclassificationtools/findById/$toolsId")

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GuiLeiGongJuXqBean>() {
                    override fun onSuccess(response: GuiLeiGongJuXqBean?) {
                        if (response != null && response.resp_code == 200) {
                            val datas: GlgjXqDatas? = response.datas
                            if (datas != null) {
                                val dialog = GuiLeiXiangQingDialog(context, datas)
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg);
                        }
                    }
                })
    }


    /**
     * Fetches the tariff annotation list for hsCode and shows it in GuiLeiZhuShiDialog. A null
     * list on a 200 response is ignored without a message.
     */
    fun getOtherZhuShi(hsCode: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getFindBdTariffComments(hsCode)

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GuiLeiGongJuOtherZsBean>() {
                    override fun onSuccess(response: GuiLeiGongJuOtherZsBean?) {
                        if (response != null && response.resp_code == 200) {
                            val datas: List<OtherZsData>? = response.datas
                            if (datas != null) {
                                val dialog = GuiLeiZhuShiDialog(context, datas)
                                if (!dialog.isShowing) {
                                    dialog.show()
                                }
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg);
                        }
                    }
                })
    }

    /**
     * Fetches classification decisions for hsCode and passes the nested datas.data list to
     * GuiLeiJueDingDialog. Any code other than 200 toasts resp_msg.
     */
    fun getOtherGuiLeiJueDing(hsCode: String) {
        val api = RetrofitManager.getApi()
        val observable = api!!.getbdclassificationdecision(hsCode)

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GuiLeiJueDingBean>() {
                    override fun onSuccess(response: GuiLeiJueDingBean?) {
                        if (response!!.resp_code == 200) {
                            val data: List<Data> = response.datas.data

                            val dialog = GuiLeiJueDingDialog(context, data)
                            if (!dialog.isShowing) {
                                dialog.show()
                            }
                        } else {
                            CsToastUtil.showLong(response.resp_msg);
                        }
                    }
                })
    }

    /**
     * Holds the value behind one tree node. classfyOrSuperCode is the code sent when this node's
     * children are requested. hasNext and status are kept as strings and compared against "0" and
     * "1". keyWord carries the search term down so that children loaded under it keep highlighting
     * and auto-loading.
     */
    class TopIconTreeItem(var classfyOrSuperCode: String, var classfyId: String, var toolsId: String, var hsCode: String, var classification: String, var name: String, var nameEn: String, var hasNext: String, var keyWord: String, var status: String) {

    }
}
