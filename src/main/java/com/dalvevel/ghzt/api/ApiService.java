/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so each method maps one server path
 * to a request shape and a response type. Relative paths resolve against the Retrofit instance's
 * base URL, and annotations that carry a full URL replace that base for their call. Most methods
 * return an RxJava 1 Observable of a BaseBean wrapper, which ApiServiceResult can subscribe to so
 * the wrapper's code is checked before the payload is passed on. The three methods that return
 * Call are run by the caller with execute or enqueue. Form posts send @Field values in the body,
 * @Query and @QueryMap values go into the URL, and @Path endpoints take the whole relative path
 * from the caller.
 */
package com.dalvevel.ghzt.api;

import com.dalvevel.ghzt.bean.BaseBean;
import com.dalvevel.ghzt.bean.CeLueBean;
import com.dalvevel.ghzt.bean.CelueListBean;
import com.dalvevel.ghzt.bean.CommentCountBean;
import com.dalvevel.ghzt.bean.FenShiBuySellBean;
import com.dalvevel.ghzt.bean.MsgNumBean;
import com.dalvevel.ghzt.bean.PooNameBean;
import com.dalvevel.ghzt.bean.SearchCompany;
import com.dalvevel.ghzt.bean.SelectionBean;
import com.dalvevel.ghzt.bean.SubIndustryBean;
import com.dalvevel.ghzt.bean.ZjbBean;
import com.dalvevel.ghzt.bean.ZjbDetailBean;
import com.dalvevel.ghzt.bean.ZuheXuanGuBean;
import com.dalvevel.ghzt.bean.company.HmbBean;
import com.dalvevel.ghzt.bean.company.QsbBean;
import com.dalvevel.ghzt.bean.home.HomeImage;
import com.dalvevel.ghzt.bean.home.ImportantNewDetail;
import com.dalvevel.ghzt.bean.home.NewsListBean;
import com.dalvevel.ghzt.bean.login.LoginBean;
import com.dalvevel.ghzt.bean.market.HangYeZoneBean;
import com.dalvevel.ghzt.bean.market.IndexBean;
import com.dalvevel.ghzt.bean.market.IndexListBean;
import com.dalvevel.ghzt.bean.mask.IntroMask;
import com.dalvevel.ghzt.bean.mine.AliPay;
import com.dalvevel.ghzt.bean.mine.AllNews;
import com.dalvevel.ghzt.bean.mine.MineCollection;
import com.dalvevel.ghzt.bean.mine.MineComment;
import com.dalvevel.ghzt.bean.mine.MineFeedback;
import com.dalvevel.ghzt.bean.mine.MineHistory;
import com.dalvevel.ghzt.bean.mine.MineInfo;
import com.dalvevel.ghzt.bean.mine.MineRule;
import com.dalvevel.ghzt.bean.mine.MineService;
import com.dalvevel.ghzt.bean.mine.MineStockPool;
import com.dalvevel.ghzt.bean.mine.MineUpdate;
import com.dalvevel.ghzt.bean.mine.NewsBean;
import com.dalvevel.ghzt.bean.mine.SystemMsg;
import com.dalvevel.ghzt.bean.mine.SystemMsgDetail;
import com.dalvevel.ghzt.bean.mine.UpdateInfo;
import com.dalvevel.ghzt.bean.mine.WxPay;
import com.dalvevel.ghzt.bean.news.AttentionDatas;
import com.dalvevel.ghzt.bean.news.CommentBean;
import com.dalvevel.ghzt.bean.news.CommentListBean;
import com.dalvevel.ghzt.bean.news.HotWords;
import com.dalvevel.ghzt.bean.news.HotWordsDetail;
import com.dalvevel.ghzt.bean.news.ReportBean;
import com.dalvevel.ghzt.bean.news.YanBaoDetailBean;
import com.dalvevel.ghzt.bean.news.ZanBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.DdbBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.LgtBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.MrbBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.MrbTopBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.RzbBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlbBean;
import com.dalvevel.ghzt.bean.zhitao_zhuli.ZlnSubListBean;
import com.dalvevel.ghzt.ui.activity.market.bean.FenshiBean;
import com.dalvevel.ghzt.ui.activity.market.bean.GuBenBean;
import com.dalvevel.ghzt.ui.activity.market.bean.InfoBean;
import com.dalvevel.ghzt.ui.activity.market.bean.KBean;
import com.dalvevel.ghzt.ui.activity.market.bean.NewIndexBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds a proxy for this interface, so every method needs exactly one HTTP-method
 * annotation and every parameter one Retrofit annotation. Overloads that share a name, such as
 * searchInformation and indexQuotation, are separate endpoints to Retrofit. The Retrofit object
 * that creates the proxy has to register an RxJava call adapter for the Observable returns and
 * converters for the bean types.
 */
public interface ApiService {

    //正式
    String BASEURL = "http://quotes.example:8080/app/";

   //获取短信验证码
   @GET("smsService/send")
   Call<ResponseBody> getSmsCode(@Query("mobile") String phone);

    //上传图片
    @Multipart
    @POST("file/upload")
    Call<String> uploadImg(@Part MultipartBody.Part images);

    @POST("comments/commentcount")
    Observable<CommentCountBean> commentcount(@QueryMap Map<String, String> params);


    //登录
    @FormUrlEncoded
    @POST("appLogin")
    Call<BaseBean<LoginBean>> autoLogin(@Field("username") String username,
                                        @Field("password") String password,
                                        @Field("mobileType") String mobileType,
                                        @Field("mobileNum") String mobileNum);

    @FormUrlEncoded
    @POST("appLogin/login")
    Observable<BaseBean<LoginBean>> login(@Field("mobile") String phone,
                                          @Field("authCode") String authCode,
                                          @Field("mobileType") String mobileType,
                                          @Field("mobileNum") String mobileNum);

    /**
     * Sends userId, mobile and authCode with the three social-account fields. Retrofit omits any
     * of these that are null from the form.
     */
    @FormUrlEncoded
    @POST("appLogin/realNameAuthentication")
    Observable<BaseBean<LoginBean>> realNameAuthentication(@Field("userId") String userId,
                                                           @Field("mobile") String phone,
                                                           @Field("authCode") String authCode,
                                                           @Field("qq") String qq,
                                                           @Field("weixin") String weixin,
                                                           @Field("weibo") String weibo);

    /**
     * Uses the same three account fields as realNameAuthentication, plus nickName and photo and
     * the device pair used by login. All of these calls parse into BaseBean of LoginBean, so one
     * handler type can process their replies.
     */
    @FormUrlEncoded
    @POST("appLogin/threePartyLogin")
    Observable<BaseBean<LoginBean>> threePartyLogin(@Field("qq") String qq,
                                                    @Field("weixin") String weixin,
                                                    @Field("weibo") String weibo,
                                                    @Field("nickName") String nickName,
                                                    @Field("photo") String photo,
                                                    @Field("mobileType") String mobileType,
                                                    @Field("mobileNum") String mobileNum);

    /**
     * payFee, payNumber, payWay and payType are all strings, so the caller formats the amount
     * itself before sending. The reply is parsed as LoginBean, like the login calls.
     */
    @FormUrlEncoded
    @POST("userExts/payCallback")
    Observable<BaseBean<LoginBean>> payCallback(@Field("payFee") String payFee,
                                                @Field("payNumber") String payNumber,
                                                @Field("payWay") String payWay,
                                                @Field("payType") String payType);

    /**
     * Only the userId form field is sent, and the reply is a raw BaseBean with no typed data.
     */
    @FormUrlEncoded
    @POST("onlineLogs/userOffline")
    Observable<BaseBean> offLine(@Field("userId") String userId);

    /**
     * Takes no parameters, so Retrofit sends the POST with an empty body, and nothing in this
     * declaration identifies the user.
     */
    @POST("appLogin/logout")
    Observable<BaseBean> logout();

    /**
     * Like logout, a parameterless POST whose untyped BaseBean reply carries only a code and a
     * message.
     */
    @POST("appLogin/updateUserConsentAgreement")
    Observable<BaseBean> agree();

    //查询个人信息
    @POST("userExts/findMyExt")
    Observable<BaseBean<MineInfo>> findMyExt();

    /**
     * Sends the six profile fields in one form post, and a null field is left out of the body. The
     * enum-named fields are plain strings, so Retrofit does no enum conversion on them.
     */
    @FormUrlEncoded
    @POST("userExts/updateUserExt")
    Observable<BaseBean<UpdateInfo>> updateUserExt(@Field("photoPath") String photoPath,
                                                   @Field("nickName") String nickName,
                                                   @Field("userAgeEnum") String userAgeEnum,
                                                   @Field("sharesAgeEnum") String sharesAgeEnum,
                                                   @Field("occupationEnum") String occupationEnum,
                                                   @Field("educationalLevelEnum") String educationalLevelEnum);

    //查询用户注册时添加的服务信息
    @FormUrlEncoded
    @POST("userExts/userAddedService")
    Observable<BaseBean<MineService>> getService(@Field("phoneType") String type);

    //获取反馈意见列表
    @POST("feedbackOptionss/findFeedbackOptions")
    Observable<BaseBean<MineFeedback>> getFeedbackOptions();

    //支付宝支付
    @FormUrlEncoded
    @POST("aliPays/aliPayOrder")
    Observable<BaseBean<AliPay>> aliPay(@Field("total_fee") String total_fee,
                                        @Field("payType") String payType);

    //微信支付
    @FormUrlEncoded
    @POST("tenPays/tenPayOrder")
    Observable<BaseBean<WxPay>> wxPay(@Field("total_fee") String total_fee,
                                      @Field("payType") String payType);

    //提交反馈意见
    @FormUrlEncoded
    @POST("feedbacks/createFeedback")
    Observable<BaseBean<ZanBean>> createFeedback(@Field("content") String content,
                                                 @Field("optionsId") String optionsId);

    //版本号获取
    @POST("appVersionManages/getLastAppVersion")
    Observable<BaseBean<MineUpdate>> checkUpdate();

    //获取法律条款
    @FormUrlEncoded
    @POST("nodes/findNodeById")
    Observable<BaseBean<MineRule>> findNodeById(@Field("id") String id);

    //掌股小智
    @GET("sharePooInfos/text")
    Observable<PooNameBean> pooName(@Query("pooName") String pooName);

    //智能选股菜单接口
    @POST("StocksSelecting/Menu")
    Observable<BaseBean<List<SelectionBean>>> getSelections();

    //智能选股二级接口
    @FormUrlEncoded
    @POST("StocksSelecting/TwoMenu")
    Observable<BaseBean<List<SelectionBean>>>getSelectionsTwoMenu(@Field("choosePlateOne") String choosePlateOne ,
                                                                  @Field("chooseConditionOne") String chooseConditionOne );

    //更新自选股排序，请求体为JSON
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("userOptionals/updateOptionalSqe")
    Observable<BaseBean<ZanBean>>updateOptionalSqe(@Body String jsonBody);

    /**
     * Adding is done with a GET: codes is URL-encoded into the query string and no body is sent.
     */
    @GET("userOptionals/addUserOptional")
    Observable<BaseBean<ZanBean>> addUserOption(@Query("codes") String code );

    //掌股小智星爆股
    @GET("{url}")
    Observable<NewsBean> findMyOption(@Path(value = "url", encoded = true) String url);

    /**
     * The whole relative path comes from url and is inserted without encoding because of encoded =
     * true, so it may contain slashes or a query string. The RequestBody is sent as given, with
     * its own content type.
     */
    @POST("{url}")
    Observable<BaseBean<AllNews>>searchInformation(@Path(value = "url", encoded = true) String url, @Body RequestBody body);

    /**
     * Overload of the method above for form posts. It takes the same caller-supplied path, but
     * paging, title and type go as form fields, and the reply is parsed directly as a list of rows
     * instead of the AllNews wrapper.
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<BaseBean<List<AllNews.RowsBean>>> searchInformation(@Path(value = "url", encoded = true) String url, @Field("pageNo") String page, @Field("pageSize") String pageSize, @Field("title") String title, @Field("type") String type);

    /**
     * A path-only POST with an empty body, so any parameters must already be part of url, which
     * encoded = true passes through unchanged.
     */
    @POST("{url}")
    Observable<BaseBean<MineStockPool>> getSelfCode(@Path(value = "url", encoded = true) String url);

    @POST("{url}")
    Observable<BaseBean<MineCollection>> getCollectionList(@Path(value = "url", encoded = true) String st , @Body RequestBody loginrRequestBody);

    /**
     * Reads the rows type that MineStockPool wraps, but as a bare list under BaseBean, from a GET
     * on a caller-built path.
     */
    @GET("{url}")
    Observable<BaseBean<List<MineStockPool.RowsBean>>> findMyOptionalShares(@Path(value = "url", encoded = true) String st);

    /**
     * createCollection, deleteCollection and getColectionStatus all send the same informationId
     * form field.
     */
    @FormUrlEncoded
    @POST("userCollections/createUserCollection")
    Observable<BaseBean<ZanBean>> createCollection(@Field("informationId") String informationId);

    /**
     * The parameter is named detailId but is sent as the informationId form field, matching
     * createCollection.
     */
    @FormUrlEncoded
    @POST("userCollections/deleteUserCollection")
    Observable<BaseBean<ZanBean>>  deleteCollection(@Field("informationId") String detailId);

    /**
     * ids is a single string field, and Retrofit form-encodes it exactly as the caller built it.
     */
    @FormUrlEncoded
    @POST("userOptionals/deleteMyOptional")
    Observable<BaseBean<ZanBean>>deleteMyOptional(@Field("ids")String st);

    @FormUrlEncoded
    @POST("informations/loginUserIsCollection")
    Observable<BaseBean<ZanBean>> getColectionStatus(@Field("informationId") String informationId);

    /**
     * Takes both informationId and hotwordsId, and either may be null, in which case Retrofit
     * omits it from the form.
     */
    @FormUrlEncoded
    @POST("comments/findMyCommentNotAdopt")
    Observable<BaseBean<CommentBean>>getMyCommentNotAdopt(@Field("informationId") String informationId,@Field("hotwordsId") String hotwordsId);

    /**
     * The field here is spelled hotWordsId, while the comment queries use hotwordsId, and the
     * server receives exactly the name in the annotation. A null parentCommentId is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("comments/createComment")
    Observable<BaseBean<CommentBean.DataBean>>createComment(@Field("informationId") String informationId,@Field("hotWordsId") String hotWordsId,@Field("parentCommentId")String ParentCommentId,@Field("content")String content);

    /**
     * type is sent unchanged as a form field next to commentId.
     */
    @FormUrlEncoded
    @POST("comments/userGiveLike")
    Observable<BaseBean<ZanBean>>zan(@Field("commentId") String commentId,@Field("type") String type);

    /**
     * pageNum is an int formatted into the query string, while getOneLevelComment sends paging as
     * string form fields. The POST itself carries an empty body.
     */
    @POST("comments/findMyComment")
    Observable<BaseBean<MineComment>> getMyComment(@Query("pageNum")int pageNum);
    //最佳回答
    @FormUrlEncoded
    @POST("comments/findOneLevelComment")
    Observable< BaseBean< CommentBean>>getOneLevelComment(@Field("informationId")String informationId,@Field("hotwordsId")String hotwordsId,@Field("pageNum")String pageNum,@Field("pageSize")String pageSize);

    /**
     * Second-level comments use a caller-built path and RequestBody, unlike getOneLevelComment's
     * fixed path and form fields.
     */
    @POST("{url}")
    Observable< BaseBean<CommentListBean>>getTwoLevelComment(@Path(value = "url", encoded = true)String url,@Body RequestBody requestBody);

    /**
     * Untyped BaseBean reply, so the caller can only read success from its code and message.
     */
    @FormUrlEncoded
    @POST("comments/deleteComment")
    Observable<BaseBean> deleteComments(@Field("commentId") String commentId);

    /**
     * Same paging style as getMyComment: an int pageNum in the query and an empty POST body.
     */
    @POST("browseLogs/findMyBrowseLog")
    Observable<BaseBean<MineHistory>> getMyBrowseLog(@Query("pageNum") int pageNum);
    //公司资料
    @GET("marketCompanyInformations/compInfo")
    Observable<BaseBean<InfoBean>> compInfo(@Query("code") String code);

    //用户新建日志记录
    @FormUrlEncoded
    @POST("userMessageLogs/createUserMessageLog")
    Observable<BaseBean> createUserMessageLog(@Field("messagePushId") String noticeId);
    //首页轮播图
    @POST("imageFileManages/findHomeImage")
    Observable<BaseBean<HomeImage>> findHomeImage();
    //策略轮播图
    @POST("imageFileManages/findStrategyImage")
    Observable<BaseBean<HomeImage>> findStrategyImage();

    /**
     * Only the path varies and the reply has no typed data, so callers can read only the code and
     * message.
     */
    @POST("{url}")
    Observable<BaseBean> createAppbrows(@Path(value = "url", encoded = true) String url);

    //公司概况
    @POST("{url}")
    Observable<BaseBean<QsbBean>> getQsbList(@Path(value = "url", encoded = true) String st);
    //分支结构
    @POST("{url}")
    Observable<BaseBean<HmbBean>> getHmbList(@Path(value = "url", encoded = true) String st);
    //杜邦分析
    @POST("{url}")
    Observable<BaseBean<DdbBean>> getDdbList(@Path(value = "url", encoded = true) String st);
    //流通股股东
    @POST("{url}")
    Observable<BaseBean<LgtBean>> getLgtList(@Path(value = "url", encoded = true) String st);
    //自由流通股股东
    @POST("{url}")
    Observable<BaseBean<ZjbBean>> getZjbList(@Path(value = "url", encoded = true) String st,@Body RequestBody requestBody);

    /**
     * getMrbList and getRzbList follow the company-data pattern above: an empty-body POST on a
     * full relative path from the caller, each parsed into its own bean.
     */
    @POST("{url}")
    Observable<BaseBean<MrbBean>> getMrbList(@Path(value = "url", encoded = true) String url);

    @POST("{url}")
    Observable<BaseBean<RzbBean>> getRzbList(@Path(value = "url", encoded = true) String url);
    //消息列表
    @POST("messagePushs/messagePushList")
    Observable<BaseBean<SystemMsg>> systemMessageList();
    //消息详情
    @FormUrlEncoded
    @POST("messagePushs/messagePushDetail")
    Observable<BaseBean<SystemMsgDetail>> systemMessageDetail(@Field("id") String id);
    //消息条数
    @POST("userMessageLogs/findNoRMessageCountByUser")
    Observable<BaseBean<MsgNumBean>> findNoRMessageCountByUser();

    /**
     * Takes no parameters and returns an untyped BaseBean, like logout.
     */
    @POST("userMessageLogs/deleteAllMessages")
    Observable<BaseBean> deleteAllMessages();

    //策略选股菜单
    @POST("pool/Menu")
    Observable<BaseBean<List<CeLueBean>>> celueXuangu();

    //策略股列表
    @GET("{url}")
    Observable<BaseBean<CelueListBean>> celuedetails(@Path(value = "url",encoded = true)String url, @QueryMap Map<String, String> params);

    //今日信息
    @GET("http://quotes.example:8080/app/information/informationListPage")
    Observable<BaseBean<List<NewsListBean>>> informationListPage(@QueryMap Map<String, String> params);

    //精选研报
    @GET("http://quotes.example:8080/app/information/researcheport")
    Observable<BaseBean<List<ReportBean>>>researcheport(@Query("type")int type, @Query("researchReportType")int researchReportType);

    //公司研报
    @GET("http://quotes.example:8080/app/information/companyResearcheport")
    Observable<BaseBean<List<ReportBean>>>companyresearcheport(@Query("type")int type, @Query("researchReportType")int researchReportType);



    //资讯列表
    @GET("http://quotes.example:8080/app/information/newsList")
    Observable<BaseBean<List<NewsListBean>>>getNewsList(@Query("type")String type);

    //行业研报
    @GET("http://quotes.example:8080/app/information/subordinateIndustries")
    Observable<BaseBean<List<SubIndustryBean>>>subindustryreport();

    //今日信息
    @GET("http://quotes.example:8080/app/information/informationDetails")
    Observable<BaseBean<ImportantNewDetail>> getNewsDetail_new(@Query("hsId")String id);

    //研报详情
    @GET("http://quotes.example:8080/app/information/informationDetails")
    Observable<BaseBean<YanBaoDetailBean>> getNewsDetail_yanbao(@Query("hsId")String id);

    //公司搜索
    @FormUrlEncoded
    @POST("marketCompanys/searchMarketCompany")
    Observable<BaseBean<SearchCompany>> searchCompany(@Field("searchStr")String searchStr, @Field("pageNum")String pageNum, @Field("pageSize")String pageSize);



    //掌股小智二级接口
    @FormUrlEncoded
    @POST("mrbStockPoos/departmentTop")
    Observable<BaseBean<MrbTopBean>> getMrbTop(@Field("code") String code);


    //掌股小智二级接口
    @FormUrlEncoded
    @POST("zjbStockPoos/zxPlate")
    Observable<BaseBean<ZjbDetailBean>> getZjbDetail(@Field("groupCode") String code);


    //智策榜
    @GET("salesDepartmentInfos/List")
    Observable<BaseBean<ZlnSubListBean>> getzhuliDetail(@QueryMap Map<String, String> params);

    //智策榜
    @POST("zlbStockPoos/zlbList")
    Observable<BaseBean<ZlbBean>> getZlbList();


    //行业板块
    @GET("tradeplate/tradeList")
    Observable<BaseBean<List<HangYeZoneBean>>>hangyebankuai(@QueryMap Map<String, String> params);

    //行业板块
    @GET("tradeplate/tradeList")
    Observable<BaseBean<List<HangYeZoneBean>>>hangyebankuai2(@QueryMap Map<String, String> params);

    //掌股小智列表
    @GET("{url}")
    Observable<BaseBean<List<IndexListBean>>>topList(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> params);

    //组合选股
    @GET("stockselecting/list")
    Observable<BaseBean<List<ZuheXuanGuBean>>>getZuHeXuanGu(@QueryMap Map<String, String> params);

    /**
     * Shares its endpoint with the overload below. Without parameters the data is parsed as the
     * full IndexBean, while the map overload parses it as IndexBean.DataBean, so the caller must
     * pick the overload that matches the response shape it expects.
     */
    @GET("quotation/indexQuotation")
    Observable<BaseBean<IndexBean>>indexQuotation();
    /**
     * The map's entries become URL-encoded query parameters, and a null map or null value makes
     * Retrofit throw before any request is sent.
     */
    @GET("quotation/indexQuotation")
    Observable<BaseBean<IndexBean.DataBean>>indexQuotation(@QueryMap Map<String, String> params);

    //获取单只股票
    @GET("quotation/getOneQuotation")
    Observable<BaseBean<IndexBean.DataBean>>getOneQuotation(@QueryMap Map<String, String> params);
    /**
     * code goes into the query string, and a null code is omitted rather than sent empty.
     */
    @GET("quotation/newIndex")
    Observable<BaseBean<NewIndexBean>>newIndex(@Query("code") String code);

    /**
     * timeSharingInfo, nowTimeSharingGraph and HistoryTimeSharingGraph each take one code and
     * parse a list of FenshiBean, so their results have the same type.
     */
    @GET("quotation/timeSharingInfo")
    Observable<BaseBean<List<FenshiBean>>>timeSharingInfo(@Query("code") String code);
    /**
     * The annotation holds a full URL, so Retrofit ignores the base URL for this call.
     */
    @GET("http://quotes.example:8080/app/information/relatedNewsByHotKey")
    Observable<BaseBean<List<NewsListBean>>> getRelativeNewsListbykey(@Query("id") String id);

    /**
     * An absolute URL like the one above, but sent as a form post. informationIds is a single
     * string sent as given.
     */
    @FormUrlEncoded
    @POST("http://quotes.example:8080/app/information/relatedNews")
    Observable<BaseBean<List<NewsListBean>>> getRelativeNewsList(@Field("informationIds")String id);

    @GET("quotation/nowTimeSharingGraph")
    Observable<BaseBean<List<FenshiBean>>>nowTimeSharingGraph(@Query("code") String code);

    /**
     * The path segment starts with an uppercase H and is sent exactly as written.
     */
    @GET("quotation/HistoryTimeSharingGraph")
    Observable<BaseBean<List<FenshiBean>>>HistoryTimeSharingGraph(@Query("code") String code);

    /**
     * The data is a list of lists, so the converter builds nested lists of FenShiBuySellBean, and
     * the grouping comes from the server's JSON.
     */
    @GET("quotation/buyandsell")
    Observable<BaseBean<List<List<FenShiBuySellBean>>>>buyandsell(@Query("code") String code);

    /**
     * A form post with the single field code, parsed into GuBenBean.
     */
    @FormUrlEncoded
    @POST("capitalStructures/capital")
    Observable<BaseBean<GuBenBean>>capital(@Field("code") String code);

    /**
     * All filtering comes from the params map, and the method name Year does not enter the
     * request.
     */
    @GET("candlestickchart/list")
    Observable<BaseBean<List<KBean>>>Year(@QueryMap Map<String, String> params);

    /**
     * Absolute URL with no parameters, so the base URL plays no part.
     */
    @GET("http://quotes.example:8080/app/hotKey/hotKeyList")
    Observable<BaseBean<List<HotWords>>> getHotWords();

    /**
     * Absolute URL. The id is sent as a query parameter and omitted if null.
     */
    @GET("http://quotes.example:8080/app/hotKey/details")
    Observable<BaseBean<HotWordsDetail>> getHotWordsDetail(@Query("id") String id);

    /**
     * Absolute URL with name as a URL-encoded query parameter.
     */
    @GET("http://quotes.example:8080/app/hotKey/listByName")
    Observable<BaseBean<List<AttentionDatas>>> getAttentionDatas(@Query("name") String name);

    /**
     * GET on a caller-built path, parsed into IntroMask.
     */
    @GET("{url}")
    Observable<BaseBean<IntroMask>> getIntroMask(@Path(value = "url", encoded = true) String url);

    /**
     * The data is parsed into a map from string keys to Integer values, and the keys present
     * depend on the server's JSON.
     */
    @GET("informationHistorys/infoHistory")
    Observable<BaseBean<Map<String,Integer>>> getReadStatus(@Query("infoId") String infoId);

    /**
     * A parameterless POST whose reply uses the same AllNews wrapper as searchInformation's
     * RequestBody overload.
     */
    @POST("informations/recommendInformation")
    Observable<BaseBean<AllNews>> getRecommend();

}
