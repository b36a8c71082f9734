package com.ixlerix.market.global.constant;

/**
 * Values of the last user-info requests, per request (the user-info screens compare the server's
 * answers with them).
 */
public class WebParams {

	/** 修改密码 */
	public static class USERINFO_setPwd {
		public static String newPassword;
		public static String repeatPassword;
	}

	/** 修改昵称 */
	public static class USERINFO_nickname {
		public static String nickname;
	}

	/** 修改个性签名 */
	public static class USERINFO_signature {
		public static String signature;
	}

	/** 修改联系方式 */
	public static class USERINFO_contact {
		public static String name;
		public static String phone;
		public static String addr;
	}

}
