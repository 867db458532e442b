/*
 * Displays a three-level expandable list in which the rows beneath a level-0 or level-1 row are
 * fetched from the server the first time that row is clicked. After that first fetch, later clicks
 * only expand or collapse the row. Level-0 rows load level-1 rows through a Retrofit Call, and
 * level-1 rows load one level-2 row through an RxJava request. A level-2 row shows its entries in
 * a nested list. Two text buttons fetch an HTML note for a row and open it in HtmlDialog. Every
 * RxJava request casts context to BaseActivity to show and hide its loading indicator, so the
 * adapter must be built with a BaseActivity.
 */
package com.renrano.ytw.helper_module.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.glgjzs1.OutSideGlzsDatas
import com.renrano.ytw.helper_module.bean.pair.ListOneThree
import com.renrano.ytw.helper_module.bean.pair.ShuiZeDianZiShuThreeBean
import com.renrano.ytw.helper_module.bean.szdzs1.SzDataOne
import com.renrano.ytw.helper_module.bean.szdzs2.ShuiZeDianZiShuTwoBean
import com.renrano.ytw.helper_module.bean.szdzs2.SzDataTwo
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The listener passed in is stored, but none of the code shown here calls it.
 */
class ShuiZeDianZiShuItemAdapter(
    var context: Context, data: List<MultiItemEntity>?,
    var listener: InterFaceListener
) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * These values must match the itemType that each entity returns, because
     * BaseMultiItemQuickAdapter picks a row's layout by that number: SzDataOne uses 0, SzDataTwo
     * uses 1 and ListOneThree uses 2.
     */
    companion object {
        const val TYPE_LEVEL_0 = 0
        const val TYPE_LEVEL_1 = 1
        const val TYPE_LEVEL_2 = 2
    }

    init {
        addItemType(TYPE_LEVEL_0, R.layout.adapter_szdzs1_item)
        addItemType(TYPE_LEVEL_1, R.layout.adapter_szdzs2_item)
        addItemType(TYPE_LEVEL_2, R.layout.adapter_szdzs3_item)

    }

    /**
     * The item is cast according to the view type, so a row whose itemType does not match its
     * class fails with a ClassCastException.
     */
    override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
        when (helper!!.itemViewType) {
            TYPE_LEVEL_0 -> {
                val oneBean = item as SzDataOne
                // The arrow icon is set from isExpanded each time the row is bound, so it matches
                // the row's current state after it is redrawn.
                if (oneBean.isExpanded) {
                    helper.getView<ImageView>(R.id.ivLeft1).setImageResource(R.drawable.ic_zk)
                } else {
                    helper.getView<ImageView>(R.id.ivLeft1).setImageResource(R.drawable.ic_zd)
                }
                helper.setText(R.id.tv, oneBean.title)
                val llOne = helper.getView<LinearLayout>(R.id.llOne)
                llOne.setOnClickListener {
                    // The position is read when the row is clicked, not when it is bound, because
                    // expanding or collapsing a row above this one shifts later positions after
                    // binding.
                    val pos = helper.adapterPosition
                    // A row that has no sub-items yet is treated as not loaded, so its first click
                    // sends a request instead of toggling the row.
                    if (!oneBean.hasSubItem()) {
                        //查询二级分类信息
                        getTwoData(oneBean, pos)
                    } else {
                        if (oneBean.isExpanded) {
                            collapse(pos)
                        } else {
                            expand(pos)
                        }
                    }
                }
                helper.getView<TextView>(R.id.tvLz).setOnClickListener {
                    getLeiZhu(oneBean.classfyId)
                }
            }
            TYPE_LEVEL_1 -> {
                // Level-1 rows follow the same load-then-toggle rule as level-0 rows, but fetch
                // from getBdTariff through getThreeData.
                val twoBean = item as SzDataTwo
                if (twoBean.isExpanded) {
                    helper.getView<ImageView>(R.id.ivLeft2).setImageResource(R.drawable.ic_zk)
                } else {
                    helper.getView<ImageView>(R.id.ivLeft2).setImageResource(R.drawable.ic_zd)
                }
                helper.setText(R.id.tv, twoBean.title)
                helper.getView<LinearLayout>(R.id.llTwo).setOnClickListener {
                    val pos = helper.adapterPosition
                    if (!twoBean.hasSubItem()) {
                        //查询三级分类信息
                        getThreeData(twoBean, pos)
                    } else {
                        if (twoBean.isExpanded) {
                            collapse(pos)
                        } else {
                            expand(pos)
                        }
                    }
                }
                // The level-1 chapterId is passed here, although getZhangZhu names its parameter
                // classfyId.
                helper.getView<TextView>(R.id.tvZz).setOnClickListener {
                    getZhangZhu(twoBean.chapterId)
                }
            }
            TYPE_LEVEL_2 -> {
                // All entries of a level-2 row are shown in one nested RecyclerView. A new adapter
                // and layout manager are made on every bind from a fresh mutable copy of
                // threeBean.data.
                val threeBean = item as ListOneThree
                val three_rv = helper.getView<RecyclerView>(R.id.three_rv)
                val threerv_adapter = ShuiZeThreeAdapter(R.layout.adapter_threerv_item, threeBean.data.toMutableList(), context)
                val linearLayoutManager = LinearLayoutManager(context)
                three_rv.layoutManager = linearLayoutManager
                three_rv.adapter = threerv_adapter
            }
        }
    }

    /**
     * The year saved in SPUtils under "time_year" is read for each request and sent together with
     * the level-0 classfyId.
     */
    fun getTwoData(szDataOne: SzDataOne, pos: Int) {
        RetrofitManager.api?.getBdChapters(
            SPUtils.getInstance().getString("time_year"), szDataOne.classfyId
        )!!.enqueue(object : Callback<ShuiZeDianZiShuTwoBean?> {
            override fun onResponse(
                call: Call<ShuiZeDianZiShuTwoBean?>?,
                response: Response<ShuiZeDianZiShuTwoBean?>?
            ) {
                // Only resp_code 200 counts as success. Any other code shows the server's resp_msg
                // (or the HTTP status, when an error status brings no body) and leaves the row
                // collapsed.
                if (response?.body()?.resp_code == 200) {
                    // Each fetched level-1 item is attached to the parent before expand runs, so
                    // expand has the new sub-items to insert below pos.
                    for (twoBean in response?.body()!!.datas.list.data) {
                        szDataOne.addSubItem(twoBean)
                    }
                    expand(pos)
                } else {
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(" + response?.code() + ")")
                }
            }

            override fun onFailure(call: Call<ShuiZeDianZiShuTwoBean?>?, t: Throwable) {}
        })
    }

    fun getThreeData(szDataTwo: SzDataTwo, pos: Int) {
        // The year is read from SPUtils under the same "time_year" key that getTwoData uses.
        val time = SPUtils.getInstance().getString("time_year")
        // Network work runs on the io scheduler and results arrive on the main thread. The loading
        // indicator shows on subscribe and is hidden in doFinally, which runs on both success and
        // error.
        RetrofitManager.api?.getBdTariff(time, szDataTwo.chapterId)!!
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                (context as BaseActivity).showLoading()
            }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<ShuiZeDianZiShuThreeBean?>() {
                override fun onSuccess(response: ShuiZeDianZiShuThreeBean?) {
                    if (response!!.resp_code == 200) {
                        val threeBean = response.datas
                        // The whole returned list becomes one sub-item, so an expanded level-1 row
                        // always gains exactly one level-2 row.
                        szDataTwo.addSubItem(threeBean!!.list)
                        expand(pos)
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }
                }
            })
    }

    /**
     * The request URL is a fixed path with classfyId appended, so an id of "12" calls that path
     * ending in /12.
     */
    fun getLeiZhu(classfyId: String) {
        RetrofitManager.api?.getBdClassfyFindById("https://api.service.example/api/bdclassfy/findById/" + classfyId)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<GuiLeiGongJuZhuShiOutSideBean?>() {
                // A successful response opens a dialog showing the returned title and comment.
                override fun onSuccess(response: GuiLeiGongJuZhuShiOutSideBean?) {
                    if (response != null && response.resp_code == 200) {
                        val datas: OutSideGlzsDatas = response.datas
                        val htmlDialog = HtmlDialog(context, datas.title , datas.comment)
                        // The isShowing check is made on a dialog that was created just before it.
                        if (!htmlDialog.isShowing) htmlDialog.show()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }

    /**
     * Apart from the endpoint and the response type, this method works the same way as getLeiZhu.
     */
    fun getZhangZhu(classfyId: String) {
        RetrofitManager.api?.getChapterNote("https://api.service.example/api/bdchapters/findById/" + classfyId)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { (context as BaseActivity).showLoading() }
            .doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object : DefaultObserver<ChapterBean?>() {
                override fun onSuccess(response: ChapterBean?) {
                    if (response != null && response.resp_code == 200) {
                        val datas: com.renrano.ytw.helper_module.bean.zz.Datas = response.datas
                        val htmlDialog = HtmlDialog(context, datas.title , datas.comment)
                        if (!htmlDialog.isShowing) htmlDialog.show()
                    } else {
                        CsToastUtil.showLong(response!!.resp_msg)
                    }
                }
            })
    }

    /**
     * Declares a single callback that takes the level-0 item as an argument.
     */
    interface InterFaceListener {
        fun clickOne(szDataOne: SzDataOne?)
    }
}
