package com.zenriza.cartridges.userdatacartridge.classes;

import com.google.gson.annotations.SerializedName;

/**
 * User data view model pushed by the UserDataJSDataManager: {viewModel:{displayName, avatarUrl}}.
 */
public class User {
    @SerializedName("viewModel")
    public ViewModel viewModel;

    public static class ViewModel {
        @SerializedName("displayName")
        public String displayName;
        @SerializedName("avatarUrl")
        public String avatarUrl;
    }
}
