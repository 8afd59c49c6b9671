// Plain stand-in for Facebook's LoginBehavior: where a Facebook login would run.
package com.facebook.login;

public enum LoginBehavior {
    WEB_VIEW_ONLY
}
