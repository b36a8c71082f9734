/*
 * Static helpers for an Android app, covering JSON conversion with Gson, connectivity checks,
 * date, number and size formatting, URL and percent escaping, Java serialization to bytes and
 * files, error logging, bitmap and view measuring, directory clearing and asset copying. Two
 * lazily created Gson instances and one shared SimpleDateFormat are static state that several
 * methods reuse; the date Gson takes its pattern from that formatter. All network queries first
 * pass isNetworkAvailable and only then read Wi-Fi, mobile or active type info. fileToSDCard
 * writes one serialized object per file, and fileFromSDCard reads a whole directory back, ordering
 * entries by their names parsed as integers, so those names must be numeric. Error text is
 * appended to error.log under Config.ERROR_LOG, and printDataToFile resets that file once it grows
 * past a size limit.
 */
package com.ixlerix.market.global.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixlerix.market.global.Config;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Android 开发工具
 * 
 * 包括JSON与Object的转换、日期类型格式化等
 *
 */
public class XUtils {

	/**
	 * 网络类型
	 */
	public static enum NetworkType {
		/**
		 * Returned by getNetworkType: NONE when there is no context or no usable network, UNKNOWN
		 * when a network is usable but its active type is neither mobile nor Wi-Fi.
		 */
		WIFI, // Wifi
		CMWAP, // 中国移动、联通wap10.0.0.172
		CMNET, // 中国移动、联通、电信等net
		NONE, // 无网络
		UNKNOWN // 未知类型
	}
	/**
	 * Created on the first getGson call and then reused by every JSON helper that has no date
	 * pattern.
	 */
	private static Gson gson = null;
	/**
	 * Built lazily by getDateGson from dateFormat's pattern, so changing that pattern changes both
	 * dateToString output and JSON dates.
	 */
	private static Gson dateGson = null;
	/**
	 * Shared formatter behind dateToString(Date) and dateToString(), and the source of dateGson's
	 * pattern.
	 */
	private final static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * getVideoThumbnail assigns a new 500-entry cache to this field at the start of each call.
	 */
	private static LruCache<String, Bitmap> thumbnailCache = null;

	/**
	 * 获取Gson实例
	 * 
	 * @return
	 */
	public static Gson getGson() {
		// Only the first call creates the instance; later calls return the same object.
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * 获取使用日期格式化的Gson对象
	 * 
	 * @return
	 */
	public static Gson getDateGson() {
		if (dateGson == null) {
			dateGson = new GsonBuilder().setDateFormat(dateFormat.toPattern())
					.create();
		}
		return dateGson;
	}

	/**
	 * JSON 转换为 T
	 * 
	 * @param <T>
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> T getObjectFromJson(String json, Class<T> clazz) {
		// Called only to make sure the gson field is set, because the next line reads the field
		// directly instead of using the return value.
		getGson();
		return gson.fromJson(json, clazz);
	}

	/**
	 * 对象转换为JSON
	 * 
	 * @param obj
	 * @return
	 */
	public static String getJsonFromObject(Object obj) {
		getGson();
		return gson.toJson(obj);
	}

	/**
	 * JSON 转换为 T
	 * 
	 * @param <T>
	 * @param json
	 * @param type
	 * @return
	 */
	public static <T> T getObjectFromJson(String json, Type type) {
		// Use this overload when the target is generic, for example with a Type from Gson's
		// TypeToken, since a Class object cannot carry type arguments such as List<Foo>.
		getGson();
		return gson.fromJson(json, type);
	}

	/**
	 * 对象转换为JSON
	 * 
	 * @param obj
	 * @return
	 */
	public static String getJsonFromObject(Object obj, Type type) {
		getGson();
		return gson.toJson(obj, type);
	}

	/**
	 * JSON转换为格式为yyyy-MM-dd HH:mm:ss的日期对象或者其它对象
	 * 
	 * @param <T>
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static <T> Object getDateFromJson(String json, Class<T> clazz) {
		// The date-aware instance parses Date fields in yyyy-MM-dd HH:mm:ss form; the result is
		// typed Object, so callers must cast it.
		getDateGson();
		return dateGson.fromJson(json, clazz);
	}

	/**
	 * 含日期的对象转换为JSON，日期格式为yyyy-MM-dd HH:mm:ss
	 * 
	 * @param obj
	 * @return
	 */
	public static <T> String getJsonFromDateObject(Object obj) {
		getDateGson();
		return dateGson.toJson(obj);
	}

	/**
	 * 检查网络连接
	 * 
	 * @param context
	 *            Context
	 * @return 是否存在可用网络
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context gives false without touching any system service.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			return isNetworkAvailable(context, connectivityManager);
		}
		return false;
	}

	/**
	 * 检查网络连接
	 * 
	 * @param context
	 * @param connectivityManager
	 * @return 网络是否可用
	 */
	private static boolean isNetworkAvailable(Context context,
			ConnectivityManager connectivityManager) {
		// True only when an active network exists and reports both connected and available; a null
		// manager or no active network gives false.
		if (context != null && connectivityManager != null) {
			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				if (activeNetworkInfo.isConnected()
						&& activeNetworkInfo.isAvailable()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 判断WiFi网络是否可用
	 * 
	 * @param context
	 *            Context
	 * @return 是否存在可用网络
	 */
	public static boolean isWifiConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// The Wi-Fi check runs only after some active network is confirmed usable, so this
			// returns false when nothing is connected at all.
			if (isNetworkAvailable(context, connectivityManager)) {
				NetworkInfo mWiFiNetworkInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (mWiFiNetworkInfo != null) {
					if (mWiFiNetworkInfo.isConnected()
							&& mWiFiNetworkInfo.isAvailable()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断移动数据网络是否可用
	 * 
	 * @param context
	 *            Context
	 * @return 是否存在可用网络
	 */
	public static boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Same two-step check as isWifiConnected, but against the mobile network entry.
			if (isNetworkAvailable(context, connectivityManager)) {
				NetworkInfo mMobileNetworkInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mMobileNetworkInfo != null) {
					if (mMobileNetworkInfo.isConnected()
							&& mMobileNetworkInfo.isAvailable()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取移动网络状态-包含移动数据和Wifi
	 * 
	 * @param context
	 * @return
	 */
	public static int getAllNetworkType(Context context) {
		// -1 means no context or no usable network; otherwise the result is the
		// ConnectivityManager TYPE_ constant of the active network, such as TYPE_WIFI or
		// TYPE_MOBILE.
		int networkType = -1;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (isNetworkAvailable(context, connectivityManager)) {
				networkType = connectivityManager.getActiveNetworkInfo()
						.getType();
			}
		}
		return networkType;
	}

	/**
	 * 获取网络状态
	 * 
	 * @param context
	 *            Context
	 * @return 网络类型
	 */
	private static int getActiveNetworkType(Context context,
			ConnectivityManager connectivityManager) {
		int networkType = -1;
		if (context != null && connectivityManager != null) {
			// The passed manager is checked only for null; the lookup itself uses a manager
			// fetched again from the context.
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (isNetworkAvailable(context, mConnectivityManager)) {
				networkType = mConnectivityManager.getActiveNetworkInfo()
						.getType();
			}
		}
		return networkType;
	}

	/**
	 * 获取网络连接类型
	 * 
	 * @param context
	 *            Context
	 * @return 网络类型
	 */
	public static NetworkType getNetworkType(Context context) {
		// UNKNOWN is kept when a usable network is neither mobile nor Wi-Fi, because the switch
		// below has no default branch.
		NetworkType networkType = NetworkType.UNKNOWN;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (isNetworkAvailable(context, connectivityManager)) {
				// 网络类型
				switch (getActiveNetworkType(context, connectivityManager)) {
				case ConnectivityManager.TYPE_MOBILE: // 移动数据
					// Mobile counts as CMNET only when the mobile NetworkInfo's extra info equals
					// "cmnet" ignoring case; any other value, including null, gives CMWAP.
					networkType = "cmnet".equalsIgnoreCase(connectivityManager
							.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
							.getExtraInfo()) ? NetworkType.CMNET
							: NetworkType.CMWAP;
					break;
				case ConnectivityManager.TYPE_WIFI: // WIFI
					networkType = NetworkType.WIFI;
					break;
				}
			} else {
				networkType = NetworkType.NONE;
			}
		} else {
			networkType = NetworkType.NONE;
		}
		return networkType;
	}

	/**
	 * 将一个数组转换为指定格式
	 * 
	 * @param objects
	 * @return [a,b,c]
	 */
	public static String arrayToString(Object[] objects) {
		// deepToString also expands nested arrays: an array holding 1 and {2,3} becomes "[1, [2,
		// 3]]", and a null argument gives "null".
		return Arrays.deepToString(objects);
	}

	/*
	 * 验证email地址
	 */
	private static final String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

	/**
	 * Instance method, so it needs an XUtils object. The pattern is compiled on each call,
	 * matches() requires the whole string to fit, and a null argument throws NullPointerException.
	 */
	public boolean isEmail(String paramString) {
		Pattern localPattern = Pattern.compile(emailRegex);
		return localPattern.matcher(paramString).matches();
	}

	/*
	 * 验证全数字
	 */
	public boolean isNumeric(String paramString) {
		// "[0-9]*" also matches the empty string, so "" returns true; digits outside ASCII 0-9
		// return false.
		Pattern localPattern = Pattern.compile("[0-9]*");
		return localPattern.matcher(paramString).matches();
	}

	/**
	 * Log记录，使用Logcat查看效果 数组 或者 字符串都可以显示
	 * 
	 * @param clazz
	 *            某个class文件
	 * @param info
	 *            记录信息
	 * @param <T>
	 *            某个对象
	 */
	public static <T> void log(T clazz, T info) {
		String result = "";
		// Wrapping the array in a one-element Object[] makes deepToString print its contents,
		// including primitive arrays; for int[]{1,2} it yields "[[1, 2]]", and the substring
		// removes the outer brackets to leave "[1, 2]".
		if(info.getClass().isArray()){
			result = arrayToString(new Object[] { info });
			result = result.substring(1, result.length() - 1);
		}else{
			result = info.toString();
		}
		// The tag is the runtime class name of the first argument, so passing this tags the entry
		// with the caller's class, while passing a Class object tags it java.lang.Class. Output is
		// logged at error level.
		Log.e(clazz.getClass().getName(), result);
	}

	/**
	 * 获取当前的时间，并且转换为String类型
	 * 
	 * @return
	 */
	public static String dateToString() {
		return dateToString(new Date());
	}

	/**
	 * 格式化日期类型的数据
	 * 
	 * @param date
	 * @return
	 */
	public static String dateToString(Date date) {
		return dateFormat.format(date);
	}

	/**
	 * 可以自定义日期格式
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String dateToString(Date date, String pattern) {
		// A new formatter is made on every call, so a custom pattern never changes the shared
		// dateFormat.
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}

	/**
	 * 补上url的路径
	 * 
	 * @param url
	 * @return
	 */
	public static String amendUrl(String url) {
		if ((!url.contains("http://")) && (!url.contains("https://")))
			url = "http://" + url;
		return url.replace(" ", "");
	}

	/**
	 * 打印出错误信息,只适用于抛出错误的方式
	 * 
	 * @param clazz
	 *            当前对象
	 * @param ex
	 *            错误对象
	 * @param <T>
	 *            泛型
	 */
	public static <T> void printErrorLog(Class<?> clazz, Exception ex) {
		try {
			// Stack frames are joined with no separator. Any exception while building or writing
			// the entry is swallowed by the empty catch.
			StackTraceElement[] ste = ex.getStackTrace();
			int length = ste.length;
			StringBuffer errorInfo = new StringBuffer();
			for (int i = 0; i < length; i++)
				errorInfo.append(ste[i].toString());
			// The ContentValues only serves to join the three labelled values into a single string
			// through its toString.
			ContentValues values = new ContentValues(2);
			values.put("类名：", clazz.getName());
			values.put("错误时间：", dateToString());
			values.put("错误信息：", errorInfo.toString());
			printErrorLogToSD(values.toString());
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 打印错误信息到sdcard
	 * 
	 * @param errorInfo
	 *            错误信息
	 */
	public static void printErrorLogToSD(String errorInfo) {
		// Writes only when external storage is mounted. The directory named by Config.ERROR_LOG is
		// created if missing, and the entry is appended to error.log inside it.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (Environment.getExternalStorageDirectory().exists()) {
				File file = new File(Config.ERROR_LOG);
				if (!file.exists()) {
					file.mkdirs();
				}
				file = new File(file, "error.log");
				printDataToFile(file, errorInfo);
			}
		}
	}

	/**
	 * 在位图图像上绘图，并将其余绘制的图像绘制到该位图上。
	 * 
	 * @param orignBitmap
	 *            原始图像
	 * @param bitmaps
	 *            上多张图像
	 * @return Bitmap
	 */
	public static Bitmap compoundBitmap(Bitmap orignBitmap, Bitmap... bitmaps) {
		// The result always has the base bitmap's size in ARGB_8888. Each overlay is drawn at the
		// top-left corner and multiplied onto what is already drawn, in array order, and anything
		// beyond the base bounds is clipped.
		Bitmap newMap = Bitmap.createBitmap(orignBitmap.getWidth(),
				orignBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newMap);
		canvas.drawBitmap(orignBitmap, 0, 0, null);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.MULTIPLY));
		
		for (int i = 0; i < bitmaps.length; i++) {
			canvas.drawBitmap(bitmaps[i], 0, 0, paint);
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newMap;
	}

	/**
	 * 将内容绘制的文件中
	 * 
	 * @param file
	 *            文件
	 * @param info
	 *            内容信息
	 */
	public static void printDataToFile(File file, String info) {
		try {
			if (!file.exists())
				file.createNewFile();
			// The size is checked before writing, and integer division truncates, so the file is
			// reset only once it reaches 3 MB: 3,145,728 bytes gives fileMB 3, which is greater
			// than 2, while 3,145,727 bytes gives 2.
			long fileLength = file.length();
			long fileMB = fileLength / 1024 / 1024;
			// 如果大于等于3M时，就做一件事情。
			// 1.删除原始文件，重新生成新的文件
			if (fileMB > 2) {
				file.delete();
				file.createNewFile();
			}
			// Append mode adds one line per call after any reset. IOExceptions are ignored, so a
			// failed write leaves no trace.
			PrintWriter pWriter = new PrintWriter(new FileOutputStream(file,
					true));
			pWriter.println(info);
			pWriter.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 将文件流转换成字符串
	 * 
	 * @param inputStream
	 * @return
	 */
	public static String inputStreamToString(InputStream inputStream) {
		String result = "";
		BufferedReader bufferedReader = null;
		try {
			InputStreamReader reader = new InputStreamReader(inputStream);
			bufferedReader = new BufferedReader(reader);
			StringBuilder builder = new StringBuilder();
			String line = null;
			// Every line, the last one included, gets a trailing "\n", so "\r\n" endings are
			// normalized. Bytes are decoded with the platform default charset.
			while ((line = bufferedReader.readLine()) != null)
				builder.append(line + "\n");
			// On any exception the result stays "", and the finally block still closes both
			// streams.
			bufferedReader.close();
			reader.close();
			inputStream.close();
			result = builder.toString();
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			closeQuietly(bufferedReader);
			closeQuietly(inputStream);
		}
		return result;
	}

	/**
	 * 将文件流转换成字节数组
	 * @关于InputStream中 read()和read(bytes)的区别
	 *  InputStream中 java官方文档说明为
	 *  
	 *              特别的，我们可以注意到read()方法每次只能读取一个字符；而read(byte[] b)方法是按设定的数组的长度
				（如果InputStream中的字节流小于数组长度，则一次性读取InputStream中的字节流；
				如果InputStream中的字节流大于数组长度，则只读取与字节数组长度相同的字节流） 读取字节流；
	 * @param inputStream
	 * @return
	 */
	public static byte[] inputStreamToByte(InputStream inputStream) {
		byte[] result = null;
		try {
			ByteArrayOutputStream outPutStream = new ByteArrayOutputStream();
			int byt;
			// Reads one byte at a time until -1. The caller keeps ownership of inputStream, which
			// is left open, and null is returned on failure.
			while((byt = inputStream.read())!=-1){
				outPutStream.write(byt);
			}
			
			result = outPutStream.toByteArray();
			outPutStream.flush();
			outPutStream.close();
		} catch (Exception e) {
		}
		
		return result;
	}

	/**
	 * 获取文字的边框
	 * 
	 * @param paint
	 * @param text
	 * @return
	 */
	public static Rect getStringRect(Paint paint, String text) {
		Rect rect = new Rect();
		// Gives the tight bounds of the whole text, measured from the baseline origin, so top is
		// normally negative for glyphs above the baseline.
		paint.getTextBounds(text, 0, text.length(), rect);
		return rect;
	}

	/**
	 * 获取视图的宽度
	 * 
	 * @param view
	 * @return
	 */
	public static int getViewWidth(View view) {
		// Both specs are UNSPECIFIED with size 0, so the view reports the size it wants without
		// limits, which can differ from its laid-out size. measure() also overwrites the view's
		// stored measured dimensions.
		view.measure(View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredWidth();
	}

	/**
	 * 获取视图的高度
	 * 
	 * @param view
	 * @return
	 */
	public static int getViewHeight(View view) {
		// Same unconstrained measure as getViewWidth, so either call remeasures the view.
		view.measure(View.MeasureSpec.makeMeasureSpec(
				View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	/**
	 * 获取SD卡的目录，目录不存在，返回空
	 * 
	 * @return
	 */
	public static File getSDCardDir() {
		String sdState = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts, so read-only or removed storage gives null.
		if (sdState.equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		}
		return null;
	}

	/*
	 * utf-8编码
	 */
	public static String encode(String input) {
		String output = "";
		try {
			// Uses form encoding, so a space becomes "+", not "%20". An encoding error leaves the
			// empty string as the result.
			output = URLEncoder.encode(input, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return output;
	}

	/*
	 * utf-8解码
	 */
	public static String decode(String s) {
		String result = "";
		try {
			// Turns "+" back into a space and %XX sequences into UTF-8 bytes. A malformed escape
			// throws IllegalArgumentException, which this catch does not handle.
			result = URLDecoder.decode(s, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	 * 按 %XX / %uXXXX 形式编码非字母数字字符
	 */
	public static String escape(String s) {
		// Characters passing the digit, lower-case or upper-case checks are kept, including
		// non-ASCII letters such as é. Other characters below 256 become "%" plus two lowercase
		// hex digits, and the rest become "%u" plus hex: a space gives %20, a newline gives %0a,
		// and 中 gives %u4e2d.
		StringBuffer strBuff = new StringBuffer();
		// Six characters per input character covers the longest output form, %uXXXX.
		strBuff.ensureCapacity(s.length() * 6);
		for (int i = 0; i < s.length(); i++) {
			char j = s.charAt(i);
			if (Character.isDigit(j) || Character.isLowerCase(j)
					|| Character.isUpperCase(j))
				strBuff.append(j);
			else if (j < 256) {
				strBuff.append("%");
				if (j < 16)
					strBuff.append("0");
				strBuff.append(Integer.toString(j, 16));
			} else {
				strBuff.append("%u");
				strBuff.append(Integer.toString(j, 16));
			}
		}
		return strBuff.toString();
	}

	/**
	 * Walks s with index i. At a "%" it decodes either %uXXXX with exactly four hex digits or %XX;
	 * otherwise it copies plain text up to the next "%" or to the end. "a%20b%u4e2d" becomes "a
	 * b中". A trailing "%" or bad hex throws an exception.
	 */
	public static String unescape(String s) {
		StringBuffer strBuff = new StringBuffer();
		strBuff.ensureCapacity(s.length());
		int posd = 0;
		for (int i = 0; i < s.length();) {
			posd = s.indexOf("%", i);
			if (posd == i) {
				if (s.charAt(posd + 1) == 'u') {
					char k = (char) Integer.parseInt(
							s.substring(posd + 2, posd + 6), 16);
					strBuff.append(k);
					i = posd + 6;
				} else {
					char k = (char) Integer.parseInt(
							s.substring(posd + 1, posd + 3), 16);
					strBuff.append(k);
					i = posd + 3;
				}
			} else if (posd == -1) {
				strBuff.append(s.substring(i));
				i = s.length();
			} else {
				if (posd > i)
					strBuff.append(s.substring(i, posd));
				// With i set to posd, the next pass takes the posd == i branch and decodes the
				// escape found there.
				i = posd;
			}
		}
		return strBuff.toString();
	}

	/**
	 * Object转化成byte字节
	 * 
	 * @param obj
	 * @return
	 */
	public static byte[] ObjectToByteArray(Object obj) {
		byte[] result = null;

		try {
			ByteArrayOutputStream putStream = new ByteArrayOutputStream();
			// obj and everything it references must be Serializable; any failure is printed and
			// null is returned.
			ObjectOutputStream oos = new ObjectOutputStream(putStream);
			oos.writeObject(obj);
			result = putStream.toByteArray();
			putStream.close();
			oos.close();
		} catch (Exception e) {
			System.out.println("请检查你传入的对象是否继承了Serializable接口");
			System.out.println("translation" + e.getMessage());
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * byte字节转化成Object对象
	 * 
	 * @param bytes
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> T ByteArrayToObject(byte[] bytes) {
		Object result = null;

		try {
			// Returns null on any failure, including null bytes. The unchecked cast means a wrong
			// T only fails where the caller uses the result.
			ByteArrayInputStream putStream = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(putStream);
			result = ois.readObject();
			putStream.close();
			ois.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (T) result;
	}

	/**
	 * 将一个或者多个类转化为文件 如果文件不存在，则进行创建，如果存在，则进行覆盖 覆盖是直接替换文件的内容
	 * 
	 * @param packageName
	 *            包名
	 * @param className
	 *            文件名
	 * @param obj
	 *            需要保存的类
	 */
	public static void fileToSDCard(Context context, String packageName,
			String className, Object obj) {
		// packageName is used as a directory path and className as the file name. The serialized
		// bytes replace any earlier content; if serialization yields null, the file is left as it
		// was. For fileFromSDCard to read it back, className must be an integer string.
		File packageFile = new File(packageName);
		if (!packageFile.exists()) {
			packageFile.mkdirs();
		}
		File classFile = new File(packageFile, className);
		try {
			if (!classFile.exists()) {
				classFile.createNewFile();
			}
			byte[] result = ObjectToByteArray(obj);
			if (result != null) {
				FileOutputStream out = new FileOutputStream(classFile);
				try {
					out.write(result);
				} finally {
					out.close();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从SD卡中获取多个类 这里是从指定的包名获取类，包名底下的对象必须是class文件才可以获取 请于fileToSDCard方法结合使用
	 * 
	 * @param packageName
	 * @return
	 */
	public static <T> List<T> fileFromSDCard(Context context, String packageName) {
		List<T> files = new ArrayList<T>();
		try {
			// Returns null when the directory does not exist or an I/O error occurs; otherwise the
			// list holds one object per regular file.
			File packageFile = new File(packageName);
			if (packageFile.exists()) {
				File[] fs = packageFile.listFiles();
				// Sorts by names parsed as ints, so 2 comes before 10. Any non-numeric name,
				// subdirectories included, throws NumberFormatException, which these catches do
				// not handle.
				Arrays.sort(fs, (a, b) -> Integer.parseInt(a.getName()) - Integer.parseInt(b.getName()));
				String filePath;
				FileInputStream fileInputStream = null;
				ByteArrayOutputStream bos = null;
				for (File file : fs) {
					if (file.isFile()) {
						filePath = file.getAbsolutePath();
						fileInputStream = new FileInputStream(filePath);
						try {
							bos = new ByteArrayOutputStream();
							byte[] b = new byte[1024];
							int n;
							while ((n = fileInputStream.read(b)) != -1) {
								bos.write(b, 0, n);
							}
							// A file that fails to deserialize adds a null entry, so list
							// positions still line up with the sorted files.
							files.add(ByteArrayToObject(bos.toByteArray()));
						} finally {
							fileInputStream.close();
						}
					}
				}
				if (bos != null)
					bos.close();
				if (fileInputStream != null)
					fileInputStream.close();
			} else {
				files = null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			files = null;
		} catch (IOException e) {
			e.printStackTrace();
			files = null;
		}
		return files;
	}

	/*
	 * 去除字符串中的特殊字符
	 */
	public static String format(String input) {
		// The whole pattern is a single character class, so every character listed inside the
		// brackets is removed wherever it occurs; order and repeats inside it do not matter.
		String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？|-]";
		input = input.replaceAll(pattern, "");
		return input;
	}

	/*
	 * 验证某个路径是否存在 存在返回true 否则返回false
	 */
	public static boolean isExist(String path) {
		boolean flag = false;
		try {
			// new File(null) throws NullPointerException, and the catch turns that into false.
			File file = new File(path);
			flag = file.exists();
		} catch (Exception ex) {
			return false;
		}
		return flag;
	}

	/**
	 * 获取字符串的高度
	 * @param str
	 * @param font
	 * @return
	 */
	public static float getStrHeight(String str, Paint font) {
		Rect r = new Rect();
		// Measures the tight glyph bounds rather than the font's line height, so "a" reports less
		// height than "Ag".
		font.getTextBounds(str, 0, str.length(), r);
		return r.height();
	}
	/**
	 * 获取字符串的宽度
	 * @param str
	 * @param font
	 * @return
	 */
	public static float getStrWidth(String str, Paint font) {
		Rect r = new Rect();
		font.getTextBounds(str, 0, str.length(), r);
		return r.width();
	}
	/**
	 * Dp转像素PX
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest integer: 5dp at
		// density 1.5 gives 7.5 + 0.5 = 8.0, which becomes 8.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 像素转换为DP
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
    public static int px2dip(Context context, float pxValue) { 
            final float scale = context.getResources().getDisplayMetrics().density; 
            // Inverse of dip2px with the same rounding: 8px at density 1.5 gives 5.33 + 0.5 =
            // 5.83, which becomes 5.
            return (int) (pxValue / scale + 0.5f); 
        } 
	/**
	 * md5加密
	 * @param input
	 * @return
	 */
	public static String MD5(String input) {
		byte[] messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("MD5").digest(
					input.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		// The digest is taken over UTF-8 bytes. Each byte is masked to 0-255 and written as two
		// lowercase hex digits, with a 0 padding values below 0x10, giving 32 characters; byte -1
		// gives "ff" and 5 gives "05".
		StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
		for (byte b : messageDigest) {
			if ((b & 0xFF) < 0x10)
				hexString.append("0");
			hexString.append(Integer.toHexString(b & 0xFF));
		}
		return hexString.toString();
	}

	/**
	 * decimal 格式化
	 * @param value
	 * @param teString
	 * @return
	 */
	public static String decimalFormat(double value, String teString) {
		// teString uses DecimalFormat pattern syntax, and an invalid pattern throws
		// IllegalArgumentException.
		java.text.DecimalFormat fmt = new java.text.DecimalFormat(teString);
		return fmt.format(value);
	}

	/**
	 * 删除目录下的文件，原文件夹依然存在
	 * 
	 * @param dir
	 */
	private static void clearDirectory(File dir) {
		// Recurses depth-first, so each subdirectory is emptied before its own delete is tried.
		// The given directory itself is kept, and failed deletes are ignored.
		if (dir != null && dir.exists() && dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File f : files) {
				clearDirectory(f);
				f.delete();
			}
		}
	}

	/**
	 * 清除应用私有的cache目录
	 * 
	 * @param context
	 */
	public static void cleanInternalCache(Context context) {
		clearDirectory(context.getCacheDir());
	}

	/**
	 * 清除应用的外部cache目录
	 * 
	 * @param context
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// The external cache is cleared only when storage is mounted.
			clearDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除应用私有的file目录
	 * 
	 * @param context
	 */
	public static void cleanFiles(Context context) {
		clearDirectory(context.getFilesDir());
	}

	/**
	 * 清除自定义目录
	 * 
	 * @param path
	 */
	public static void cleanCustomCache(String path) {
		clearDirectory(new File(path));
	}

	/**
	 * 获取文件的size
	 * 
	 * @param size
	 * @return
	 */
	public static String longToSize(long size) {
		String[] ss = { "B", "K", "M", "G", "T" };
		int i = 0;
		double scale = size;
		long dis = size;
		// Divides by 1024 while the integer quotient stays positive, keeping the fractional value
		// of the last step: 1536 gives scale 1.5 and i = 1, so "1.5K", and 500 gives "500.0B".
		while (dis / 1024 > 0) {
			scale = dis / (double) 1024;
			dis /= 1024;
			i++;
		}
		return decimalFormat(scale, ".0") + ss[i];
	}

	public static String numberFormat(double value) {
		// Keeps at least one integer digit and exactly two decimals, using DecimalFormat's default
		// half-even rounding: 0.5 gives "0.50".
		NumberFormat format = new DecimalFormat("######0.00");
		return format.format(value);
	}

	public static String numberFormat(double value, String pattern) {
		NumberFormat format = new DecimalFormat(pattern);
		return format.format(value);
	}

	/**
	 * 判读SDcard是否可用
	 * 
	 * @return
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Same mounted-only test as getSDCardDir.
		if (state.equals(Environment.MEDIA_MOUNTED))// 有存储的SDCard
			return true;
		else
			return false;
	}

	/**
	 * 将图像保存到SD卡
	 * 
	 * @param bitmap
	 * @param path
	 *            保存目录
	 * @param pictureName
	 *            文件名
	 */
	public static void saveBitmap(Bitmap bitmap, String path,
			String pictureName) throws IOException {
		// Any existing file is deleted and recreated, so the image fully replaces it. path must
		// already exist as a directory, or createNewFile throws IOException.
		File checkflag = new File(path, pictureName);// 保存的文件
		if (checkflag.exists()) {
			checkflag.delete();
		}
		checkflag.createNewFile();

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(checkflag);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// PNG is lossless, so the quality value 30 does not change the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);// 保存成PNG格式
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将long的毫秒转换为时分秒，是倒计时的格式
	 * 
	 * @param mss
	 * @return 00:00:00
	 */
	public static String toTime(long mss) {
		// Hours are not wrapped at 24: 3,723,000 ms gives 3723 s, which is "01:02:03", and 100
		// hours gives "100:00:00".
		long seconds = mss / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long second = seconds % 60;
		long minute = minutes % 60;
		return String.format("%02d:%02d:%02d", hours, minute, second);
	}

	/**
	 * 获取视频图像的缩略图
	 * 
	 * @param videoPath
	 *            视频的路径
	 * @param width
	 *            指定输出视频缩略图的宽度
	 * @param height
	 *            指定输出视频缩略图的高度度
	 * @param kind
	 *            参照MediaStore.Images.Thumbnails类中的常量MINI_KIND和MICRO_KIND。
	 *            其中，MINI_KIND: 512 x 384，MICRO_KIND: 96 x 96
	 */
	public static Bitmap getVideoThumbnail(String videoPath, int width,
			int height, int kind) {
		thumbnailCache = new LruCache<String, Bitmap>(500);
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(videoPath)) {
			// Thumbnails are keyed by getCacheKey and stored as <key>.png under
			// Config.LOCALVIDEOCACHE, so later calls can decode the saved PNG instead of reading
			// the video again.
			String cachePath = getCacheKey(videoPath);
			bitmap = thumbnailCache.get(cachePath);
			if (bitmap == null || bitmap.isRecycled()) {
				File filePath = new File(Config.LOCALVIDEOCACHE);
				if (!filePath.exists()) {
					filePath.mkdirs();
				}
				File fileObj = new File(filePath.getPath(), cachePath + ".png");// 查询文件对象
				// The empty file created here decodes to null below, which sends the flow to frame
				// extraction, and saveBitmap then replaces the file with the real image.
				if (!fileObj.exists()) {
					try {
						fileObj.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fileObj != null && fileObj.exists()) {
					bitmap = BitmapFactory.decodeFile(fileObj.getPath());
					if (bitmap == null) {
						// extractThumbnail scales and crops the frame to width by height and
						// recycles the full frame. A null frame gives a null bitmap, so nothing is
						// saved and null is returned.
						bitmap = ThumbnailUtils.extractThumbnail(
								ThumbnailUtils.createVideoThumbnail(videoPath,
										kind), width, height,
								ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
						if (bitmap != null) {
							try { // 缓存文件
								saveBitmap(bitmap, filePath.getPath(), cachePath
										+ ".png");
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					bitmap = ThumbnailUtils.extractThumbnail(
							ThumbnailUtils.createVideoThumbnail(videoPath,
									kind), width, height,
							ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					if (bitmap != null) {
						try { // 缓存文件
							saveBitmap(bitmap, filePath.getPath(), cachePath
									+ ".png");
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				if (bitmap != null) {
					thumbnailCache.put(videoPath, bitmap);
				}
			}
		}
		return bitmap;
	}

	/**
	 * 获取缓存文件名
	 * 
	 * @param url
	 * @return
	 */
	private static String getCacheKey(String url) {
		// Keeps the text after the last "/", or the whole string when there is none, and appends
		// "_": "/sdcard/v/a.mp4" gives "a.mp4_". Videos with the same file name in different
		// directories map to the same key.
		int start = url.lastIndexOf("/");
		return url.substring(start + 1, url.length()) + "_";
	}

	/**
	 * 将Assets目录下的文件复制到指定目录
	 * 
	 * @param context
	 * @param name TESSBASE/tessdata/eng.traineddata
	 * @param path
	 * @return
	 */
	public static boolean getAssetFile(Context context, String name,
			String path) {
		boolean result = false;
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		FileOutputStream out = null;
		try {
			inputStream = assetManager.open(name);
			// 目标文件路径
			String filePath = name.substring(name.indexOf("/"));
			File assistFile = new File(path, filePath);
			
			// An existing file is deleted, and the FileOutputStream below creates it again. result
			// becomes true only after the whole asset has been copied.
			if(assistFile.exists()){
				assistFile.delete();
			}else{
				assistFile.createNewFile();
			}
			out = new FileOutputStream(assistFile);
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			out.flush();
			inputStream.close();
			out.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(inputStream);
			closeQuietly(out);
		}
		return result;
	}

	/**
	 * Ignores null and swallows close errors, so the finally blocks can call it on streams that
	 * may already be closed.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}

}
