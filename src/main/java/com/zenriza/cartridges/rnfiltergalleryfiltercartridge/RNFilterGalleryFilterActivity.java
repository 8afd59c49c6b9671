/*
 * Hosts the React component "FiltersAndroid" in its own activity and closes itself when the shared
 * navigation channel asks it to. Supplying the component name also registers the activity as an
 * observer of RNNavComReactPackage.navCom, once, and only if that channel already exists. Each
 * message from the channel is parsed as JSON, and its rootTag is compared with the tag of the
 * React root view in the content area; a match finishes the activity. The observer is removed
 * again in onDestroy.
 */
package com.zenriza.cartridges.rnfiltergalleryfiltercartridge;

import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import org.json.JSONObject;

public class RNFilterGalleryFilterActivity extends ReactActivity implements ViewModelObserver<String> {

    /**
     * Set after the first registration so that later calls to getMainComponentName do not add the
     * observer a second time.
     */
    boolean addedObserver = false;

    @Override
    protected String getMainComponentName() {
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null) {
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "FiltersAndroid";
    }

    @Override
    public void onViewModelUpdated(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            // A message meant for another root view leaves this activity open. A string that is
            // not JSON, or that has no numeric rootTag, throws and is ignored.
            if (jo.getInt("rootTag") == getReactViewTag()) {
                finish();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RNNavComReactPackage.navCom.removeObserver(this);
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                RNFilterGalleryFilterActivity.this.getWindow().getDecorView();
                super.onCreate(savedInstanceState);
            }
        };
    }

    /**
     * Reads the tag from the first child of the window's content view, which must be a
     * ReactRootView. Returns -1 when the content view is missing or has no children yet.
     */
    private int getReactViewTag() {
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
        if (parent == null || parent.getChildCount() <= 0) {
            return -1;
        }
        ReactRootView view = (ReactRootView) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        return view.getRootViewTag();
    }
}
