package com.ixlerix.market.global.constant;

/**
 * Message codes (Message.what) of the user-info screens' handlers.
 */
public class Finals {

	/** 退出登录成功 */
	public static final int USERINFO_EXIT_SUCCESS = 805306369;
	/** 退出登录失败 */
	public static final int USERINFO_EXIT_FAILURE = 805306370;
	/** 修改密码成功 */
	public static final int USERINFO_MODIFY_PASSWORD_SUCCESS = 805306371;
	/** 修改密码失败 */
	public static final int USERINFO_MODIFY_PASSWORD_FAILURE = 805306372;
	/** 修改用户信息成功 */
	public static final int USERINFO_MODIFY_SUCCESS = 805306373;

}
