/*
 * An abstract fragment base that inflates the layout id from getLayoutId, binds ButterKnife views
 * to it, and then calls the subclass hooks in lifecycle order: initView once the view exists and
 * initData once the host activity is created. It also gives subclasses a shared SmartRefreshLayout
 * header and footer style, and a single loading dialog handled by showLoading and hideLoading. The
 * binding made in onCreateView is released in onDestroy.
 */
package com.renrano.ytw.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.Unbinder

import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.renrano.ytw.R
import com.renrano.ytw.csview.LoadingDialog

abstract class BaseFragment:Fragment() {

    /**
     * Holds the ButterKnife binding; it is null until onCreateView runs.
     */
    var bind: Unbinder?=null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(),container,false)
        // Binding needs the inflated view, so bound fields in a subclass are usable from initView
        // on.
        bind = ButterKnife.bind(this,view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initData()
    }

    abstract fun getLayoutId():Int
    abstract fun initView()
    abstract fun initData()

    /**
     * 设置下拉刷新Material design样式
     */
    protected fun setMaterialHeader(refreshLayout: SmartRefreshLayout) {
        refreshLayout.setRefreshHeader(
            MaterialHeader(activity)
                .setShowBezierWave(false)
                .setColorSchemeColors(
                    resources.getColor(R.color.theme_bule)
                )
        )

        // The header draws over the list instead of pushing it down, the content ignores touches
        // while refreshing, and a classic footer handles load-more.
        refreshLayout.setEnableHeaderTranslationContent(false)
        val footer = ClassicsFooter(activity)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setRefreshFooter(footer)
    }
    //diallog
    private var loadingDialog: LoadingDialog? = null
    /**
     * Returns early while a dialog is already showing, so repeated calls do not stack dialogs.
     * With no activity, the field becomes null and nothing is shown, and a finishing activity gets
     * no dialog.
     */
    fun showLoading(){
        if (loadingDialog != null && loadingDialog!!.isShowing){
            return
        }
        loadingDialog = if (activity != null) LoadingDialog(activity!!) else null
        if (activity?.isFinishing == false){
            loadingDialog!!.show()
        }
    }

    /**
     * Dismisses only a dialog that is showing, so a call with nothing shown does nothing.
     */
    fun hideLoading(){
        if (loadingDialog != null && loadingDialog!!.isShowing){
            loadingDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        // Unbinds before super.onDestroy so the fragment drops its view references first.
        bind?.unbind()
        super.onDestroy()
    }
}
