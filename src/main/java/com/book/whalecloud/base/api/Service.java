/*
 * Declares the HTTP endpoints the app calls as a Retrofit interface, and each method returns an
 * RxJava Observable that sends its request once subscribed. Methods marked FormUrlEncoded send
 * their Field arguments as a form body on POST, and GET methods send their Query arguments in the
 * URL. Most responses are parsed into Result or ResultData wrappers holding the typed payload. A
 * few parse straight into a model class. Paths that begin with a slash resolve against the host
 * root of the base URL, and the two paths without one resolve against the base URL's own path.
 */
package com.book.whalecloud.base.api;

import com.book.whalecloud.base.model.GiftItem;
import com.book.whalecloud.base.model.NovelDetailModel;
import com.book.whalecloud.base.model.NovelListModel;
import com.book.whalecloud.base.model.NovelModel;
import com.book.whalecloud.base.model.PayData;
import com.book.whalecloud.base.model.RankCategory;
import com.book.whalecloud.base.model.RankItem;
import com.book.whalecloud.base.model.Result;
import com.book.whalecloud.base.model.ResultData;
import com.book.whalecloud.ui.book.model.BookAllCommentModel;
import com.book.whalecloud.ui.book.model.BookCommentsModel;
import com.book.whalecloud.ui.book.model.BookIndexNew;
import com.book.whalecloud.ui.book.model.BookRankModel;
import com.book.whalecloud.ui.book.model.BookRecommendList;
import com.book.whalecloud.ui.book.model.BuyCenter;
import com.book.whalecloud.ui.book.model.NovelContentModel;
import com.book.whalecloud.ui.book.model.NovelSectionModel;
import com.book.whalecloud.ui.bookClassify.model.BookClassifyList;
import com.book.whalecloud.ui.bookClassify.model.ClassifyCateModel;
import com.book.whalecloud.ui.bookIndex.model.BookSearchList;
import com.book.whalecloud.ui.bookIndex.model.IndexMainModel;
import com.book.whalecloud.ui.bookIndex.model.IndexMainSecModel;
import com.book.whalecloud.ui.bookIndex.model.TopListItem;
import com.book.whalecloud.ui.mine.model.CoinRecordsList;
import com.book.whalecloud.ui.mine.model.MessageList;
import com.book.whalecloud.ui.mine.model.MineCommentsList;
import com.book.whalecloud.ui.mine.model.TicketList;
import com.book.whalecloud.ui.mine.model.UserModel;
import com.book.whalecloud.ui.userLogin.model.QQWXLogin;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Service {

    /*
     * 首页列表
     * */
    @FormUrlEncoded
    @POST("/api/home/recommendList")
    Observable<Result<List<NovelModel>>> index_new(@Field("flag") String flag);

    /*
    *
    * 登录注册相关
    * */
    @FormUrlEncoded
    @POST("/web/login")
    Observable<Result<String>> userLogin(@Field("phone") String phone, @Field("password") String password);

    /**
     * Returns a raw Result with no type argument, so callers can read only the wrapper, not a
     * typed payload. The same holds for every other method declared with a raw Result.
     */
    @FormUrlEncoded
    @POST("/web/register")
    Observable<Result> userRegister(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    /**
     * Shares this path with check_phone_code. The two requests differ only in the form fields
     * sent: this one carries the phone alone, and the other adds table and captcha.
     */
    @FormUrlEncoded
    @POST("/admin/user/sendmassage")
    Observable<Result> get_phone_code(@Field("phone") String phone);

    /**
     * The table value is sent as given, and this interface does not fix its meaning.
     */
    @FormUrlEncoded
    @POST("/admin/user/sendmassage")
    Observable<Result> check_phone_code(@Field("table") int table, @Field("captcha") String captcha, @Field("phone") String phone);

    /**
     * Sends the profile fields from a third-party sign-in together with an integer type, and
     * parses the reply into QQWXLogin.
     */
    @FormUrlEncoded
    @POST("/api/common/appWxQqLogin")
    Observable<Result<QQWXLogin>> qq_wx_login(@Field("avatar") String avatar, @Field("nickname") String nickname, @Field("unionid") String unionid, @Field("type") int type);

    /**
     * Sends a single token and receives a String payload.
     */
    @FormUrlEncoded
    @POST("/api/common/youmengLogin")
    Observable<Result<String>> youmeng_login(@Field("token") String token);

    /**
     * Sends the phone, key, captcha and type as form fields, and receives a String payload.
     */
    @FormUrlEncoded
    @POST("/api/common/bindingPhone")
    Observable<Result<String>> bindPhone(@Field("phone") String phone, @Field("key") String key, @Field("captcha") String captcha, @Field("type") int type);

    /**
     * Requests a captcha for phone binding. It uses a different endpoint from the registration and
     * reset captcha requests.
     */
    @FormUrlEncoded
    @POST("/api/common/sendCaptchaCode")
    Observable<Result> sendCodeBindPhone(@Field("phone") String phone, @Field("type") int type);

    // 发送手机验证码（注册）
    @FormUrlEncoded
    @POST("/web/send_captcha")
    Observable<Result> send_sms_register(@Field("phone") String phone);

    /**
     * Uses a separate path from send_sms_register and carries an extra type string.
     */
    @FormUrlEncoded
    @POST("/web/send_captcha_login")
    Observable<Result> send_sms_forget_pwd(@Field("phone") String phone, @Field("type") String type);

    // 重置密码
    @FormUrlEncoded
    @POST("/web/forget_passwd")
    Observable<Result> user_reset_pwd(@Field("phone") String phone, @Field("password") String password, @Field("captcha") String captcha);

    /*
    * 榜单
    * */
    @GET("web/rank_title")
    Observable<Result<List<RankCategory>>> rank_title();

    /**
     * Parsed into ResultData rather than Result. The id and type choose the list, and page selects
     * one page of it.
     */
    @GET("/web/rank_list")
    Observable<ResultData<List<RankItem>>> rank_list(@Query("id") int id, @Query("type") int type, @Query("page") int page);

    /*
    * 首页
    * */
    @GET("/web/index")
    Observable<Result<IndexMainModel.DataBean>> index_main();

    /**
     * Loads the second part of the home page with no parameters.
     */
    @GET("/web/index_sec")
    Observable<Result<IndexMainSecModel.DataBean>> index_sec();
    // 首页轮播
    @FormUrlEncoded
    @POST("/api/common/bannerList")
    Observable<Result<List<BookIndexNew>>> index_banner(@Field("type") int type);
    // 全部排行
    @GET("/api/home/otherTopList")
    Observable<Result<TopListItem>> index_top(@Query("page") String page, @Query("top_type") String top_type, @Query("is_pc") String is_pc);

    /*
    * 分类
    * */
    @GET("/web/book_cate")
    Observable<Result<List<ClassifyCateModel.Parent>>> classify_cate();

    /**
     * The response parses directly into BookClassifyList with no Result wrapper. Retrofit leaves
     * out any Query argument passed as null, so a null filter is not sent to the server.
     */
    @GET("/web/book_room")
    Observable<BookClassifyList> classify_query(@Query("channel") String channel, @Query("tag") String tag, @Query("page") int page, @Query("charge_type") String charge_type, @Query("serial_status") String serial_status);

    /**
     * Also returns its model directly with no wrapper. It pages results through page and passes
     * type as given.
     */
    @GET("/web/search")
    Observable<BookSearchList> book_search(@Query("name") String name, @Query("page") int page, @Query("type") int type);

    /*
    * 书城
    * */
    @GET("/web/books/detail_sec")
    Observable<Result<BookRecommendList>> bookRecommend(@Query("id") int id);

    /**
     * Loads the detail for one book id.
     */
    @GET("/web/books/detail")
    Observable<Result<NovelDetailModel.Data>> book_detail(@Query("id") int id);

    /**
     * Fetches the content of one page of a book, chosen by books_id and page.
     */
    @GET("/web/books/read")
    Observable<Result<NovelContentModel.Data>> bookQuery(@Query("books_id") int id, @Query("page") int page);

    /*
    * 阅读页面
    * */
    @GET("/web/books/directory")
    Observable<Result<List<NovelSectionModel.Section>>> bookSections(@Query("books_id") int id);

    /**
     * Spends coins to unlock one page of a book, identified by the same books_id and page pair
     * that bookQuery uses.
     */
    @FormUrlEncoded
    @POST("/web/books/pay_coin")
    Observable<Result> order_book_section(@Field("books_id") int id, @Field("page") int page);

    /**
     * Takes the same goods_id and type fields as wxpaySign, and both return PayData for the caller
     * to pass on to its payment step.
     */
    @FormUrlEncoded
    @POST("/api/payment/alipayAppPay")
    Observable<Result<PayData>> alipaySign(@Field("goods_id") String id, @Field("type") int type);

    /**
     * Differs from alipaySign only in its path.
     */
    @FormUrlEncoded
    @POST("/api/payment/webchatAppPay")
    Observable<Result<PayData>> wxpaySign(@Field("goods_id") String id, @Field("type") int type);

    // 书籍一键解锁
    @FormUrlEncoded
    @POST("/api/payment/oneClickAllSubscribe")
    Observable<Result> order_all_section(@Field("book_id") int book_id);

    /*
    * 书籍评论
    * */
    @GET("/web/books/review")
    Observable<BookAllCommentModel> book_all_comment(@Query("id") int book_id, @Query("section_id") int section_id, @Query("page") int page, @Query("limit") int limit);

    // 段落评论
    @GET("/web/books/review")
    Observable<BookCommentsModel> book_comments_program(@Query("id") int book_id, @Query("section_id") int section_id
            , @Query("limit") int limit, @Query("page") int page, @Query("paragraph") int paragraph);

    // 用户章节评论
    @GET("/web/books/add_review")
    Observable<Result> comment_section_add(@Query("books_id") int id, @Query("content") String content,
                                           @Query("section_id") int section_id, @Query("paragraph") int paragraph);

    // 用户评论
    @GET("/web/books/add_review")
    Observable<Result> comment_add(@Query("books_id") int id, @Query("content") String content,
                                   @Query("to_user_id") int to_user_id, @Query("reply_id") int reply_id);

    /**
     * Loads the replies under one review id as a list.
     */
    @GET("/api/books/reviewDetail")
    Observable<Result<List<BookCommentsModel.CommentChild>>> comment_child(@Query("review_id") int review_id);

    // 用户评论列表
    @GET("/web/books/review")
    Observable<BookCommentsModel> book_comments(@Query("id") int book_id, @Query("type") int type, @Query("limit") int limit, @Query("page") int page);

    //书籍评论点赞
    @FormUrlEncoded
    @POST("/api/users/likeComment")
    Observable<Result> comment_like(@Field("comment_id") int comment_id, @Field("type") int type);

    // 收藏
    @FormUrlEncoded
    @POST("/web/books/favorites")
    Observable<Result> book_fav(@Field("books_id") int id);

    /**
     * Sends books_id with an integer type, passed as given.
     */
    @FormUrlEncoded
    @POST("/web/books/like")
    Observable<Result> book_like(@Field("books_id") int books_id, @Field("type") int type);

    /**
     * Paged with limit and page, and returns a single BookRankModel.
     */
    @GET("/api/books/bookFenRank")
    Observable<Result<BookRankModel>> book_rank(@Query("book_id") int book_id, @Query("limit") int limit, @Query("page") int page);

    /*
    * 书架
    * */
    @GET("/admin/user/buycenter")
    Observable<Result<BuyCenter>> buyCenter();

    /**
     * Pages the user's shelf through limit and page, wrapped in ResultData.
     */
    @GET("/admin/user/mybooks")
    Observable<ResultData<NovelListModel>> shelf_mine(@Query("limit") int limit, @Query("page") int page);

    /**
     * Sends only book_id, and the server decides the resulting shelf state.
     */
    @FormUrlEncoded
    @POST("/api/users/handleTop")
    Observable<Result> shelf_book_top(@Field("book_id") int book_id);

    /**
     * All books to delete travel in one form field named string.
     */
    @FormUrlEncoded
    @POST("/admin/user/books_delete")
    Observable<Result> shelf_delete(@Field("string") String string);

    /**
     * A GET on a path without a leading slash, so it resolves relative to the base URL path. The
     * score travels as a string query value.
     */
    @GET("api/score/sumbitScore")
    Observable<Result> book_add_score(@Query("book_id") int book_id, @Query("score") String score);

    /*
    * 用户中心
    * */
    @GET("/admin/user/moneyinfo")
    Observable<Result<UserModel>> userinfo();

    /**
     * Shares this endpoint with user_update_base and user_update_pwd. The table field and the set
     * of fields sent distinguish what is changed.
     */
    @FormUrlEncoded
    @POST("/admin/user/personupbase")
    Observable<Result> user_update_head(@Field("table") int table, @Field("avatar") String avatar);

    /**
     * Updates nickname and sex in one request.
     */
    @FormUrlEncoded
    @POST("/admin/user/personupbase")
    Observable<Result> user_update_base(@Field("table") int table, @Field("nickname") String nickname, @Field("sex") int sex);

    /**
     * Sends the new password twice, as newPassworda and newPasswordb, next to the old one.
     */
    @FormUrlEncoded
    @POST("/admin/user/personupbase")
    Observable<Result> user_update_pwd(@Field("table") int table, @Field("oldpassword") String oldpassword, @Field("newPassworda") String newPassword, @Field("newPasswordb") String newPasswordAgain);

    /**
     * A POST paged through form fields rather than query parameters.
     */
    @FormUrlEncoded
    @POST("/admin/user/recordinfo")
    Observable<Result<CoinRecordsList>> coin_records_list(@Field("page") int page, @Field("limit") int limit, @Field("table") int table);

    /**
     * Paged list of ticket records filtered by type, parsed into TicketList.
     */
    @FormUrlEncoded
    @POST("/api/ticket/userMonthTicketRecord")
    Observable<Result<TicketList>> ticket_list(@Field("page") int page, @Field("limit") int limit, @Field("type") int type);

    /**
     * Sends num tickets to the given book.
     */
    @FormUrlEncoded
    @POST("/api/ticket/monthVote")
    Observable<Result> ticket_give(@Field("book_id") int id, @Field("num") int num);

    /**
     * Lists the user's comments page by page, filtered by type.
     */
    @FormUrlEncoded
    @POST("/api/users/userCommentList")
    Observable<Result<MineCommentsList>> mine_comments(@Field("page") int page, @Field("limit") int limit, @Field("type") int type);

    /**
     * Paged message list with a plat_type filter.
     */
    @FormUrlEncoded
    @POST("/api/users/messageList")
    Observable<Result<MessageList>> message_list(@Field("page") int page, @Field("limit") int limit, @Field("plat_type") int plat_type);

    /*
    * 上传图片
    * */
    @FormUrlEncoded
    @POST("/api/upload/image")
    Observable<Result<String>> common_upload(@Field("file") String file, @Field("type") String type);


    /*
    * 送礼物
    * */
    // 礼物列表
    @POST("/api/common/propList")
    Observable<Result<List<GiftItem>>> gift_list();

    /**
     * Gives num of the prop prop_id to book_id.
     */
    @FormUrlEncoded
    @POST("/api/prop/giveProp")
    Observable<Result> gift_give(@Field("book_id") int book_id, @Field("prop_id") int prop_id, @Field("num") int num);

    /*
    * 关注
    * */
    @FormUrlEncoded
    @POST("/web/user/follow")
    Observable<Result> user_follow(@Field("follow_user_id") int follow_user_id, @Field("type") int type);
}
