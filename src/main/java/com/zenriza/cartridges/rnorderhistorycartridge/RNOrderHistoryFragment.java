/*
 * Embeds the React component "OrderHistory" in a fragment running on the app-wide
 * ReactInstanceManager from LoginChecker.singleton. It tells JavaScript through
 * RNNavComReactPackage.navCom when the view becomes active or inactive. load relays an empty
 * loadRoute with viewActive true and the root view's tag. It runs when the root view attaches to
 * the React instance, on each resume, and on update, while onPause relays viewActive false. The
 * root view is created on attach and unmounted and dropped on detach, and every tag lookup depends
 * on it existing.
 */
package com.zenriza.cartridges.rnorderhistorycartridge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.zenriza.cartridges.global_nav.GlobalNavActivity;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.json.JSONObject;

public class RNOrderHistoryFragment extends Fragment implements ViewModelObserver<String>, GlobalNavPageChange {
    boolean addedObserver = false;

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;

    public static RNOrderHistoryFragment newInstance() {
        RNOrderHistoryFragment fragment = new RNOrderHistoryFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mReactRootView = new ReactRootView(context);
        mReactInstanceManager = LoginChecker.singleton.reactInstanceManager;
        // Sends a load as soon as the root view is attached to the React instance, on top of the
        // loads sent from onResume and update.
        mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView rootView) {
                load();
            }
        });
    }

    @Override
    public ReactRootView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mReactRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle flagData = new Bundle();
        // Classes are compared with !=, so needToolbar is true for any host other than exactly
        // GlobalNavActivity, including RNOrderHistoryActivity or a subclass of GlobalNavActivity.
        flagData.putBoolean("needToolbar", getActivity().getClass() != GlobalNavActivity.class);
        mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), flagData);
    }

    protected String getMainComponentName() {
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null) {
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "OrderHistory";
    }

    @Override
    public void onViewModelUpdated(String data) {

    }

    @Override
    public void update() {
        // Reached through GlobalNavPageChange; reloads the route just as a resume does.
        load();
    }

    @Override
    public void onPageSelected() {

    }

    private int getReactViewTag() {
        return mReactRootView.getRootViewTag();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only unregisters if getMainComponentName managed to register, which needed navCom to
        // exist at that time.
        if (addedObserver) {
            RNNavComReactPackage.navCom.removeObserver(this);
            addedObserver = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            JSONObject awakeData = new JSONObject();
            JSONObject passthroughData = new JSONObject();
            passthroughData.put("viewActive", false);
            passthroughData.put("rootTag", getReactViewTag());
            RNNavComReactPackage.navCom.relayJS(passthroughData);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here the field is null, so load and getReactViewTag must not run again until the
        // next onAttach creates a new root view.
        mReactRootView.unmountReactApplication();
        mReactRootView = null;
    }

    /**
     * Builds a fresh message on each call, with an empty loadRoute object. Any failure while
     * building or relaying it is swallowed.
     */
    private void load() {
        try {
            JSONObject awakeData = new JSONObject();
            JSONObject passthroughData = new JSONObject();
            passthroughData.put("loadRoute", awakeData);
            passthroughData.put("viewActive", true);
            passthroughData.put("rootTag", getReactViewTag());
            RNNavComReactPackage.navCom.relayJS(passthroughData);
        } catch (Exception e) {

        }
    }
}
