/*
 * Fetches a JSON object whose top-level keys are expected to be m0, m1, … and cuts each key's
 * value out of the raw text by string positions rather than from the parsed structure. Each
 * section is parsed into a map, and its "item" value into either one map or a list of maps. The
 * result holds three parallel lists, one entry per section, under "m", "item" and "listJson". When
 * the whole response fails to parse, the result is null and still reaches the callback.
 */
package com.ixlerix.market.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ixlerix.market.interf.OnMainJsonCallBack;
import com.ixlerix.market.util.JsonUtils;
import com.ixlerix.market.util.OkHttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainAutoAsyncTask extends
		AsyncTask<String, Void, Map<String, Object>> {
	private OnMainJsonCallBack mOnMainJsonCallBack;
	private Context mContext;

	public MainAutoAsyncTask(Context mContext,OnMainJsonCallBack onOnMainJsonCallBack) {
		this.mOnMainJsonCallBack = onOnMainJsonCallBack;
		this.mContext = mContext;
	}

	@Override
	protected Map<String, Object> doInBackground(String... params) {
		List<String> listJson = new ArrayList<String>();
		List<String> listItemJson = new ArrayList<String>();
		List<Object> mainMParse = new ArrayList<Object>();
		List<Object> mainItemParse = new ArrayList<Object>();
		Map<String, Object> result = new HashMap<String, Object>();
		String stringByUrl = OkHttpUtil.getStringByUrl(params[0]);
		Map<String, Object> mapJson = JsonUtils.mapsByJson(stringByUrl);
		if (mapJson != null) {
			// The loop count comes from the number of top-level keys, and key i is assumed to be
			// literally "m" + i; any other key name leaves indexOf at -1 and the cut offsets
			// wrong.
			for (int i = 0; i < mapJson.size(); i++) {
				String mJson;
				if (i < mapJson.size() - 1) {
					// The offset skips the key, its quote and the colon, so for "m0":{ the start lands
					// on "{". The -2 backs over the comma and quote before the next key. This
					// assumes no whitespace.
					mJson = stringByUrl.substring(
							stringByUrl.indexOf("m" + Integer.toString(i)) + Integer.toString(i).length() + 3,
							stringByUrl.indexOf("m" + Integer.toString(i + 1))-2);
					listJson.add(mJson);
					Map<String, Object> m = JsonUtils.mapsByJson(mJson);
					mainMParse.add(m);
					distinEnd(listItemJson, mainItemParse, mJson);
				}else{
					// The last section ends just before the response's final "}", which closes the
					// outer object: {"m0":{…}} yields {…}.
					mJson = stringByUrl.substring(
							stringByUrl.indexOf("m" + Integer.toString(i)) + Integer.toString(i).length() + 3,
							stringByUrl.lastIndexOf("}"));
					listJson.add(mJson);
					Map<String, Object> m = JsonUtils.mapsByJson(mJson);
					mainMParse.add(m);
					distinEnd(listItemJson, mainItemParse, mJson);
				}
			}
		}

		result.put("m", mainMParse);
		result.put("item", mainItemParse);
		result.put("listJson", listJson);
		// The lists are always built, but a null top-level parse returns null rather than empty
		// lists.
		return mapJson != null ? result : null;
	}

	private void distinEnd(List<String> listItemJson,
			List<Object> mainItemParse, String mJson) {
		// indexOf("item") + 6 skips item, its closing quote and the colon to reach the value's
		// first character, so "item":{ puts "{" there.
		if ("{".equals(mJson.substring(mJson.indexOf("item")+6,
				mJson.indexOf("item")+7))) {
			// The object is taken up to just before the section's last "}", which assumes item is
			// the section's final field.
			String itemJson = mJson.substring(mJson.indexOf("item")+6,
					mJson.lastIndexOf("}"));
			listItemJson.add(itemJson);
			Map<String, Object> map = JsonUtils.mapsByJson(itemJson);
			mainItemParse.add(map);
		} else {
			// Takes the array from the section's first "[" to its matching "]".
			String itemJson = mJson.substring(mJson.indexOf("["),
					matchingBracket(mJson, mJson.indexOf("[")) + 1);
			listItemJson.add(itemJson);
			List<Map<String, Object>> maps = JsonUtils
					.listKeyMapsByJson(itemJson);
			mainItemParse.add(maps);
		}
	}

	/**
	 * Scans from start, counting "[" and "]" only outside string literals; a backslash inside a
	 * string skips the next character, so an escaped quote does not end the string. For ["a]",[1]]
	 * from index 0, the "]" at 3 is inside a string, depth goes 1, 2, 1, 0 and 9 is returned. An
	 * unbalanced array returns -1, so the caller's end index becomes 0 and its substring throws.
	 */
	private static int matchingBracket(String s, int start) {
		int depth = 0;
		boolean inString = false;
		for (int k = start; k < s.length(); k++) {
			char c = s.charAt(k);
			if (inString) {
				if (c == '\\') {
					k++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '[') {
				depth++;
			} else if (c == ']' && --depth == 0) {
				return k;
			}
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Map<String, Object> mainJsonParse) {
		// A null result shows a short toast and is handed on too, so the callers can show their cache.
		if (mainJsonParse == null)
			Toast.makeText(mContext, "当前网络不稳定", Toast.LENGTH_SHORT).show();
		mOnMainJsonCallBack.setOnMainJsonCallBack(mainJsonParse);
	}
}
