/*
 * Shows the "Cart" React Native component inside a fragment and tells the JavaScript side whether
 * that view is active. onAttach builds a ReactRootView on the shared ReactInstanceManager held by
 * LoginChecker.singleton, and onActivityCreated starts the component in it. Reading the component
 * name also registers the fragment with RNNavComReactPackage.navCom. load() relays an active
 * status with the root tag when the root view attaches, on each resume and whenever navCom calls
 * update(); onPause relays an inactive one. onDestroy unmounts the component and removes the
 * observer.
 */
package com.zenriza.cartridges.rncartcartridge;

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

public class RNCartFragment extends Fragment implements ViewModelObserver<String>, GlobalNavPageChange {
  private ReactRootView mReactRootView;
  private ReactInstanceManager mReactInstanceManager;
  /**
   * Set once getMainComponentName registers with navCom, so the observer is added at most once and
   * onDestroy removes it only if it was added.
   */
  boolean addedObserver = false;

  public static RNCartFragment newInstance() {
    return new RNCartFragment();
  }

  @Override
  public void onAttach(Context c){
    super.onAttach(c);

    // Built on attach so onCreateView can hand back this same instance; the listener runs load()
    // once the view is attached to the React instance.
    mReactRootView =  new ReactRootView(c);
    mReactInstanceManager = LoginChecker.singleton.reactInstanceManager;
    mReactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener(){
      public void onAttachedToReactInstance(ReactRootView view) {
        load();
      }
    });
  }

  @Override
  public ReactRootView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    super.onCreateView(inflater, container, savedInstanceState);
    return mReactRootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState){
    super.onActivityCreated(savedInstanceState);

    Bundle mBundle = new Bundle();
    // needToolbar is true for any host other than GlobalNavActivity, so RNCartActivity passes true
    // and GlobalNavActivity passes false.
    mBundle.putBoolean("needToolbar", getActivity().getClass() != GlobalNavActivity.class);
    mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), mBundle);
  }

  protected String getMainComponentName() {
    // ADD AS OBSERVER TO RN NAV CHANGER
    if(!addedObserver && this != null && RNNavComReactPackage.navCom != null){
      RNNavComReactPackage.navCom.addObserver(this);
      addedObserver = true;
    }
    return "Cart";
  }

  private int getReactViewTag(){
    // RETURN THE REACT VIEW TAG
    return mReactRootView.getRootViewTag();
  }


  @Override
  public void update(){
    load();
  }

  @Override
  public void onPageSelected(){
    // NOT USED
  }

  @Override
  public void onResume(){
    super.onResume();
    load();
  }

  @Override
  public void onViewModelUpdated(String data) {
    // NOT USED
  }

  @Override
  public void onDestroy(){
    super.onDestroy();
    mReactRootView.unmountReactApplication();
    if(addedObserver){
      RNNavComReactPackage.navCom.removeObserver(this);
      addedObserver = false;
    }
  }


  @Override
  public void onPause(){
    super.onPause();

    try{
      JSONObject routeParams = new JSONObject();
      JSONObject returnObj = new JSONObject();
      // SEND VIEW STATUS BACK TO RN
      returnObj.put("viewActive", false);
      returnObj.put("rootTag", this.getReactViewTag());
      RNNavComReactPackage.navCom.relayJS(returnObj);
    } catch (Exception e){
      // ERROR
    }
  }

  /**
   * Load current route
   */
  private void load(){
    try{
      // An empty routeParams object is sent as loadRoute, so the cart screen gets no parameters;
      // any JSON or relay exception is swallowed.
      JSONObject routeParams = new JSONObject();
      JSONObject returnObj = new JSONObject();
      // SEND VIEW STATUS BACK TO RN
      returnObj.put("loadRoute", routeParams);
      returnObj.put("viewActive", true);
      returnObj.put("rootTag", this.getReactViewTag());
      RNNavComReactPackage.navCom.relayJS(returnObj);
    } catch (Exception e){
      // ERROR
    }
  }
}
