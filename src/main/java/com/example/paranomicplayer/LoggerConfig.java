package com.example.paranomicplayer;

/**
 * 日志配置类
 * 
 * ON 是否输出日志
 */
public class LoggerConfig {
	/**
	 * Compile-time constant. Classes that read it inline the value, so changing it needs those
	 * classes rebuilt.
	 */
	public static final boolean ON = true;

}
