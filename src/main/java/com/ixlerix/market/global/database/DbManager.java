/*
 * Static wrappers around the shared xUtils database handle Var.db, plus SharedPreferences storage
 * for settings, login data and orders that read into and write from Var's static fields. Each
 * database wrapper catches the library's exception and only prints it, so a failure shows up as a
 * write that did nothing or a read that returns null. The download-info methods build on these
 * wrappers. Saving a download of kind Const.KIND_GAME also stores its game and screenshots, linked
 * by the game id. Deleting one removes them again. In both cases the game is taken from
 * Var.getGameFromDownlist(parentId).
 */
package com.ixlerix.market.global.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixlerix.market.global.bean.GameBean;
import com.ixlerix.market.global.bean.OrdersBean;
import com.ixlerix.market.global.bean.ScreenshotBean;
import com.ixlerix.market.global.bean.UserBean;
import com.ixlerix.market.global.constant.Const;
import com.ixlerix.market.global.download.DownloadInfo;
import com.ixlerix.market.global.util.XUtils;
import com.ixlerix.market.global.variables.Var;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import unnamed.OrdersTypeToken;

/**
 * 数据库管理器
 *
 */
public class DbManager {

	/**
	 * 存储对象
	 * 
	 * @param entity
	 */
	public static void save(Object entity) {
		try {
			// saveOrUpdate inserts or updates by the entity's id; the caller gets no signal if it
			// fails.
			Var.db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存储对象集合
	 * 
	 * @param entities
	 */
	public static void save(List<?> entities) {
		try {
			Var.db.saveOrUpdateAll(entities);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据通过Object
	 *
	 * @param entity
	 */
	public static void delete(Object entity) {
		// Catches any Exception, not only DbException, so every error here is just printed.
		try {
			Var.db.delete(entity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除数据通过id
	 * 
	 * @param clazz
	 * @param id
	 */
	public static void deleteById(Class<?> clazz, Object id) {
		try {
			Var.db.deleteById(clazz, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除集合
	 * 
	 * @param list
	 */
	public static void deleteAll(List<?> list) {
		try {
			Var.db.deleteAll(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除类型
	 * 
	 * @param clazz
	 * @param where
	 */
	public static void delete(Class<?> clazz, WhereBuilder where) {
		try {
			Var.db.delete(clazz, where);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除所有数据
	 * 
	 * @param clazz
	 */
	public static void deleteAll(Class<?> clazz) {
		try {
			Var.db.deleteAll(clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过id查询
	 * 
	 * @param clazz
	 * @param id
	 */
	public static <T> T findById(Class<T> clazz, Object id) {
		// Null both when no row has this id and when the query throws, so callers cannot tell
		// these apart.
		T t = null;
		try {
			t = Var.db.findById(clazz, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 查询第一条符合条件的数据
	 * 
	 * @param clazz
	 */
	public static <T> T findFirst(Class<T> clazz) {
		T t = null;
		try {
			t = Var.db.findFirst(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 查询所有符合条件的数据
	 * 
	 * @param clazz
	 */
	public static <T> List<T> findAll(Class<T> clazz) {
		// Null on failure rather than an empty list, so callers must check for null.
		List<T> list = null;
		try {
			list = Var.db.findAll(clazz);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 选择器选择
	 * 
	 * @param selector
	 */
	public static <T> List<T> findAll(Selector selector) {
		// Returns null on a database error or a NullPointerException; for the latter it logs
		// whether Var.db or the selector was the null one.
		try {
			return Var.db.findAll(selector);
		} catch (DbException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			if (Var.db == null) {
				Log.e("DBMana", "db null");
			}
			if (selector == null) {
				Log.e("DBMana", "selector null");
			}

		}
		return null;
	}

	/**
	 * 存储绑定id集合
	 * 
	 * @param list
	 */
	public static void saveBindingIdAll(List<?> list) {
		try {
			Var.db.saveBindingIdAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 存储绑定id对象
	 * 
	 * @param entity
	 */
	public static void saveBindingId(Object entity) {
		try {
			Var.db.saveBindingId(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	//////////////////////// Code Separator //////////////////////

	/**
	 * 保存默认配置
	 * 
	 * @param context
	 */
	public static void saveDefaultConfig(Context context) {
		// Defaults go to the app's default preferences file: Wi-Fi-only downloads on, the other
		// three flags off. The load methods fall back to these same values.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putBoolean("isWifiDownloadFile", true);
		editor.putBoolean("isInstalledClear", false);
		editor.putBoolean("isAutoLogin", false);
		editor.putBoolean("isNotShowNetworkingTip", false);
		editor.commit();
	}

	/**
	 * 保存自定义配置
	 * 
	 * @param context
	 */
	public static void saveCustomConfig(Context context) {
		// Writes the current Var flags into the separate "config" file, which only
		// loadCustomConfig reads back.
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isWifiDownloadFile", Var.isWifiDownloadFile);
		editor.putBoolean("isInstalledClear", Var.isInstalledClear);
		editor.putBoolean("isAutoLogin", Var.isAutoLogin);
		editor.putBoolean("isNotShowNetworkingTip", Var.isNotShowNetworkingTip);
		editor.commit();
	}

	/**
	 * 加载默认配置
	 * 
	 * @param context
	 */
	public static void loadDefaultConfig(Context context) {
		// Missing keys fall back to the same defaults saveDefaultConfig writes, so the Var values
		// come out the same whether or not it ran before.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		Var.isWifiDownloadFile = prefs.getBoolean("isWifiDownloadFile", true);
		Var.isInstalledClear = prefs.getBoolean("isInstalledClear", false);
		Var.isAutoLogin = prefs.getBoolean("isAutoLogin", false);
		Var.isNotShowNetworkingTip = prefs.getBoolean("isNotShowNetworkingTip", false);
	}

	/**
	 * 加载自定义配置
	 * 
	 * @param context
	 */
	public static void loadCustomConfig(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		Var.isWifiDownloadFile = prefs.getBoolean("isWifiDownloadFile", true);
		Var.isInstalledClear = prefs.getBoolean("isInstalledClear", false);
		Var.isAutoLogin = prefs.getBoolean("isAutoLogin", false);
		Var.isNotShowNetworkingTip = prefs.getBoolean("isNotShowNetworkingTip", false);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param context
	 */
	public static void saveUserInfo(Context context) {
		// The "isEnabled" flag marks that credentials were stored; loadUserInfo ignores stored
		// values until it is true. Var.user is dereferenced here, so it must be set before
		// calling.
		SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
		editor.putBoolean("isEnabled", true);
		editor.putString("accounts", Var.user.getUsername());
		editor.putString("pwd", Var.user.getPassword());
		editor.commit();
	}

	/**
	 * 加载用户信息
	 * 
	 * @param context
	 */
	public static void loadUserInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		boolean isEnabled = prefs.getBoolean("isEnabled", false);
		// If no credentials were saved, Var.user is left as it was, possibly null.
		if (isEnabled) {
			if (Var.user == null) {
				Var.user = new UserBean();
			}
			// A missing key yields null for the username or password.
			Var.user.setUsername(prefs.getString("accounts", null));
			Var.user.setPassword(prefs.getString("pwd", null));
		}
	}

	/**
	 * 保存用户订单信息
	 * 
	 * @param context
	 */
	public static void saveUserOrders(Context context, OrdersBean ordersBean) {
		// Orders are stored as numbered JSON strings: the key is the current count, then the count
		// goes up by one. Example: with count 2, this order goes under key "2" and count becomes
		// 3.
		SharedPreferences prefs = context.getSharedPreferences("orders", Context.MODE_PRIVATE);
		int count = prefs.getInt("count", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(count + "", ordersBean.toJson());
		editor.putInt("count", ++count);
		editor.commit();
	}

	/**
	 * 加载用户订单信息
	 * 
	 * @param context
	 */
	public static void loadUserOrders(Context context) {
		// Clearing an existing list keeps repeated loads from adding the same orders twice.
		if (Var.ordersList == null) {
			Var.ordersList = new ArrayList<OrdersBean>();
		} else {
			Var.ordersList.clear();
		}

		SharedPreferences prefs = context.getSharedPreferences("orders", Context.MODE_PRIVATE);
		int count = prefs.getInt("count", 0);
		if (count > 0) {
			// Reads keys "0" to count-1; missing or empty entries are skipped, so the list can end
			// up shorter than count.
			for (int i = 0; i < count; i++) {
				String ordersStr = prefs.getString("" + i, null);
				if (ordersStr != null && ordersStr.length() > 0) {
					// The JSON is turned back into an OrdersBean through XUtils.getObjectFromJson,
					// using the type from OrdersTypeToken.
					OrdersBean ordersBean = (OrdersBean) XUtils.getObjectFromJson(ordersStr, new OrdersTypeToken().getType());
					Var.ordersList.add(ordersBean);
				}
			}
		}
	}

	/**
	 * 通过下载信息表查询出游戏信息表
	 * 
	 * @param downloadInfoList
	 */
	public static List<GameBean> findDownloadGameBean(List<DownloadInfo> downloadInfoList) {
		// The result keeps the order of downloadInfoList but holds only the infos whose game row
		// exists. Each game's images are replaced by the screenshot rows whose parentId equals
		// that game's id. An empty input gives an empty list.
		List<GameBean> gameList = new ArrayList<GameBean>();
		for (DownloadInfo di : downloadInfoList) {
			// 通过外键查询游戏信息表
			GameBean game = DbManager.findById(GameBean.class, di.getParentId());

			if (game != null) {
				// 通过外键查询屏幕截图信息表
				List<ScreenshotBean> images = DbManager.findAll(Selector.from(ScreenshotBean.class).where("parentId", "=", game.getId()));
				game.setImages(images);
				gameList.add(game);
			}
		}
		return gameList;
	}

	/**
	 * 保存下载信息
	 * 
	 * @param info
	 */
	public static void saveDownloadInfo(DownloadInfo info) {
		// The download info is stored first; only downloads of the game kind also store game data.
		DbManager.saveBindingId(info);
		if (info.getParentKind() == Const.KIND_GAME) {
			GameBean game = Var.getGameFromDownlist(info.getParentId());

			// 保存游戏截图信息
			List<ScreenshotBean> images = game.getImages();
			if (images != null && images.size() > 0) {
				for (ScreenshotBean img : images) {
					// The screenshot id is the MD5 of its large-image URL, so saving the same
					// screenshot again updates its row instead of adding one. parentId links it to
					// the game for findDownloadGameBean.
					img.setId(XUtils.MD5(img.getMaxImgUrl()));
					img.setParentId(game.getId());
				}
				save(images);
			}

			// 保存游戏信息
			save(game);
		}
	}

	/**
	 * 保存或更新下载信息
	 * 
	 * @param downloadInfo
	 */
	public static void updateDownloadInfo(DownloadInfo downloadInfo) {
		// saveOrUpdate, so a new info is inserted and a known one is updated.
		save(downloadInfo);
	}

	/**
	 * 保存或更新下载信息集合
	 * 
	 * @param downloadInfoList
	 */
	public static void updateDownloadInfoAll(List<DownloadInfo> downloadInfoList) {
		save(downloadInfoList);
	}

	/**
	 * 删除游戏下载信息，截屏信息
	 * 
	 * @param info
	 */
	public static void deleteDownloadInfo(DownloadInfo info) {
		// This undoes saveDownloadInfo. For games it removes every screenshot whose parentId is
		// the game id, then removes the game row.
		DbManager.delete(info);
		if (info.getParentKind() == Const.KIND_GAME) {
			GameBean game = Var.getGameFromDownlist(info.getParentId());

			DbManager.delete(ScreenshotBean.class, WhereBuilder.b("parentId", "=", game.getId()));
			DbManager.delete(game);
		}
	}

	/**
	 * 已安装：删除下载信息，保存游戏信息
	 * 
	 * @param info
	 */
	public static void installedDeleteDownloadInfo(DownloadInfo info) {
		// After install, the download record goes but the game row is saved again so its details
		// remain; its screenshots are not touched.
		DbManager.delete(info);
		if (info.getParentKind() == Const.KIND_GAME) {
			GameBean game = Var.getGameFromDownlist(info.getParentId());
			save(game);
		}
	}

	/**
	 * 查询所有下载信息
	 */
	public static List<DownloadInfo> findDownloadInfoAll() {
		// Null if the query fails.
		return DbManager.findAll(Selector.from(DownloadInfo.class));
	}

}
