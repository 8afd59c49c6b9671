/*
 * Hosts the React component "ListingDetail", passes it the intent's "nativePassthrough" string as
 * a launch option, and reports visibility changes to JavaScript through
 * RNNavComReactPackage.navCom. On resume it parses that same string as JSON and relays it under
 * loadRoute, with viewActive true and this view's rootTag. On pause it relays viewActive false. A
 * channel message whose requestType is addToCartAfterLogin arms goToCartOnResume. The next resume
 * then skips the load message and, if the user is logged in, relays addToCart one second later.
 * The observer is registered on the first request for the component name and removed on destroy.
 */
package com.zenriza.cartridges.rnlistingdetailcartridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.json.JSONObject;

public class RNListingDetailActivity extends ReactActivity implements ViewModelObserver<String> {

    boolean addedObserver = false;
    /**
     * While true, onPause sends no inactive message; onResume resets it to false.
     */
    boolean blockViewInactive = false;
    /**
     * Armed by an addToCartAfterLogin message and used up by the next onResume.
     */
    private boolean goToCartOnResume = false;

    @Override
    protected String getMainComponentName() {
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null) {
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "ListingDetail";
    }

    @Override
    public void onViewModelUpdated(String data) {
        try {
            JSONObject jo = new JSONObject(data);
            // Any other requestType leaves the flag as it was. A message that is not JSON, or has
            // no requestType, throws and is ignored.
            if (jo.get("requestType").equals("addToCartAfterLogin")) {
                goToCartOnResume = true;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        blockViewInactive = false;
        Intent intent = getIntent();
        String initString = intent.getStringExtra("nativePassthrough");
        // Skipped while an add-to-cart is pending, so the route is not reloaded over it. A missing
        // or malformed extra makes the JSONObject constructor throw, and then nothing is relayed.
        if (!goToCartOnResume) {
            try {
                JSONObject awakeData = new JSONObject(initString);
                JSONObject passthroughData = new JSONObject();
                passthroughData.put("loadRoute", awakeData);
                passthroughData.put("viewActive", true);
                passthroughData.put("rootTag", getReactViewTag());
                RNNavComReactPackage.navCom.relayJS(passthroughData);
            } catch (Exception e) {

            }
        }

        if (goToCartOnResume && LoginChecker.singleton.loggedIn()) {
            // The Handler is bound to this thread's looper. getReactViewTag runs when the runnable
            // fires, one second later, not when it is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject passthroughData = new JSONObject();
                        passthroughData.put("addToCart", true);
                        passthroughData.put("rootTag", getReactViewTag());
                        RNNavComReactPackage.navCom.relayJS(passthroughData);
                    } catch (Exception e) {

                    }
                }
            }, 1000);
        }
        // Cleared on every resume, so a pending add-to-cart is dropped if the user is not logged
        // in at this point.
        goToCartOnResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (blockViewInactive) return;
        try {
            JSONObject passthroughData = new JSONObject();
            passthroughData.put("viewActive", false);
            passthroughData.put("rootTag", getReactViewTag());
            RNNavComReactPackage.navCom.relayJS(passthroughData);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, and only if the registration actually took place.
        if (addedObserver) {
            RNNavComReactPackage.navCom.removeObserver(this);
            addedObserver = false;
        }
        super.onDestroy();
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Intent intent = RNListingDetailActivity.this.getIntent();
                String data = intent.getStringExtra("nativePassthrough");
                Bundle bundle = new Bundle();
                bundle.putString("nativePassthrough", data);
                return bundle;
            }
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                RNListingDetailActivity.this.getWindow().getDecorView();
                super.onCreate(savedInstanceState);
            }
        };
    }

    private int getReactViewTag() {
        ViewGroup parent = (ViewGroup) findViewById(android.R.id.content);
        if (parent == null || parent.getChildCount() <= 0) {
            return -1;
        }
        ReactRootView view = (ReactRootView) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        return view.getRootViewTag();
    }
}
