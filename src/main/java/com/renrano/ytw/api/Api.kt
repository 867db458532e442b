/*
 * Declares the app's backend HTTP calls as a Retrofit service interface. The calls cover account
 * login and registration, payment, tariff and classification lookups, dictionary values, messages,
 * file upload and the WeChat authorization steps. Retrofit turns each annotated method into one
 * request: the verb annotation gives the method and path, and @Query, @Field, @Body, @Part,
 * @Header and @Url arguments fill in the rest. Several endpoints, such as dictionaryvalues/list,
 * bdtariff/list and bdclassificationdecision/list, are declared more than once, with different
 * query sets or response types, so each caller picks the variant whose bean matches what it reads.
 * Methods returning ResponseBody hand the raw payload to the caller to parse, while the rest are
 * converted into the named bean types.
 */
package com.renrano.ytw.api

import com.renrano.ytw.helper_module.bean.bizhong.BiZhongBean
import com.renrano.ytw.helper_module.bean.cydmboutside.ChangYongDaiMaBiaoBean
import com.renrano.ytw.helper_module.bean.databean.DataBean
import com.renrano.ytw.helper_module.bean.findcountry.FindCountryBean
import com.renrano.ytw.helper_module.bean.glgj1.GlgjOneBean
import com.renrano.ytw.helper_module.bean.glgj2.GlgjTwoBean
import com.renrano.ytw.helper_module.bean.glgjother.GlgjOtherBean
import com.renrano.ytw.helper_module.bean.glgjotherzs.GuiLeiGongJuOtherZsBean
import com.renrano.ytw.helper_module.bean.glgjxq.GuiLeiGongJuXqBean
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.gljd.GuiLeiJueDingBean
import com.renrano.ytw.helper_module.bean.gslx.TariffRateTypeBean
import com.renrano.ytw.helper_module.bean.hlrq.HuiLvRiQiBean
import com.renrano.ytw.helper_module.bean.hscode.HsCodeDetailBean
import com.renrano.ytw.helper_module.bean.pair.ShuiZeDianZiShuThreeBean
import com.renrano.ytw.helper_module.bean.szdzs1.ShuiZeDianZiShuOneBean
import com.renrano.ytw.helper_module.bean.szdzs2.ShuiZeDianZiShuTwoBean
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.home_module.bean.CategorizingPrecedentsBean
import com.renrano.ytw.home_module.bean.ClassNoteChapterNoteBean
import com.renrano.ytw.home_module.bean.ClassificationDecisionBean
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisBean
import com.renrano.ytw.home_module.bean.ClassifiedDiagnosisDetailBean
import com.renrano.ytw.home_module.bean.ClassifiedPrecedentsBean
import com.renrano.ytw.home_module.bean.CountryCodeBean
import com.renrano.ytw.home_module.bean.FaLvFaGuiLookBean
import com.renrano.ytw.home_module.bean.FindSaUserMessageBean
import com.renrano.ytw.home_module.bean.KnowledgeCenterBean
import com.renrano.ytw.home_module.bean.LawsAndRegulationsBean
import com.renrano.ytw.home_module.bean.PenaltyCaseBean
import com.renrano.ytw.home_module.bean.QueryGeneralBean
import com.renrano.ytw.home_module.bean.TradeManagementListScreenBean
import com.renrano.ytw.home_module.bean.bgzmzslook.BenGuoZiMuZhuShiLookBean
import com.renrano.ytw.home_module.bean.cfaldetail.ChuFaAnLiDetailBean
import com.renrano.ytw.home_module.bean.demandbean.DemandBean
import com.renrano.ytw.home_module.bean.demanddetail.DemandDetailBean
import com.renrano.ytw.home_module.bean.fournote.FourNotesList
import com.renrano.ytw.home_module.bean.gg.GongGaoBean
import com.renrano.ytw.home_module.bean.gljdlook.GuiLeiJueDingLookBean
import com.renrano.ytw.home_module.bean.glxldetail.GuiLeiXianLiDetailBean
import com.renrano.ytw.home_module.bean.hgjgtj.HaiGuanJianGuanTiaoJianBean
import com.renrano.ytw.home_module.bean.homemenubean.HomeMenuBean
import com.renrano.ytw.home_module.bean.jkbj.JinKouBaoJianBean
import com.renrano.ytw.home_module.bean.jylb.JianYiLeiBieBean
import com.renrano.ytw.home_module.bean.lable.FindlableBean
import com.renrano.ytw.home_module.bean.messagedetail.MessageDetailBean
import com.renrano.ytw.home_module.bean.messagelist.MessageListBean
import com.renrano.ytw.home_module.bean.preclassificationruling.PreClassificationRulingBean
import com.renrano.ytw.home_module.bean.shuizezhushidetail.ShuiZeZhuShiDetailBean
import com.renrano.ytw.home_module.bean.sixnote.SixNotesListBean
import com.renrano.ytw.home_module.bean.sxbean.SxBean
import com.renrano.ytw.home_module.bean.szcxxg.ShuiZeChaXunXgBean
import com.renrano.ytw.home_module.bean.xdsl.XieDingShuiLvBean
import com.renrano.ytw.home_module.bean.yglcddetail.YuGuiLeiCaiDingBean
import com.renrano.ytw.home_module.bean.zszxdetail.ZhiShiZhongXinDetailBean
import com.renrano.ytw.inquiry_module.bean.AccountInfoBean
import com.renrano.ytw.inquiry_module.bean.CheckRemainBean
import com.renrano.ytw.inquiry_module.bean.CoconsultantSaveglBean
import com.renrano.ytw.inquiry_module.bean.CooperativePartnerBean
import com.renrano.ytw.inquiry_module.bean.InquiryBean
import com.renrano.ytw.inquiry_module.bean.InquiryDetailBean
import com.renrano.ytw.inquiry_module.bean.QuestionTypeBean
import com.renrano.ytw.inquiry_module.bean.gongkaifangshi.GongKaiFangShiBean
import com.renrano.ytw.inquiry_module.bean.good_classification.GoodClassificationBean
import com.renrano.ytw.inquiry_module.bean.upload.UpLoadBean
import com.renrano.ytw.login_module.bean.TokenBean
import com.renrano.ytw.login_module.bean.WxAccessTokenBean
import com.renrano.ytw.login_module.bean.WxUserInfoBean
import com.renrano.ytw.login_module.bean.hsausername.HasUserNameBean
import com.renrano.ytw.login_module.bean.login.LoginBean
import com.renrano.ytw.login_module.bean.register.DatasMsgCodeBean
import com.renrano.ytw.login_module.bean.sendcode.SendCodeBean
import com.renrano.ytw.login_module.bean.version.VersionBean
import com.renrano.ytw.mine_module.bean.PaymentRecordBean
import com.renrano.ytw.mine_module.bean.codemsg.CodeMsgBean
import com.renrano.ytw.mine_module.bean.mine.MineBean
import com.renrano.ytw.mine_module.bean.paybean.PayBean
import com.renrano.ytw.mine_module.bean.scanlogin.ScanLoginBean
import com.renrano.ytw.mine_module.bean.yhbean.YongHuBean

import io.reactivex.Observable

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

@JvmSuppressWildcards
interface Api {
    /**
     * 验证码
     */
    @GET("api-itong/permit/regist/sendMs")
    fun sendCode(
        @Query("mobile") mobile: String,
        @Query("type") type: String
    ): Observable<SendCodeBean>

    /**
     * 激活
     */
    @POST("api-itong/permit/regist/active")
    fun active(@Body body: Map<String, Any?>): Observable<DatasMsgCodeBean>

    /**
     * 登录
     */
    @POST("api-itong/userlogin")
    fun login(
        @Header("Authorization") authorization: String?,
        @Body params: RequestBody?
    ): Observable<LoginBean>


    /**
     * 绑定微信
     */
    @POST("api-itong/wechat/bindlogin")
    fun bindWx(@Body body: Map<String, Any?>): Observable<LoginBean>

    /**
     * 退出登录
     */
    @GET("api-itong/userlogout")
    fun logout(): Observable<CodeMsgBean>

    /**
     * 注册
     */
    @POST("api-itong/permit/regist/register")
    fun register(@Body body: Map<String, Any?>): Observable<DatasMsgCodeBean>

    /**
     * 我
     */
    @GET
    fun mine(@Url url: String?): Observable<MineBean>

    /**
     * 忘记密码
     */
    @POST("api-itong/permit/regist/forgetPassword")
    fun forgetPassword(@Body body: Map<String, Any?>): Observable<DatasMsgCodeBean>


    /**
     * 忘记密码发送验证码
     */
    @GET("api-itong/permit/regist/sendMs")
    fun forgetSendCode(
        @Query("userName") userName: String?,
        @Query("type") type: String?
    ): Observable<SendCodeBean>

    /**
     * 协议
     */
    @GET("api-itong/anon/getAgreement/user_agreement")
    fun getAgreement(): Observable<ResponseBody>

    /**
     * 商户查询所有服务信息
     */
    @GET("api-itong/svservicepackage/list")
    fun payList(): Observable<PayBean>

    /**
     * 充值
     */
    @GET("api-itong/pay/prepayment?")
    fun payPrepayment(
        @Query("orderType") orderType: String?,
        @Query("payWay") payWay: String?,
        @Query("payMode") payMode: String?,
        @Query("category") category: String?,
        @Query("consultantId") consultantId: String?
    ): Observable<ResponseBody>

    /**
     * 会员充值
     */
    @GET("api-itong/pay/prepayment?")
    fun payPrepaymentBuyVip(
        @Query("orderType") orderType: String?,
        @Query("payWay") payMode: String?,
        @Query("payMode") consultantId: String?,
        @Query("packageId") packageId: String?
    ): Observable<ResponseBody>


    /**
     * 充值记录
     */
    @GET("api-itong/seorder/list")
    fun getPaymentRecord(): Observable<PaymentRecordBean>

    /**
     * 更新订单
     */
    @POST("api-itong/seorder/update")
    fun seorder(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 商户的用户信息
     */
    @GET("api-itong/etuserweixin/list")
    fun etuserweixin(
        @Query("bindStatus") bindStatus: String?
    ): Observable<YongHuBean>

    /**
     * 获取部标类目下一级
     */
    @GET("api-itong/bdclassfy/trees?")
    fun getBdClassfy(
        @Query("keyword") keyword: String?,
        @Query("yearNo") yearNo: String?
    ): Observable<ClassNoteChapterNoteBean>

    /**
     * 获取部标类目
     */
    @GET("api-itong/bdclassfy/list?")
    fun getBdClassfyList(
        @Query("yearNo") yearNo: String?
    ): Call<ShuiZeDianZiShuOneBean>

    /**
     * 获取部标章节
     */
    @GET("api-itong/bdchapters/list?")
    fun getBdChapters(
        @Query("yearNo") yearNo: String?,
        @Query("classfyId") classfyId: String?
    ): Call<ShuiZeDianZiShuTwoBean>


    /**
     * 获取部标全量数据
     */
    @GET("api-itong/bdtariff/list?")
    fun getBdTariff(
        @Query("yearNo") yearNo: String?,
        @Query("chapterId") chapterId: String?
    ): Observable<ShuiZeDianZiShuThreeBean>



    /**
     * 获取银行账户信息
     */
    @GET("api-itong/dictionaryvalues/list?")
    fun getBankAccountInfo(
        @Query("dictId") dictId: String?,
        @Query("value") value: String?
    ): Observable<AccountInfoBean>

    /**
     * 按用户名查询用户
     */
    @GET
    fun findByUserName(
        @Url url: String?
    ): Observable<HasUserNameBean>

    /**
     * 按手机号查询用户
     */
    @GET
    fun findByMobile(
        @Url url: String?
    ): Observable<HasUserNameBean>


    /**
     * 获取贸管清单详情
     */
    @GET
    fun getMaoGuanQingDanDetail(
        @Header("sourcetype") sourceType: String?,
        @Url url: String
    ): Observable<ResponseBody>


    /**
     * 比对HS编码
     */
    @POST("api-itong/bdtariff/compareHsCode")
    fun compareHsCode(
        @Body body: Map<String, Any?>?
    ): Observable<ResponseBody>

    /**
     * 按部标税号查询列表
     */
    @GET
    fun findBdTariffLists(
        @Url url: String?,
        @Query("hsCode") hsCode: String?,
        @Query("yearNo") yearNo: String?
    ): Observable<ResponseBody>

    /**
     * 获取菜单
     */
    @GET("/api-itong/menu/services")
    fun getMenu(): Observable<HomeMenuBean>




    /**
     * 获取合作伙伴
     */
    @GET("api-itong/dictionaryvalues/list")
    fun getDictidPClassifyPartner(@Query("dictId") dictId: String?): Observable<CooperativePartnerBean>

    /**
     * 获取公开方式
     */
    @GET("api-itong/dictionaryvalues/list?")
    fun getDictidOpen(@Query("dictId") dictId: String?): Observable<GongKaiFangShiBean>

    /**
     * 获取商品分类
     */
    @GET("api-itong/dictionaryvalues/list?")
    fun getGoodClassification(@Query("dictId") dictId: String?): Observable<GoodClassificationBean>

    /**
     * 按值查询国家代码
     */
    @GET("api-itong/dictionaryvalues/findNationsByValue")
    fun dictionaryValues(@Query("value") value: String?): Observable<CountryCodeBean>

    /**
     * 获取部标全量数据
     */
    @GET("api-itong/bdtariff/list?")
    fun getBdtariff(
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("yearNo") yearNo: String?,
        @Query("hsCodeOrGoodsName") hsCodeOrGoodsName: String?,
        @Query("matchType") matchType: String?
    ): Observable<ResponseBody>



    /**
     * 更新用户信息
     */
    @POST("api-itong/etuserinfo/update")
    fun update(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 获取问题类型
     */
    @GET("api-itong/dictionaryvalues/list?")
    fun getQuestionType(
        @Query("dictId") dictId: String?
    ): Observable<QuestionTypeBean>

    /**
     * 获取提问列表
     */
    @GET("api-itong/coconsultant/questionList?")
    fun getCoconsultant(
        @Query("category") category: String?,
        @Query("subject") subject: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("userId") userId: String?
    ): Call<InquiryBean>

    /**
     * 提交工单
     */
    @POST("api-itong/coconsultant/savegl")
    fun coconsultantSavegl(@Body body: Map<String, Any?>?): Observable<CoconsultantSaveglBean>

    /**
     * 提交工单
     */
    @POST("api-itong/coconsultant/savegw")
    fun coconsultantSavegw(@Body body: Map<String, Any?>?): Observable<CoconsultantSaveglBean>


    /**
     * 获取工单详情
     */
    @GET("api-itong/coconsultant/alllist")
    fun getInquiryDetail(@Query("parentId") parentId: String?): Observable<InquiryDetailBean>

    /*
    *类目裁定先例列表
    * */
    @GET("api-itong/bdclassification/list")
    fun getBdClassification(
        @Query("keyword") keyword: String?,
        @Query("brand") brand: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<CategorizingPrecedentsBean>

    /**
     * 获取分类列表详情
     */
    @POST("api-itong/bdclassification/findDetail")
    fun getCategorizingPrecedentsDetail(@Body body: Map<String, Any?>?): Observable<ClassifiedPrecedentsBean>

    /**
     * 分类预检
     */
    @POST("api-itong/bdclassification/classifyCheck")
    fun getClassifiedDiagnosis(@Body body: Map<String, Any?>?): Observable<ClassifiedDiagnosisBean>

    /**
     * 分类结果
     */
    @POST("api-itong/bdclassification/findCheckResult")
    fun getClassifiedDiagnosisDetail(@Body body: Map<String, Any?>?): Observable<ClassifiedDiagnosisDetailBean>

    /**
     * 需求表
     */
    @GET("api-itong/bdsuggestions/list")
    fun bdsuggestionsList(): Observable<DemandBean>

    /**
     * 需求表详情
     */
    @GET
    fun bdsuggestionsDetail(@Url url: String?): Observable<DemandDetailBean>

    /**
     * 保存需求
     */
    @POST("api-itong/bdsuggestions/save")
    fun bdsuggestionsSave(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 补充工单
     */
    @POST("api-itong/coconsultant/update")
    fun supplement(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 消息
     */
    @GET
    fun messageDetail(@Url url: String?): Observable<MessageDetailBean>

    /**
     * 公告
     */
    @GET("api-itong/sanotice/list")
    fun getGongGao(@Query("page") page: String?, @Query("limit") limit: String?): Observable<GongGaoBean>

    /**
     * 常用代码表
     */
    @GET("api-itong/dictionary/findCodesByType/codetables")
    fun getFindCodesByType(): Call<ChangYongDaiMaBiaoBean>

    /**
     * 规则
     */
    @GET
    fun getTaxRulesNotesList(@Url url: String?): Observable<FourNotesList>

    /**
     * 课税备注
     */
    @GET("api-itong/bdsubitemcomment/list?")
    fun getBdSubitemComment(
        @Query("keyword") keyword: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<QueryGeneralBean>

    /**
     * 税则注释列表
     */
    @GET("api-itong/bdtariffcomment/list?")
    fun getTaxRulesNote(
        @Query("keyword") keyword: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<QueryGeneralBean>

    /**
     * 全局查询
     */
    @GET("api-itong/common/fullSearch")
    fun getFullSearch(
        @Query("yearNo") yearNo: String?,
        @Query("keyword") keyword: String?,
        @Query("type") type: String?,
        @Query("matchType") matchType: String?
    ): Call<ShuiZeChaXunXgBean>

    /**
     * 全局查询更多
     */
    @GET("api-itong/common/fullSearch")
    fun getFullSearchMore(
        @Query("keyword") keyword: String?,
        @Query("typeParam") typeParam: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("yearNo") yearNo: String?,
        @Query("matchType") matchType: String?
    ): Call<ShuiZeChaXunXgBean>

    /*
    * 获取税率备注
    * */
    @GET("api-itong/bdtariffcomment/findBdTariffComments?")
    fun getFindBdTariffComments(
        @Query("hsCode") hsCode: String?
    ): Observable<GuiLeiGongJuOtherZsBean>

    /**
     * 裁定详情
     */
    @GET
    fun getClassificationDecisionList(@Url url: String?): Observable<SixNotesListBean>


    /**
     * 设置
     */
    @POST("api-itong/etuserinfo/update")
    fun etuserinfo(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 重置密码
     */
    @POST("api-itong/etuserinfo/resetPassword")
    fun resetPassword(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 检查更新
     */
    @GET
    fun checkVersion(@Url url: String?): Observable<VersionBean>

    /**
     * 消息
     */
    @GET("api-itong/samessages/list")
    fun saMessagesList(): Observable<MessageListBean>
    /**
     * 用户消息
     */
    @GET("api-itong/sausermessage/findSaUserMessages?")
    fun findSaUserMessages(@Query("readStatus") readStatus: String?): Observable<FindSaUserMessageBean>
    /**
     * 知识中心分类
     */
    @get:GET("api-itong/dictionaryvalues/findByType/knowledge")
    val knowledge: Call<SxBean>
    /**
     * 案例分类
     */
    @GET("api-itong/dictionaryvalues/findByType/case")
    fun getCase(): Observable<SxBean>

    /*
    *知识中心
    * */
    @POST("api-itong/bdknowledge/list")
    fun getKnowledgeCenter(@Body body: Map<String, Any?>?): Observable<KnowledgeCenterBean>

    /**
     * 扫码登录
     */
    @POST
    fun scanLogin(@Url url: String?, @Body body: Map<String, Any?>?): Observable<ScanLoginBean>

    /**
     * bind
     */
    @POST("api-itong/etuserinfo/bindMobile")
    fun bindMobile(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    /**
     * 解绑微信
     */
    @POST("api-itong/wechat/unbind")
    fun wechatUnBind(@Body body: Map<String, Any?>?): Observable<CodeMsgBean>

    @Multipart
    @PUT("api-itong/file/upload")
    fun upload(@Part part: MultipartBody.Part?,@Part("bucketName") bucketName: RequestBody?): Observable<UpLoadBean>


    /**
     * 法律法规
     */
    @POST("api-itong/bdlaws/list")
    fun getFaLvFaGui(@Body body: Map<String, Any?>?): Observable<LawsAndRegulationsBean>
    /**
     * 法律法规详情
     */
    @GET
    fun getFaLvFaGuiLook(@Url url: String?): Observable<FaLvFaGuiLookBean>
    /**
     * 法律法规
     */
    @get:GET("api-itong/dictionaryvalues/findByType/laws")
    val laws: Observable<SxBean>

    /**
     * 获取海关监管条件
     */
    @GET("api-itong/dictionaryvalues/findCustomsControlConditions?")
    fun getFindCustomsControlConditions(
        @Query("yearNo") yearNo: String?,
        @Query("conditionCodes") conditionCodes: String?
    ): Observable<HaiGuanJianGuanTiaoJianBean>

    /**
     * 获取币种
     */
    @GET("api-itong/dictionaryvalues/findCurrencys")
    fun getBiZhong(
        @Query("other2Value") other2Value: String?
    ): Observable<BiZhongBean>

    /**
     * 获取汇率日期
     */
    @GET("api-itong/dictionaryvalues/findCurrencysDate")
    fun getHuiLvRiQi(): Observable<HuiLvRiQiBean>
    /**
     * 检验类别
     */
    @GET("api-itong/dictionaryvalues/findCategoriesInspection?")
    fun getFindCategoriesInspection(
        @Query("yearNo") yearNo: String?,
        @Query("inspectionCodes") inspectionCodes: String?
    ): Observable<JianYiLeiBieBean>

    /**
     * 按字典查询代码
     */
    @GET("api-itong/dictionaryvalues/findCodesByDictId?")
    fun getFindCodesByDictId(
        @Query("type") type: String?,
        @Query("keyword") keyword: String?,
        @Query("dictId") dictId: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?
    ): Observable<ResponseBody>

    /**
     * 获取进口报检
     */
    @GET("api-itong/dictionaryvalues/findInspectionDocuments")
    fun findInspectionDocuments(
        @Query("value") value: String?,
        @Query("other1Value") other1Value: String?
    ): Observable<JinKouBaoJianBean>
    /**
     * 获取目的国
     */
    @GET("api-itong/dictionaryvalues/findCountries")
    fun findCountries(
    ): Observable<FindCountryBean>

    /**
     * 获取日期
     */
    @GET("api-itong/dictionaryvalues/findCurrencysDate")
    fun findCurrencysDate(): Observable<DataBean>

    /**
     * 获取数据
     */
    @GET("api-itong/dictionaryvalues/findCodeDetailById?")
    fun getFindCodeDetailByIdXq(
        @Query("dictId") dictId: String?,
        @Query("itemId") itemId: String?
    ): Observable<ResponseBody>
    /*.....................................归类宝典 一级...............................*/
    /**
     * 归类搜索
     */
    @GET("api-itong/bdclassificationtools/getClsToolsSearch?")
    fun getClsToolsSearch(
        @Query("yearNo") yearNo: String?,
        @Query("keyword") keyword: String?
    ): Observable<GlgjOneBean>
    /*.....................................归类宝典 二级...............................*/
    /**
     * 获取二级数据
     */
    @GET("api-itong/bdclassificationtools/getClsData?")
    fun getClsData(
        @Query("yearNo") yearNo: String?,
        @Query("superCode") superCode: String?,
        @Query("keyword") keyword: String?
    ): Observable<GlgjOtherBean>
    /*.....................................归类宝典 三级...............................*/
    /**
     * 获取三级数据
     */
    @GET("api-itong/bdclassificationtools/getClsChapData?")
    fun getClsChapData(
        @Query("yearNo") yearNo: String?,
        @Query("classfy") classfy: String?,
        @Query("keyword") keyword: String?
    ): Observable<GlgjTwoBean>

    /*.....................................归类宝典详情一级...............................*/
    /**
     * 归类一级详情
     */
    @GET
    fun getBdClassificationToolsFindById(
        @Url url: String?
    ): Observable<GuiLeiGongJuXqBean>
    /*.....................................归类宝典详情二级...............................*/
    /**
     * 归类二级详情
     */
    @GET
    fun getBdclassificationFindById(
        @Url url: String?
    ): Observable<GuiLeiXianLiDetailBean>
    /*.....................................归类宝典详情三级...............................*/
    /**
     * 归类三级详情
     */
    @GET
    fun getBdClassfyFindById(
        @Url url: String?
    ): Observable<GuiLeiGongJuZhuShiOutSideBean>
    /*.....................................归类宝典详情四级...............................*/
    /**
     * 归类四级详情
     */
    @GET
    fun getChapterNote(
        @Url url: String?
    ): Observable<ChapterBean>


    /**
     *检查剩余次数
     */
    @POST("api-itong/etuserinfo/checkRemain")
    fun checkRemain(
        @Body body: Map<String, Any?>
    ): Observable<CheckRemainBean>

    /**
     * 获取税率类型
     */
    @GET("api-itong/bdtariff/findTariffRateType")
    fun findTariffRateType(@Query("yearNo") yearNo: String?, @Query("hsCode") hsCode: String?, @Query("nationCode") nationCode: String?): Observable<TariffRateTypeBean>

    /**
     * 获取协定税率
     */
    @GET("api-itong/bdtariff/findXieDing")
    fun findXieDing(@Query("tariffId") tariffId:String?):Observable<XieDingShuiLvBean>

    /**
     * 获取特惠税率
     */
    @GET("api-itong/bdtariff/findTeHui")
    fun findTeHui():Observable<ResponseBody>




    /**
     * 获取部标关税列表数据
     */
    @GET("api-itong/bdtarifflist/list")
    fun getBdtariffList(
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("keyword") keyword: String?,
        @Query("yearNo") yearNo: String?,
        @Query("listCode") listCode: String?
    ): Observable<ResponseBody>

    /**
     * 获取部标关税列表数据
     */
    @GET("api-itong/bdtarifflist/listOtherDatas")
    fun getDynamicBdtariffList(
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("keyword") keyword: String?,
        @Query("serviceId") serviceId: String?
    ): Observable<ResponseBody>

    /**
     * 获取部标关税列表树形数据
     */
    @GET("api-itong/bdtarifflist/trees?dictId=dictid_triff_list")
    fun getBdtariffListTrees(): Observable<TradeManagementListScreenBean>


    /**
     * Forwards the code and state that the WeChat authorization step returned to the backend's
     * loginnotify endpoint as query parameters. The result is a raw ResponseBody, so the caller
     * reads and interprets the reply itself. If either argument is null, Retrofit drops that
     * parameter from the URL rather than sending it empty.
     */
    @GET("api-itong/wechat/loginnotify")
    fun wXLogin(@Query("code")code:String?, @Query("state")state:String?): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("api-auth/oauth/token")
    fun getToken(@Field("grant_type")grant_type:String?, @Field("client_id")client_id:String?, @Field("client_secret")client_secret:String?): Observable<TokenBean>

    /**
     * These are the WeChat OAuth parameter names: the app id and secret plus the one-time code
     * from the user's authorization, with the grant type the caller supplies. The response,
     * WxAccessTokenBean, is where getWxUserInfo gets its access_token and openid, so this call
     * must finish before that one. The path is relative like the api-itong ones, so the host it
     * reaches is whatever base URL the Retrofit instance built from this interface was given.
     */
    @GET("sns/oauth2/access_token")
    fun getWxAccessToken(@Query("appid")appid:String?,@Query("secret")secret:String?,@Query("code")code:String?,@Query("grant_type")grant_type:String?): Observable<WxAccessTokenBean>

    /**
     * Takes the access_token and openid produced by getWxAccessToken and returns the WeChat
     * profile as WxUserInfoBean. The token must come from a successful earlier exchange, because
     * this method does nothing to obtain or refresh one. Null arguments are dropped from the query
     * instead of being sent empty.
     */
    @GET("sns/userinfo")
    fun getWxUserInfo(@Query("access_token")access_token:String?,@Query("openid")openid:String?): Observable<WxUserInfoBean>
    /**
     * 获取部标简单数据
     */
    @GET("api-itong/bdtariff/list")
    fun findhsCodeBegin(@Query("hsCodeBegin") hsCodeBegin: String?, @Query("yearNo") yearNo: String?): Observable<HsCodeDetailBean>

    /**
     * Unlike most paths here, this one and the one on getMenu begin with a slash. Retrofit
     * resolves a leading-slash path from the host root, so any path segment in the base URL is
     * dropped. With a base path of /a/, this call goes to /api-itong/bdtariff/findBaseLabel, while
     * the unslashed bdtariff/list paths go to /a/api-itong/bdtariff/list. The two forms reach the
     * same endpoint only when the base URL has no path beyond the host.
     */
    @GET("/api-itong/bdtariff/findBaseLabel")
    fun getFindBaseLabel():Observable<FindlableBean>
/*..................预归类裁定...............................*/
    @GET
    fun getPreClassificationRulingList(@Url url: String?): Observable<PreClassificationRulingBean>
    /*..................归类裁定详情...............................*/
    @GET
    fun getGuiLeiCaiDingLook(@Url url: String?): Observable<GuiLeiJueDingLookBean>
    /*..................相似关联裁定...............................*/
    @GET("api-itong/bdclassificationdecision/list?")
    fun getGuiLeiCaiDing(
        @Query("keyword") keyword: String?,
        @Query("category") category: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<ClassificationDecisionBean>
    /*..................预归类裁定详情...............................*/
    @GET
    fun getYuGuiLeiCaiDingLook(@Url url: String?): Observable<YuGuiLeiCaiDingBean>
    /*..................知识中心详情...............................*/
    @GET
    fun getZszxDetail(@Url url: String?): Observable<ZhiShiZhongXinDetailBean>
    /*..................预归类裁定...............................*/
    @GET("api-itong/bdclassificationdecisionpre/list?")
    fun getYuGuiLeiCaiDing(
        @Query("keyword") keyword: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<ClassificationDecisionBean>
    /*..................相似关联裁定...............................*/
    @GET("api-itong/bdclassificationdecision/list?")
    fun getbdclassificationdecision(
        @Query("hsCode") hsCode: String?
    ): Observable<GuiLeiJueDingBean>
    /*..................规则/备注裁定...............................*/
    @GET("api-itong/bdclassificationdecision/list?")
    fun getGuiLeiJueDing(
        @Query("keyword") keyword: String?,
        @Query("category") category: String?,
        @Query("page") page: String?,
        @Query("limit") limit: String?,
        @Query("matchType") matchType: String?
    ): Observable<ClassificationDecisionBean>
    /*..................规则/备注裁定详情...............................*/
    @GET
    fun getGuiLeiJueDingLook(@Url url: String?): Observable<GuiLeiJueDingLookBean>
    /**
     * 获取本国字码注释详情
     */
    @GET
    fun getBenGuoZiMuChaXunLook(@Url url: String?): Observable<BenGuoZiMuZhuShiLookBean>

    /**
     * 获取处罚案例详情
     */
    @GET
    fun getChuFaAnLiLook(@Url url: String?): Observable<ChuFaAnLiDetailBean>

    /**
     * 获取税则注释详情
     */
    @GET
    fun getShuiZeZhuShiLook(@Url url: String?): Observable<ShuiZeZhuShiDetailBean>

    /**
     * 处罚案例
     */
    @POST("api-itong/bdcase/list")
    fun getPenaltyCase(@Body body: Map<String, Any?>?): Observable<PenaltyCaseBean>
}
