/*
 * Lazily created singleton that builds the React packages used for native bridges, currently a
 * single AppJSReactPackage. Its listener registers that package's data manager with
 * DataManagerInjector once a React context is initialized. The list is built in the private
 * constructor, so the packages exist before any listener fires.
 */
package com.zenriza.datamanagers.app_data_manager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.zenriza.utils.datamanagercommon.DataManagerInjector;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
	private static final String TAG = "AppManager";
	private List<ReactPackage> reactPackages;

	public AppJSReactPackage appJSReactPackage;

	private static AppManager instance;

	/**
	 * Created on the first call and reused by every later call.
	 */
	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	private AppManager() {
		reactPackages = createReactPackages();
	}

	protected List<ReactPackage> createReactPackages() {
		// Create React Packages here

		// List of packages containing our native bridges. 1 per datamanager
		List<ReactPackage> reactPackages = new ArrayList<>();
		// Also kept in a field, so the listener below can reach the same package instance that was
		// handed to React.
		appJSReactPackage = new AppJSReactPackage();
		reactPackages.add(appJSReactPackage);

		return reactPackages;
	}

	/**
	 * Each call returns a new listener. Every context initialization it hears about adds the
	 * package's data manager to the injector again.
	 */
	public ReactInstanceManager.ReactInstanceEventListener getReactInstanceEventListener() {
		return new ReactInstanceManager.ReactInstanceEventListener() {

			@Override
			public void onReactContextInitialized(ReactContext reactContext) {
				// Inject DataManager React Packages here
				DataManagerInjector.getInstance().addDataManager(appJSReactPackage.getDataManager());
			}

		};
	}

	public List<ReactPackage> getReactPackages() {
		return reactPackages;
	}

}
