// Plain stand-in for Google Cast's MediaInfo: a cast media item, here only its custom data.
package com.google.android.gms.cast;

import org.json.JSONObject;

public class MediaInfo {
    private final JSONObject customData;

    public MediaInfo(JSONObject customData) {
        this.customData = customData;
    }

    public JSONObject getCustomData() {
        return customData;
    }
}
