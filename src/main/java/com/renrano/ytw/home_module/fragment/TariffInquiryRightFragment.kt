/*
 * Shows the results of a tariff search as expandable groups and opens the detail record behind any
 * result row. getData fills oneList, the list that ShuiZeChaXunBigAdapter renders. When the
 * adapter reports a click through click(), getMoreData appends more rows to one group. A row tap
 * reports a LevelTwo through clickItem, and its type string picks one of the detail methods below;
 * each fetches one record by id with RxJava, shows a loading indicator while the request runs, and
 * then opens a dialog or a web page. Both searches send keyWord and matchType, so set these before
 * calling activityGetData.
 */
package com.renrano.ytw.home_module.fragment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.base.BaseFragment
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.dialog.MaoGuanQingDanDetailDialog
import com.renrano.ytw.dialog.guileichaxun.FourTextViewDialog
import com.renrano.ytw.dialog.guileichaxun.GuiLeiXianLiDetailDialog
import com.renrano.ytw.dialog.guileichaxun.SixTextViewDialog
import com.renrano.ytw.dialog.guileichaxun.YuGuiLeiCaiDingDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.home_module.activity.WebViewActivity
import com.renrano.ytw.home_module.adapter.ShuiZeChaXunBigAdapter
import com.renrano.ytw.home_module.bean.FaLvFaGuiLookBean
import com.renrano.ytw.home_module.bean.bgzmzslook.BenGuoZiMuZhuShiLookBean
import com.renrano.ytw.home_module.bean.cfaldetail.ChuFaAnLiDetailBean
import com.renrano.ytw.home_module.bean.gljdlook.GuiLeiJueDingLookBean
import com.renrano.ytw.home_module.bean.glxldetail.GuiLeiXianLiDetailBean
import com.renrano.ytw.home_module.bean.mgqddetail.MaoGuanQingDanDetail
import com.renrano.ytw.home_module.bean.shuizezhushidetail.ShuiZeZhuShiDetailBean
import com.renrano.ytw.home_module.bean.szcxxg.LevelOne
import com.renrano.ytw.home_module.bean.szcxxg.LevelTwo
import com.renrano.ytw.home_module.bean.szcxxg.ShuiZeChaXunXgBean
import com.renrano.ytw.home_module.bean.yglcddetail.YuGuiLeiCaiDingBean
import com.renrano.ytw.home_module.bean.zszxdetail.ZhiShiZhongXinDetailBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TariffInquiryRightFragment : BaseFragment() {
    /**
     * Groups shown by the adapter. initView passes this same list instance to the adapter, so the
     * code changes it in place and then calls notifyDataSetChanged; replacing it with a new list
     * would leave the adapter showing the old one.
     */
    var oneList = arrayListOf<LevelOne>()

    /**
     * Search text that getData and getMoreData both send unchanged. It is read when each request
     * is built, so a new value takes effect on the next call.
     */
    var keyWord: String = ""

    /**
     * Match mode that both searches send as their last query argument; it starts as "full".
     */
    var matchType: String = "full"

    override fun getLayoutId(): Int {
        return R.layout.fragment_szcxr_layout
    }

    /**
     * Builds the adapter over oneList and attaches it to the rvBig list. The context!! means this
     * must run while the fragment is attached.
     */
    override fun initView() {
        shuiZeChaXunBigAdapter =
            ShuiZeChaXunBigAdapter(R.layout.adapter_sxbigadapter_item, oneList, context!!, object : ShuiZeChaXunBigAdapter.SelectInterFace {
                // Paging request from one group. typeParam and page go straight to getMoreData,
                // and position is the index in oneList of the group whose rows get extended.
                override fun click(typeParam: String, page: String, position: Int) {
                    getMoreData(typeParam, page, position)
                }

                override fun clickItem(levelTwo: LevelTwo) {
                    // The row's type string picks the endpoint and the dialog. A type not listed
                    // here does nothing on tap. For example, a row of type "bdcase" with id "7"
                    // calls getDetailCfal("7").
                    when (levelTwo.type) {
                        //税则法规
                        "bdtarifflist" -> {
                            // Only this branch hands the context over explicitly, and it is
                            // skipped when the fragment is detached.
                            context?.let {
                                getDetailGzqd(levelTwo.id, it)
                            }
                        }
                        //法律法规
                        "bdlaws" -> {
                            getDetailFlfg(levelTwo.id)
                        }
                        //处罚案例
                        "bdcase" -> {
                            getDetailCfal(levelTwo.id)
                        }
                        //知识中心
                        "bdknowledge" -> {
                            getDetailZszx(levelTwo.id)
                        }
                        //税则注释
                        "bdtariffcomment" -> {
                            getTaxRulesNotes(levelTwo.id)
                        }
                        //章注释
                        "bdchapters" -> {
                            getZhangZhu(levelTwo.id)
                        }
                        //类注释
                        "bdclassfy" -> {
                            getLeiZhu(levelTwo.id)
                        }
                        //归类先例
                        "bdclassification/single" -> {
                            getCategorizingPrecedentDetail(levelTwo.id)
                        }
                        //本国子目解释
                        "bdsubitemcomment" -> {
                            getNationalSubheadingsNotes(levelTwo.id)
                        }
                        //归类决定
                        "bdclassificationdecision" -> {
                            getClassificationDecision(levelTwo.id)
                        }
                        //归类裁定
                        "bdclassificationdecision2" -> {
                            getClassificationRuling(levelTwo.id)
                        }
                        //预归类裁定
                        "bdclassificationdecisionpre" -> {
                            getPreClassificationRuling(levelTwo.id)
                        }
                    }

                }
            })
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvBig).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvBig).adapter = shuiZeChaXunBigAdapter
        // Tapping a group header flips smallIsGone for the group at index i in oneList, and a full
        // refresh then redraws it.
        shuiZeChaXunBigAdapter.setOnItemClickListener { adapter, view, i ->
            oneList[i].smallIsGone = !oneList[i].smallIsGone
            shuiZeChaXunBigAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Nothing is fetched here; results appear only after activityGetData is called.
     */
    override fun initData() {
    }

    /**
     * Assigned in initView. Search callbacks use it, so initView must run before any search reply
     * arrives.
     */
    lateinit var shuiZeChaXunBigAdapter: ShuiZeChaXunBigAdapter

    /**
     * Starts a fresh search. The list is cleared first because getData only appends; without the
     * clear, a second search would show the old groups above the new ones.
     */
    fun activityGetData() {
        oneList.clear()
        getData()
    }

    // 模糊查询
    fun getData() {
        // The year is read from shared preferences on every call, so a stored change applies to
        // the next search. call!! needs RetrofitManager.api to be set.
        val call = RetrofitManager.api?.getFullSearch(SPUtils.getInstance().getString("time_year"), keyWord, "1", matchType)
        call!!.enqueue(object : Callback<ShuiZeChaXunXgBean> {
            // A transport failure leaves oneList as it was and shows no message.
            override fun onFailure(call: Call<ShuiZeChaXunXgBean>, t: Throwable) {
            }

            override fun onResponse(call: Call<ShuiZeChaXunXgBean>, response: Response<ShuiZeChaXunXgBean>?) {
                // When the code is not 200, the server's resp_msg is shown as a toast; an HTTP
                // error, which has no body, shows its status as the other requests do.
                if (response?.body()?.resp_code == 200) {
                    val list = response!!.body()!!.datas.list
                    for (i in 0 until list.size) {
                        // Every group from this search is set to page 2 before it is added. The
                        // adapter later hands a page string back through click() into getMoreData.
                        list[i].page = 2
                    }

                    // Results are appended. The no-data view is assigned only when the combined
                    // list is still empty, as with a search that returns zero groups right after
                    // activityGetData cleared the list.
                    oneList.addAll(list)
                    if (oneList.size == 0) {
                        val noDataView = LayoutInflater.from(activity).inflate(R.layout.layout_no_data, null, false)
                        shuiZeChaXunBigAdapter.emptyView = noDataView
                    }

                    shuiZeChaXunBigAdapter.notifyDataSetChanged()
                    // expandAll runs after the refresh and opens every group, so its rows show
                    // without a header tap.
                    shuiZeChaXunBigAdapter.expandAll()
                } else {
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(" + response?.code() + ")")
                }
            }
        })

    }

    // 模糊查询更多
    fun getMoreData(typeParam: String, page: String, position: Int) {
        // This follow-up search sends the same keyWord, year and matchType as getData, plus the
        // group's typeParam and the page string the adapter passed in.
        val call = RetrofitManager.api?.getFullSearchMore(keyWord, typeParam, page, "10", SPUtils.getInstance().getString("time_year"), matchType)
        call!!.enqueue(object : Callback<ShuiZeChaXunXgBean> {
            override fun onFailure(call: Call<ShuiZeChaXunXgBean>, t: Throwable) {
            }

            override fun onResponse(call: Call<ShuiZeChaXunXgBean>, response: Response<ShuiZeChaXunXgBean>?) {
                if (response?.body()?.resp_code == 200) {
                    // Only the first group of the reply is used. Its rows are appended to the
                    // group at position, so position must still point at the same group in
                    // oneList. A reply with an empty list changes nothing.
                    if (response!!.body()!!.datas.list.size > 0) {
                        val value = response!!.body()!!.datas.list.get(0).value
                        oneList.get(position).value.addAll(value)
                        shuiZeChaXunBigAdapter.notifyDataSetChanged()
                        shuiZeChaXunBigAdapter.expandAll()
                    }
                } else {
                    // For example, an HTTP 404 with no body shows the toast 网络错误(404).
                    CsToastUtil.showLong(response?.body()?.resp_msg ?: "网络错误(" + response?.code() + ")")
                }
            }
        })
    }

    // 查询-税则规章详情
    fun getDetailGzqd(listId: String, context: Context) {
        val url = "https://api.tariff.example/api-service/bdtarifflist/findById/${listId}"
        val observable = RetrofitManager.api!!.getMaoGuanQingDanDetail("app", url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        // doFinally hides the loading indicator after success, error or disposal, which pairs it
        // with the doOnSubscribe above.
        observable.doFinally { hideLoading() }.subscribe(object : DefaultObserver<ResponseBody>() {
            override fun onSuccess(response: ResponseBody?) {
                // The body is read into one string because a ResponseBody can be consumed only
                // once. That text is then parsed twice, as a raw JSONObject and as a
                // MaoGuanQingDanDetail, and the dialog gets both. No resp_code check is made in
                // this method.
                val string = response!!.string()
                val jsonObject = JSONObject(string)
                val maoGuanQingDanDetailBean = Gson().fromJson(string, MaoGuanQingDanDetail::class.java)

                val dialog = MaoGuanQingDanDetailDialog(context, maoGuanQingDanDetailBean, jsonObject)
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        })
    }

    // 查询--法律法规详情
    fun getDetailFlfg(lawsId: String) {
        val url = "https://api.tariff.example/api-service/bdlaws/findById/${lawsId}"
        val observable = RetrofitManager.api!!.getFaLvFaGuiLook(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }

        // The bound reference evaluates its cast here, when doFinally is attached, not later when
        // it runs.
        observable.doFinally((context as BaseActivity)::hideLoading).subscribe(object : DefaultObserver<FaLvFaGuiLookBean>() {
            override fun onSuccess(response: FaLvFaGuiLookBean?) {
                // A reply whose resp_code is not 200 shows resp_msg as a toast instead of a
                // dialog.
                if (response != null && response.resp_code == 200) {
                    val datas = response.datas
                    // The dialog is only built while the fragment has a context; a reply that comes
                    // after the fragment is detached shows nothing.
                    val dialog = context?.let {
                        HtmlDialog(it, "法律法规详情", datas.htmlContent)
                    }
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询--处罚案例详情
    fun getDetailCfal(caseId: String) {
        val url = "https://api.tariff.example/api-service/bdcase/findById/${caseId}"

        val observable = RetrofitManager.api!!.getChuFaAnLiLook(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }

        observable.doFinally((context as BaseActivity)::hideLoading).subscribe(object : DefaultObserver<ChuFaAnLiDetailBean>() {
            override fun onSuccess(response: ChuFaAnLiDetailBean?) {
                if (response != null && response.resp_code == 200) {
                    val datas = response.datas
                    val dialog = context?.let {
                        HtmlDialog(it, "处罚案例详情", datas.htmlContent)
                    }
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询--知识中心详情
    fun getDetailZszx(id: String) {
        val url = "https://api.tariff.example/api-service/bdknowledge/findById/${id}"

        val observable = RetrofitManager.api!!.getZszxDetail(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }

        observable.doFinally((context as BaseActivity)::hideLoading).subscribe(object : DefaultObserver<ZhiShiZhongXinDetailBean>() {
            override fun onSuccess(response: ZhiShiZhongXinDetailBean?) {
                if (response != null && response.resp_code == 200) {
                    val datas = response.datas
                    context?.let { ActivityUtils.startActivity(Intent(it, WebViewActivity::class.java).putExtra("url1", datas.url)) }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 税则注释
    fun getTaxRulesNotes(id: String) {
        val url = "https://api.tariff.example/api-service/bdtariffcomment/findById/${id}"
        val observable = RetrofitManager.api!!.getShuiZeZhuShiLook(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
        observable.doFinally { hideLoading() }.subscribe(object : DefaultObserver<ShuiZeZhuShiDetailBean>() {
            override fun onSuccess(response: ShuiZeZhuShiDetailBean?) {
                if (response!!.resp_code == 200) {
                    val detailBean = response!!.datas
                    // The dialog needs the fragment's activity. If the fragment has none, dialog
                    // is null and nothing is shown.
                    val dialog = activity?.let {
                        // Three labels and four values are passed, with hsCode first among the
                        // values; how they are laid out is up to FourTextViewDialog.
                        FourTextViewDialog(it, "商品名称：", "商品英文名称：", "品目注释：",
                            detailBean.hsCode,
                            detailBean.goodsNameCn,
                            detailBean.goodsNameEn,
                            detailBean.comments)
                    }
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 章注释
    fun getZhangZhu(classfyId: String) {
        val url = "https://api.tariff.example/api-service/bdchapters/findById/${classfyId}"
        val observable = RetrofitManager.api!!.getChapterNote(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }

        observable.doFinally((context as BaseActivity)::hideLoading).subscribe(object : DefaultObserver<ChapterBean>() {
            override fun onSuccess(response: ChapterBean?) {
                if (response != null && response.resp_code == 200) {
                    val datas = response.datas
                    val dialog = context?.let {
                        HtmlDialog(it, datas.title, datas.comment!!)
                    }
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 类注释
    fun getLeiZhu(classfyId: String) {
        val url = "https://api.tariff.example/api-service/bdclassfy/findById/${classfyId}"
        val observable = RetrofitManager.api!!.getBdClassfyFindById(url)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }

        observable.doFinally((context as BaseActivity)::hideLoading).subscribe(object : DefaultObserver<GuiLeiGongJuZhuShiOutSideBean>() {
            override fun onSuccess(response: GuiLeiGongJuZhuShiOutSideBean?) {
                if (response != null && response.resp_code == 200) {
                    val datas = response.datas
                    val dialog = context?.let {
                        HtmlDialog(it, datas.title, datas.comment!!)
                    }
                    if (dialog != null && !dialog.isShowing) {
                        dialog.show()
                    }
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 归类先例
    fun getCategorizingPrecedentDetail(id: String) {
        val url = "https://api.tariff.example/api-service/bdclassification/single/findById/${id}"

        val observable = RetrofitManager.api!!.getBdclassificationFindById(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        observable.doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<GuiLeiXianLiDetailBean>() {
                    override fun onSuccess(response: GuiLeiXianLiDetailBean?) {
                        if (response!!.resp_code == 200) {
                            val dialog = activity?.let {
                                GuiLeiXianLiDetailDialog(it, response.datas)
                            }
                            if (dialog != null && !dialog.isShowing) dialog.show()
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                })
    }

    // 查询 - 本国子目注释
    fun getNationalSubheadingsNotes(id: String) {
        val url = "https://api.tariff.example/api-service/bdsubitemcomment/findById/${id}"
        val observable = RetrofitManager.api!!.getBenGuoZiMuChaXunLook(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        observable.doFinally { hideLoading() }.subscribe(object :DefaultObserver<BenGuoZiMuZhuShiLookBean>(){
            override fun onSuccess(response: BenGuoZiMuZhuShiLookBean?) {
                if (response!!.resp_code == 200) {
                    val datas = response.datas
                    val dialog = activity?.let {
                        FourTextViewDialog(it, "商品名称：", "商品英文名称：", "子目注释：", datas?.hsCode, datas?.goodsNameCn, datas?.goodsNameEn, datas?.comments)
                    }
                    if (dialog != null && !dialog.isShowing) dialog.show()
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }

        })
    }

    // 查询--归类决定
    fun getClassificationDecision(id: String) {
        val url = "https://api.tariff.example/api-service/bdclassificationdecision/findById/${id}"
        val observable = RetrofitManager.api!!.getGuiLeiJueDingLook(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        observable.doFinally { hideLoading() }.subscribe(object : DefaultObserver<GuiLeiJueDingLookBean>() {
            override fun onSuccess(response: GuiLeiJueDingLookBean?) {
                if (response!!.resp_code == 200) {
                    val datas = response.datas
                    val dialog = activity?.let {
                        SixTextViewDialog(it, "HS 编码：", "决定书编号：", "商品名称：", "商品英文名称：", "商品描述：", "归类决定：",
                                datas.hsCode, datas.decisionNo, datas.goodsNameCn, datas.goodsNameEn, datas.goodsDesc, datas.decision,
                        )
                    }
                    if (dialog != null && !dialog.isShowing) dialog.show()
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 归类裁定
    fun getClassificationRuling(id: String) {
        val url = "https://api.tariff.example/api-service/bdclassificationdecision2/findById/${id}"
        val observable = RetrofitManager.api!!.getGuiLeiJueDingLook(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        observable.doFinally { hideLoading() }.subscribe(object : DefaultObserver<GuiLeiJueDingLookBean>() {
            override fun onSuccess(response: GuiLeiJueDingLookBean?) {
                if (response!!.resp_code == 200) {
                    val datas = response.datas
                    val dialog = activity?.let {
                        SixTextViewDialog(it, "HS 编码：", "决定书编号：", "商品名称：", "商品英文名称：", "商品描述：", "归类决定：",
                                datas.hsCode, datas.decisionNo, datas.goodsNameCn, datas.goodsNameEn, datas.goodsDesc, datas.decision,
                        )
                    }
                    if (dialog != null && !dialog.isShowing) dialog.show()
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }

    // 查询 - 预归类裁定
    fun getPreClassificationRuling(id: String) {
        val url = "https://api.tariff.example/api-service/bdclassificationdecisionpre/findById/${id}"
        val observable = RetrofitManager.api!!.getYuGuiLeiCaiDingLook(url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }

        observable.doFinally { hideLoading() }.subscribe(object : DefaultObserver<YuGuiLeiCaiDingBean>() {
            override fun onSuccess(response: YuGuiLeiCaiDingBean?) {
                if (response!!.resp_code == 200) {
                    val dialog = activity?.let {
                        YuGuiLeiCaiDingDialog(it, response)
                    }
                    if (dialog != null && !dialog.isShowing) dialog.show()
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })
    }
}
