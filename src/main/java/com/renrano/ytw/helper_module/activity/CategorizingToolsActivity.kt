/*
 * Shows a classification search screen that fetches matching entries for a keyword and renders
 * them as an expandable tree. A non-empty KEY_WORD extra hides the search bar, pre-fills the box
 * and loads results at once. Without it, initData loads with an empty keyword. Each search from
 * the icon or the keyboard clears the container and starts a new request. getFirstData requests
 * data on the IO thread and builds the tree on the main thread, showing a loading state for the
 * length of the request.
 */
package com.renrano.ytw.helper_module.activity

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgj1.GlgjOneBean
import com.renrano.ytw.helper_module.holder.TopIconTreeItemHolder
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategorizingToolsActivity : BaseActivity() {
    lateinit var context: Context
    lateinit var keyWord:String

    override fun initToolbar() {
        setRightViewGone()
        // Both initData and this branch read this property. initData reaches it through lateinit,
        // so it throws if initToolbar has not assigned it first.
        keyWord = intent.getStringExtra("KEY_WORD")
        if (keyWord.isNotEmpty()) {
            setToolbarTitle("税则结构")
            findViewById<LinearLayout>(R.id.llSearch).visibility = View.GONE
            findViewById<EditText>(R.id.etSearch).setText(keyWord)
            getFirstData(keyWord)
        } else {
            setToolbarTitle("归类工具")
        }
    }

    override fun initView() {
        // Old tree views are removed before each new request, so results do not stack in the
        // container.
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            findViewById<RelativeLayout>(R.id.container).removeAllViews()
            getFirstData(findViewById<EditText>(R.id.etSearch).text.toString())
        }


        // The response callback uses this stored context to build the AndroidTreeView.
        context = this
        findViewById<EditText>(R.id.etSearch).setOnEditorActionListener(TextView.OnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this)
                findViewById<RelativeLayout>(R.id.container).removeAllViews()
                getFirstData(findViewById<EditText>(R.id.etSearch).text.toString())
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after the search.
            false
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_glgj
    }

    override fun initData() {
        // A keyword launch has already loaded in initToolbar, so only the empty-keyword case loads
        // here.
        if (keyWord.isEmpty()) {
            getFirstData("")
        }

    }

    /**
     * The parameter shadows the keyWord property. Searches pass the current box text, which may
     * differ from the launch keyword.
     */
    private fun getFirstData(keyWord: String) {
        // The year is read from SPUtils under "time_year" and sent along with the keyword.
        RetrofitManager.api?.getClsToolsSearch(SPUtils.getInstance().getString("time_year"), keyWord)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<GlgjOneBean>() {
                override fun onSuccess(glgjOneBean: GlgjOneBean?) {
                    if (glgjOneBean!!.resp_code == 200) {
                        // An empty list shows the llZwsj placeholder. An empty tree is still added
                        // below it.
                        if (glgjOneBean.datas.isEmpty()) {
                            findViewById<View>(R.id.llZwsj).visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.llZwsj).visibility = View.GONE
                        }

                        val root = TreeNode.root()
                        // Each result becomes a top-level node. Only classfy, classfyId and
                        // goodsNameCn come from the data, followed by the searched keyword and the
                        // marker "1".
                        for (data in glgjOneBean.datas) {
                            root.addChildren(
                                TreeNode(
                                    TopIconTreeItemHolder.TopIconTreeItem(
                                        data.classfy.toString()
                                        ,data.classfyId
                                        ,""
                                        ,""
                                        ,""
                                        ,data.goodsNameCn
                                        , ""
                                        ,""
                                        ,keyWord
                                        ,"1")
                                )
                            )
                        }
                        val androidTreeView = AndroidTreeView(context, root)
                        androidTreeView.setDefaultAnimation(true)
                        androidTreeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom)
                        androidTreeView.setDefaultViewHolder(TopIconTreeItemHolder::class.java)
                        findViewById<RelativeLayout>(R.id.container).addView(androidTreeView.view)
                        // Keyword searches open every node. An empty-keyword load stays collapsed.
                        if (!TextUtils.isEmpty(keyWord)) {
                            androidTreeView.expandAll()
                        }
                    } else {
                        // A resp_code other than 200 shows the server message and adds no tree.
                        CsToastUtil.showLong(glgjOneBean.resp_msg)
                    }
                }
            })
    }
}
