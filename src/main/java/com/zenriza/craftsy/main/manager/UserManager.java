/*
 * Holds the signed-in user in memory and persists the profile in UserPreference shared
 * preferences. saveUserInfo writes the fields, then rebuilds mCurrentUser from preferences and
 * refreshes ApplicationClass meta params, so after a save the in-memory user matches what was
 * stored. logout clears memory, wipes the database and removes the identity keys. Until
 * loadUserFromPreferences or a save has run, mCurrentUser is null and isUserLoggedIn returns
 * false.
 */
package com.zenriza.craftsy.main.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenriza.cartridges.analytics.AnalyticsManager;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.ZenrizaException;
import com.zenriza.craftsy.main.db.CraftsyDatabaseHelper;
import com.zenriza.craftsy.main.model.User;
import com.zenriza.craftsy.main.prefs.UserPreference;
import com.zenriza.craftsy.main.tracking.SignInMethodEnum;

public class UserManager {

    private static final String TAG = UserManager.class.getSimpleName();

    private static  UserManager sInstance;
    private Context mContext;
    private User mCurrentUser;

    public static UserManager getInstance(){
        if(sInstance == null){
            sInstance = new UserManager(ApplicationClass.getInstance());
        }
        return sInstance;
    }

    private UserManager(Context context){
        mContext = context;
    }

    public boolean isUserLoggedIn(){
        // Logged in requires a loaded user with a positive id who is not a guest.
        return mCurrentUser != null && mCurrentUser.getId()>0 && !isGuestUser();
    }

    public boolean isGuestUser(){
        return mCurrentUser!=null && mCurrentUser.isGuestUser();
    }

    public void saveUserInfo(User user) throws ZenrizaException {
        // Null users and ids of 0 or below are rejected before preferences are touched, so nothing
        // is written for them.
        if(user==null || user.getId()<=0){
            throw new ZenrizaException("User is null or userId is 0.");
        }
        SharedPreferences.Editor editor = UserPreference.getPreferences(mContext).edit();
        // A missing token leaves any previously stored auth_token in place rather than clearing
        // it.
        if(user.getAuthToken()!=null) {
            editor.putString("auth_token", user.getAuthToken());
        }
        editor.putLong("user_id", user.getId());
        editor.putString("display_name", user.getDisplayName());
        editor.putString("first_name", user.getFirstName());
        editor.putString("last_name", user.getLastName());
        editor.putString("image_url", user.getImageUrl());
        editor.putLong("preferred_category_id", user.getPreferredCategoryId());
        editor.putString("location", user.getLocation());
        // Any user saved here is marked as not a guest.
        editor.putBoolean("guest_user",false);
        // commit writes synchronously, so the reload below reads the new values.
        editor.commit();
        Log.d(TAG, "User has been saved.." + user.getId() + " " + user.getDisplayName());
        loadUserFromPreferences();
        ApplicationClass.buildMetaParams();
    }
    public void logout(){
        mCurrentUser = null;
        CraftsyDatabaseHelper.getInstance(mContext).deleteAllData();
        SharedPreferences.Editor editor = UserPreference.getPreferences(mContext).edit();
        // Profile keys such as display_name stay in preferences, but without user_id and
        // guest_user a later load yields a null user.
        editor.remove("auth_token");
        editor.remove("user_id");
        editor.remove("guest_user");
        editor.commit();
        ApplicationClass.buildMetaParams();
    }
    public void login(User user, SignInMethodEnum method) throws ZenrizaException {
        // Push is enabled on the user before saving and stored afterwards; storeReceivePush uses
        // the mCurrentUser that saveUserInfo has just reloaded.
        user.setReceivePush(true);
        saveUserInfo(user);
        storeReceivePush(true);
    }

    public User getCurrentUser(){
        return mCurrentUser;
    }

    public void setCurrentUser(User user){
        mCurrentUser = user;
    }

    public void loadUserFromPreferences(){
        SharedPreferences pref = UserPreference.getPreferences(mContext);

        String authToken = pref.getString("auth_token",null);
        Long id = pref.getLong("user_id",0);
        String display_name = pref.getString("display_name",null);
        String firstName = pref.getString("first_name",null);
        String lastName = pref.getString("last_name",null);
        String imageUrl = pref.getString("image_url",null);
        long preferredCategoryId = pref.getLong("preferred_category_id",0);
        String location = pref.getString("location",null);
        boolean guestUser = pref.getBoolean("guest_user",false);
        // The key is spelled recieve_push here and in storeReceivePush, and the two must match; it
        // defaults to true.
        boolean receivedPush = pref.getBoolean("recieve_push",true);

        mCurrentUser = new User();
        // Three cases: a positive id loads the full profile; no id but guest_user true gives a
        // bare guest User; otherwise the current user becomes null. For example, user_id 0 with
        // guest_user true gives a guest for whom isUserLoggedIn is false.
        if(id>0) {
            mCurrentUser.setId(id);
            mCurrentUser.setAuthToken(authToken);
            mCurrentUser.setDisplayName(display_name);
            mCurrentUser.setFirstName(firstName);
            mCurrentUser.setLastName(lastName);
            mCurrentUser.setImageUrl(imageUrl);
            mCurrentUser.setPreferredCategoryId(preferredCategoryId);
            mCurrentUser.setLocation(location);
            mCurrentUser.setGuestUser(guestUser);
            mCurrentUser.setReceivePush(receivedPush);
        }else if(guestUser){
                mCurrentUser.setGuestUser(guestUser);
        }else{
            mCurrentUser = null;
        }

    }

    /**
     * Writes the flag, mirrors it onto the current user and reports it to AnalyticsManager. It
     * reads mCurrentUser, so a user must be loaded before calling.
     */
    public void storeReceivePush(boolean recievePush){
        SharedPreferences pref = UserPreference.getPreferences(mContext);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("recieve_push",recievePush);
        editor.commit();
        mCurrentUser.setReceivePush(recievePush);
        AnalyticsManager.logPushEnabled(mCurrentUser.isReceivePush());
    }


}
