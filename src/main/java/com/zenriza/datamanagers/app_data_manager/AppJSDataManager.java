/*
 * Bridges app-wide configuration between the JS side and native code. JS calls ready() with a JSON
 * payload; the home categories are parsed with Gson and kept in memory, the "configObject" part is
 * stored in the "StashedConfig" preferences, and the raw string goes to every registered observer.
 * load() later reads that stored config back and emits it to JS as "nativeLoad", along with
 * endpoint overrides and device user-agent details. log() forwards native messages to JS as
 * "nativeLog" events.
 */
package com.zenriza.datamanagers.app_data_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.google.gson.Gson;
import com.zenriza.utils.datamanagercommon.DataManager;
import com.zenriza.utils.loginchecker.HomeCategory;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppJSDataManager extends ReactContextBaseJavaModule implements DataManager {
	private static final String TAG = "AppJSDataManager";
	public Context context;
	private static final String PREFS_NAME = "StashedConfig";
	/**
	 * Stays null until ready() parses categories once; a later failed parse leaves the previous
	 * array in place, because the assignment is skipped when an exception is thrown.
	 */
	private HomeCategory[] homeCategoryInfo;

	/**
	 * A HashSet, so adding the same observer twice has no effect and notification order is
	 * unspecified; this class offers no way to remove an observer.
	 */
	private final Set<AppJSDataManagerViewModelObserver> observerSet = new HashSet<>();

	/**
	 * Called from JS. Observers are notified on every call, even when json is null or parsing
	 * failed, and they receive the unparsed string.
	 */
	@ReactMethod
	public void ready(String json) {
		if (json != null) {
			// the config is only stashed when the home categories were parsed
			boolean categoriesParsed = false;
			try {
				JSONObject jsonObject = new JSONObject(json);
				// Throws if either "homeCategoryInfo" or its "categories" array is missing; the
				// catch below then skips both the assignment and the stash.
				JSONArray jsonArray = jsonObject.getJSONObject("homeCategoryInfo").getJSONArray("categories");
				String arrayString = jsonArray.toString();

				Gson gson = new Gson();
				homeCategoryInfo = gson.fromJson(arrayString, HomeCategory[].class);
				categoriesParsed = true;
			} catch (Exception e) {
				Log.e(this.getClass().getName(), e.getMessage());
			}

			if (categoriesParsed) {
				try {
					// The whole payload is parsed again because the first JSONObject only exists
					// inside the block above; a missing "configObject" throws and is silently
					// ignored.
					JSONObject config = new JSONObject(json).getJSONObject("configObject");
					String stash = config.toString();
					Log.d(this.getClass().getName(), stash);
					SharedPreferences sharedPref = context.getSharedPreferences(AppJSDataManager.PREFS_NAME, Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("configObject", stash);
					// commit() writes synchronously, so the stash is on disk before the observers
					// below run and before any later load() reads it.
					editor.commit();
				} catch (Exception e) {
					// either json isnt a config file or configobject nonexistent, either way lets not log an error
				}
			}
		}

		for (AppJSDataManagerViewModelObserver observer : observerSet) {
			observer.onViewModelUpdated(json);
		}
	}

	public AppJSDataManager(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public String getName() {
		return "AppJSDataManager";
	}

	public void addViewModelObserver(AppJSDataManagerViewModelObserver observer) {
		observerSet.add(observer);
	}

	public static boolean isTablet(Context context) {
		// Masks screenLayout down to its size bits; LARGE and XLARGE count as tablets, while SMALL
		// and NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Avoids repeating the maker: "maker" with "maker M1" gives "Maker M1", and "maker" with "Z5"
	 * gives "Maker Z5". startsWith is case-sensitive, so "Maker" with "maker M1" takes the second
	 * branch.
	 */
	public String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}

	/**
	 * Only the first character is upper-cased and the rest is kept, e.g. "abc def" becomes "Abc
	 * def"; null or empty input gives "".
	 */
	private String capitalize(String s) {
		if (s == null || s.length() == 0) {
			return "";
		}
		char first = s.charAt(0);
		if (Character.isUpperCase(first)) {
			return s;
		} else {
			return Character.toUpperCase(first) + s.substring(1);
		}
	}
	
	/**
	 * Keys for null overrides are left out entirely rather than sent as null. "lastConfig" is
	 * present only if ready() has stashed a config at some earlier point.
	 */
	public void load(Context context, String apiEndpointOverride, String reactotronServer, String versionInfo) {
		WritableNativeMap configMap = new WritableNativeMap();
		if(apiEndpointOverride != null) {
			configMap.putString("apiEndpointOverride", apiEndpointOverride);
		}
		if(reactotronServer != null) {
			configMap.putString("reactotronServer", reactotronServer);
		}

		SharedPreferences sharedPref = context.getSharedPreferences(AppJSDataManager.PREFS_NAME, Context.MODE_PRIVATE);
		String savedConfig = sharedPref.getString("configObject", null);
		if (savedConfig != null) {
			configMap.putString("lastConfig", savedConfig);
		}

		
		String appName = context.getApplicationContext().getPackageName();
		boolean isTablet = isTablet(context);
		String androidVersion = Build.VERSION.RELEASE;
		String deviceName = getDeviceName();
		Log.d(this.getClass().getName(), appName);
		Log.d(this.getClass().getName(), isTablet + "");
		Log.d(this.getClass().getName(), androidVersion);
		Log.d(this.getClass().getName(), deviceName);
		Log.d(this.getClass().getName(), versionInfo);
		
		WritableNativeMap userAgentInfoMap = new WritableNativeMap();
		userAgentInfoMap.putString("appIdentifier", appName);
		userAgentInfoMap.putString("os", "Android");
		userAgentInfoMap.putString("build", versionInfo);
		// A fixed literal, not read from any runtime.
		userAgentInfoMap.putString("jsCoreVersion", "1.0.0");
		userAgentInfoMap.putString("deviceType", isTablet ? "tablet" : "mobile");
		userAgentInfoMap.putString("osVersion", androidVersion);
		userAgentInfoMap.putString("device", deviceName);
		
		configMap.putMap("userAgentInfo", userAgentInfoMap);

		// Emitting needs a live React context, so this should only be called after the bridge is
		// up.
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("nativeLoad", configMap);
	}

	/**
	 * The level name appears twice, e.g. WARN with "x" sends level "WARN" and message "(WARN) -
	 * x".
	 */
	public void log(LogLevel level, String message) {
		WritableNativeMap logMap = new WritableNativeMap();
		logMap.putString("level", level.name());
		logMap.putString("message", "(" + level.name() + ") - " + message);
		getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("nativeLog", logMap);
	}

	/**
	 * Returns the stored array itself, not a copy, and returns null before the first successful
	 * ready().
	 */
	public HomeCategory[] getHomeCategoryInfo() {
		return homeCategoryInfo;
	}

}
