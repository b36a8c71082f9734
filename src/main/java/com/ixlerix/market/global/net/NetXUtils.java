/*
 * Static entry points that each start one request. A new request object is given the caller's
 * Context and Handler, a request code, and named Param values whose keys are wrapped in dollar
 * signs. The add* paging methods read the current list sizes and totals in Var to work out the
 * next window, so those lists must reflect what is already loaded. Profile edits write the new
 * value into WebParams before sending. submit differs from the rest: it posts a Bean's JSON
 * directly with HttpUtils and SubmitCallBack.
 */
package com.ixlerix.market.global.net;

import android.content.Context;
import android.os.Handler;

import com.ixlerix.market.global.base.Bean;
import com.ixlerix.market.global.base.Param;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.constant.WebParams;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import unnamed.AddSearchMovieRequest;
import unnamed.CheckCouponRequest;
import unnamed.GoodsListUrlRequest;
import unnamed.CinemaListRequest;
import unnamed.AdsListRequest;
import unnamed.StartScreenRequest;
import unnamed.AddSearchGameRequest;
import unnamed.SearchGameRequest;
import unnamed.VideoListRequest;
import unnamed.AddVideoListRequest;
import unnamed.VideoDownloadCallbackRequest;
import unnamed.SearchMovieRequest;
import unnamed.GameDownloadCallbackRequest;
import unnamed.ModifySignatureRequest;
import unnamed.ModifyContactRequest;
import unnamed.ModifyNicknameRequest;
import unnamed.ModifyHeadRequest;
import unnamed.SubmitGameRateRequest;
import unnamed.FeedbackRequest;
import unnamed.ResetPwdRequest;
import unnamed.ModifyPwdRequest;
import unnamed.LoginRequest;
import unnamed.AddSearchVideoRequest;
import unnamed.SubmitRegisterRequest;
import unnamed.AuthRequest;
import unnamed.CreateGuestRequest;
import unnamed.CheckUpdateRequest;
import unnamed.AddMovieListRequest;
import unnamed.MovieListRequest;
import unnamed.AddGameListRequest;
import unnamed.GameListRequest;
import unnamed.SubmitCallBack;
import unnamed.SearchVideoRequest;
import unnamed.OrderInfoRequest;
import unnamed.OrderListRequest;
import unnamed.ConfirmOrderStateRequest;
import unnamed.ConfirmPaymentRequest;
import unnamed.SubmitOrderRequest;
import unnamed.ExitRequest;

public class NetXUtils {
    /**
     * 查询电影结果（添加）
     */
    public static void addSearchMovie(Context context, Handler handler, String keyword) {
        // The window starts after what is already loaded. With 20 results and a total of 25,
        // previous is 21 and next is 31, which the clamp lowers to 25.
        int previous = Var.searchMovieList.size() + 1;
        int next = Var.searchMovieList.size() + 11;
        // The clamp only lowers next. If the list already holds the total, say 25 of 25, previous
        // becomes 26, which is larger than next.
        if (next > Var.SearchMovieTotal) {
            next = Var.SearchMovieTotal;
        }
        new AddSearchMovieRequest().startRequest(context, handler, Const.REQUEST_ADDSEARCHMOVIE,
                new Param("$keyword$", keyword),
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 查询电影
     */
    public static void searchMovie(Context context, Handler handler, String keyword) {
        // Fetches the first page for a keyword; only the keyword is sent, with no window as in
        // addSearchMovie.
        new SearchMovieRequest().startRequest(context, handler, Const.REQUEST_SEARCHMOVIE,
                new Param("$keyword$", keyword));
    }

    /**
     * 查询视频结果（添加）
     */
    public static void addSearchVideo(Context context, Handler handler, String keyword) {
        // Same window rule as addSearchMovie, over Var.searchVideoList and Var.SearchVideoTotal.
        int previous = Var.searchVideoList.size() + 1;
        int next = Var.searchVideoList.size() + 11;
        if (next > Var.SearchVideoTotal) {
            next = Var.SearchVideoTotal;
        }
        new AddSearchVideoRequest().startRequest(context, handler, Const.REQUEST_ADDSEARCHVIDEO,
                new Param("$keyword$", keyword),
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 查询视频结果
     */
    public static void searchVideo(Context context, Handler handler, String keyword) {
        new SearchVideoRequest().startRequest(context, handler, Const.REQUEST_SEARCHVIDEO,
                new Param("$keyword$", keyword));
    }

    /**
     * 订单详情
     */
    public static void getOrderInfo(Context context, Handler handler, String token, String orderid) {
        new OrderInfoRequest().startRequest(context, handler, Const.REQUEST_ORDERINFO,
                new Param("$token$", token),
                new Param("$orderid$", orderid));
    }

    /**
     * 订单列表
     */
    public static void getOrderList(Context context, Handler handler, String token) {
        new OrderListRequest().startRequest(context, handler, Const.REQUEST_ORDERSLIST,
                new Param("$token$", token));
    }

    /**
     * 确认订单状态
     */
    public static void confirmOrderStatet(Context context, Handler handler,
                                          String orderNo, String howtopay) {
        // orderNo and howtopay are sent as given; no token is passed here, unlike confirmPayment.
        new ConfirmOrderStateRequest().startRequest(context, handler, Const.REQUEST_CONFIRM_ORDERSTATE,
                new Param("$orderno$", orderNo),
                new Param("$howtopay$", howtopay));
    }

    /**
     * 确认支付
     */
    public static void confirmPayment(Context context, Handler handler, String token,
                                      String orderNo, String promoCode, String howtopay) {
        // promoCode is sent under the $coupon$ key.
        new ConfirmPaymentRequest().startRequest(context, handler, Const.REQUEST_CONFIRM_PAYMENT,
                new Param("$token$", token),
                new Param("$orderno$", orderNo),
                new Param("$coupon$", promoCode),
                new Param("$howtopay$", howtopay));
    }


    /**
     * 提交订单
     */
    public static void submitOrder(Context context, Handler handler, String token, String goodsId,
                                   String quantity, String name, String phone, String province,
                                   String city, String district, String address, String remark) {
        // quantity goes under $count$ and address under $addr$; the Params are listed in a
        // different order from the method's arguments.
        new SubmitOrderRequest().startRequest(context, handler, Const.REQUEST_SUBMITORDER,
                new Param("$token$", token),
                new Param("$goodsid$", goodsId),
                new Param("$count$", quantity),
                new Param("$name$", name),
                new Param("$phone$", phone),
                new Param("$addr$", address),
                new Param("$remark$", remark),
                new Param("$province$", province),
                new Param("$city$", city),
                new Param("$district$", district));
    }


    /**
     * 优惠券查询
     */
    public static void checkCoupon(Context context, Handler handler, String coupon) {
        new CheckCouponRequest().startRequest(context, handler, Const.REQUEST_COUPON,
                new Param("$coupon$", coupon));
    }

    /**
     * 获得商品列表
     */
    public static void getGoodsListUrl(Context context, Handler handler) {
        new GoodsListUrlRequest().startRequest(context, handler, Const.REQUEST_COMMODITYLIST);
    }

    /**
     * 院线信息
     */
    public static void getCinemaList(Context context, Handler handler) {
        new CinemaListRequest().startRequest(context, handler, Const.REQUEST_CINEMALIST);
    }

    /**
     * 广告图
     */
    public static void getAdsList(Context context, Handler handler) {
        // Channel and site are fixed strings here; getStartScreen uses the same channel with a
        // different site.
        new AdsListRequest().startRequest(context, handler, Const.REQUEST_ADSLIST,
                new Param("$channel$", "1"),
                new Param("$site$", "1"));
    }

    /**
     * 欢迎页
     */
    public static void getStartScreen(Context context, Handler handler) {
        new StartScreenRequest().startRequest(context, handler, Const.REQUEST_GETSTARTSCREEN,
                new Param("$channel$", "1"),
                new Param("$site$", "5"));
    }

    /**
     * 查询游戏结果（添加）
     */
    public static void addSearchGame(Context context, Handler handler, String keyword) {
        // Same window rule, over Var.searchGameList and Var.SearchGameTotal.
        int previous = Var.searchGameList.size() + 1;
        int next = Var.searchGameList.size() + 11;
        if (next > Var.SearchGameTotal) {
            next = Var.SearchGameTotal;
        }
        new AddSearchGameRequest().startRequest(context, handler, Const.REQUEST_ADDSEARCHGAME,
                new Param("$keyword$", keyword),
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 查询游戏
     */
    public static void searchGame(Context context, Handler handler, String keyword) {
        new SearchGameRequest().startRequest(context, handler, Const.REQUEST_SEARCHGAME,
                new Param("$keyword$", keyword));
    }

    /**
     * 首页视频
     */
    public static void getVideoList(Context context, Handler handler) {
        new VideoListRequest().startRequest(context, handler, Const.REQUEST_VIDEOLIST);
    }

    /**
     * 首页视频（添加）
     */
    public static void addVideoList(Context context, Handler handler) {
        // Same window rule without a keyword, over Var.videoList and Var.VideoTotal. With 10
        // loaded of 15, previous is 11 and next is 21, which the clamp lowers to 15.
        int previous = Var.videoList.size() + 1;
        int next = Var.videoList.size() + 11;
        if (next > Var.VideoTotal) {
            next = Var.VideoTotal;
        }
        new AddVideoListRequest().startRequest(context, handler, Const.REQUEST_ADDVIDEOLIST,
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 视频下载+1
     */
    public static void videoDownloadCallback(Context context, Handler handler, String videoid, String token) {
        new VideoDownloadCallbackRequest().startRequest(context, handler, Const.REQUEST_DOWNLOADVIDEO_CALLBACK,
                new Param("$videoid$", videoid),
                new Param("$token$", token));
    }

    /**
     * 游戏下载+1
     */
    public static void gameDownloadCallback(Context context, Handler handler, String gameid, String token) {
        new GameDownloadCallbackRequest().startRequest(context, handler, Const.REQUEST_DOWNLOADGAME_CALLBACK,
                new Param("$gameid$", gameid),
                new Param("$token$", token));
    }

    /**
     * 修改个性签名
     */
    public static void modifySignature(Context context, Handler handler, String signature, String token) {
        // The shared WebParams value changes before the request starts, so it holds the new
        // signature even if the request later fails.
        WebParams.USERINFO_signature.signature = signature;
        new ModifySignatureRequest().startRequest(context, handler, Const.REQUEST_MODIFYSIGNATURE,
                new Param("$signature$", signature),
                new Param("$token$", token));
    }

    /**
     * 修改联系方式
     */
    public static void modifyContact(Context context, Handler handler, String name,
                                     String phone, String address, String token) {
        // All three contact fields are written to WebParams first, with the same effect as in
        // modifySignature.
        WebParams.USERINFO_contact.name = name;
        WebParams.USERINFO_contact.phone = phone;
        WebParams.USERINFO_contact.addr = address;
        new ModifyContactRequest().startRequest(context, handler, Const.REQUEST_MODIFYCONTACT,
                new Param("$name$", name),
                new Param("$phone$", phone),
                new Param("$addr$", address),
                new Param("$token$", token));
    }

    /**
     * 修改昵称
     */
    public static void modifyNickname(Context context, Handler handler, String nickname, String token) {
        // Same early WebParams write as the other profile edits.
        WebParams.USERINFO_nickname.nickname = nickname;
        new ModifyNicknameRequest().startRequest(context, handler, Const.REQUEST_MODIFYNICKNAME,
                new Param("$nickname$", nickname),
                new Param("$token$", token));
    }

    /**
     * 修改头像
     */
    public static void modifyHead(Context context, Handler handler, String pic, String token) {
        // Unlike the other profile edits, the new head value is not stored in WebParams.
        new ModifyHeadRequest().startRequest(context, handler, Const.REQUEST_MODIFYHEAD,
                new Param("$head$", pic),
                new Param("$token$", token));
    }

    /**
     * 游戏评分
     */
    public static void submitGameRate(Context context, Handler handler, String evaluate, String gameid, String token) {
        new SubmitGameRateRequest().startRequest(context, handler, Const.REQUEST_GAMERATE,
                new Param("$evaluate$", evaluate),
                new Param("$gameid$", gameid),
                new Param("$token$", token));
    }

    /**
     * 用户反馈
     */
    public static void feedback(Context context, Handler handler, String contact, String question) {
        new FeedbackRequest().startRequest(context, handler, Const.REQUEST_FEEDBACK,
                new Param("$contact$", contact),
                new Param("$question$", question));
    }


// User Requests

    /**
     * 退出登录
     */
    public static void exit(Context context, Handler handler, String token) {
        // The request code is a literal number here rather than a Const field, so it does not
        // follow changes to Const.
        new ExitRequest().startRequest(context, handler, 268435722,
                new Param("$token$", token));
    }

    /**
     * 重置密码
     */
    public static void resetPwd(Context context, Handler handler, String auth, String pwdMD5) {
        // The password argument is passed through XUtils.MD5 before it is sent.
        new ResetPwdRequest().startRequest(context, handler, Const.REQUEST_RESETPWD,
                new Param("$auth$", auth),
                new Param("$pwd$", XUtils.MD5(pwdMD5)));
    }

    /**
     * 修改密码
     */
    public static void modifyPwd(Context context, Handler handler, String pwdMD5, String token) {
        // Also hashed with XUtils.MD5, so callers pass the password in the same form as for
        // resetPwd.
        new ModifyPwdRequest().startRequest(context, handler, Const.REQUEST_MODIFYPWD,
                new Param("$pwd$", XUtils.MD5(pwdMD5)),
                new Param("$token$", token));
    }

    /**
     * 登录
     */
    public static void login(Context context, Handler handler, String username, String pwdMD5,
                             String devicetoken, String platform) {
        // pwdMD5 is sent as given, with no XUtils.MD5 call, unlike resetPwd, modifyPwd and
        // submitRegister.
        new LoginRequest().startRequest(context, handler, Const.REQUEST_LOGIN,
                new Param("$username$", username),
                new Param("$pwd$", pwdMD5),
                new Param("$devicetoken$", devicetoken),
                new Param("$platform$", platform));
    }

    /**
     * 提交注册
     */
    public static void submitRegister(Context context, Handler handler, String username, String pwdMD5,
                                      String devicetoken, String auth) {
        // Hashed with XUtils.MD5, as in resetPwd and modifyPwd.
        new SubmitRegisterRequest().startRequest(context, handler, Const.REQUEST_REGISTER,
                new Param("$username$", username),
                new Param("$pwd$", XUtils.MD5(pwdMD5)),
                new Param("$devicetoken$", devicetoken),
                new Param("$auth$", auth));
    }

    /**
     * 获取验证码
     */
    public static void getAuth(Context context, Handler handler, String mobile) {
        new AuthRequest().startRequest(context, handler, Const.REQUEST_AUTH,
                new Param("$mobile$", mobile));
    }

    /**
     * 游客登录
     */
    public static void createGuest(Context context, Handler handler, String devicetoken, String platform) {
        new CreateGuestRequest().startRequest(context, handler, Const.REQUEST_CREATEGUEST,
                new Param("$devicetoken$", devicetoken),
                new Param("$platform$", platform));
    }

    /**
     * APP升级
     */
    public static void checkUpdate(Context context, Handler handler, String channelid) {
        new CheckUpdateRequest().startRequest(context, handler, Const.REQUEST_CHECKUPDATE,
                new Param("$channelid$", channelid));
    }

// Movie Requests	

    /**
     * 首页电影（添加）
     */
    public static void addMovieList(Context context, Handler handler) {
        // Same window rule, over Var.movieList and Var.MovieTotal.
        int previous = Var.movieList.size() + 1;
        int next = Var.movieList.size() + 11;
        if (next > Var.MovieTotal) {
            next = Var.MovieTotal;
        }
        new AddMovieListRequest().startRequest(context, handler, Const.REQUEST_ADDMOVIELIST,
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 首页电影
     */
    public static void getMovieList(Context context, Handler handler) {
        // No window Params are sent here, unlike addMovieList.
        new MovieListRequest().startRequest(context, handler, Const.REQUEST_MOVIELIST);
    }

// Game Requests

    /**
     * 游戏列表（添加）
     */
    public static void addGameList(Context context, Handler handler) {
        // Same window rule, over Var.gameList and Var.GameTotal.
        int previous = Var.gameList.size() + 1;
        int next = Var.gameList.size() + 11;
        if (next > Var.GameTotal) {
            next = Var.GameTotal;
        }
        new AddGameListRequest().startRequest(context, handler, Const.REQUEST_ADDGAMELIST,
                new Param("$previous$", previous + ""),
                new Param("$next$", next + ""));
    }

    /**
     * 游戏列表(重置)
     */
    public static void getGameList(Context context, Handler handler) {
        new GameListRequest().startRequest(context, handler, Const.REQUEST_GAMELIST);
    }

    /**
     * 以POST方式提交用户信息
     */
    public static void submit(Bean bean, String url) {
        // The whole Bean is sent as one JSON string in the user_info parameter.
        String json = bean.toJson();
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // Added as a query-string parameter, so the JSON is carried in the URL even though the
        // method is POST.
        params.addQueryStringParameter("user_info", json);
        // HttpUtils sends the request asynchronously; the outcome goes only to SubmitCallBack, and
        // nothing is returned to the caller.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new SubmitCallBack());
    }
}
