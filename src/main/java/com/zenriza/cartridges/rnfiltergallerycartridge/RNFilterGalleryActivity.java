/*
 * Runs the "FilterGallery" React Native component as a full ReactActivity and passes route state
 * between it and native code through the intent extra "nativePassthrough". That extra becomes the
 * initial launch prop, is relayed as loadRoute with viewActive true on each resume, and is
 * rewritten with the latest currentRoute from navCom messages addressed to this root. A
 * "goToFilters" action opens RNFilterGalleryFilterActivity and sets blockViewInactive so the pause
 * that follows sends no inactive status; onResume clears the flag again. The activity registers
 * with navCom when the delegate is built and unregisters on destroy.
 */
package com.zenriza.cartridges.rnfiltergallerycartridge;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.zenriza.cartridges.rnfiltergalleryfiltercartridge.RNFilterGalleryFilterActivity;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import org.json.JSONObject;

public class RNFilterGalleryActivity extends ReactActivity implements ViewModelObserver<String> {
    boolean addedObserver = false;
    boolean blockViewInactive = false;

    protected void onResume() {
        super.onResume();

        blockViewInactive = false;
        String passedRoute = getIntent().getStringExtra("nativePassthrough");

        try{
            // Any failure while parsing the stored route or relaying the message is swallowed, so
            // a malformed route just skips this resume's report.
            JSONObject route = new JSONObject(passedRoute);
            JSONObject returnObj = new JSONObject();
            // SEND VIEW STATUS BACK TO RN
            returnObj.put("loadRoute", route);
            returnObj.put("viewActive", true);
            returnObj.put("rootTag", this.getReactViewTag());
            RNNavComReactPackage.navCom.relayJS(returnObj);
        } catch (Exception e){
            // ERROR
        }
    }

    protected void onPause() {
        super.onPause();
        if(blockViewInactive){ return; }
        try{
            JSONObject returnObj = new JSONObject();
            // SEND VIEW STATUS BACK TO RN
            returnObj.put("viewActive", false);
            returnObj.put("rootTag", this.getReactViewTag());
            RNNavComReactPackage.navCom.relayJS(returnObj);
        } catch (Exception e){
            // ERROR
        }
    }

    @Override
    protected String getMainComponentName() {
        // ADD AS OBSERVER TO RN NAV CHANGER
        if (!addedObserver && this != null && RNNavComReactPackage.navCom != null){
            RNNavComReactPackage.navCom.addObserver(this);
            addedObserver = true;
        }
        return "FilterGallery";
    }

    @Override
    public void onViewModelUpdated(String data) {
        try{
            JSONObject retObject = new JSONObject(data);
            int rootViewTag = retObject.getInt("rootTag");
            // Messages for other React roots are ignored; for example, rootTag 7 arriving while
            // this view's tag is 3 returns at once.
            if(rootViewTag == getReactViewTag()){
                Log.d(this.getClass().getName(), "HIT"+rootViewTag);
            } else { return; }
            try{
                // A missing action key throws into the empty catch and processing goes on to
                // currentRoute; goToFilters returns early and leaves the stored route unchanged.
                String action = retObject.getString("action");
                if(action.equals("goToFilters")){
                    blockViewInactive = true;
                    startActivity(new Intent(this, RNFilterGalleryFilterActivity.class));
                    return;
                }
            } catch(Exception e) { }
            String routeJSONString = retObject.getString("currentRoute");
            // Kept in the intent so the next onResume reports this route as loadRoute and the
            // launch options read it.
            getIntent().putExtra("nativePassthrough", routeJSONString);
        } catch (Exception e){
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Calling getMainComponentName here is what registers the observer, at the time the
        // delegate is created.
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions(){
                // getStringExtra returns null when the extra was never set, so the component can
                // start with a null nativePassthrough prop.
                String passedRoute = RNFilterGalleryActivity.this.getIntent().getStringExtra("nativePassthrough");
                Bundle props = new Bundle();
                props.putString("nativePassthrough", passedRoute);
                return props;
            }

            @Override
            protected void onCreate(Bundle savedInstanceState){
                RNFilterGalleryActivity.this.getWindow().getDecorView();
                super.onCreate(savedInstanceState);
            }
        };
    }

    protected void onDestroy() {
        super.onDestroy();
        RNNavComReactPackage.navCom.removeObserver(this);
    }

    private int getReactViewTag(){
        ViewGroup content = (ViewGroup)findViewById(android.R.id.content);
        // The React root is taken to be the first child of the content frame; -1 is returned while
        // no such child exists.
        if (content != null && content.getChildCount() > 0) {
            ViewGroup rootView = (ViewGroup)findViewById(android.R.id.content);
            ReactRootView reactRoot = (ReactRootView)rootView.getChildAt(0);
            return reactRoot.getRootViewTag();
        }
        return -1;
    }
}
