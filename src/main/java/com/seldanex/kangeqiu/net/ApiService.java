/*
 * Declares the app's HTTP endpoints as a Retrofit interface. NetModule.createApiService turns it
 * into a working client, whose base URL, JSON conversion and Flowable return types come from the
 * Retrofit built in createRetrofit. Each method maps its arguments onto query parameters, form
 * fields or multipart parts, and most wrap the decoded response in BaseModel. Nothing is sent
 * until the returned Flowable is subscribed. TokenAuthenticator calls getToken on this same
 * interface to obtain a new token when a response demands authentication.
 */
package com.seldanex.kangeqiu.net;

import android.util.ArrayMap;

import com.renleria.base.net.BaseModel;
import com.seldanex.kangeqiu.bean.About;
import com.seldanex.kangeqiu.bean.Ad;
import com.seldanex.kangeqiu.bean.BasketballCbaBean;
import com.seldanex.kangeqiu.bean.BasketballNbaBean;
import com.seldanex.kangeqiu.bean.BasketballStatistics;
import com.seldanex.kangeqiu.bean.CalendarMatch;
import com.seldanex.kangeqiu.bean.CastScreen;
import com.seldanex.kangeqiu.bean.CheckMatchOdds;
import com.seldanex.kangeqiu.bean.CheckPhone;
import com.seldanex.kangeqiu.bean.CountryCode;
import com.seldanex.kangeqiu.bean.DataFootballPlayer;
import com.seldanex.kangeqiu.bean.DataFootballTeam;
import com.seldanex.kangeqiu.bean.GameAnalysisData;
import com.seldanex.kangeqiu.bean.GameBasketballDataPoints;
import com.seldanex.kangeqiu.bean.GameDataPoints;
import com.seldanex.kangeqiu.bean.HotMatch;
import com.seldanex.kangeqiu.bean.Initialize;
import com.seldanex.kangeqiu.bean.LineUpDataBean;
import com.seldanex.kangeqiu.bean.LiveChatConfig;
import com.seldanex.kangeqiu.bean.Match;
import com.seldanex.kangeqiu.bean.MatchBean;
import com.seldanex.kangeqiu.bean.MatchFilterBean;
import com.seldanex.kangeqiu.bean.MatchInformation;
import com.seldanex.kangeqiu.bean.MatchSituationContainer;
import com.seldanex.kangeqiu.bean.MemberDetail;
import com.seldanex.kangeqiu.bean.NewsCommentBean;
import com.seldanex.kangeqiu.bean.NewsCommentDetailBean;
import com.seldanex.kangeqiu.bean.NewsDetailBean;
import com.seldanex.kangeqiu.bean.NewsItemBean;
import com.seldanex.kangeqiu.bean.NotReceiverSms;
import com.seldanex.kangeqiu.bean.Odds;
import com.seldanex.kangeqiu.bean.OfficialNewsData;
import com.seldanex.kangeqiu.bean.PostCommentBean;
import com.seldanex.kangeqiu.bean.QuickLogin;
import com.seldanex.kangeqiu.bean.Share;
import com.seldanex.kangeqiu.bean.ShareInvitedBean;
import com.seldanex.kangeqiu.bean.ShareMyDataBean;
import com.seldanex.kangeqiu.bean.ShareNewsBean;
import com.seldanex.kangeqiu.bean.Token;
import com.seldanex.kangeqiu.bean.Upgrade;
import com.seldanex.kangeqiu.bean.UserInfo;
import com.seldanex.kangeqiu.bean.UserTalkBean;
import com.seldanex.kangeqiu.bean.VerifyBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every path below starts with "/", so Retrofit resolves it against the host of the base URL and
 * discards any path segment the base URL carries; without the slash the path would be resolved
 * relative to that base path instead.
 */
public interface ApiService {
    /**
     * FieldMap sends each map entry as a form field; Retrofit rejects a null map, key or value
     * with an exception, so callers must fill the ArrayMap with non-null strings only.
     */
    @FormUrlEncoded
    @POST("/api/auth")
    Flowable<BaseModel<Token>> login(@FieldMap ArrayMap<String, String> params);

    /**
     * A GET with no parameters; any extra request values come only from the client's interceptors.
     */
    @GET("/api/auth/quickLogin")
    Flowable<BaseModel<QuickLogin>> quickLogin();

    @GET("/api/auth/record")
    Flowable<BaseModel<MemberDetail>> getLoginRecord();

    /**
     * Annotation order does not matter to Retrofit; the six values go out as form fields, and a
     * null String argument is left out of the body rather than sent as an empty field.
     */
    @POST("/api/initialize")
    @FormUrlEncoded
    Flowable<BaseModel<Initialize>> initialize(@Field("deviceid") String deviceId,
                                          @Field("udid") String uuid,
                                          @Field("code") String code,
                                          @Field("sign") String sign,
                                          @Field("userType") String userType,
                                          @Field("channelCode") String channelCode);

    /**
     * TokenAuthenticator calls this synchronously and reads data.token from the result, so
     * changing the response type or field name breaks the token refresh path.
     */
    @POST("/api/token")
    @FormUrlEncoded
    Flowable<BaseModel<Token>> getToken(@Field("deviceid") String saJsonAccDeviceId);

    @GET("/api/user/contact/country")
    Flowable<BaseModel<List<CountryCode>>> getCountryCodes();

    /**
     * 未收到短信
     */
    @GET("/api/user/noSms")
    Flowable<BaseModel<NotReceiverSms>> getNotReceiveSms();

    @GET("/api/member/detail")
    Flowable<BaseModel<MemberDetail>> getMemberDetail();

    /**
     * Posts to the safety path, while sendAuthSms posts the same mobile and area_code fields to
     * the auth path; both return a BaseModel with no typed data.
     */
    @FormUrlEncoded
    @POST("/api/safety/smsPwd")
    Flowable<BaseModel> sendSmsCode(@Field("mobile") String mobile, @Field("area_code") String areaCode);

    @FormUrlEncoded
    @POST("/api/auth/sms")
    Flowable<BaseModel> sendAuthSms(@Field("mobile") String mobile, @Field("area_code") String areaCode);

    @POST("/api/user/phone/loginSms")
    Flowable<BaseModel> loginSms();

    /**
     * Also a bodiless POST; unlike loginSms, its response data is decoded into CastScreen.
     */
    @POST("/api/user/castScreen")
    Flowable<BaseModel<CastScreen>> getCastScreen();

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("/api/member/setPassword")
    Flowable<BaseModel>
    changePassword(@Field("old_pwd") String oldPwd, @Field("pwd") String pwd);

    /**
     * 检测手机号
     */
    @FormUrlEncoded
    @POST("/api/safety/checkPhone")
    Flowable<BaseModel<CheckPhone>>
    checkPhone(@Field("area_code") String areaCode, @Field("mobile") String mobile);

    /**
     * Like login, every entry of the map becomes a form field, and null keys or values are not
     * allowed.
     */
    @FormUrlEncoded
    @POST("/api/safety/updatePwd")
    Flowable<BaseModel>
    resetPassword(@FieldMap ArrayMap<String, String> params);

    @Multipart
    @POST("/api/member/setUserInfo")
    Flowable<BaseModel> updateUserInfo(@Part MultipartBody.Part file,
                                  @Part("nickname") RequestBody nickname,
                                  @Part("sex") RequestBody genderCode,
                                  @Part("description") RequestBody doc);

    /**
     * Both ints are sent as decimal query values, for example type=2&position=1.
     */
    @GET("/api/ads")
    Flowable<BaseModel<List<Ad>>> getAds(@Query("type") int type, @Query("position") int position);

    /**
     * A form POST where the int fields are written as their decimal strings, for example hot=1.
     */
    @FormUrlEncoded
    @POST("/api/live/calendarMatch")
    Flowable<BaseModel<List<CalendarMatch>>> getSchedule(@Field("date") String date,
                                                           @Field("type") int type,
                                                           @Field("tag") int tag,
                                                           @Field("hot") int hot);

    @GET("/api/data/FootballEvents")
    Flowable<BaseModel<List<MatchBean>>> getMatches();

    @GET("/api/data/hotFootballEvents")
    Flowable<BaseModel<List<HotMatch>>> getHotMatches();

    /**
     * getNbaRank, getCbaRank and getBasketballRank call the same /api/data/rank endpoint with the
     * same three query parameters. They differ only in the bean Gson decodes the body into, so the
     * caller must pick the method whose bean matches the ball_type and tag it sends.
     */
    @GET("/api/data/rank")
    Flowable<BaseModel<BasketballNbaBean>> getNbaRank(@Query("ball_type") int channelId,
                                                 @Query("tag") int type,
                                                 @Query("season_id") int seasonId);

    @GET("/api/data/rank")
    Flowable<BaseModel<BasketballCbaBean>> getCbaRank(@Query("ball_type") int channelId,
                                                 @Query("tag") int type,
                                                 @Query("season_id") int seasonId);

    @GET("/api/data/rank")
    Flowable<BaseModel<GameBasketballDataPoints>> getBasketballRank(@Query("ball_type") int ballType,
                                                               @Query("tag") int type,
                                                               @Query("season_id") int seasonId);

    /**
     * The same ball_type, tag and season_id trio as the rank calls, plus event_id.
     */
    @GET("/api/data/score")
    Flowable<BaseModel<GameDataPoints>> getGameScore(@Query("ball_type") int ballType,
                                                @Query("tag") int type,
                                                @Query("season_id") int seasonId,
                                                @Query("event_id") int eventId);

    /**
     * The Java names asc and order in this method and getFootballPlayers both map to the sort_id
     * query parameter.
     */
    @GET("/api/data/teams")
    Flowable<BaseModel<DataFootballTeam>> getFootballTeams(@Query("ball_type") int ballType,
                                                      @Query("tag") int type,
                                                      @Query("season_id") int seasonId,
                                                      @Query("sort_id") int asc,
                                                      @Query("event_id") int eventId);

    @GET("/api/data/players")
    Flowable<BaseModel<DataFootballPlayer>> getFootballPlayers(@Query("ball_type") int ballType,
                                                          @Query("tag") int type,
                                                          @Query("season_id") int seasonId,
                                                          @Query("sort_id") int order,
                                                          @Query("event_id") int eventId);

    /**
     * Filters are passed as a map so callers can vary which fields are present; the same non-null
     * rule applies as for login.
     */
    @POST("/api/live/sports")
    @FormUrlEncoded
    Flowable<BaseModel<List<Match>>> getSportsMatches(@FieldMap ArrayMap<String, String> params);

    /**
     * Same endpoint as getGameAnalysisWithSecond and getGameAnalysisDetail, but this one sends
     * only mid; those two add type and secent, and the detail variant also adds position.
     */
    @GET("/api/live/analysis")
    Flowable<BaseModel<GameAnalysisData>> getGameAnalysis(@Query("mid") int mid);

    @GET("/api/live/statistics")
    Flowable<BaseModel<BasketballStatistics>> getBasketballStatistics(@Query("mid") int mid);

    @GET("/api/live/lineup")
    Flowable<BaseModel<LineUpDataBean>> getLineUp(@Query("mid") int mid);

    /**
     * Returns an untyped BaseModel, so the caller gets no decoded bean for the record data.
     */
    @GET("/api/live/record")
    Flowable<BaseModel> getMatchRecord(@Query("mid") int mid, @Query("type") int type);

    @GET("/api/live/information")
    Flowable<BaseModel<MatchInformation>> getMatchInformation(@Query("mid") int mid);

    /**
     * Although this reports a status, the response is decoded as a Match, like getMatchDetail,
     * getMatchSignals and getProgramDetail.
     */
    @FormUrlEncoded
    @POST("/api/live/matchStatus")
    Flowable<BaseModel<Match>> reportMatchStatus(@Field("mid") int mid, @Field("status") int status);

    @GET("/api/live/detail")
    Flowable<BaseModel<Match>> getMatchDetail(@Query("mid") int mid);

    @GET("/api/user/version")
    Flowable<BaseModel<Upgrade>> getUpgrade();

    @GET("/api/user/newShare")
    Flowable<BaseModel<Share>> getShareInfo();

    @GET("/api/user/newInviteList")
    Flowable<BaseModel<ShareInvitedBean>> getInvitedList(@Query("page") int page);

    @GET("/api/user/aboutApp")
    Flowable<BaseModel<About>> getAboutApp();

    @GET("/api/user/talk")
    Flowable<BaseModel<UserTalkBean>> getUserTalk();

    /**
     * frame and eids are Strings, so a null value drops that query parameter entirely, while the
     * int values are always sent.
     */
    @GET("/api/lottery/foot")
    Flowable<BaseModel<List<Match>>> getLotteryMatches(@Query("type") int type, @Query("frame") String frame, @Query("way") int way, @Query("eids") String eids);

    /**
     * channel_id is a String here and in getFlowAds and getNewsMatchList, while the match
     * endpoints take an int mid.
     */
    @GET("/api/news")
    Flowable<BaseModel<List<NewsItemBean>>> getNews(@Query("channel_id") String channelId, @Query("page") int page);

    @GET("/api/ads/flow")
    Flowable<BaseModel<List<Ad>>> getFlowAds(@Query("news_channel_id") String channelId);

    @GET("/api/news/hotNewAds")
    Flowable<BaseModel<List<Ad>>> getHotNewsAds();

    @GET("/api/news/detail")
    Flowable<BaseModel<NewsDetailBean>> getNewsDetail(@Query("news_id") String newsId);

    @GET
    Flowable<CheckMatchOdds> getCheckMatchOdds(@Url String url);

    @GET("/api/live/events")
    Flowable<BaseModel<MatchFilterBean>> getMatchFilters(@Query("type") int type, @Query("lottery_type") int id);

    @GET("/api/live/newsMatchList")
    Flowable<BaseModel<List<Match>>> getNewsMatchList(@Query("channel_id") String channelId, @Query("hot") int onlyHot);

    /**
     * The Java parameter keyType maps to the query name type, and key is sent under its own name.
     */
    @GET("/api/live/situation")
    Flowable<BaseModel<MatchSituationContainer>> getMatchSituation(@Query("mid") int mid, @Query("key") int key, @Query("type") int keyType);

    @GET("/api/live/odds")
    Flowable<BaseModel<Odds>> getOdds(@Query("mid") int mid);

    @GET("/api/live/sourceslist")
    Flowable<BaseModel<Match>> getMatchSignals(@Query("mid") int mid);

    @GET("/api/program/detail")
    Flowable<BaseModel<Match>> getProgramDetail(@Query("id") int id);

    @GET("/api/live/chat")
    Flowable<BaseModel<LiveChatConfig>> getLiveChatConfig();

    /**
     * Sends the push registration id as a single form field.
     */
    @FormUrlEncoded
    @POST("/api/user/registration")
    Flowable<BaseModel>registerPushId(@Field("registration_id") String pushId);

    /**
     * The data is decoded into a map keyed by string, with one UserInfo per entry; userKeys and
     * sign travel as query strings.
     */
    @GET("/api/user/info")
    Flowable<BaseModel<Map<String, UserInfo>>> getUserInfo(@Query("userKeys") String ids, @Query("sign") String sign);

    @GET("/api/user/notice")
    Flowable<BaseModel<OfficialNewsData>> getOfficialNotices(@Query("page") int page);

    /**
     * A form POST of two ints whose result carries no typed data.
     */
    @FormUrlEncoded
    @POST("/api/user/newCare")
    Flowable<BaseModel> changeCare(@Field("mid") int mid, @Field("type") int type);

    /**
     * 获取比赛分析
     */
    @GET("/api/live/analysis")
    Flowable<BaseModel<GameAnalysisData>>
    getGameAnalysisWithSecond(@Query("mid") int mid, @Query("type") int tabPosition, @Query("secent") int second);

    /**
     * Adds position to the three parameters getGameAnalysisWithSecond sends; the query name secent
     * is used as written.
     */
    @GET("/api/live/analysis")
    Flowable<BaseModel<GameAnalysisData>>
    getGameAnalysisDetail(@Query("mid") int mid, @Query("type") int tabPosition, @Query("secent") int second, @Query("position") int position);


    /**
     * entity_id is an int while comment_id and reply_id are Strings; a null comment_id or reply_id
     * is left out of the form body entirely.
     */
    @FormUrlEncoded
    @POST("/api/news/PostComment")
    Flowable<BaseModel<PostCommentBean>>
    postComment(@Field("entity_type") int entityType,@Field("entity_id") int id,@Field("platform") String platFrom,
                @Field("comment_id") String commentId, @Field("reply_id") String replyId, @Field("content") String content);

    /**
     * 获取资讯评论
     */
    @GET("/api/news/commentlist")
    Flowable<BaseModel<NewsCommentBean>>
    getNewsComments(@Query("news_id") String newsId, @Query("page") int page);

    /**
     * 获取评论详情
     */
    @GET("/api/news/CommentDetail")
    Flowable<BaseModel<NewsCommentDetailBean>>
    getCommentReplies(@Query("comment_id") String commentId, @Query("page") int page);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("/api/news/commentlike")
    Flowable<BaseModel>
    likeComment(@Field("comment_id") String commentId);

    /**
     * 资讯点赞
     */
    @FormUrlEncoded
    @POST("/api/news/newslike")
    Flowable<BaseModel>
    likeNews(@Field("news_id") String newsId);

    /**
     * 获取资讯分享
     */
    @GET("/api/news/share")
    Flowable<BaseModel<ShareNewsBean>>
    getNewsShare(@Query("new_id") String newsId);

    /**
     * 获取我的分享数据
     */
    @GET("/api/user/newMyshare")
    Flowable<BaseModel<ShareMyDataBean>>
    getMyShareData();

    /**
     * 修改手机号获取验证码
     */
    @FormUrlEncoded
    @POST("/api/user/phone/verifyPhone")
    Flowable<BaseModel<VerifyBean>>
    verifyPhone(@Field("area_code") String areaCode, @Field("mobile") String newPhone);

    /**
     * 提交验证码
     */
    @FormUrlEncoded
    @POST("/api/user/phone/verifyCode")
    Flowable<BaseModel<VerifyBean>>
    verifyCode(@Field("code") String code);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("/api/user/phone/changePhone")
    Flowable<BaseModel>
    changePhone(@FieldMap ArrayMap<String, String> params);

    /**
     * 修改手机号 获取验证码
     */
    @FormUrlEncoded
    @POST("/api/user/phone/changeLoginSms")
    Flowable<BaseModel>
    changeLoginSms(@FieldMap ArrayMap<String, String> params);

}
