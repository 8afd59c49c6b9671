/*
 * Shows the "Checkout" React Native component and turns payment requests relayed from it into
 * Braintree calls. Its lifecycle follows the cart screen: a root view on the shared
 * ReactInstanceManager, registration with navCom when the component name is read, load() relaying
 * an active status with the root tag, and unmounting plus observer removal on destroy.
 * onViewModelUpdated parses each navCom message twice. A route named "paypal" starts a one-time
 * PayPal payment, and a "getBraintreeNonce" request tokenizes card fields. Either way this
 * fragment listens on the BraintreeFragment, and onPaymentMethodNonceCreated sends the nonce back
 * with the ident saved in tempIdent.
 */
package com.zenriza.cartridges.rncheckoutcartridge;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.zenriza.datamanagers.rnnavcom.RNNavComReactPackage;
import com.zenriza.pages.globalnavinterface.GlobalNavPageChange;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;
import com.zenriza.utils.loginchecker.LoginChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class RNCheckoutFragment extends Fragment implements ViewModelObserver<String>, GlobalNavPageChange, PaymentMethodNonceCreatedListener {
  private ReactRootView mReactRootView;
  private ReactInstanceManager mReactInstanceManager;
  /**
   * True only after registration with navCom succeeds; onDestroy uses it to decide whether
   * removeObserver is needed.
   */
  boolean addedObserver = false;

  /**
   * Holds the ident of the latest payment request so the later nonce callback can echo it; each
   * new request overwrites it, and the callback sends whatever value it holds at that moment.
   */
  private int tempIdent = 0;

  /**
   * Return a new fragment
   */
  public static RNCheckoutFragment newInstance() {
    return new RNCheckoutFragment();
  }

  /**
   * Creates the React root view and loads the route once it is attached
   */
  @Override
  public void onAttach(Context c){
    super.onAttach(c);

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

    // No launch options are passed, so unlike the cart screen this component receives no
    // needToolbar prop.
    mReactRootView.startReactApplication(mReactInstanceManager, getMainComponentName(), null);
  }

  /**
   * Returns react name
   */
  protected String getMainComponentName() {
    // ADD AS OBSERVER TO RN NAV CHANGER
    if(!addedObserver && this != null && RNNavComReactPackage.navCom != null){
      RNNavComReactPackage.navCom.addObserver(this);
      addedObserver = true;
    }
    return "Checkout";
  }

  @Override
  public void onViewModelUpdated(String data) {
    // INIT BRAINTREE ON NAV CHANGE FROM RN TO PAYPAL
    try{
      // The message must carry a "route" field whose string form is a JSON object with routeName
      // and routeParams; a message without it throws here and moves on to the card check below.
      JSONObject routeObj = new JSONObject(new JSONObject(data).getString("route"));
      if(routeObj.getString("routeName").equals("paypal")){
        JSONObject routeParams = new JSONObject(routeObj.get("routeParams").toString());
        // All four keys must exist, and zero or empty values are rejected. A missing key throws
        // and skips the request. estimatedTotal is checked as a number but passed on as its
        // string form.
        if(routeParams.getInt("ident") != 0
                && !routeParams.getString("currencyCode").isEmpty()
                && routeParams.getDouble("estimatedTotal") != 0
                && !routeParams.getString("braintreeToken").isEmpty()){
          tempIdent = routeParams.getInt("ident");
          BraintreeFragment mBraintreeFragment = getBraintreeFragment(routeParams.getString("braintreeToken"));
          mBraintreeFragment.addListener(this);
          PayPalRequest mRequest = new PayPalRequest(routeParams.getString("estimatedTotal"))
                  .currencyCode(routeParams.getString("currencyCode"));
          // The payment result arrives later through onPaymentMethodNonceCreated on the listener
          // added above.
          PayPal.requestOneTimePayment(mBraintreeFragment, mRequest);
        }
      }
    } catch (Exception e){
      // ERROR
    }
    // INIT BRAINTREE
    try{
      // Parsed on its own, separately from the PayPal branch, so a message carrying both shapes
      // triggers both; any missing key throws into the empty catch and skips tokenization.
      JSONObject receievedObj = new JSONObject(data);

      // Every card field must be present and non-empty, and ident must be nonzero; for example,
      // ident 0 or a blank cvvnumber leaves the card untokenized and sends no reply to the
      // JavaScript side.
      if(receievedObj.getString("requestType").equals("getBraintreeNonce")
              && receievedObj.getInt("ident") != 0
              && !receievedObj.getString("braintreeToken").isEmpty()
              && !receievedObj.getString("cvvnumber").isEmpty()
              && !receievedObj.getString("billingCode").isEmpty()
              && !receievedObj.getString("cardholderName").isEmpty()
              && !receievedObj.getString("expirationYear").isEmpty()
              && !receievedObj.getString("expirationMonth").isEmpty()
              && !receievedObj.getString("ccnumber").isEmpty()
              ){
        CardBuilder cardBuilder = new CardBuilder()
                .cardNumber(receievedObj.getString("ccnumber"))
                .cardholderName(receievedObj.getString("cardholderName"))
                .cvv(receievedObj.getString("cvvnumber"))
                .expirationMonth(receievedObj.getString("expirationMonth"))
                .expirationYear(receievedObj.getString("expirationYear"))
                .postalCode(receievedObj.getString("billingCode"));

        BraintreeFragment mBraintreeFragment = getBraintreeFragment(receievedObj.getString("braintreeToken"));
        mBraintreeFragment.addListener(this);
        // Stored before Card.tokenize is called, so the ident is in place before the nonce
        // callback can read it.
        tempIdent = receievedObj.getInt("ident");
        Card.tokenize(mBraintreeFragment, cardBuilder);
      }
    } catch (Exception e){
      // ERROR
    }
  }

  private int getReactViewTag(){
    return mReactRootView.getRootViewTag();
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

  /**
   * update() and root attachment are the only callers of load(); this fragment overrides neither
   * onResume nor onPause, so it never relays viewActive false.
   */
  @Override
  public void update(){
    load();
  }

  @Override
  public void onPageSelected(){
    // NOT USED
  }

  /**
   * Creates a new braintree fragment for the given token, or null if the token is invalid
   */
  private BraintreeFragment getBraintreeFragment(String withToken) {
    try {
      return BraintreeFragment.newInstance(getActivity(), withToken);
    } catch (InvalidArgumentException exception) {
      Log.e(getClass().getSimpleName(), "Invalid Argument Exception occurred. error = " + exception);
      exception.printStackTrace();
    }

    return null;
  }

  /**
   * Braintree on payment method nonce response
   */
  @Override
  public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
    Log.i(getClass().getSimpleName(), "Successfully received nonce.");
    String nonce = paymentMethodNonce.getNonce();
    try {
      // FORMAT BRAINTREE RESPONSE OBJECT
      JSONObject returnObj = new JSONObject();
      // The reply always has nonce and ident and adds email only for PayPal account nonces, so a
      // card nonce sends just the two keys.
      returnObj.put("nonce", nonce);
      if(paymentMethodNonce instanceof PayPalAccountNonce){
        PayPalAccountNonce account = (PayPalAccountNonce)paymentMethodNonce;
        returnObj.put("email", account.getEmail());
      }
      returnObj.put("ident", tempIdent);
      // SEND RESPONSE BACK TO RN
      RNNavComReactPackage.navCom.relayJS(returnObj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Send loadRoute call to RN when switching to this view
   */
  private void load(){
    // Sends an empty loadRoute with viewActive true and the current root tag; JSON or relay
    // failures are swallowed.
    try{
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
