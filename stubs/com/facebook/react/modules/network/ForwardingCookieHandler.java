// Plain stand-in for React Native's ForwardingCookieHandler: hands cookie look-ups on to android.webkit.CookieManager.
package com.facebook.react.modules.network;

import android.webkit.CookieManager;

import com.facebook.react.bridge.ReactContext;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ForwardingCookieHandler {

    public ForwardingCookieHandler(ReactContext context) {
    }

    /** {"Cookie": [the cookie header]} for the URI, or an empty map when it has no cookies. */
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        if (cookies == null || cookies.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookies));
    }
}
