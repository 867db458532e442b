/*
 * Shows a paged list of notices, 20 per request, with pull-to-refresh and load-more, and opens a
 * tapped notice's content in a web-view dialog. page and bwggDataList are the shared state. A
 * refresh resets page to 1 and clears the list before fetching, while load-more increments page
 * and appends. getData sends the current page and shows a loader for the length of the call. It
 * appends results on the main thread, and both its success and error callbacks end the refresh and
 * load-more animations.
 */
package com.renrano.ytw.home_module.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.WebViewDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.adapter.BuWeiGongGaoAdapter
import com.renrano.ytw.home_module.bean.gg.BwggData
import com.renrano.ytw.home_module.bean.gg.GongGaoBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_activity_bwgg.*

class NoticeActivity : BaseActivity() {
    lateinit var buWeiGongGaoAdapter: BuWeiGongGaoAdapter
    var bwggDataList = ArrayList<BwggData>()
    // 1-based page number sent with each request; changed by refresh, by load-more and by the
    // error path.
    var page: Int = 1
    override fun initToolbar() {
        setToolbarTitle("部委公告")
    }

    override fun initView() {
        buWeiGongGaoAdapter = BuWeiGongGaoAdapter(R.layout.home_buweigonggao_adapter_item, bwggDataList, this)
        var layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        rv.adapter = buWeiGongGaoAdapter
        buWeiGongGaoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                var webViewDialog = WebViewDialog(this@NoticeActivity, "公告详情", bwggDataList.get(i).content)
                if (!webViewDialog.isShowing)
                    webViewDialog.show()
            }

        })
        setMaterialHeader(refresh)
        refresh.setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                KeyboardUtils.hideSoftInput(this@NoticeActivity)
                // Resetting the page and clearing the list makes the next getData start over from
                // the first page. The notify keeps the adapter in step with the now-empty list
                // until the new rows arrive.
                page = 1
                bwggDataList.clear()
                buWeiGongGaoAdapter.notifyDataSetChanged()
                getData()
            }

        })
        refresh.setOnLoadmoreListener(object : com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // Example: after page 1 is shown, load-more asks for page 2 and appends its rows
                // after the first 20.
                page++
                getData()
            }


        })
    }

    override fun initData() {
        getData()
    }

    fun getData() {
        RetrofitManager
            .getApi()
            ?.getGongGao(page.toString(), "20")!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer {
                showLoading()
            })
            .doFinally({
                hideLoading()
            })
            .subscribe(object : DefaultObserver<GongGaoBean>() {


                override fun onSuccess(response: GongGaoBean?) {
                    if (response!!.resp_code == 200) {
                        bwggDataList.addAll(response.datas.data)
                        // The list grows across pages, so it is empty here only when nothing has
                        // loaded yet, for example when page 1 came back with no rows.
                        if (bwggDataList.size == 0) {
                            val inflate = LayoutInflater.from(applicationContext).inflate(R.layout.layout_no_data, null, false)
                            buWeiGongGaoAdapter.setEmptyView(inflate)
                        }
                        buWeiGongGaoAdapter.notifyDataSetChanged()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                    // Both finish calls are made because this callback does not track whether a
                    // refresh or a load-more started the request.
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }

                // The error path leaves bwggDataList untouched, so rows that were already loaded
                // stay on screen.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed load-more asks for the same page again next time.
                    if (refresh.isLoading) page--
                    refresh.finishRefresh()
                    refresh.finishLoadmore()
                }
            })

    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_bwgg
    }
}
