/*
 * Fetches a year-and-keyword classification list and shows it as an expandable tree, or an
 * empty-state view when the list is empty. getLayoutId arms the load flags, and
 * setUserVisibleHint(true) or lazyLoad(true) calls getFirstData only once the view exists and the
 * fragment is visible. isFirstLoad is cleared before each fetch, so a load runs once per arming,
 * not on every visibility change.
 */
package com.renrano.ytw.home_module.fragment

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgj1.GlgjOneBean
import com.renrano.ytw.helper_module.holder.TopIconTreeItemHolder
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TaxItemsFragment : BaseFragment() {
    private var hasViewCreated = false
    var keyWord: String = ""
    /**
     * Set true when the layout id is requested or by a search call, and cleared just before each
     * fetch.
     */
    private var isFirstLoad //是否是首个加载
            = false

    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            lazyLoad(false) //首个tab具备可见时机，刷新数据
        }
    }

    /**
     * Passing true re-arms the load, for example after keyWord changes. If the view is not created
     * or not visible yet, the load waits for the next setUserVisibleHint(true).
     */
    fun lazyLoad(comeSearch: Boolean) {
        if (comeSearch) {
            isFirstLoad = true
        }
        if (hasViewCreated && isFirstLoad && userVisibleHint) {
            isFirstLoad = false
            getFirstData()
        }
    }

    /**
     * The flags are set here as a side effect, so the fragment counts as created and due for a
     * first load as soon as its layout id is requested.
     */
    override fun getLayoutId(): Int {
            hasViewCreated = true
            isFirstLoad = true
            return R.layout.home_activity_glgj
        }

    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.llSearch)
                .visibility = View.GONE
    }

    override fun initData() {}
    fun getFirstData() {
        Log.e("FLAG", "2")
        KeyboardUtils.hideSoftInput(activity as BaseActivity)
        // Clears the previous tree so repeated loads replace the view instead of stacking trees.
        requireView().findViewById<RelativeLayout>(R.id.container)
                .removeAllViews()
        // The year comes from the preference key time_year, and doFinally hides the loading view
        // on both success and error.
        RetrofitManager.api!!.getClsToolsSearch(SPUtils.getInstance().getString("time_year"), keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<GlgjOneBean?>() {
                    public override fun onSuccess(response: GlgjOneBean?) {
                        // On any other code, only the server message is shown, and the container
                        // stays empty after the earlier clear.
                        if (response!!.resp_code == 200) {
                            val list = response.datas
                            if (list.isEmpty()) {
                                requireView().findViewById<View>(R.id.llZwsj)
                                        .visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<View>(R.id.llZwsj)
                                        .visibility = View.GONE
                            }
                            val root = TreeNode.root()
                            //首层
                            for (i in list.indices) {
                                val itemBean = list[i]
                                // Each item becomes a top-level node with level "1" and the
                                // current keyWord. The other text fields are left blank.
                                val treeNode = TreeNode(TopIconTreeItemHolder.TopIconTreeItem(itemBean.classfy.toString(), itemBean.classfyId, "", "", "", itemBean.goodsNameCn, "", "", keyWord, "1"))
                                root.addChildren(treeNode)
                            }
                            val treeView = AndroidTreeView(context, root)
                            treeView.setDefaultAnimation(true)
                            treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
                            treeView.setDefaultViewHolder(TopIconTreeItemHolder::class.java)
                            requireView().findViewById<RelativeLayout>(R.id.container)
                                    .addView(treeView.view)
                            // With a keyword, every node is expanded so the matches are visible;
                            // without one, the tree stays collapsed.
                            if (!TextUtils.isEmpty(keyWord)) treeView.expandAll()
                        } else {
                            CsToastUtil.showLong(response.resp_msg)
                        }
                    }
                })
    }
}
