package com.belmenia.sdk;

/**
 * Ways a message was seen, sent as the code of a session event.
 */
public enum CarnivalImpressionType {
    IMPRESSION_TYPE_IN_APP_VIEW(2001),
    IMPRESSION_TYPE_DETAIL_VIEW(2002);

    private final int code;

    CarnivalImpressionType(int code) {
        this.code = code;
    }

    int getCode() {
        return code;
    }
}
