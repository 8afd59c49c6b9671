/*
 * Callback that LoginChecker fires when the login state derived from cookies flips.
 */
package com.zenriza.utils.loginchecker;

public interface LoginCheckerListener {
    void loginStatusChange();
}
