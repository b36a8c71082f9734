/*
 * Holds the app's shared constants: feature switches, content-kind indexes and labels,
 * screen-state enums, integer codes for errors, callback results, server requests and download or
 * install states, notification action strings, and server URL templates. Nothing here computes
 * anything; other code reads these fields and compares codes by equality, so each code only needs
 * to differ from the others in its own group. Each public getter returns a private URL template
 * whose $name$ tokens are still in place, so a usable URL needs every token replaced first. The
 * public static final primitives and literal strings are compile-time constants that Java copies
 * into the classes reading them, so changing one means recompiling those classes too.
 */
package com.ixlerix.market.config;

/**
 * Has only static members and is used without an instance; keeping the URL strings private behind
 * getters means callers reference a method rather than an inlined copy of the text.
 */
public class Const
{

	/**
	 * A compile-time constant false, so the body of any if (Const.DEBUG) block in code that reads
	 * it never runs in this build.
	 */
	public static final boolean			DEBUG							= false;
	public static final boolean			SHOW_NETWORKING_TIP				= true;
	public static final boolean			UMENG							= true;

	public static final String			CHANNEL_ID						= "1";
	// 平台固定安卓
	public static final String			PLATFORM						= "android";
	// 登录输入密码时候post的header
	public static final String			LOGIN_POST_HEADER				= "YOUR_LOGIN_POST_HEADER";

	public static final boolean			IS_VIDEO_FLAG					= true;
	

	
	// 游戏影片公用配置
	public static int					KIND_GAME						= 0;
	/**
	 * The three kinds are 0, 1 and 2 and index the KIND array below, so KIND[KIND_MOVIE] is
	 * KIND[1], the second label; these fields are not final, so an assignment anywhere changes
	 * them for every reader, and KIND must be reordered together with them.
	 */
	public static int					KIND_MOVIE						= 1;
	public static int					KIND_VIDEO						= 2;
	/**
	 * These text fragments are also not final, and the stored text does not always match the field
	 * name: STORE holds "shop", LIVE holds "rtmp", and APP holds "com." with a trailing dot.
	 */
	public static String				HTTP							= "http";
	public static String				ACTIVITY 						= "activity";
	public static String 				GAME							= "game";
	public static String				STORE							= "shop";
	public static String				LIVE 							= "rtmp";
	public static String 				APP 							= "com.";
	// 游戏影片公用配置
	public static String[]				KIND							= { "游戏", "影视", "视频" };

	/**
	 * Declaration order fixes each constant's ordinal(): LOGO is 0 and LIVE is 17, so inserting a
	 * constant in the middle renumbers every one after it, which matters wherever ordinals are
	 * stored or compared as numbers.
	 */
	public enum ACTIVITY_STATE
	{
		LOGO,
		LOGIN,
		MAIN,
		GAMEINFO,
		VIDEOINFO,
		USERINFO,
		DOWNLOADINFO,
		MINE,
		SETTING,
		HELP,
		FEEDBACK,
		ABOUT,
		SEARCH,
		/**
		 * ACTIVITY_STATE.STORE is a separate member from the String field Const.STORE; qualify the
		 * name where both are in scope.
		 */
		STORE,
		ORDERING,
		PAY,
		ORDERS,
		/**
		 * Not the same member as the String field Const.LIVE; the trailing comma after it is legal
		 * Java, so a new constant can be appended below without editing this line.
		 */
		LIVE,
	}

	/**
	 * Shares LOGO and LOGIN names with ACTIVITY_STATE, but the two enum types are distinct, so
	 * ACTIVITY_STATE.LOGO never equals VIEW_STATE.LOGO; ordinals run from LOGO at 0 to
	 * UNFINISHEDORDERS at 10.
	 */
	public enum VIEW_STATE
	{
		LOGO,
		LOGIN,
		REGISTER,
		FORGET,
		GAME,
		VIDEO,
		LOCALVIDEO,
		MOVIE,
		OTHER,
		ALLORDERS,
		UNFINISHEDORDERS,
	}

	/***********************_NET_WORK_PART_BEGIN***********************/

	// 错误字段begin
	public static final int				ERROR_NO_CONNECTION				= 0x90000001;						// 网络未打开
	/**
	 * With a top hex digit of 9 the sign bit is set, so every error code is a negative int:
	 * 0x90000001 is -1879048191 and 0x90000007 is -1879048185, while the callback-state and
	 * request codes are all positive.
	 */
	public static final int				ERROR_NONE_CONNECTION			= 0x90000002;						// 网络不可用
	public static final int				ERROR_URL_NULL					= 0x90000003;						// URL为空
	public static final int				ERROR_FILE_NOT_FOUND			= 0x90000004;						// 上传文件不存在
	public static final int				ERROR_FILEPATH_NULL				= 0x90000005;						// 上传文件路径为空
	public static final int				ERROR_DATA_NULL					= 0x90000006;						// 传送数据为空
	public static final int				ERROR_RESPONSE_NOT_200			= 0x90000007;						// 响应码非200

	// 错误字段end

	// 回调状态begin
	public static final int				REQUEST_STATE_SUCCEED			= 0x20000001;						// 请求成功
	/**
	 * Callback states occupy 0x2000000x and request codes 0x1000xxxx, so the two never overlap:
	 * 0x20000001 is 536870913, while the largest request code, 0x10000906, is 268437766.
	 */
	public static final int				REQUEST_STATE_FAILURE			= 0x20000002;						// 请求失败
	public static final int				REQUEST_STATE_NONE_CONNECTION	= 0x20000003;						// 网络不可用
	public static final int				REQUEST_STATE_REQUEST_EXCEPTION	= 0x20000004;						// 请求抛出异常
	// 回调状态end

	// 应用接口请求begin
	public static final int				REQUEST_CHECKUPDATE				= 0x10000000;						// 检查更新
	/**
	 * Request codes are grouped by module in their low bits, read as code & 0xF00: 0x000 general,
	 * 0x100 user, 0x200 game, 0x400 video, 0x600 movie and start screen, 0x800 ads, 0x900 store;
	 * for example 0x10000109 & 0xF00 is 0x100. No two REQUEST_ codes share a value, so they can
	 * sit together as switch cases.
	 */
	public static final int				REQUEST_FEEDBACK				= 0x10000001;						// 提交反馈

	// User模块接口
	public static final int				REQUEST_AUTH					= 0x10000100;						// 验证码接口
	public static final int				REQUEST_CREATEGUEST				= 0x10000101;						// 获取游客名称
	public static final int				REQUEST_REGISTER				= 0x10000102;						// 注册
	public static final int				REQUEST_LOGIN					= 0x10000103;						// 登录
	public static final int				REQUEST_RESETPWD				= 0x10000104;						// 忘记密码
	public static final int				REQUEST_MODIFYPWD				= 0x10000105;						// 修改密码
	public static final int				REQUEST_MODIFYNICKNAME			= 0x10000106;						// 修改昵称
	public static final int				REQUEST_MODIFYSIGNATURE			= 0x10000107;						// 修改个性签名
	/**
	 * MODIFYHEAD is 0x109 and MODIFYCONTACT 0x108, so values do not follow declaration order; pick
	 * a new user code by checking every value in the block, not by adding one to the last line.
	 */
	public static final int				REQUEST_MODIFYHEAD				= 0x10000109;						// 修改头像
	public static final int				REQUEST_MODIFYCONTACT			= 0x10000108;						// 修改联系方式

	// Game模块接口
	public static final int				REQUEST_GAMELIST				= 0x10000200;						// 游戏列表
	public static final int				REQUEST_ADDGAMELIST				= 0x10000201;						// 添加游戏列表
	public static final int				REQUEST_DOWNLOADGAME_CALLBACK	= 0x10000202;						// 下载游戏的回调函数
	public static final int				REQUEST_SEARCHGAME				= 0x10000204;						// 搜索游戏列表
	public static final int				REQUEST_ADDSEARCHGAME			= 0x10000205;						// 添加搜索游戏列表
	/**
	 * GAMERATE is 0x203, which falls between the download and search codes in value although
	 * declared last; 0x10000206 is the first code above every game value.
	 */
	public static final int				REQUEST_GAMERATE				= 0x10000203;						// 评价游戏

	// Video模块接口
	public static final int				REQUEST_VIDEOLIST				= 0x10000400;						// 视频列表
	public static final int				REQUEST_ADDVIDEOLIST			= 0x10000401;						// 添加视频列表
	public static final int				REQUEST_SEARCHVIDEO				= 0x10000404;						// 搜索视频列表
	public static final int				REQUEST_ADDSEARCHVIDEO			= 0x10000405;						// 添加搜索视频列表
	/**
	 * The video block declares 0x400, 0x401, 0x404, 0x405, 0x402 and 0x403 in that order, so 0x400
	 * to 0x405 are all taken.
	 */
	public static final int				REQUEST_DOWNLOADVIDEO_CALLBACK	= 0x10000402;						// 下载视频的回调函数
	public static final int				REQUEST_VIDEORATE				= 0x10000403;						// 评价视频

	// Movie模块接口
	public static final int				REQUEST_MOVIELIST				= 0x10000600;						// 影片列表
	public static final int				REQUEST_ADDMOVIELIST			= 0x10000601;						// 添加影片列表
	public static final int				REQUEST_CINEMALIST				= 0x10000602;						// 影院列表
	public static final int				REQUEST_SEARCHMOVIE				= 0x10000603;						// 搜索影片列表
	/**
	 * The start-screen code 0x10000605 follows this one in the same 0x600 block, so a new movie
	 * code must not reuse 0x605.
	 */
	public static final int				REQUEST_ADDSEARCHMOVIE			= 0x10000604;						// 添加搜索影片列表
	
	// 启动页接口
	public static final int				REQUEST_GETSTARTSCREEN			= 0x10000605;						// 获取启动页接口

	// Advertisement模块接口
	public static final int				REQUEST_ADSLIST					= 0x10000800;						// 获取广告轮播图
	// Store模块接口
	public static final int				REQUEST_ORDERSLIST				= 0x10000900;						// 获取定单列表
	public static final int				REQUEST_COMMODITYLIST			= 0x10000901;						// 获取商品列表
	public static final int				REQUEST_COUPON					= 0x10000902;						// 查询优惠券
	public static final int				REQUEST_SUBMITORDER 			= 0x10000903;						// 商品购买
	public static final int				REQUEST_CONFIRM_PAYMENT			= 0x10000904;						// 确认支付
	public static final int				REQUEST_CONFIRM_ORDERSTATE		= 0x10000905;						// 轮询定单状态
	/**
	 * Store codes run contiguously from 0x900 to 0x906, so the next free store code is 0x10000907.
	 */
	public static final int				REQUEST_ORDERINFO				= 0x10000906;						// 查询定单信息

	// 应用接口请求end
	/***********************_NET_WORK_PART_END***********************/

	/***********************_MESSAGE_PART_BEGIN***********************/

	// 通知部分begin
	public static final String			HEAD_CHANGE_ACTION				= "com.ixlerix.market.head.change";
	/**
	 * The three action strings share one package prefix and differ only in their last parts; they
	 * are compared as exact text, so a one-letter difference on either side matches nothing.
	 */
	public static final String			GAME_DOWNLOAD_ACTION			= "com.ixlerix.market.game.download";
	public static final String			VIDEO_DOWNLOAD_ACTION			= "com.ixlerix.market.video.download";

	/**
	 * MESSAGE_NETWORK is 1 and MESSAGE_LOACL is 2, values that no other group in this class uses.
	 */
	public static final int				MESSAGE_NETWORK					= 0x001;
	public static final int				MESSAGE_LOACL					= 0x002;

	/**
	 * These five states are consecutive, 0x1000000 to 0x1000004 (16777216 to 16777220); with seven
	 * hex digits they are sixteen times smaller than the eight-digit request codes and cannot
	 * collide with them.
	 */
	public static final int				NOTDOWMLOAD_DOWNLOAD			= 0x1000000;
	public static final int				DOWNLOADING_PROGRESS			= 0x1000001;
	public static final int				DOWNLOADING_CONTINU				= 0x1000002;
	public static final int				NOTINSTALL_INSTALL				= 0x1000003;
	public static final int				INSATLLED_OPEM					= 0x1000004;

	/**
	 * NOTINSTALL_ states run 0x0090001 to 0x0090005 and the INSTALLED_ states continue from
	 * 0x0090006, so one variable can hold a state from either group without ambiguity.
	 */
	public static final int				NOTINSTALL_NOTDOWNLOAD			= 0x0090001;
	public static final int				NOTINSTALL_WAITTDOWNLOAD		= 0x0090002;
	public static final int				NOTINSTALL_DOWNLOADING			= 0x0090003;
	public static final int				NOTINSTALL_DOWNLOADNOTFINISHED	= 0x0090004;
	public static final int				NOTINSTALL_DOWNLOADED			= 0x0090005;

	public static final int				INSTALLED_NOUPGRADE				= 0x0090006;
	/**
	 * The HAVEUPGRADE states, 0x0090007 to 0x0090011, repeat the five download steps of the
	 * NOTINSTALL_ group in the same order: not downloaded, waiting, downloading, unfinished,
	 * downloaded.
	 */
	public static final int				INSTALLED_HAVEUPGRADE_NOTDOWNLOAD	= 0x0090007;
	public static final int				INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD	= 0x0090008;
	public static final int				INSTALLED_HAVEUPGRADE_DOWNLOADING	= 0x0090009;
	/**
	 * These are hex literals, so 0x0090010 (589840) is sixteen higher than 0x0090009 (589833); no
	 * constant has the values 0x009000A to 0x009000F, so treat the block as a set of labels and
	 * not as a counted range.
	 */
	public static final int				INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED	= 0x0090010;
	public static final int				INSTALLED_HAVEUPGRADE_DOWNLOADED	= 0x0090011;
	/**
	 * The MUSTUPGRADE states, 0x0090012 to 0x0090016, repeat the same five steps once more.
	 */
	public static final int				INSTALLED_MUSTUPGRADE_NOTDOWNLOAD	= 0x0090012;
	public static final int				INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD	= 0x0090013;
	public static final int				INSTALLED_MUSTUPGRADE_DOWNLOADING	= 0x0090014;
	public static final int				INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED	= 0x0090015;
	public static final int				INSTALLED_MUSTUPGRADE_DOWNLOADED	= 0x0090016;

	// 通知部分end

	/***********************_MESSAGE_PART_END***********************/

	/***********************_INTERFACE_URL_PART_BEGIN***********************/
	// 应用接口begin

	public static String getCinemaListUrl()
	{
		// Returns the template exactly as stored; this one contains no $name$ token, so it can be
		// requested as it is.
		return CINEMALIST;
	}

	private static final String	CINEMALIST						= "http://api.shop.example/movie.php?action=getcommon";	// 影院列表接口
	private static final String	CINEMALIST_DEBUG				= "http://api.test.shop.example/movie.php?action=getcommon";

	public static String getStartUrl()
	{
		// STARTURL has the same text as ADSLIST, so getStartUrl() and getAdsListUrl() return equal
		// strings, both needing $channel$ and $site$ replaced.
		return STARTURL;
	}

	private static final String	STARTURL						= "http://api.shop.example/ads.php?action=getAds&channel=$channel$&site=$site$";		// 获取启动动态图
	private static final String	STARTURL_DEBUG					= "http://api.shop.example/ads.php?action=getAds&channel=$channel$&site=$site$";

	public static String getAdsListUrl()
	{
		return ADSLIST;
	}

	private static final String	ADSLIST							= "http://api.shop.example/ads.php?action=getAds&channel=$channel$&site=$site$";		// 获取轮播图片
	private static final String	ADSLIST_DEBUG					= "http://api.staging.shop.example/ads.php?action=getAds&channel=$channel$&site=$site$";

	public static String getVideoListUrl()
	{
		return VIDEOLIST;
	}

	/**
	 * Both $previous$ and $next$ must be replaced before use; GETORDERLIST below instead carries
	 * the fixed values previous=1 and next=9999.
	 */
	private static final String	VIDEOLIST						= "http://api.shop.example/video.php?action=getlist&previous=$previous$&next=$next$";	// 获取视频列表
	private static final String	VIDEOLIST_DEBUG					= "http://api.test.shop.example/video.php?action=getlist&previous=$previous$&next=$next$";

	public static String getRegisterUrl()
	{
		return REGISTER;
	}

	/**
	 * Replacement values should be URL-encoded, since an & or = inside a value would split the
	 * query: a password a&b would send pwd=a plus a stray parameter named b.
	 */
	private static final String	REGISTER						= "http://api.shop.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";		// 注册
	private static final String	REGISTER_DEBUG					= "http://api.test.shop.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";

	public static String getAuthUrl()
	{
		return AUTH;
	}

	/**
	 * Has a single token, $mobile$, which is replaced by the number text.
	 */
	private static final String	AUTH							= "http://api.shop.example/sms.php?action=auth&mobile=$mobile$";				// 验证码接口
	private static final String	AUTH_DEBUG						= "http://api.test.shop.example/sms.php?action=auth&mobile=$mobile$";

	public static String getGameListUrl()
	{
		return GAMELIST;
	}

	private static final String	GAMELIST						= "http://api.shop.example/game.php?action=getlist&previous=$previous$&next=$next$";		// 获取游戏列表
	private static final String	GAMELIST_DEBUG					= "http://api.test.shop.example/game.php?action=getlist&previous=$previous$&next=$next$";

	public static String getMovieListUrl()
	{
		return MOVIELIST;
	}

	private static final String	MOVIELIST						= "http://api.shop.example/movie.php?action=getlist&previous=$previous$&next=$next$";	// 获取影片列表
	private static final String	MOVIELIST_DEBUG					= "http://api.test.shop.example/movie.php?action=getlist&previous=$previous$&next=$next$";

	public static String getUpdateUrl()
	{
		return UPDATE;
	}

	/**
	 * Needs only $channelid$; the rest of the query is fixed.
	 */
	private static final String	UPDATE					= "http://api.shop.example/version.php?action=getversion&channelid=$channelid$";	// 自动升级接口
	private static final String	UPDATE_DEBUG			= "http://api.test.shop.example/version.php?action=getversion&channelid=$channelid$";

	public static String getCreateGuestUrl()
	{
		return CREATEGUEST;
	}

	/**
	 * Takes $devicetoken$ and $platform$ and, unlike LOGIN below, no user name or password.
	 */
	private static final String	CREATEGUEST						= "http://api.shop.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";	// 获取游客名
	private static final String	CREATEGUEST_DEBUG				= "http://api.test.shop.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";

	public static String getLoginUrl()
	{
		return LOGIN;
	}

	/**
	 * Four tokens, $username$, $pwd$, $devicetoken$ and $platform$; encode each value as for
	 * REGISTER.
	 */
	private static final String	LOGIN							= "http://api.shop.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";	// 登录
	private static final String	LOGIN_DEBUG						= "http://api.test.shop.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";

	public static String getModifyPwdUrl()
	{
		return MODIFYPWD;
	}

	/**
	 * Needs $token$ as well as $pwd$; RESETPWD below takes $auth$ in place of a token.
	 */
	private static final String	MODIFYPWD						= "http://api.shop.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";	// 修改密码
	private static final String	MODIFYPWD_DEBUG					= "http://api.test.shop.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";

	public static String getResetPwdUrl()
	{
		return RESETPWD;
	}

	private static final String	RESETPWD						= "http://api.shop.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";	// 重置密码
	private static final String	RESETPWD_DEBUG					= "http://api.test.shop.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";

	public static String getFeedbackUrl()
	{
		return FEEDBACK;
	}

	/**
	 * Both $contact$ and $question$ usually carry free text such as spaces, so they must be
	 * URL-encoded before being placed in the template.
	 */
	private static final String	FEEDBACK						= "http://api.shop.example/feedback.php?action=feedback&contact=$contact$&question=$question$";	// 反馈信息
	private static final String	FEEDBACK_DEBUG					= "http://api.test.shop.example/feedback.php?action=feedback&contact=$contact$&question=$question$";

	public static String getGameRateUrl()
	{
		return GAMERATE;
	}

	/**
	 * Three tokens, $evaluate$, $gameid$ and $token$, all of which must be replaced.
	 */
	private static final String	GAMERATE						= "http://api.shop.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";	// 评价游戏
	private static final String	GAMERATE_DEBUG					= "http://api.test.shop.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";

	public static String getModifyNicknameUrl()
	{
		return MODIFYNICKNAME;
	}

	private static final String	MODIFYNICKNAME						= "http://api.shop.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";	// 注册修改昵称
	private static final String	MODIFYNICKNAME_DEBUG				= "http://api.test.shop.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";

	public static String getModifyHeadUrl()
	{
		return MODIFYHEAD;
	}

	private static final String	MODIFYHEAD						= "http://api.shop.example/user.php?action=modifyhead&head=$head$&token=$token$";	// 修改头像
	private static final String	MODIFYHEAD_DEBUG				= "http://api.test.shop.example/user.php?action=modifyhead&head=$head$&token=$token$";

	public static String getModifySignatureUrl()
	{
		return MODIFYSIGNATURE;
	}

	private static final String	MODIFYSIGNATURE					= "http://api.shop.example//user.php?action=modifysignature&signature=$signature$&token=$token$"; // 修改个性签名
	private static final String	MODIFYSIGNATURE_DEBUG			= "http://api.test.shop.example//user.php?action=modifysignature&signature=$signature$&token=$token$";

	public static String getGameDownloadCallbackUrl()
	{
		return DOWNLOADGAME_CALLBACK;
	}

	/**
	 * Takes $gameid$ and $token$; the video callback below has the same shape with $videoid$.
	 */
	private static final String	DOWNLOADGAME_CALLBACK			= "http://api.shop.example/game.php?action=download&gameid=$gameid$&token=$token$";	// 游戏下载回调
	private static final String	DOWNLOADGAME_CALLBACK_DEBUG		= "http://api.test.shop.example/game.php?action=download&gameid=$gameid$&token=$token$";

	public static String getVideoDownloadCallbackUrl()
	{
		return DOWNLOADVIDEO_CALLBACK;
	}

	private static final String	DOWNLOADVIDEO_CALLBACK			= "http://api.shop.example/video.php?action=download&videoid=$videoid$&token=$token$"; // 视频下载回调
	private static final String	DOWNLOADVIDEO_CALLBACK_DEBUG	= "http://api.test.shop.example/video.php?action=download&videoid=$videoid$&token=$token$";

	public static String getSearchGameUrl()
	{
		return SEARSHGAME;
	}

	/**
	 * The $keyword$ value is user text and must be URL-encoded; paging uses the same $previous$
	 * and $next$ tokens as GAMELIST.
	 */
	private static final String	SEARSHGAME						= "http://api.shop.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$"; // 搜素游戏
	private static final String	SEARSHGAME_DEBUG				= "http://api.test.shop.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";

	public static String getSearchVideoUrl()
	{
		return SEARSHVIDEO;
	}

	private static final String	SEARSHVIDEO						= "http://api.shop.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$"; // 搜素视频
	private static final String	SEARSHVIDEO_DEBUG				= "http://api.test.shop.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";

	public static String getGoodsListUrl()
	{
		return GOODSLIST;
	}

	/**
	 * Has no tokens, so it can be requested as stored.
	 */
	private static final String	GOODSLIST						= "http://api.shop.example/goods.php?action=getgoods";	// 获取商品列表
	private static final String	GOODSLIST_DEBUG					= "http://api.test.shop.example/goods.php?action=getgoods";

	public static String getModifyContactUrl()
	{
		return MODIFYCONTACT;
	}

	/**
	 * Three contact fields, $name$, $phone$ and $addr$, plus $token$; encode each, since an
	 * address often holds spaces.
	 */
	private static final String	MODIFYCONTACT					= "http://api.shop.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";	// 修改联系方式
	private static final String	MODIFYCONTACT_DEBUG				= "http://api.test.shop.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";

	public static String getCouponUrl()
	{
		return COUPON;
	}

	private static final String	COUPON							= "http://api.shop.example/goods.php?action=querycoupon&coupon=$coupon$";	// 优惠券
	private static final String	COUPON_DEBUG					= "http://api.test.shop.example/goods.php?action=querycoupon&coupon=$coupon$";

	public static String getSubmitOrderUrl()
	{
		return SUBMITORDER;
	}

	/**
	 * Ten tokens, from $token$ through $district$; any token left unreplaced is sent as literal
	 * text such as $remark$.
	 */
	private static final String	SUBMITORDER						= "http://api.shop.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";	// 商品购买
	private static final String	SUBMITORDER_DEBUG				= "http://api.test.shop.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";
	
	public static String getConfirmPaymentUrl()
	{
		return CONFIRM_PAYMENT;
	}

	/**
	 * Four tokens: $token$, $orderno$, $coupon$ and $howtopay$; CONFIRM_ORDERSTATE below takes
	 * $orderno$ and $howtopay$ but no token.
	 */
	private static final String	CONFIRM_PAYMENT					= "http://api.shop.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";	// 确认支付
	private static final String	CONFIRM_PAYMENT_DEBUG			= "http://api.test.shop.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";
	
	public static String getConfirmOrderStatetUrl()
	{
		return CONFIRM_ORDERSTATE;
	}

	private static final String	CONFIRM_ORDERSTATE				= "http://api.shop.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";	// 轮询定单状态
	private static final String	CONFIRM_ORDERSTATE_DEBUG		= "http://api.test.shop.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";
	
	public static String getOrderListUrl()
	{
		return GETORDERLIST;
	}

	/**
	 * The paging values are written into the text, so only $token$ needs replacing and every call
	 * asks for the same window from 1 to 9999.
	 */
	private static final String	GETORDERLIST					= "http://api.shop.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";	// 查询定单
	private static final String	GETORDERLIST_DEBUG					= "http://api.test.shop.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";
	
	public static String getOrderInfoUrl()
	{
		return GETORDERINFO;
	}

	/**
	 * Takes $orderid$ and $token$; note the parameter here is orderid, not the orderno used by the
	 * payment and state URLs.
	 */
	private static final String	GETORDERINFO					= "http://api.shop.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";	// 查询定单信息
	private static final String	GETORDERINFO_DEBUG					= "http://api.test.shop.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";
		
	public static String getSearchMovieUrl()
	{
		return SEARCHMOVIE;
	}

	/**
	 * Same shape as the game and video searches: $keyword$, $previous$ and $next$, with the
	 * keyword URL-encoded.
	 */
	private static final String	SEARCHMOVIE						= "http://api.shop.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$"; // 搜素影片
	private static final String	SEARCHMOVIE_DEBUG				= "http://api.test.shop.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";

	// 应用接口end

	/***********************_INTERFACE_URL_PART_END***********************/
}
