/*
 * Central constants for the app: integer codes for requests, request outcomes, errors and
 * download/install states; action strings; feature switches; and server URL templates. Most
 * templates come as a staging copy and a production copy, and a getter picks one by the
 * compile-time DEBUG flag, so with DEBUG false every such getter returns the production string.
 * Templates contain $name$ tokens that nothing here fills in, so whoever uses a returned string
 * must replace each token, URL-encoded, before sending it.
 */
package com.ixlerix.market.download;

public class ConstUrl {

	/**
	 * Read by every URL getter: true selects the _DEBUG templates, false (as set) the production
	 * ones; as a static final boolean constant it is inlined into classes that read it, so
	 * changing it needs a full rebuild.
	 */
	public static final boolean DEBUG = false;// 如果为true则为测试环境

	/**
	 * Ordinals follow declaration order, LOGO = 0 through LIVE = 17, so appending keeps existing
	 * ordinal() values while inserting in the middle shifts every later one.
	 */
	public enum ACTIVITY_STATE {
		LOGO, LOGIN, MAIN, GAMEINFO, VIDEOINFO, USERINFO, DOWNLOADINFO, MINE,
		SETTING, HELP, FEEDBACK, ABOUT, SEARCH, STORE, ORDERING, PAY, ORDERS,LIVE
	}

	/**
	 * Shares names such as LOGO and LOGIN with ACTIVITY_STATE but is a separate type, so
	 * VIEW_STATE.LOGO never equals ACTIVITY_STATE.LOGO.
	 */
	public enum VIEW_STATE {
		LOGO, LOGIN, REGISTER, FORGET, GAME, VIDEO, LOCALVIDEO, MOVIE, OTHER,
		                             ALLORDERS, UNFINISHEDORDERS
	}

	/**
	 * Request codes all start 0x1000, and the next digits group them by area as the names show,
	 * such as 0x100002xx for game and 0x100004xx for video; they are declared out of numeric
	 * order, so a new code must be checked against the whole list, where every current value is
	 * distinct.
	 */
	public static final int REQUEST_CHECKUPDATE = 0x10000000;
	public static final int REQUEST_FEEDBACK = 0x10000001;
	public static final int REQUEST_VIDEOLIST = 0x10000400;
	public static final int REQUEST_ADDVIDEOLIST = 0x10000401;
	public static final int REQUEST_VIDEORATE = 0x10000403;
	public static final int REQUEST_SEARCHVIDEO = 0x10000404;
	public static final int REQUEST_ADDSEARCHVIDEO = 0x10000405;
	/**
	 * Fills the 0x402 slot of the video group although declared after 0x405.
	 */
	public static final int REQUEST_DOWNLOADVIDEO_CALLBACK = 0x10000402;
	public static final int REQUEST_GAMELIST = 0x10000200;
	public static final int REQUEST_ADDGAMELIST = 0x10000201;
	public static final int REQUEST_DOWNLOADGAME_CALLBACK = 0x10000202;
	public static final int REQUEST_GAMERATE = 0x10000203;
	public static final int REQUEST_SEARCHGAME = 0x10000204;
	public static final int REQUEST_ADSLIST = 0x10000800;
	public static final int REQUEST_MOVIELIST = 0x10000600;
	public static final int REQUEST_ADDMOVIELIST = 0x10000601;
	public static final int REQUEST_CINEMALIST = 0x10000602;
	public static final int REQUEST_SEARCHMOVIE = 0x10000603;
	/**
	 * Belongs to the 0x100002xx game group by value even though it sits among the movie codes.
	 */
	public static final int REQUEST_ADDSEARCHGAME = 0x10000205;
	public static final int REQUEST_ADDSEARCHMOVIE = 0x10000604;
	
	/**
	 * Account codes run 0x10000100 to 0x10000109; MODIFYCONTACT (0x108) is declared after
	 * MODIFYHEAD (0x109).
	 */
	public static final int REQUEST_AUTH = 0x10000100;
	public static final int REQUEST_CREATEGUEST = 0x10000101;
	public static final int REQUEST_REGISTER = 0x10000102;
	public static final int REQUEST_LOGIN = 0x10000103;
	public static final int REQUEST_RESETPWD = 0x10000104;
	public static final int REQUEST_MODIFYPWD = 0x10000105;
	public static final int REQUEST_MODIFYNICKNAME = 0x10000106;
	public static final int REQUEST_MODIFYSIGNATURE = 0x10000107;
	public static final int REQUEST_MODIFYHEAD = 0x10000109;
	public static final int REQUEST_MODIFYCONTACT = 0x10000108;

	/**
	 * Order codes run 0x10000900 to 0x10000906, with ORDERSLIST taking the lowest value though
	 * listed second.
	 */
	public static final int REQUEST_COMMODITYLIST = 0x10000901;
	public static final int REQUEST_ORDERSLIST = 0x10000900;
	public static final int REQUEST_COUPON = 0x10000902;
	public static final int REQUEST_SUBMITORDER = 0x10000903;
	public static final int REQUEST_CONFIRM_PAYMENT = 0x10000904;
	public static final int REQUEST_CONFIRM_ORDERSTATE = 0x10000905;
	public static final int REQUEST_ORDERINFO = 0x10000906;
	/**
	 * Its value continues the 0x100006xx movie group right after REQUEST_ADDSEARCHMOVIE (0x604),
	 * although it is declared with the order codes.
	 */
	public static final int REQUEST_GETSTARTSCREEN = 0x10000605;

	/**
	 * Outcome codes use the 0x2000 prefix, disjoint from every request code, so an int can be told
	 * apart as a request id or an outcome.
	 */
	public static final int REQUEST_STATE_SUCCEED = 0x20000001;
	public static final int REQUEST_STATE_FAILURE = 0x20000002;
	public static final int REQUEST_STATE_NONE_CONNECTION = 0x20000003;
	public static final int REQUEST_STATE_REQUEST_EXCEPTION = 0x20000004;

	/**
	 * These exceed 0x7FFFFFFF, so as Java ints they are negative: 0x90000001 is -1879048191, which
	 * matters for any sign check or ordering against the positive request codes.
	 */
	public static final int ERROR_NO_CONNECTION = 0x90000001;
	public static final int ERROR_NONE_CONNECTION = 0x90000002;
	public static final int ERROR_URL_NULL = 0x90000003;
	public static final int ERROR_FILE_NOT_FOUND = 0x90000004;
	public static final int ERROR_FILEPATH_NULL = 0x90000005;
	public static final int ERROR_DATA_NULL = 0x90000006;
	public static final int ERROR_RESPONSE_NOT_200 = 0x90000007;

	/**
	 * A small scheme 0 to 5, separate from the 0x0009xxxx install states below; the two sets never
	 * overlap, but 1 and 2 also equal MESSAGE_NETWORK and MESSAGE_LOACL, so these ints only mean
	 * something next to the field they came from.
	 */
	public static final int NOTDOWMLOAD_DOWNLOAD = 0;
	public static final int DOWMLOAD_WAITDOWNLOAD = 1;
	public static final int DOWNLOADING_PROGRESS = 2;
	public static final int DOWNLOADING_CONTINU = 3;
	public static final int NOTINSTALL_INSTALL = 4;
	public static final int INSATLLED_OPEM = 5;
	
	/**
	 * The not-installed group lists five download stages; the optional-upgrade and
	 * required-upgrade groups below repeat the same five stages in the same order, with
	 * INSTALLED_NOUPGRADE alone between them.
	 */
	public static final int NOTINSTALL_NOTDOWNLOAD = 0x00090001;//待下载
	public static final int NOTINSTALL_WAITTDOWNLOAD = 0x00090002;//等待下载中
	public static final int NOTINSTALL_DOWNLOADING = 0x00090003;//下载中
	public static final int NOTINSTALL_DOWNLOADNOTFINISHED = 0x00090004;//下载未完成
	public static final int NOTINSTALL_DOWNLOADED = 0x00090005;//下载完成
	
	public static final int INSTALLED_NOUPGRADE = 0x00090006;//无需升级
	
	public static final int INSTALLED_HAVEUPGRADE_NOTDOWNLOAD = 0x00090007;//可升级
	public static final int INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD = 0x00090008;//等待下载中
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADING = 0x00090009;//下载中
	/**
	 * The hex sequence jumps from 0x00090009 to 0x00090010, a step of 7, so offsets differ between
	 * groups: DOWNLOADNOTFINISHED minus NOTDOWNLOAD is 3 for NOTINSTALL but 0x10 - 0x07 = 9 for
	 * HAVEUPGRADE; compare against the named constants instead of computing stages arithmetically.
	 */
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED = 0x00090010;//下载未完成
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADED = 0x00090011;//下载完成
	
	public static final int INSTALLED_MUSTUPGRADE_NOTDOWNLOAD = 0x00090012;//须升级
	public static final int INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD = 0x00090013;//等待下载中
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADING = 0x00090014;//下载中
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED = 0x00090015;//下载未完成
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADED = 0x00090016;//下载完成

	public static final int MESSAGE_NETWORK = 0x00000001;
	public static final int MESSAGE_LOACL = 0x00000002;

	/**
	 * Action strings match by exact text, so sender and receiver should both use these constants
	 * rather than retyped literals.
	 */
	public static final String POPWINOW_HIDE_ACTION = "com.ixlerix.market.popwindow.hide";
	public static final String HEAD_CHANGE_ACTION = "com.ixlerix.market.head.change";
	
	/**
	 * Their names match the $platform$ token in the guest and login templates and the $channelid$
	 * token in the update template; CHANNEL_ID is the text "1", not an int.
	 */
	public static final String PLATFORM = "android";
	public static final String CHANNEL_ID = "1";

	/**
	 * Compile-time switches, so code branching on them is fixed when the app is built.
	 */
	public static final boolean SHOW_NETWORKING_TIP = true;// 是否显示正在联网提示
	public static final boolean IS_VIDEO_FLAG = true;
	
	public static final boolean UMENG = true;// 友盟统计开关

	/**
	 * Both branches hold identical text, so DEBUG doesn't change this value, and it equals the
	 * production ADSLIST template; unlike the others the choice happens in the initializer, not
	 * the getter.
	 */
	private static final String STARTURL = DEBUG ? "http://portal.example/ads.php?action=getAds&channel=$channel$&site=$site$"
			: "http://portal.example/ads.php?action=getAds&channel=$channel$&site=$site$";

	/**
	 * Returns the already chosen STARTURL, still carrying its $channel$ and $site$ tokens.
	 */
	public static String getStartUrl() {
		return STARTURL;
	}

	public static String HTTP = "http";
	public static String ACTIVITY = "activity";
	public static String GAME = "game";
	public static String STORE = "shop";
	public static String LIVE = "rtmp";
	public static String APP = "com.";

	/**
	 * GAME_DOWNLOAD_ACTION is a prefix of the START and END strings, so a startsWith match would
	 * catch all three while equals tells them apart.
	 */
	public static final String GAME_DOWNLOAD_ACTION = "com.ixlerix.market.game.download";
	public static final String GAME_DOMELOAD_START = "com.ixlerix.market.game.download.start";
	public static final String GAME_DOMELOAD_END = "com.ixlerix.market.game.download.end";

	public static final String VIDEO_DOWNLOAD_ACTION = "com.ixlerix.market.video.download";

	/**
	 * Parallel to KIND: KIND[KIND_GAME] is the first label and KIND[KIND_MOVIE] the second, so the
	 * array order and these indices must change together.
	 */
	public static int KIND_GAME = 0;
	public static int KIND_MOVIE = 1;
	public static int KIND_VIDEO = 2;

	public static String[] KIND = { "游戏", "影视", "视频" };

	/**
	 * List templates take $previous$ and $next$ tokens as a pair; the order-list template further
	 * down writes the same pair as fixed literals.
	 */
	private static final String VIDEOLIST_DEBUG = "http://staging.portal.example/video.php?action=getlist&previous=$previous$&next=$next$";
	private static final String VIDEOLIST = "http://portal.example/video.php?action=getlist&previous=$previous$&next=$next$";

	/**
	 * The pattern every getter below follows: the conditional on DEBUG returns one unfilled
	 * template unchanged, here always VIDEOLIST while DEBUG is false.
	 */
	public static String getVideoListUrl() {
		return DEBUG ? VIDEOLIST_DEBUG : VIDEOLIST;
	}
	
	/**
	 * Registration needs four tokens replaced, username, pwd, devicetoken and auth; the auth
	 * template just below takes only $mobile$.
	 */
	private static final String REGISTER_DEBUG = "http://staging.portal.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";
	private static final String REGISTER = "http://portal.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";

	public static String getRegisterUrl() {
		return DEBUG ? REGISTER_DEBUG : REGISTER;
	}

	private static final String AUTH_DEBUG = "http://staging.portal.example/sms.php?action=auth&mobile=$mobile$";
	private static final String AUTH = "http://portal.example/sms.php?action=auth&mobile=$mobile$";

	public static String getAuthUrl() {
		return DEBUG ? AUTH_DEBUG : AUTH;
	}

	private static final String GAMELIST_DEBUG = "http://staging.portal.example/game.php?action=getlist&previous=$previous$&next=$next$";
	private static final String GAMELIST = "http://portal.example/game.php?action=getlist&previous=$previous$&next=$next$";

	public static String getGameListUrl() {
		return DEBUG ? GAMELIST_DEBUG : GAMELIST;
	}

	private static final String MOVIELIST_DEBUG = "http://staging.portal.example/movie.php?action=getlist&previous=$previous$&next=$next$";
	private static final String MOVIELIST = "http://portal.example/movie.php?action=getlist&previous=$previous$&next=$next$";

	public static String getMovieListUrl() {
		return DEBUG ? MOVIELIST_DEBUG : MOVIELIST;
	}

	private static final String UPDATE_DEBUG = "http://staging.portal.example/version.php?action=getversion&channelid=$channelid$";
	private static final String UPDATE = "http://portal.example/version.php?action=getversion&channelid=$channelid$";

	public static String getUpdateUrl() {
		return DEBUG ? UPDATE_DEBUG : UPDATE;
	}

	/**
	 * Guest creation names the device by $devicetoken$ and $platform$ and carries no username or
	 * password.
	 */
	private static final String CREATEGUEST_DEBUG = "http://staging.portal.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";
	private static final String CREATEGUEST = "http://portal.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";

	public static String getCreateGuestUrl() {
		return DEBUG ? CREATEGUEST_DEBUG : CREATEGUEST;
	}

	private static final String LOGIN_DEBUG = "http://staging.portal.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";
	private static final String LOGIN = "http://portal.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";

	public static String getLoginUrl() {
		return DEBUG ? LOGIN_DEBUG : LOGIN;
	}

	/**
	 * From here the account-change templates name the user by $token$ rather than username and
	 * password; resetpwd is the exception, using $auth$.
	 */
	private static final String MODIFYPWD_DEBUG = "http://staging.portal.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";
	private static final String MODIFYPWD = "http://portal.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";

	public static String getModifyPwdUrl() {
		return DEBUG ? MODIFYPWD_DEBUG : MODIFYPWD;
	}

	private static final String RESETPWD_DEBUG = "http://staging.portal.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";
	private static final String RESETPWD = "http://portal.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";

	public static String getResetPwdUrl() {
		return DEBUG ? RESETPWD_DEBUG : RESETPWD;
	}

	private static final String FEEDBACK_DEBUG = "http://staging.portal.example/feedback.php?action=feedback&contact=$contact$&question=$question$";
	private static final String FEEDBACK = "http://portal.example/feedback.php?action=feedback&contact=$contact$&question=$question$";

	public static String getFeedbackUrl() {
		return DEBUG ? FEEDBACK_DEBUG : FEEDBACK;
	}

	/**
	 * The rating template carries the rating in $evaluate$ beside $gameid$ and $token$.
	 */
	private static final String GAMERATE_DEBUG = "http://staging.portal.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";
	private static final String GAMERATE = "http://portal.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";

	public static String getGameRateUrl() {
		return DEBUG ? GAMERATE_DEBUG : GAMERATE;
	}

	private static final String MODIFYNICKNAME_DEBUG = "http://staging.portal.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";
	private static final String MODIFYNICKNAME = "http://portal.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";

	public static String getModifyNicknameUrl() {
		return DEBUG ? MODIFYNICKNAME_DEBUG : MODIFYNICKNAME;
	}

	private static final String MODIFYHEAD_DEBUG = "http://staging.portal.example/user.php?action=modifyhead&head=$head$&token=$token$";
	private static final String MODIFYHEAD = "http://portal.example/user.php?action=modifyhead&head=$head$&token=$token$";

	public static String getModifyHeadUrl() {
		return DEBUG ? MODIFYHEAD_DEBUG : MODIFYHEAD;
	}

	private static final String MODIFYSIGNATURE_DEBUG = "http://staging.portal.example//user.php?action=modifysignature&signature=$signature$&token=$token$";
	private static final String MODIFYSIGNATURE = "http://portal.example//user.php?action=modifysignature&signature=$signature$&token=$token$";

	public static String getModifySignatureUrl() {
		return DEBUG ? MODIFYSIGNATURE_DEBUG : MODIFYSIGNATURE;
	}

	/**
	 * Game and video download callbacks have the same shape, differing in the script and in
	 * $gameid$ versus $videoid$.
	 */
	private static final String DOWNLOADGAME_CALLBACK_DEBUG = "http://staging.portal.example/game.php?action=download&gameid=$gameid$&token=$token$";
	private static final String DOWNLOADGAME_CALLBACK = "http://portal.example/game.php?action=download&gameid=$gameid$&token=$token$";

	public static String getGameDownloadCallbackUrl() {
		return DEBUG ? DOWNLOADGAME_CALLBACK_DEBUG
				: DOWNLOADGAME_CALLBACK;

	}

	private static final String DOWNLOADVIDEO_CALLBACK_DEBUG = "http://staging.portal.example/video.php?action=download&videoid=$videoid$&token=$token$";
	private static final String DOWNLOADVIDEO_CALLBACK = "http://portal.example/video.php?action=download&videoid=$videoid$&token=$token$";

	public static String getVideoDownloadCallbackUrl() {
		return DEBUG ? DOWNLOADVIDEO_CALLBACK_DEBUG
				: DOWNLOADVIDEO_CALLBACK;

	}
	/**
	 * Search templates combine $keyword$ with the $previous$/$next$ pair used by the list
	 * templates.
	 */
	private static final String SEARSHGAME_DEBUG = "http://staging.portal.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	private static final String SEARSHGAME = "http://portal.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	
	public static String getSearchGameUrl(){
		return DEBUG ? SEARSHGAME_DEBUG :SEARSHGAME;
	}
	
	private static final String SEARSHVIDEO_DEBUG = "http://staging.portal.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	private static final String SEARSHVIDEO = "http://portal.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	
	public static String getSearchVideoUrl(){
		return DEBUG ? SEARSHVIDEO_DEBUG :SEARSHVIDEO;
	}
	
	/**广告*/
	private static final String ADSLIST_DEBUG = "http://staging2.portal.example/ads.php?action=getAds&channel=$channel$&site=$site$";
	/**
	 * The staging ads template above points at a different staging host from every other _DEBUG
	 * template; this production one is identical to STARTURL.
	 */
	private static final String ADSLIST = "http://portal.example/ads.php?action=getAds&channel=$channel$&site=$site$";
	
	public static String getAdsListUrl() {
		return DEBUG ? ADSLIST_DEBUG : ADSLIST;
	}
	
	/**
	 * Cinema and goods lists carry no tokens, so the returned string is complete as it stands.
	 */
	private static final String CINEMALIST_DEBUG = "http://staging.portal.example/movie.php?action=getcommon";
	private static final String CINEMALIST = "http://portal.example/movie.php?action=getcommon";
	
	public static String getCinemaListUrl() {
		return DEBUG ? CINEMALIST_DEBUG : CINEMALIST;
	}
	
	private static final String GOODSLIST_DEBUG = "http://staging.portal.example/goods.php?action=getgoods";
	private static final String GOODSLIST = "http://portal.example/goods.php?action=getgoods";
	
	public static String getGoodsListUrl() {
		return DEBUG ? GOODSLIST_DEBUG : GOODSLIST;
	}
	/**
	 * The contact tokens name, phone and addr recur with the same spelling in the submit-order
	 * template below.
	 */
	private static final String MODIFYCONTACT_DEBUG = "http://staging.portal.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";
	private static final String MODIFYCONTACT = "http://portal.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";
	
    public static String getModifyContactUrl() {
	    return DEBUG ? MODIFYCONTACT_DEBUG : MODIFYCONTACT;
     }
    
	/**
	 * $coupon$ appears here alone and again in the payment template, where the same code value
	 * goes.
	 */
	private static final String COUPON_DEBUG = "http://staging.portal.example/goods.php?action=querycoupon&coupon=$coupon$";
	private static final String COUPON = "http://portal.example/goods.php?action=querycoupon&coupon=$coupon$";
	/**优惠码查询*/
    public static String getCouponUrl() {
	    return DEBUG ? COUPON_DEBUG : COUPON;
     }
    
	/**
	 * Ten tokens must all be replaced; values such as addr or remark need URL-encoding first,
	 * since a raw & or space would split or break the query string.
	 */
	private static final String SUBMITORDER_DEBUG = "http://staging.portal.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";
	private static final String SUBMITORDER = "http://portal.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";

	/**提交商品订单*/
    public static String getSubmitOrderUrl() {
	    return DEBUG ? SUBMITORDER_DEBUG : SUBMITORDER;
     }
    
	/**
	 * Payment and order-state templates both take the $orderno$ and $howtopay$ pair; payment adds
	 * $token$ and $coupon$.
	 */
	private static final String CONFIRM_PAYMENT_DEBUG = "http://staging.portal.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";
	private static final String CONFIRM_PAYMENT = "http://portal.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";
	/**确认支付*/
    public static String getConfirmPaymentUrl() {
	    return DEBUG ? CONFIRM_PAYMENT_DEBUG : CONFIRM_PAYMENT;
     }
    
	private static final String CONFIRM_ORDERSTATE_DEBUG = "http://staging.portal.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";
	private static final String CONFIRM_ORDERSTATE = "http://portal.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";
	/**获取订单状态*/
    public static String getConfirmOrderStatetUrl() {
	    return DEBUG ? CONFIRM_ORDERSTATE_DEBUG : CONFIRM_ORDERSTATE;
     }
    
	/**
	 * previous and next are fixed at 1 and 9999 in the text, so only $token$ is left to replace,
	 * unlike the other list templates.
	 */
	private static final String GETORDERLIST_DEBUG = "http://staging.portal.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";
	private static final String GETORDERLIST = "http://portal.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";
	/**我的订单*/
    public static String getOrderListUrl() {
	    return DEBUG ? GETORDERLIST_DEBUG : GETORDERLIST;
     }
    
	/**
	 * This template keys on $orderid$, while payment and order state use $orderno$, so
	 * substitution must use each template's own token name.
	 */
	private static final String GETORDERINFO_DEBUG = "http://staging.portal.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";
	private static final String GETORDERINFO = "http://portal.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";

	/**我的订单详情*/
    public static String getOrderInfoUrl() {
	    return DEBUG ? GETORDERINFO_DEBUG : GETORDERINFO;
     }
    
	/**
	 * Same shape as the game and video search templates, against the movie script.
	 */
	private static final String SEARCHMOVIE_DEBUG = "http://staging.portal.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	private static final String SEARCHMOVIE = "http://portal.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";
	/**搜索影视*/
    public static String getSearchMovieUrl() {
	    return DEBUG ? SEARCHMOVIE_DEBUG : SEARCHMOVIE;
     }
    

}
