/*
 * Handles the "route" value that RNNavCom reads from each relayed JS message.
 */
package com.zenriza.datamanagers.rnnavcom;

public interface RNNavComRouteDelegate {
    void startRNActivity(String routeString);
}
