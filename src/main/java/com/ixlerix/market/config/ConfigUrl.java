/*
 * Collects the server endpoint strings used by the app's network calls. Most are built from
 * URL_ROOT when the class loads, so switching servers means changing that one constant; a few are
 * absolute addresses instead. Entries with {0}, {1} or {2} hold numbered placeholders that callers
 * must fill, while entries ending in a slash or an equals sign expect an id or value appended to
 * the end.
 */
package com.ixlerix.market.config;

public class ConfigUrl {
	/**
	 * Test root, used by none of the constants below while URL_ROOT points at the release root.
	 */
	public static final String URL_ROOT_TEST = "http://192.168.0.59:8080/";
	public static final String URL_ROOT_RELEASE = "http://open.market.vrstore.example/";
	/**
	 * Picks the release root; every URL_ROOT-based constant below captures it at class load, so
	 * pointing at the test root means changing only this line.
	 */
	public static final String URL_ROOT = URL_ROOT_RELEASE;
	/**
	 * Absolute, not derived from URL_ROOT, so it ignores the root chosen above.
	 */
	public static final String URL_Video_TEST = "http://open.market.vrstore.example/api/v1/circle/";

	/**
	 * Also absolute, on a separate static host, and unaffected by URL_ROOT.
	 */
	public static final String registerAgreement = "http://static.vrstore.example/h5/xieyi/";
	//检测手机号是否已注册
	public static final String checkRegisterUrl = URL_ROOT + "api/v1/user/isregister/{0}";
	//注册接口
	public static final String registerUrl = URL_ROOT + "api/v1/user/register/{0}";

	//微信支付
	public static final String wechartPayAdvance =  URL_ROOT + "api/v1/pay/unifiedOrder/";
	//登录
	public static final String loginUrl = URL_ROOT +  "api/v1/user/login/{0}/{1}";
	//检验手机号
	public static final String isPhoneRegister =  URL_ROOT +"api/v1/user/isregister/";
	//手机号绑定
	public static final String boundPhone =  URL_ROOT + "api/v1/user/bind/";
	  //三方登录 QQ
	public static final String thirdLoginQQ = URL_ROOT + "api/v1/user/third/login/QQ";
	  //三方登录 微信
	public static final String thirdLoginWX = URL_ROOT + "api/v1/user/third/login/WX";
	  //三方登录 微博
	public static final String thirdLoginWB = URL_ROOT + "api/v1/user/third/login/WB";
	//获取验证码
	public static final String verifiCodeUrl = URL_ROOT + "api/v1/sms/{0}";
	//查看用户信息
	public static final String queryUserInfoUrl = URL_ROOT + "api/v1/user/{0}";
	//更新用户信息
	public static final String updateUserInfoUrl = URL_ROOT + "api/v1/user/update/{0}/{1}";
	//上传头像
	public static final String uploadHeadImg = URL_ROOT  + "api/v1/user/head/{0}";
	//修改用户密码
	public static final String changeUserPwdUrl = URL_ROOT + "api//v1/user/resetpwd/{0}/{1}/{2}"; 
	//找回密码
	public static final String findUserPwdUrl = URL_ROOT +  "api/v1/user/forgotpwd/{0}";
	//自由飞翔
	public static final String antHomeList =  URL_ROOT  + "api/v1/circle/list/";
	//上传视频
    public static final String uploadVideo =  URL_ROOT  + "api/v1/circle/";
	//点赞
	public static final String antHomeLike = URL_ROOT  +"api/v1/circle/like/";
	//举报垃圾
	public static final String antHomeJubao = URL_ROOT  + "api/v1/circle/report/";
	//意见反馈
	public static final String userFeedbackUrl = URL_ROOT + "api/v1/feedback/{0}";
	//查看评论
	public static final String commentUrl = URL_ROOT  + "api/v1/comment/";
	//应用推荐  推荐
	public static final String gameRecUrl = URL_ROOT +"api/v1/app/1/hot";
	//应用首页
	public static final String mainUrl = URL_ROOT +"api/v1/home/1";
	
	//应用游戏首页
	public static final String mainGameUrl =URL_ROOT + "api/v1/app/home/1";
	//影视首页
	public static final String mainVideoUrl =URL_ROOT + "api/v1/movie/home/1";

	
	//首页入口
	public static final String mainEntryIcon = URL_ROOT + "api/v1/dict/APP_ANDROID_NAV_ICON";
	/**
	 * Newer navigation endpoint with a fixed path and no placeholder, unlike the dictionary-key
	 * entry above it.
	 */
	public static final String mainEntryIconNew = URL_ROOT + "api/v1/nav/home";
	
	//启动页面图片地址。
	public static final String startImageUrl = URL_ROOT + "api/v1/ads/APP_START/1";
	
	//应用 分类
	public static final String gameTypeUrl = URL_ROOT + "api/v1/category/1";
	//应用搜索
	public static final String gameSearchUrl = URL_ROOT +"api/v1/app/list/";
	//游戏分类
	public static final String gameCategoryUrl = URL_ROOT + "api/v1/category/1";
	//应用 详情
	public static final String gameRecInfoUrl = URL_ROOT + "api/v1/app/";
	//应用 下载
	public static final String gameDownTimeUrl = URL_ROOT +"api/v1/app/down/";

	//在线地址格式
	public static final String onlineInfoUrl = URL_ROOT  + "api/v1/movie/";
	
	//在线分类
	
	public static final String onlineTypeUrl = URL_ROOT   + "api/v1/category/3";
	
	//视频分类
	
	public static final String videoTypeUrl = URL_ROOT   + "api/v1/category/2";

	//视频查找
	
	public static final String videoSearchUrl = URL_ROOT   + "api/v1/movie/list/";

	//遨游地址
	public static final String browserDownUrl = "http://cdn.vrstore.example/vr_browser_chinese.apk";

	//在线详情
	public static final String onlineDetailUrl =  URL_ROOT   + "api/v1/movie/category/";
		
	/**
	 * Has one {0} placeholder to fill before use.
	 */
	public static final String feedbackUrl = URL_ROOT + "v1/feedback/{0}";
	
	//充值
	public static final String chargeMoneyList =  URL_ROOT + "api/v1/pay/yiList";
	
	//游戏排行
	public static final String gameRankUrl = URL_ROOT +"api/v1/app/1/rank/";
	/**
	 * Reads a dictionary entry by a fixed key, the same api/v1/dict pattern as the
	 * gameVideoHotSearch and playerBackground entries.
	 */
	public static final String fakeRongNum =  URL_ROOT + "api/v1/dict/APP_LIVE_NUM";
	
	//游戏直播热搜
	public static final String gameVideoHotSearch = URL_ROOT + "api/v1/dict/APP_HOT_TREND";
	//获取融云Token
	public static final String rongyunToken =  URL_ROOT + "api/v1/rong/user/token/";
	
	//视频播放次数
	
	public static final String videoPlayTimeUrl = URL_ROOT+ "api/v1/movie/play/";
	
	/**
	 * Dictionary lookup by a fixed key string; the key is used exactly as written here.
	 */
	public static final String playerBackground = URL_ROOT + "api/v1/dict/APP_PLAYER_BACKGROUD";
	
	/**
	 * Absolute share address ending in a query parameter, so callers append the movie id directly
	 * after the equals sign.
	 */
	public static final String thirdShare = "http://www.vrstore.example/h5/movie_share?movieId=";
	
	/**
	 * Fixed path with no placeholder or trailing slash, requested as is.
	 */
	public static final String UPDATEURL = URL_ROOT+"api/v1/app/version/latest";

}
