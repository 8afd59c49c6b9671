/*
 * Hosts the React component "GlobalNavSecondaryAndroid" in its own activity. It hands the
 * component the launching intent's string extra "nativePassthrough" as a launch option under the
 * same key. Supplying the component name registers the activity with RNNavComReactPackage.navCom
 * once, when that channel exists, and onDestroy removes it. Updates from the channel are received
 * but not acted on.
 */
package com.zenriza.cartridges.rnglobalnavsecondarycartridge;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

public class RNGlobalNavSecondaryActivity extends ReactActivity implements ViewModelObserver<String> {

    /**
     * Prevents a second registration when getMainComponentName is called again.
     */
    boolean addedObserver = false;

    @Override
    protected String getMainComponentName() {
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null) {
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "GlobalNavSecondaryAndroid";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Intent intent = RNGlobalNavSecondaryActivity.this.getIntent();
                // If the intent carries no such extra, the bundle still holds the key, with a null
                // value.
                String data = intent.getStringExtra("nativePassthrough");
                Bundle bundle = new Bundle();
                bundle.putString("nativePassthrough", data);
                return bundle;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                // The returned view is not used; the call makes the window set up its decor view
                // before the delegate creates the React content.
                RNGlobalNavSecondaryActivity.this.getWindow().getDecorView();
                super.onCreate(savedInstanceState);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RNNavComReactPackage.navCom.removeObserver(this);
    }

    @Override
    public void onViewModelUpdated(String data) {

    }

    /**
     * Returns the tag of the ReactRootView that is the first child of the content view, or -1 when
     * there is no content view or no child.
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
