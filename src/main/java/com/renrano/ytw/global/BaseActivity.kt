/*
 * Builds a shared screen frame for subclasses. A vertical LinearLayout replaces the window's
 * content, with the activity_base toolbar at the top and the subclass layout added below it.
 * onCreate sets a fixed order: status bar styling, then the toolbar views, then getLayoutId's
 * layout, then ButterKnife binding. Only after that does it call initToolbar, initView and
 * initData. Subclasses also get helpers to hide toolbar parts, expose the save and create texts,
 * style refresh layouts and show or hide one loading dialog.
 */
package com.renrano.ytw.global

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.header.MaterialHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.renrano.ytw.R
import com.renrano.ytw.csview.LoadingDialog
import com.renrano.ytw.helper_module.fragment.HelperActivity
import com.renrano.ytw.util.StatusBarTextColorUtils

abstract class BaseActivity : AppCompatActivity() {
    var bind: Unbinder? = null
    lateinit var toolbarBaseLayout: LinearLayout
    lateinit var parentLinearLayout: LinearLayout


    //标题布局
    lateinit var tvTitleToolbar: TextView
    lateinit var tvSave: TextView
    lateinit var tvCreate: TextView
    lateinit var viewLine: View
    lateinit var tvHelper: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarTextColorUtils.setStatusTextColor(true, this)
        val androidContent = findViewById<ViewGroup>(android.R.id.content)
        // Clearing the content root makes parentLinearLayout its only child, so the toolbar and
        // the subclass layout are the whole screen.
        androidContent.removeAllViews()
        parentLinearLayout = LinearLayout(this)
        parentLinearLayout.orientation = LinearLayout.VERTICAL
        androidContent.addView(parentLinearLayout)
        // With attachToRoot true, inflate returns parentLinearLayout itself. The lookups below
        // search the toolbar views that were just added to it.
        val inflateView = LayoutInflater.from(this).inflate(R.layout.activity_base, parentLinearLayout, true)
        toolbarBaseLayout = inflateView.findViewById(R.id.toolbar_base_layout)
        inflateView.findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }

        tvTitleToolbar = inflateView.findViewById(R.id.tv_title_toobar)
        tvSave = inflateView.findViewById(R.id.tvSave)
        tvCreate = inflateView.findViewById(R.id.tvCreate)
        viewLine = inflateView.findViewById(R.id.view_line)
        tvHelper = inflateView.findViewById(R.id.tvRight)

        // Every subclass screen opens HelperActivity from this view unless the subclass calls
        // setRightViewGone.
        tvHelper.setOnClickListener {
            startActivity(Intent(this, HelperActivity::class.java))
        }

        // This calls the override below, so the subclass layout is appended under the toolbar
        // instead of replacing the content root.
        setContentView(getLayoutId())
        // Binding comes right after the layout is in place, so ButterKnife fields are already set
        // inside initToolbar, initView and initData.
        bind = ButterKnife.bind(this)
        initToolbar()
        initView()
        initData()
    }

    fun setToolbarGone() {
        toolbarBaseLayout.visibility = View.GONE
    }

    fun setViewLineGone() {
        viewLine.visibility = View.GONE
    }

    fun setRightViewGone() {
        tvHelper.visibility = View.GONE
    }

    fun getSave(): TextView {
        return tvSave
    }

    fun getCreate(): TextView {
        return tvCreate
    }

    /*
     设置Toolbar标题
     */
    fun setToolbarTitle(title: String) {
        tvTitleToolbar.text = title
    }

    /**
     * Inflates into parentLinearLayout with attachToRoot true, so each call adds the layout
     * beneath whatever is already there rather than replacing it.
     */
    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        inflater.inflate(layoutResID, parentLinearLayout, true)
    }

    protected abstract fun getLayoutId(): Int
    protected abstract fun initToolbar()
    protected abstract fun initView()
    protected abstract fun initData()

    /**
     * Gives the header a Material style without the bezier wave, in the theme_bule color. The
     * content stays in place while the header is pulled and ignores touches during a refresh. A
     * classic footer is used for loading more.
     */
    protected open fun setMaterialHeader(refreshLayout: SmartRefreshLayout ) {
        refreshLayout.setRefreshHeader(MaterialHeader(this).setShowBezierWave(false).setColorSchemeColors(resources.getColor(R.color.theme_bule)))

        refreshLayout.setEnableHeaderTranslationContent(false)
        val footer = ClassicsFooter(this)
        refreshLayout.setDisableContentWhenRefresh(true)
        refreshLayout.setRefreshFooter(footer)
    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Returns early while a dialog is already showing, so repeated calls leave one visible dialog.
     * Otherwise it creates a new LoadingDialog and shows it only if the activity is not finishing.
     */
    open fun showLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            return
        }
        loadingDialog = LoadingDialog(this)

        if (!isFinishing) {
            loadingDialog?.show()
        }
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already dismissed. The
     * reference is kept, and the next showLoading replaces it.
     */
    open fun hideLoading() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onDestroy() {
        // bind is only assigned once onCreate has set the layout, so this relies on onCreate
        // having got that far.
        bind!!.unbind()
        super.onDestroy()
    }


}
