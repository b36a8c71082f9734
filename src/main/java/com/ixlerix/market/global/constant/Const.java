/*
 * Holds the client's shared constants: an environment switch, HTTP endpoint templates for user,
 * game, video, movie, ad and shop calls, integer codes for request types, results, download and
 * install states and errors, broadcast action names, and enums of screen states. The endpoint
 * strings are private and come in pairs, one on the production host and one on the test host. Each
 * pair has exactly one public getter, which picks a member by testing DEBUG, so that one flag
 * switches every endpoint at once. Templates mark their query values as $name$ tokens, and nothing
 * in this class fills them in.
 */
package com.ixlerix.market.global.constant;

import com.ixlerix.market.R;

/**
 * Only static members and nested enums, so no instance is ever needed to read a value.
 */
public class Const {
	
	/**
	 * Fixed identifiers for this build; as Strings they can be put in place of a $platform$ or
	 * $channelid$ token without conversion.
	 */
	public static final String PLATFORM = "android";
	public static final String CHANNEL_ID = "1";

	/**
	 * Selects the host for every getter below: false gives the production template, true the test
	 * one. As a static final boolean it is a compile-time constant, so Java copies its value into
	 * every other class that reads it, and a change only takes effect after a rebuild.
	 */
	public static final boolean DEBUG = false;

	public static final boolean UMENG = true;
	public static final boolean SHOW_NETWORKING_TIP = true;
	/**是否显示视频界面*/
	public static final boolean IS_VIDEO_FLAG=true;
	
	/**
	 * Each endpoint is a pair that differs only in host, and tokens such as $username$ mark query
	 * values still to be supplied. The two members of a pair should keep identical tokens, because
	 * the getter swaps one for the other with no other change.
	 */
	private static final String REGISTER_URL = "http://api.market.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";// 注册URL
	private static final String REGISTER_URL_TEST = "http://api.test.market.example/user.php?action=register&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&auth=$auth$";// 注册URL
	private static final String AUTH_URL = "http://api.market.example/sms.php?action=auth&mobile=$mobile$";// 认证码URL
	private static final String AUTH_URL_TEST = "http://api.test.market.example/sms.php?action=auth&mobile=$mobile$";// 认证码URL
	/**
	 * The $previous$ and $next$ tokens recur in the movie, video and all three search templates;
	 * the order-list template below hard-codes them instead.
	 */
	private static final String GAME_LIST_URL = "http://api.market.example/game.php?action=getlist&previous=$previous$&next=$next$";// 游戏列表URL
	private static final String GAME_LIST_URL_TEST = "http://api.test.market.example/game.php?action=getlist&previous=$previous$&next=$next$";// 游戏列表URL
	private static final String MOVIE_LIST_URL = "http://api.market.example/movie.php?action=getlist&previous=$previous$&next=$next$";// 影视列表URL
	private static final String MOVIE_LIST_URL_TEST = "http://api.test.market.example/movie.php?action=getlist&previous=$previous$&next=$next$";// 影视列表URL
	/**
	 * The version check is the only template keyed by $channelid$.
	 */
	private static final String UPDATE_URL = "http://api.market.example/version.php?action=getversion&channelid=$channelid$";// 更新URL
	private static final String UPDATE_URL_TEST = "http://api.test.market.example/version.php?action=getversion&channelid=$channelid$";// 更新URL
	/**
	 * Guest creation takes only $devicetoken$ and $platform$ and carries no credentials.
	 */
	private static final String CREATE_GUEST_URL = "http://api.market.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";// 创建游客URL
	private static final String CREATE_GUEST_URL_TEST = "http://api.test.market.example/user.php?action=createguest&devicetoken=$devicetoken$&platform=$platform$";// 创建游客URL
	/**
	 * Login takes username, pwd, devicetoken and platform; register above has the same first three
	 * tokens but takes $auth$ in place of $platform$.
	 */
	private static final String LOGIN_URL = "http://api.market.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";// 登录URL
	private static final String LOGIN_URL_TEST = "http://api.test.market.example/user.php?action=login&username=$username$&pwd=$pwd$&devicetoken=$devicetoken$&platform=$platform$";// 登录URL
	/**
	 * Calls that act on a signed-in account carry a $token$ token; reset-password below is keyed
	 * by $auth$ and the new $pwd$ instead.
	 */
	private static final String MODIFY_PWD_URL = "http://api.market.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";// 修改密码URL
	private static final String MODIFY_PWD_URL_TEST = "http://api.test.market.example/user.php?action=modifypwd&pwd=$pwd$&token=$token$";// 修改密码URL
	private static final String RESET_PWD_URL = "http://api.market.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";// 重置密码URL
	private static final String RESET_PWD_URL_TEST = "http://api.test.market.example/user.php?action=resetpwd&auth=$auth$&pwd=$pwd$";// 重置密码URL
	private static final String FEEDBACK_URL = "http://api.market.example/feedback.php?action=feedback&contact=$contact$&question=$question$";// 反馈URL
	private static final String FEEDBACK_URL_TEST = "http://api.test.market.example/feedback.php?action=feedback&contact=$contact$&question=$question$";// 反馈URL
	/**
	 * Rating needs three tokens: $evaluate$, $gameid$ and $token$.
	 */
	private static final String GAME_RATE_URL = "http://api.market.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";// 评分URL
	private static final String GAME_RATE_URL_TEST = "http://api.test.market.example/game.php?action=comment&evaluate=$evaluate$&gameid=$gameid$&token=$token$";// 评分URL
	private static final String MODIFY_NICKNAME_URL = "http://api.market.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";// 修改昵称URL
	private static final String MODIFY_NICKNAME_URL_TEST = "http://api.test.market.example/user.php?action=modifynickname&nickname=$nickname$&token=$token$";// 修改昵称URL
	private static final String MODIFY_SIGNATURE_URL = "http://api.market.example/user.php?action=modifysignature&signature=$signature$&token=$token$";// 修改个性签名URL
	private static final String MODIFY_SIGNATURE_URL_TEST = "http://api.test.market.example/user.php?action=modifysignature&signature=$signature$&token=$token$";// 修改个性签名URL
	private static final String MODIFY_HEAD_URL = "http://api.market.example/user.php?action=modifyhead&head=$head$&token=$token$";// 修改个人头像URL
	private static final String MODIFY_HEAD_URL_TEST = "http://api.test.market.example/user.php?action=modifyhead&head=$head$&token=$token$";// 修改个人头像URL
	private static final String LOGOUT_URL = "http://api.market.example/user.php?action=logout&token=$token$";// 退出登录URL
	private static final String LOGOUT_URL_TEST = "http://api.test.market.example/user.php?action=logout&token=$token$";// 退出登录URL
	private static final String GAME_DOWNLOAD_CALLBACK_URL = "http://api.market.example/game.php?action=download&gameid=$gameid$&token=$token$";// 游戏下载回调URL
	private static final String GAME_DOWNLOAD_CALLBACK_URL_TEST = "http://api.test.market.example/game.php?action=download&gameid=$gameid$&token=$token$";// 游戏下载回调URL
	private static final String VIDEO_DOWNLOAD_CALLBACK_URL = "http://api.market.example/video.php?action=download&videoid=$videoid$&token=$token$";// 视频下载回调URL
	private static final String VIDEO_DOWNLOAD_CALLBACK_URL_TEST = "http://api.test.market.example/video.php?action=download&videoid=$videoid$&token=$token$";// 视频下载回调URL
	private static final String VIDEO_LIST_URL = "http://api.market.example/video.php?action=getlist&previous=$previous$&next=$next$";// 获取视频列表URL
	private static final String VIDEO_LIST_URL_TEST = "http://api.test.market.example/video.php?action=getlist&previous=$previous$&next=$next$";// 获取视频列表URL
	private static final String SEARCH_GAME_URL = "http://api.market.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 搜索游戏URL
	private static final String SEARCH_GAME_URL_TEST = "http://api.test.market.example/game.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 搜索游戏URL
	private static final String SEARCH_VIDEO_URL = "http://api.market.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 搜索视频URL
	private static final String SEARCH_VIDEO_URL_TEST = "http://api.test.market.example/video.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 搜索视频URL
	/**
	 * Both members of this pair name the production host, so DEBUG does not change the ads
	 * address.
	 */
	private static final String ADS_LIST_URL = "http://api.market.example/ads.php?action=getAds&channel=$channel$&site=$site$";// 获取轮播图列表URL
	private static final String ADS_LIST_URL_TEST = "http://api.market.example/ads.php?action=getAds&channel=$channel$&site=$site$";// 获取轮播图列表URL
	/**
	 * No tokens: this template and the goods-list one are complete addresses exactly as returned.
	 */
	private static final String CINEMA_LIST_URL = "http://api.market.example/movie.php?action=getcommon";// 获取影院列表URL
	private static final String CINEMA_LIST_URL_TEST = "http://api.test.market.example/movie.php?action=getcommon";// 获取影院列表URL
	private static final String GOODS_LIST_URL = "http://api.market.example/goods.php?action=getgoods";// 获取商品列表URL
	private static final String GOODS_LIST_URL_TEST = "http://api.test.market.example/goods.php?action=getgoods";// 获取商品列表URL
	/**
	 * Contact details travel as three separate tokens, $name$, $phone$ and $addr$, plus the
	 * account $token$.
	 */
	private static final String MODIFY_CONTACT_URL = "http://api.market.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";// 修改联系方式信息URL
	private static final String MODIFY_CONTACT_URL_TEST = "http://api.test.market.example/user.php?action=modifycontact&name=$name$&phone=$phone$&addr=$addr$&token=$token$";// 修改联系方式信息URL
	private static final String COUPON_URL = "http://api.market.example/goods.php?action=querycoupon&coupon=$coupon$";// 兑换券查询URL
	private static final String COUPON_URL_TEST = "http://api.test.market.example/goods.php?action=querycoupon&coupon=$coupon$";// 兑换券查询URL
	/**
	 * Ten tokens, the most of any template here: token, goodsid, count, the contact fields name,
	 * phone and addr, remark, and province, city and district.
	 */
	private static final String SUBMIT_ORDER_URL = "http://api.market.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";// 提交订单URL
	private static final String SUBMIT_ORDER_URL_TEST = "http://api.test.market.example/goods.php?action=submitorder&token=$token$&goodsid=$goodsid$&count=$count$&name=$name$&phone=$phone$&addr=$addr$&remark=$remark$&province=$province$&city=$city$&district=$district$";// 提交订单URL
	/**
	 * Payment confirmation links an existing $orderno$ to a $coupon$ and a $howtopay$ value under
	 * the account $token$.
	 */
	private static final String CONFIRM_PAYMENT_URL = "http://api.market.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";// 确认付款URL
	private static final String CONFIRM_PAYMENT_URL_TEST = "http://api.test.market.example/goods.php?action=modifyorder&token=$token$&orderno=$orderno$&coupon=$coupon$&howtopay=$howtopay$";// 确认付款URL
	/**
	 * Unlike confirm-payment, the order-state query has no $token$; it is keyed only by $orderno$
	 * and $howtopay$.
	 */
	private static final String CONFIRM_ORDER_STATE_URL = "http://api.market.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";// 销售平台返回的结果查询URL
	private static final String CONFIRM_ORDER_STATE_URL_TEST = "http://api.test.market.example/goods.php?action=getorderstate&orderno=$orderno$&howtopay=$howtopay$";// 销售平台返回的结果查询URL
	/**
	 * Paging is fixed at previous=1 and next=9999 rather than tokenized, so only $token$ needs
	 * replacing.
	 */
	private static final String ORDER_LIST_URL = "http://api.market.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";// 获取我的订单列表URL
	private static final String ORDER_LIST_URL_TEST = "http://api.test.market.example/goods.php?action=getorders&token=$token$&previous=1&next=9999";// 获取我的订单列表URL
	private static final String ORDER_INFO_URL = "http://api.market.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";// 订单详情获取URL
	private static final String ORDER_INFO_URL_TEST = "http://api.test.market.example/goods.php?action=getorder&orderid=$orderid$&token=$token$";// 订单详情获取URL
	
	private static final String SEARCH_MOVIE_URL = "http://api.market.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 电影搜索URL
	private static final String SEARCH_MOVIE_URL_TEST = "http://api.test.market.example/movie.php?action=search&keyword=$keyword$&previous=$previous$&next=$next$";// 电影搜索URL
	/**
	 * Same string as ADS_LIST_URL, and again both members use the production host, so getStartUrl
	 * and getAdsListUrl return equal strings in either mode.
	 */
	private static final String START_URL = "http://api.market.example/ads.php?action=getAds&channel=$channel$&site=$site$";//启动页地址
	private static final String START_URL_TEST = "http://api.market.example/ads.php?action=getAds&channel=$channel$&site=$site$";//启动页地址

	// 返回码
	/**成功*/
	public static final int REQUEST_STATE_SUCCEED = 536870913;
	/**失败*/
	public static final int REQUEST_STATE_FAILURE = 536870914;
	
	/**无网络连接*/
	public static final int REQUEST_STATE_NONE_CONNECTION = 536870915;
	/**请求异常*/
	public static final int REQUEST_STATE_REQUEST_EXCEPTION = 536870916;
	
	// 游戏接口
	/**请求游戏列表*/
	public static final int REQUEST_GAMELIST = 268435968;
	/** 序列化的游戏列表 */
	public static final int REQUEST_ADDGAMELIST = 268435969;
	/** 游戏下载回调 */
	public static final int REQUEST_DOWNLOADGAME_CALLBACK = 268435970;
	/** 游戏评分 */
	public static final int REQUEST_GAMERATE = 268435971;
	/** 搜索游戏列表 */
	public static final int REQUEST_SEARCHGAME = 268435972;
	/** 序列化搜索的游戏列表 */
	public static final int REQUEST_ADDSEARCHGAME = 268435973;

	// 用户接口
	/** 检测应用版本号 */
	public static final int REQUEST_CHECKUPDATE = 268435456;
	/** 反馈提交 */
	public static final int REQUEST_FEEDBACK = 268435457;
	/** 发送验证码 */
	public static final int REQUEST_AUTH = 268435712;
	/** 创建游客账户 */
	public static final int REQUEST_CREATEGUEST = 268435713;
	/** 注册 */
	public static final int REQUEST_REGISTER = 268435714;
	/** 登录 */
	public static final int REQUEST_LOGIN = 268435715;
	/** 重设密码 */
	public static final int REQUEST_RESETPWD = 268435716;
	/** 修改密码 */
	public static final int REQUEST_MODIFYPWD = 268435717;
	/** 修改昵称 */
	public static final int REQUEST_MODIFYNICKNAME = 268435718;
	/** 修改签名 */
	public static final int REQUEST_MODIFYSIGNATURE = 268435719;
	/** 修改联系人信息 */
	public static final int REQUEST_MODIFYCONTACT = 268435720;
	/** 修改头像 */
	public static final int REQUEST_MODIFYHEAD = 268435721;
	/** 启动页URL */
	public static final int REQUEST_GETSTARTSCREEN = 268436997;

	// 视频接口
	/** 视频列表 */
	public static final int REQUEST_VIDEOLIST = 268436480;
	/** 序列化的视频列表 */
	public static final int REQUEST_ADDVIDEOLIST = 268436481;
	/** 视频下载回调 */
	public static final int REQUEST_DOWNLOADVIDEO_CALLBACK = 268436482;
	/** 视频评分*/
	public static final int REQUEST_VIDEORATE = 268436483;
	/** 搜索视频列表*/
	public static final int REQUEST_SEARCHVIDEO = 268436484;
	/** 序列化搜索的视频列表*/
	public static final int REQUEST_ADDSEARCHVIDEO = 268436485;
	// 影视接口
	/**获取影视列表URL*/
	public static final int REQUEST_MOVIELIST = 268436992;
	/**影视列表序列化*/
	public static final int REQUEST_ADDMOVIELIST = 268436993;
	/**影院信息列表URL*/
	public static final int REQUEST_CINEMALIST = 268436994;
	/**搜索电影列表URL*/
	public static final int REQUEST_SEARCHMOVIE = 268436995;
	/**序列化搜索电影列表URL*/
	public static final int REQUEST_ADDSEARCHMOVIE = 268436996;
	// 轮播图接口
	public static final int REQUEST_ADSLIST = 268437504;

	// 商城接口
	/**获取我的订单列表URL*/
	public static final int REQUEST_ORDERSLIST = 268437760;
	/**获取商品列表URL*/
	public static final int REQUEST_COMMODITYLIST = 268437761;
	/**兑换券查询URL*/
	public static final int REQUEST_COUPON = 268437762;
	/**提交订单URL*/
	public static final int REQUEST_SUBMITORDER = 268437763;
	/**确认付款URL*/
	public static final int REQUEST_CONFIRM_PAYMENT = 268437764;
	/**销售平台返回的结果查询URL*/
	public static final int REQUEST_CONFIRM_ORDERSTATE = 268437765;
	/**订单详情获取URL*/
	public static final int REQUEST_ORDERINFO = 268437766;
	
	
	// 广播Action
	/** 游戏下载广播 */
	public static final String GAME_DOWNLOAD_ACTION = "com.ixlerix.market.game.download";
	/** 视频下载广播 */
	public static final String VIDEO_DOWNLOAD_ACTION = "com.ixlerix.market.video.download";
	/** 个人头像改变广播 */
	public static final String HEAD_CHANGE_ACTION = "com.ixlerix.market.head.change";

	// 即将下载
	/** 准备下载 */
	public static final int NOTINSTALL_WAITTDOWNLOAD = 589826;
	/** 下载中 */
	public static final int NOTINSTALL_DOWNLOADING = 589827;
	/** 下载未完成 */
	public static final int NOTINSTALL_DOWNLOADNOTFINISHED = 589828;
	/** 已下载 */
	public static final int NOTINSTALL_DOWNLOADED = 589829;
	/** 未下载 */
	public static final int NOTINSTALL_NOTDOWNLOAD = 589825;
	/** 已安装 */
	public static final int INSTALLED_NOUPGRADE = 589830;
	/** 已安装*/
	public static final int INSTALLED_HAVEUPGRADE_NOTDOWNLOAD = 589831;
	/** 已安装待更新*/
	public static final int INSTALLED_HAVEUPGRADE_WAITTDOWNLOAD = 589832;
	/** 已安装更新中*/
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADING = 589833;
	/** 已安装新版本未下载完成*/
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADNOTFINISHED = 589840;
	/** 已安装新版本已下载*/
	public static final int INSTALLED_HAVEUPGRADE_DOWNLOADED = 589841;
	/** 需升级已安装 */
	public static final int INSTALLED_MUSTUPGRADE_NOTDOWNLOAD = 589842;
	/** 需升级已安装待更新 */
	public static final int INSTALLED_MUSTUPGRADE_WAITTDOWNLOAD = 589843;
	/** 需升级已安装更新中 */
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADING = 589844;
	/** 已安装新版本未下载完成*/
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADNOTFINISHED = 589845;
	/** 已安装新版本已下载*/
	public static final int INSTALLED_MUSTUPGRADE_DOWNLOADED = 589846;

	// 错误值常量
	/** 请求URL为null */
	public static final int ERROR_URL_NULL = -1879048189;
	/** 无网络连接 */
	public static final int ERROR_NONE_CONNECTION = -1879048190;
	/** 无Wifi连接 */
	public static final int ERROR_NO_CONNECTION = -1879048191;
	/** 没有找到文件 */
	public static final int ERROR_FILE_NOT_FOUND = -1879048188;
	/** 文件保存路径null */
	public static final int ERROR_FILEPATH_NULL = -1879048187;
	/** 返回数据为null */
	public static final int ERROR_DATA_NULL = -1879048186;
	/** 请求失败 */
	public static final int ERROR_RESPONSE_NOT_200 = -1879048185;

	// 主要类型
	public static int KIND_GAME = 0;
	public static int KIND_MOVIE = 1;
	public static int KIND_VIDEO = 2;
	/**
	 * Display labels indexed by the KIND_ values, so KIND[KIND_VIDEO] is KIND[2], the third label;
	 * the three ints and this array must stay in step.
	 */
	public static String[] KIND = { "游戏", "影视", "视频" };
	/**
	 * Tags compared as plain strings; STORE holds "shop", so code must use the constant rather
	 * than infer its value from the name.
	 */
	public static String HTTP = "http";
	public static String ACTIVITY = "activity";
	public static String GAME = "game";
	public static String STORE = "shop";
	/**
	 * Seven drawable resource ids from the generated R class; an array is read only by position,
	 * so reordering moves icons between slots.
	 */
	public static final int[] OTHERS_ICON = { R.drawable.others_moregame,
			R.drawable.others_reminder, 
			R.drawable.others_feedback, 
			R.drawable.others_help,
			R.drawable.others_store, 
			R.drawable.others_settings, 
			R.drawable.others_faqs };
	/**
	 * Distinct values 1 and 2, so a handler can tell the two message kinds apart by equality
	 * alone.
	 */
	public static final int MESSAGE_NETWORK = 1;
	public static final int MESSAGE_LOACL = 2;

	/**主Activity状态*/
	public enum ACTIVITY_STATE {
		/**启动页*/
		LOGO,
		/**登录页*/
		LOGIN,
		/**主页*/
		MAIN,
		/**游戏详情页*/
		GAMEINFO,
		/**影视详情页*/
		VIDEOINFO,
		/**用户信息*/
		USERINFO,
		/**下载详情*/
		DOWNLOADINFO,
		/**我的*/
		MINE,
		/**我的->设置*/
		SETTING,
		/**我的->帮助*/
		HELP,
		/**我的->反馈*/
		FEEDBACK,
		/**我的->关于*/
		ABOUT,
		/**搜索*/
		SEARCH,
		/**商城*/
		STORE,
		/**点单*/
		ORDERING,
		/**支付*/
		PAY,
		/**订单*/
		ORDERS
	};
	
	/**主Activity View状态*/
	public enum VIEW_STATE {
		/** 启动页 */
		LOGO,
		/** 登录页 */
		LOGIN,
		/** 注册页 */
		REGISTER,
		/** 忘记密码页 */
		FORGET,
		/** 游戏界面 */
		GAME,
		/** 推荐视频界面 */
		VIDEO,
		/** 本地视频界面 */
		LOCALVIDEO,
		/** 影视界面 */
		MOVIE,
		/** 更多(我的)界面 */
		OTHER ,
		/** 全部订单*/
		ALLORDERS,
		/** 待支付订单(未完成支付的订单)*/
		UNFINISHEDORDERS
	};


	/**
	 * Every getter below has this shape: start from an unset local, assign the test or production
	 * template according to DEBUG, and return it. Both branches assign, so null is never returned.
	 * The start-screen template carries $channel$ and $site$ tokens.
	 */
	public static String getStartUrl() {
		String temp = null;
		if (DEBUG) {
			temp = START_URL_TEST;
		} else {
			temp = START_URL;
		}
		return temp;
	}

	public static String getVideoListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = VIDEO_LIST_URL_TEST;
		} else {
			temp = VIDEO_LIST_URL;
		}
		return temp;
	}

	/**
	 * The returned template still needs $username$, $pwd$, $devicetoken$ and $auth$; the getter
	 * validates nothing.
	 */
	public static String getRegisterUrl() {
		String temp = null;
		if (DEBUG) {
			temp = REGISTER_URL_TEST;
		} else {
			temp = REGISTER_URL;
		}
		return temp;
	}

	/**
	 * Returns a template with a single $mobile$ token.
	 */
	public static String getAuthUrl() {
		String temp = null;
		if (DEBUG) {
			temp = AUTH_URL_TEST;
		} else {
			temp = AUTH_URL;
		}
		return temp;
	}

	public static String getGameListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = GAME_LIST_URL_TEST;
		} else {
			temp = GAME_LIST_URL;
		}
		return temp;
	}

	public static String getMovieListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MOVIE_LIST_URL_TEST;
		} else {
			temp = MOVIE_LIST_URL;
		}
		return temp;
	}

	public static String getUpdateUrl() {
		String temp = null;
		if (DEBUG) {
			temp = UPDATE_URL_TEST;
		} else {
			temp = UPDATE_URL;
		}
		return temp;
	}

	public static String getCreateGuestUrl() {
		String temp = null;
		if (DEBUG) {
			temp = CREATE_GUEST_URL_TEST;
		} else {
			temp = CREATE_GUEST_URL;
		}
		return temp;
	}

	public static String getLoginUrl() {
		String temp = null;
		if (DEBUG) {
			temp = LOGIN_URL_TEST;
		} else {
			temp = LOGIN_URL;
		}
		return temp;
	}

	public static String getModifyPwdUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MODIFY_PWD_URL_TEST;
		} else {
			temp = MODIFY_PWD_URL;
		}
		return temp;
	}

	/**
	 * Reset carries no $token$, only $auth$ and the new $pwd$, so no session value is needed to
	 * build it.
	 */
	public static String getResetPwdUrl() {
		String temp = null;
		if (DEBUG) {
			temp = RESET_PWD_URL_TEST;
		} else {
			temp = RESET_PWD_URL;
		}
		return temp;
	}

	public static String getFeedbackUrl() {
		String temp = null;
		if (DEBUG) {
			temp = FEEDBACK_URL_TEST;
		} else {
			temp = FEEDBACK_URL;
		}
		return temp;
	}

	public static String getGameRateUrl() {
		String temp = null;
		if (DEBUG) {
			temp = GAME_RATE_URL_TEST;
		} else {
			temp = GAME_RATE_URL;
		}
		return temp;
	}

	public static String getModifyNicknameUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MODIFY_NICKNAME_URL_TEST;
		} else {
			temp = MODIFY_NICKNAME_URL;
		}
		return temp;
	}

	public static String getModifyHeadUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MODIFY_HEAD_URL_TEST;
		} else {
			temp = MODIFY_HEAD_URL;
		}
		return temp;
	}

	/**
	 * Logout needs only the account $token$ to be filled in.
	 */
	public static String getLogoutUrl() {
		String temp = null;
		if (DEBUG) {
			temp = LOGOUT_URL_TEST;
		} else {
			temp = LOGOUT_URL;
		}
		return temp;
	}

	public static String getModifySignatureUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MODIFY_SIGNATURE_URL_TEST;
		} else {
			temp = MODIFY_SIGNATURE_URL;
		}
		return temp;
	}

	/**
	 * Game and video download callbacks share one shape: an item id token ($gameid$ or $videoid$)
	 * plus $token$.
	 */
	public static String getGameDownloadCallbackUrl() {
		String temp = null;
		if (DEBUG) {
			temp = GAME_DOWNLOAD_CALLBACK_URL_TEST;
		} else {
			temp = GAME_DOWNLOAD_CALLBACK_URL;
		}
		return temp;
	}

	public static String getVideoDownloadCallbackUrl() {
		String temp = null;
		if (DEBUG) {
			temp = VIDEO_DOWNLOAD_CALLBACK_URL_TEST;
		} else {
			temp = VIDEO_DOWNLOAD_CALLBACK_URL;
		}
		return temp;
	}
	public static String getSearchGameUrl() {
		String temp = null;
		if (DEBUG) {
			temp = SEARCH_GAME_URL_TEST;
		} else {
			temp = SEARCH_GAME_URL;
		}
		return temp;
	}
	public static String getSearchVideoUrl() {
		String temp = null;
		if (DEBUG) {
			temp = SEARCH_VIDEO_URL_TEST;
		} else {
			temp = SEARCH_VIDEO_URL;
		}
		return temp;
	}

	/**
	 * Returns the same string whatever DEBUG is, because both members of its pair are identical.
	 */
	public static String getAdsListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = ADS_LIST_URL_TEST;
		} else {
			temp = ADS_LIST_URL;
		}
		return temp;
	}

	/**
	 * The returned string carries no tokens and can be requested as is.
	 */
	public static String getCinemaListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = CINEMA_LIST_URL_TEST;
		} else {
			temp = CINEMA_LIST_URL;
		}
		return temp;
	}

	public static String getGoodsListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = GOODS_LIST_URL_TEST;
		} else {
			temp = GOODS_LIST_URL;
		}
		return temp;
	}

	public static String getModifyContactUrl() {
		String temp = null;
		if (DEBUG) {
			temp = MODIFY_CONTACT_URL_TEST;
		} else {
			temp = MODIFY_CONTACT_URL;
		}
		return temp;
	}

	public static String getCouponUrl() {
		String temp = null;
		if (DEBUG) {
			temp = COUPON_URL_TEST;
		} else {
			temp = COUPON_URL;
		}
		return temp;
	}

	/**
	 * Callers must supply all ten tokens of the submit-order template before the address is
	 * complete.
	 */
	public static String getSubmitOrderUrl() {
		String temp = null;
		if (DEBUG) {
			temp = SUBMIT_ORDER_URL_TEST;
		} else {
			temp = SUBMIT_ORDER_URL;
		}
		return temp;
	}

	public static String getConfirmPaymentUrl() {
		String temp = null;
		if (DEBUG) {
			temp = CONFIRM_PAYMENT_URL_TEST;
		} else {
			temp = CONFIRM_PAYMENT_URL;
		}
		return temp;
	}

	/**
	 * The result is keyed by order number and payment method only, with no account token.
	 */
	public static String getConfirmOrderStatetUrl() {
		String temp = null;
		if (DEBUG) {
			temp = CONFIRM_ORDER_STATE_URL_TEST;
		} else {
			temp = CONFIRM_ORDER_STATE_URL;
		}
		return temp;
	}

	/**
	 * Only $token$ remains to fill, since paging is fixed inside the template.
	 */
	public static String getOrderListUrl() {
		String temp = null;
		if (DEBUG) {
			temp = ORDER_LIST_URL_TEST;
		} else {
			temp = ORDER_LIST_URL;
		}
		return temp;
	}

	public static String getOrderInfoUrl() {
		String temp = null;
		if (DEBUG) {
			temp = ORDER_INFO_URL_TEST;
		} else {
			temp = ORDER_INFO_URL;
		}
		return temp;
	}
	
	/**
	 * Movie search uses the same $keyword$, $previous$ and $next$ tokens as the game and video
	 * search getters, so one substitution routine fits all three.
	 */
	public static String getSearchMovieUrl(){
		String temp ="";
		if (DEBUG) {
			temp = SEARCH_MOVIE_URL_TEST;
		} else {
			temp = SEARCH_MOVIE_URL;
		}
		return temp;
	}
}
