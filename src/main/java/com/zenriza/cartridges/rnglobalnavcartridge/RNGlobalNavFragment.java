/*
 * Embeds the React component "GlobalNavAndroid" in a support fragment, running on the app-wide
 * ReactInstanceManager held by LoginChecker.singleton. The root view is created when the fragment
 * attaches and is returned as the fragment's view. The React application starts once the host
 * activity exists, and onDestroy unmounts it. Requesting the component name registers the fragment
 * with RNNavComReactPackage.navCom once, and onDestroy unregisters it only if that registration
 * happened.
 */
package com.zenriza.cartridges.rnglobalnavcartridge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.loginchecker.LoginChecker;

public class RNGlobalNavFragment extends Fragment implements ViewModelObserver<String>, GlobalNavPageChange {
    boolean addedObserver = false;

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Takes no arguments; all setup happens in the lifecycle callbacks.
     */
    public static RNGlobalNavFragment newInstance() {
        RNGlobalNavFragment fragment = new RNGlobalNavFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields must be set here, because onCreateView and onActivityCreated use them
        // without checks.
        mReactRootView = new ReactRootView(context);
        mReactInstanceManager = LoginChecker.singleton.reactInstanceManager;
    }

    @Override
    public ReactRootView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mReactRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passing null launch options gives the component no initial properties.
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mReactRootView.unmountReactApplication();
        // The flag stays false if navCom did not exist when the component name was requested, so
        // there is nothing to remove in that case.
        if (addedObserver) {
            RNNavComReactPackage.navCom.removeObserver(this);
            addedObserver = false;
        }
    }

    protected String getMainComponentName() {
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null) {
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "GlobalNavAndroid";
    }

    @Override
    public void onViewModelUpdated(String data) {

    }

    @Override
    public void update() {

    }

    @Override
    public void onPageSelected() {

    }

    /**
     * Always returns -1; no root view tag is read here.
     */
    private int getReactViewTag() {
        return -1;
    }
}
