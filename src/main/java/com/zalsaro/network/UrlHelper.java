/*
 * Builds request URLs from a path and a parameter map. The constructor moves any query in the
 * passed URL into the map, and the put methods add more, turning numbers, booleans and JSON lists
 * into strings. getUrlWithParams joins the full URL with the map plus app, user and device fields
 * from getCommonParams, sorted by key. getUserUrl builds a different form with a user_id read from
 * preferences, or returns the override URL when one is set. cacheSpan is only stored and returned.
 */
package com.zalsaro.network;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.zalsaro.HSApplication;
import com.zalsaro.util.PrefHelper;
import com.zalsaro.util.SystemUtils;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class UrlHelper {
	private int cacheSpan;
	private String url;
	private String overrideUrl;
	private final String platform = "android";
	private Map<String, String> params = new HashMap<String, String>();

	public UrlHelper(String url) {
		this(url, 0);
	}

	/**
	 * Query pairs in the passed URL move into params, and url keeps only the part before the first
	 * '?'. Text after a second '?' is dropped. A pair with no '=' or an empty value, such as "a=",
	 * is skipped. For "a=b=c", the value is "b=c". Values are stored as given, without decoding.
	 */
	public UrlHelper(String url, int cacheSpan) {
		this.url = url;
		this.cacheSpan = cacheSpan;
		if (!TextUtils.isEmpty(this.url)) {
			// The '?' is wrapped in a character class because split takes a regex and a bare '?'
			// is a quantifier.
			String[] urlSplit = url.split("[?]");
			if (urlSplit.length >= 2) {
				this.url = urlSplit[0];
				String[] paramsSplit = urlSplit[1].split("&");
				if (paramsSplit.length > 0) {
					for (String now : paramsSplit) {
						String[] keyVal = now.split("=", 2);
						if (keyVal.length > 1 && keyVal[1].length() > 0) {
							putParam(keyVal[0], keyVal[1]);
						}
					}
				}
			}
		}
	}

	/**
	 * Joins entries as key=value with '&', sorted by key so the same params always give the same
	 * string. Entries with a null or empty value are left out, and nothing is URL-encoded.
	 * Example: {b=2, a=1, c=""} gives "a=1&b=2".
	 */
	private String buildQuery(final Map<String, String> params) {
		if (params == null || params.size() == 0) {
			return "";
		}
		StringBuilder encodedParams = new StringBuilder();
		final List<Map.Entry<String, String>> entriesList = new ArrayList<Map.Entry<String, String>>(params.entrySet());
		Collections.sort(entriesList, new Comparator<Map.Entry<String, String>>() {
			public int compare(Map.Entry<String, String> entry1, Map.Entry<String, String> entry2) {
				return entry1.getKey().compareTo(entry2.getKey());
			}
		});
		for (Map.Entry<String, String> entry : entriesList) {
			if (TextUtils.isEmpty(entry.getValue())) {
				continue;
			}
			if (encodedParams.length() > 0) {
				encodedParams.append("&");
			}
			encodedParams.append(entry.getKey().toString());
			encodedParams.append("=");
			encodedParams.append(entry.getValue().toString());
		}
		return encodedParams.toString();
	}

	public void clearParams() {
		params.clear();
	}

	public void removeParam(String key) {
		if (key == null) {
			return;
		}
		params.remove(key);
	}

	public void putDouble(String key, double val) {
		putParam(key, String.valueOf(val));
	}

	public void putInt(String key, int val) {
		putParam(key, String.valueOf(val));
	}

	public void putLong(String key, long val) {
		putParam(key, String.valueOf(val));
	}

	/**
	 * A null key or value is ignored, and an existing key is overwritten.
	 */
	public void putParam(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * Stores the list as one JSON array string under key, so an empty list gives "[]". A null list
	 * leaves params unchanged.
	 */
	public void putObjectList(String key, List<JsonObject> val) {
		if (null != val) {
			JSONArray array = new JSONArray();
			for (JsonObject object : val) {
				array.put(object.getJSONObject());
			}
			putParam(key, array.toString());
		}
	}

	/**
	 * Sent as 1 for true and 0 for false.
	 */
	public void putBoolean(String key, boolean val) {
		putInt(key, val ? 1 : 0);
	}

	public void putParams(Map<String, String> p) {
		if (p != null) {
			params.putAll(p);
		}
	}

	/**
	 * Works on a copy, so params itself is not changed, and the fixed keys below override any
	 * caller param of the same name.
	 */
	public Map<String, String> getCommonParams() {
		Map<String, String> newPrams = new HashMap<String, String>(params);
		newPrams.put("app_name", "dxsx");
		newPrams.put("device", platform);
		newPrams.put("stamp", Utils.toStamp(System.currentTimeMillis()));
		String token = HSApplication.getUserInfo().getToken();
		if (!TextUtils.isEmpty(token)) {
			newPrams.put("token", token);
		}
		String local_id = HSApplication.getUserInfo().getUserId();
		if (!TextUtils.isEmpty(local_id)) {
			newPrams.put("local_id", local_id);
		}
		newPrams.put("channel", HSApplication.getChannel());
		newPrams.put("model", Build.BRAND + "" + "_" + "" + Build.MODEL);
		newPrams.put("nocall", HSApplication.getNoCall());

		// true in first time
		Boolean isFirstIn = true;
		SharedPreferences preferences = HSApplication.getAppContext().getSharedPreferences("start_preference", HSApplication.getAppContext().MODE_PRIVATE);
		// The flag defaults to true when never stored, so until "isFirstIn" is saved as false the
		// device fields get placeholders. buildQuery then drops the empty placeholders, which
		// leaves only device_id and serial_is_0.
		isFirstIn = preferences.getBoolean("isFirstIn", true);

		newPrams.put("app_ver", HSApplication.getVersionName());
		if (!isFirstIn) {
			newPrams.put("sys_ver", Build.VERSION.RELEASE);
			newPrams.put("device_id", HSApplication.getAndroidId());
			newPrams.put("chip", HSApplication.getChip());
			newPrams.put("network", HSApplication.getNetworkType());
			newPrams.put("serial_is_0", SystemUtils.readCpuInfoFlag());
		} else {
			newPrams.put("sys_ver", "");
			newPrams.put("device_id", "isFirstIn");
			newPrams.put("chip", "");
			newPrams.put("network", "");
			newPrams.put("serial_is_0", "0");
		}
		return newPrams;
	}

	public int getCacheSpan() {
		return cacheSpan;
	}

	public void setUrl(String str) {
		url = str;
	}

	public String getUrl() {
		return url;
	}

	public void setOverrideUrl(String str) {
		overrideUrl = str;
	}

	public String getFullUrl() {
		if (TextUtils.isEmpty(url)) {
			return "";
		} else if (url.contains("http://") || url.contains("https://")) {
			return getUrl();
		} else {
			return Utils.joinUrl(HSApplication.getServerUrl(), getUrl());
		}
	}

    public String getUrlWithParams() {
		return getFullUrl() + "?" + buildQuery(getCommonParams());
	}
	/**
	 * Unlike getUrlWithParams, this uses the bare url without the server URL or common params, and
	 * drops data_ver. user_id comes first, then the remaining params in key order.
	 */
	public String getUserUrl() {
		String result;
		if (!TextUtils.isEmpty(overrideUrl)) {
			result = overrideUrl;
		} else {
			String str = getUrl();
			String user_id = PrefHelper.getString("user_id");
			Map<String, String> newPrams = new HashMap<String, String>(params);
			newPrams.remove("data_ver");
			result = str + "?user_id=" + user_id + "&" + buildQuery(newPrams);
		}
		return result;
	}
}
